/*
 * Holds a single switch that controls whether message notifications are received. The switch
 * starts from the saved "isOpen" preference, which is true when nothing has been saved. Each user
 * toggle sends the new value to the server through BasePresenter, and the preference is updated on
 * success. On failure the switch is flipped back, and the isRestore flag makes the listener ignore
 * that flip so it does not send a second request.
 */
package com.jalrerex.unicorn.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.open.utils.PreUtils;
import com.library.open.utils.T;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.entity.BaseEntity;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息通知
 */
public class SetMessageNotificationActivity extends UnicornBaseActivity {
    @BindView(R.id.message_switch)
    Switch messageSwitch;
    /**
     * Set just before a failed request reverts the switch; the next listener call clears it again
     * instead of sending a request.
     */
    boolean isRestore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_message_notification);
        ButterKnife.bind(this);
        setTileBar(R.mipmap.back, "消息通知");

        boolean isOpen = PreUtils.getBoolean(SetMessageNotificationActivity.this, "isOpen", true);
        messageSwitch.setChecked(isOpen);
        messageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isRestore) {
                    // Example: turning the switch off sends IsReceive=false; if that request
                    // fails, onFail sets the switch back on without starting another request.
                    setMessageIsReceive(messageSwitch.isChecked());
                } else {
                    isRestore = false;
                }
            }
        });
    }

    //是否接收消息
    private void setMessageIsReceive(boolean isReceive) {
        loadingDialog("保存状态中");
        new BasePresenter<>(new BaseView<BaseEntity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> maps = new HashMap<>();
                maps.put("IsReceive", isReceive);
                return maps;
            }

            @Override
            public void onFail(String fromType, String reason, Object errorData) {
                closeDialog();
                T.showLong(mContext, reason);
                isRestore = true;
                messageSwitch.setChecked(!isReceive);
            }

            @Override
            public void onSucceed(BaseEntity result) {
                closeDialog();
                if (result != null) {
                    // Stores the switch's current state under the same key that onCreate reads;
                    // with a null result nothing is stored and only the dialog closes.
                    PreUtils.putBoolean(SetMessageNotificationActivity.this, "isOpen", messageSwitch.isChecked());
                    T.showLong(SetMessageNotificationActivity.this, "保存成功");
                }
            }

            @Override
            public String getCallingMethod() {
                return "SetMessageIsReceive";
            }
        }).doTokenFormRequest();
    }
}

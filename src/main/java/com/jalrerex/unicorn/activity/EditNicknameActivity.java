/*
 * Lets the user edit their nickname and save it to the server. Typing shows or hides a clear icon,
 * and tapping the icon empties the field. Submit runs setMemberInfo, which rejects a blank
 * nickname and otherwise posts the trimmed text under SetMemberInfo, then closes the screen on
 * success.
 */
package com.jalrerex.unicorn.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.open.utils.T;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.entity.BaseEntity;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改昵称
 */

public class EditNicknameActivity extends UnicornBaseActivity {
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.submit)
    TextView submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nickname);
        ButterKnife.bind(this);
        setTileBar(R.mipmap.back, "修改昵称");

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the raw text, so a field of spaces still shows the clear icon even though
                // saving would reject it.
                if (TextUtils.isEmpty(s.toString())) {
                    delete.setVisibility(View.GONE);
                } else {
                    delete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field fires the watcher, which then hides the clear icon.
                edit.setText("");
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMemberInfo();
            }
        });
    }

    /**
     * 更新个人资料
     */
    public void setMemberInfo() {
        // The text is trimmed before the check, so "  " counts as empty and no request is sent.
        if (TextUtils.isEmpty(edit.getText().toString().trim())) {
            T.showLong(EditNicknameActivity.this, "请输入昵称");
            return;
        }

        loadingDialog("保存中");
        // Both callbacks close the loading dialog opened above, so a request that succeeds or
        // fails never leaves it showing.
        new BasePresenter<BaseEntity>(new BaseView<BaseEntity>(this) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> sendData = new HashMap<>();
                // Leading and trailing spaces are removed, e.g. " Tom " is saved as "Tom".
                sendData.put("Nick", edit.getText().toString().trim());
                return sendData;
            }

            @Override
            public String getCallingMethod() {
                return "SetMemberInfo";
            }

            @Override
            public void onFail(String code_string, String msg, Object obj) {
                closeDialog();
                T.showLong(EditNicknameActivity.this, msg);
            }

            @Override
            public void onSucceed(BaseEntity entity) {
                closeDialog();
                // A null entity closes the dialog but keeps the screen open without a message.
                if (entity != null) {
                    T.showLong(EditNicknameActivity.this, "保存成功");
                    finish();
                }
            }
        }).doTokenFormRequest();
    }
}

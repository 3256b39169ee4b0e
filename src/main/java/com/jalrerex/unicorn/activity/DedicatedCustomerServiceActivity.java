/*
 * Requests the customer-service settings with type ServiceWeChat from the app API, then shows the
 * two returned contact values and wires each copy button to copy its value. The copy buttons get
 * their listeners from this class only inside onSucceed. Until a first successful response they
 * have none, and a failure shows the base class's status view instead. refresh() repeats the same
 * request.
 */
package com.jalrerex.unicorn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.open.utils.ClipboardUtils;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.entity.SystemSetEntity;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;

import java.util.HashMap;
import java.util.Map;

/**
 * 专属客服
 */
public class DedicatedCustomerServiceActivity extends UnicornBaseActivity {

    @BindView(R.id.customer_service_wechat)
    TextView customerServiceWechat;

    @BindView(R.id.qq_group)
    TextView qqGroup;

    @BindView(R.id.copy_customer_service_wechat)
    TextView copyCustomerServiceWechat;

    @BindView(R.id.copy_qq_group)
    TextView copyQqGroup;

    @BindView(R.id.operating_hours)
    TextView operatingHours;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dedicated_customer_service);
        ButterKnife.bind(this);
        setTileBar(R.mipmap.back, "专属客服");

        getSystemSet();
    }

    @Override
    public void refresh() {
        // Reloads through the same request; on success it sets new listeners bound to the new
        // response.
        getSystemSet();
    }

    private void getSystemSet() {
        // showLoadView is paired with closeLoadView in both callbacks, so the loading view is
        // removed on success and on failure alike.
        showLoadView();
        BasePresenter p = new BasePresenter(new BaseView<SystemSetEntity>(mContext) {
            @Override
            public String getCallingMethod() {
                return "GetSystemSet";
            }

            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> map = new HashMap<>();
                // Only the type key is sent; both values come back in entity.getD() through
                // getServiceWeChat() and getServiceQQ().
                map.put("type", "ServiceWeChat");
                return map;
            }

            @Override
            public void onFail(String status, String msg, Object data) {
                closeLoadView();
                setFailStatusView(DedicatedCustomerServiceActivity.this, status, msg);
            }

            @Override
            public void onSucceed(SystemSetEntity entity) {
                closeLoadView();
                closeStatusView();
                if (entity != null) {
                    customerServiceWechat.setText("客服微信号：" + entity.getD().getServiceWeChat());
                    qqGroup.setText("客服QQ群号：" + entity.getD().getServiceQQ());

                    // Each listener captures this response's entity, so a copy uses the same
                    // values that are shown on screen.
                    copyCustomerServiceWechat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClipboardUtils.copyToClipboard(DedicatedCustomerServiceActivity.this, entity.getD().getServiceWeChat());
                        }
                    });

                    copyQqGroup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClipboardUtils.copyToClipboard(DedicatedCustomerServiceActivity.this, entity.getD().getServiceQQ());
                        }
                    });
                }
            }
        });
        p.doFormRequest();
    }

}

/*
 * Lets the user recover an order by its order number. At creation it requests a system setting and
 * loads the returned rule image into the image view. Pressing confirm checks the field is not
 * blank and then sends the trimmed number to the server. Both requests use the same API URL and
 * differ only in parameters and remote method name; each one shows a loading dialog and closes it
 * in both callbacks.
 */
package com.jalrerex.unicorn.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.library.open.utils.T;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.entity.BaseEntity;
import com.jalrerex.unicorn.entity.SystemSetEntity;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;
import com.jalrerex.unicorn.utils.GlideUtils;

import java.util.HashMap;
import java.util.Map;

public class RetrieveOrderActivity extends UnicornBaseActivity {
    @BindView(R.id.order_num)
    EditText orderNum;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.image)
    ImageView image;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_order);
        ButterKnife.bind(this);
        setTileBar(R.mipmap.back, "找回订单");
        // The rule image is fetched once, while the screen is created.
        getSystemSet();
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seeBackOrder();
            }
        });
    }

    private void getSystemSet() {
        loadingDialog();
        new BasePresenter<>(new BaseView<SystemSetEntity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> params = new HashMap<>();
                // Selects which setting the GetSystemSet call returns.
                params.put("type", "SeeBackOrderRuleUrl");
                return params;
            }

            @Override
            public void onFail(String code, String msg, Object obj) {
                closeDialog();
                T.showLong(RetrieveOrderActivity.this, msg);
            }

            @Override
            public void onSucceed(SystemSetEntity result) {
                closeDialog();
                if (result != null) {
                    // Loads the image from the setting URL, with the default news icon from
                    // GlideUtils' request options.
                    Glide.with(mContext)
                            .load(result.getD().getSeeBackOrderRuleUrl())
                            .apply(GlideUtils.getDefaultImageRequestOptions(R.mipmap.news_default_icon))
                            .into(image);
                }
            }

            @Override
            public String getCallingMethod() {
                return "GetSystemSet";
            }
        }).doFormRequest();
    }

    private void seeBackOrder() {
        String orderNumStr = orderNum.getText().toString().trim();
        // The number is trimmed first, so input made only of spaces is rejected here and no
        // request is sent.
        if (TextUtils.isEmpty(orderNumStr)) {
            T.showLong(RetrieveOrderActivity.this, "订单号不能为空");
            return;
        }
        // The dialog is closed in both callbacks.
        loadingDialog("找回中，请稍后");
        new BasePresenter<>(new BaseView<BaseEntity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> params = new HashMap<>();
                // The callbacks use the trimmed string captured here, not the live text, so the
                // success message shows the number that was sent.
                params.put("OrderNum", orderNumStr);
                return params;
            }

            @Override
            public void onFail(String code, String msg, Object obj) {
                closeDialog();
                T.showLong(RetrieveOrderActivity.this, msg);
            }

            @Override
            public void onSucceed(BaseEntity result) {
                closeDialog();
                if (result != null) {
                    T.showLong(RetrieveOrderActivity.this, "订单找回成功,订单号:" + orderNumStr);
                    // The field is cleared only on success, so after a failure the user can
                    // correct the number and try again.
                    orderNum.setText("");
                }
            }

            @Override
            public String getCallingMethod() {
                return "SeeBackOrder";
            }
        }).doTokenFormRequest();
    }
}

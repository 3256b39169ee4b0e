/*
 * Lets a user request the maximum level. On create and on each refresh, it asks the API whether
 * that request is allowed and then enables or greys out the apply button. A tap on the button
 * sends the request itself. Both calls wrap an anonymous BaseView in a BasePresenter; the view
 * names the API method, supplies no parameters and handles success or failure. A loading dialog
 * opens before each request and is closed in both callbacks.
 */
package com.jalrerex.unicorn.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.open.utils.T;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.entity.BaseEntity;
import com.jalrerex.unicorn.entity.CanApplyMaxLevelEntity;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;

import java.util.Map;

public class ApplyOperatorActivity extends UnicornBaseActivity {
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.apply)
    TextView apply;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_operator);

        // Must follow setContentView so the @BindView fields can be found in the inflated layout.
        ButterKnife.bind(this);

        setTileBar(R.mipmap.back, "申请");

        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyMaxLevel();
            }
        });

        // The button's enabled state comes only from the server's answer; until that arrives, the
        // button keeps whatever state the layout gives it.
        canApplyMaxLevel();
    }

    @Override
    public void refresh() {
        // Re-runs the same permission check that onCreate starts.
        canApplyMaxLevel();
    }

    /**
     * 是否允许申请最大等级请求
     */
    private void canApplyMaxLevel() {
        loadingDialog();
        BasePresenter<CanApplyMaxLevelEntity> mPresenter = new BasePresenter<>(new BaseView<CanApplyMaxLevelEntity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public void onFail(String code, String msg, Object data) {
                closeDialog();
                // A failed check shows a status view rather than a short message and leaves the
                // button as it was.
                setFailStatusView(ApplyOperatorActivity.this, code, msg);
            }

            @Override
            public void onSucceed(CanApplyMaxLevelEntity entity) {
                closeDialog();
                closeStatusView();
                if (entity != null) {
                    // Enabled state and background both follow one flag: true gives a clickable
                    // button with btn_theme2, false a disabled one with btn_theme3.
                    apply.setEnabled(entity.getD().isCanApplyMaxLevel());
                    apply.setBackgroundResource(entity.getD().isCanApplyMaxLevel() ? R.drawable.btn_theme2 : R.drawable.btn_theme3);
                }
            }

            @Override
            public String getCallingMethod() {
                return "CanApplyMaxLevel";
            }

            @Override
            public Map<String, Object> sendData() {
                // No parameters are sent; the request is identified only by the calling method
                // name.
                return null;
            }
        });

        mPresenter.doTokenFormRequest();
    }

    /**
     * 创建最大等级申请请求
     */
    private void applyMaxLevel() {
        loadingDialog("发起申请，请稍等");
        BasePresenter<BaseEntity> mPresenter = new BasePresenter<>(new BaseView<BaseEntity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public void onFail(String code, String msg, Object data) {
                closeDialog();
                // On failure only the server message is shown, and the button stays enabled so the
                // user can try again.
                T.showLong(ApplyOperatorActivity.this, msg);
            }

            @Override
            public void onSucceed(BaseEntity entity) {
                closeDialog();
                if (entity != null) {
                    T.showLong(ApplyOperatorActivity.this, "您的申请已提交，请等待审核");
                    // Disabling the button after success blocks a second submission from this
                    // screen until a later check enables it again.
                    apply.setEnabled(false);
                    apply.setBackgroundResource(R.drawable.btn_theme3);
                }
            }

            @Override
            public String getCallingMethod() {
                return "ApplyMaxLevel";
            }

            @Override
            public Map<String, Object> sendData() {
                return null;
            }
        });

        mPresenter.doTokenFormRequest();
    }
}

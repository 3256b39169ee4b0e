/*
 * Shows the user's deposit and lets them ask for a refund. getDeposits runs on create and again on
 * refresh(); it requests "GetDeposits" and either fills the name and amount row or hides it and
 * shows an empty status. Tapping the row opens a confirmation dialog whose positive button calls
 * applyBackLevel. applyBackLevel requests "ApplyBackLevel" and, on a non-null reply, shows a toast
 * and finishes the activity.
 */
package com.jalrerex.unicorn.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.open.utils.FormatUtils;
import com.library.open.utils.T;
import com.library.open.widget.SimpleDialog;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.entity.BaseEntity;
import com.jalrerex.unicorn.entity.MyMarginEntity;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;

import java.util.Map;

/**
 * 我的保证金
 */

public class MyMarginActivity extends UnicornBaseActivity {
    @BindView(R.id.name)
    TextView name;          //保证金名字
    @BindView(R.id.amout)
    TextView amout;         //金额
    @BindView(R.id.margin_item)
    LinearLayout marginItem;  //保证金条目，点击申请退费
    /**
     * Replaced by a new dialog on each tap of the deposit row.
     */
    SimpleDialog mApplyBackLevelDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_margin);
        ButterKnife.bind(this);
        setTileBar(R.mipmap.back, "我的保证金");

        marginItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mApplyBackLevelDialog = new SimpleDialog(mContext);
                mApplyBackLevelDialog.setTitle("是否申请退费", true);
                mApplyBackLevelDialog.setMessage("退费后您的等级将会降为原等级，佣金也将会降低", true);
                // The positive button dismisses the dialog and then submits the refund; the red
                // negative button only dismisses it.
                mApplyBackLevelDialog.setPositiveButton("仍申请退费", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        applyBackLevel();
                    }
                });
                mApplyBackLevelDialog.setNegativeButton("我再想想", Color.parseColor("#ff0000"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                mApplyBackLevelDialog.show();
            }
        });
        getDeposits();
    }

    @Override
    public void refresh() {
        getDeposits();
    }

    private void getDeposits() {
        // The full-screen loading view covers the page until one of the callbacks closes it.
        showLoadView();

        new BasePresenter<>(new BaseView<MyMarginEntity>(mContext) {

            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                // Returns no parameter map; the request carries only what doTokenFormRequest
                // itself sends.
                return null;
            }

            @Override
            public void onFail(String code, String message, Object extra) {
                closeLoadView();
                // The failure status view replaces the page, and its retry leads back to
                // refresh().
                setFailStatusView(MyMarginActivity.this, code, message);
            }

            @Override
            public void onSucceed(MyMarginEntity entity) {
                closeLoadView();
                closeStatusView();

                // The row is shown only when a D payload exists; otherwise it stays hidden behind
                // the empty status view.
                if (entity != null && entity.getD() != null) {
                    marginItem.setVisibility(View.VISIBLE);
                    name.setText(entity.getD().getName() + "：");
                    // The amount goes through FormatUtils.priceFormat, and the result is prefixed
                    // with the yuan sign.
                    amout.setText("¥ " + FormatUtils.priceFormat(entity.getD().getAmout()));
                } else {
                    marginItem.setVisibility(View.GONE);
                    showStatusView(R.mipmap.ic_no_data, "您还没有有保证金");
                }
            }

            @Override
            public String getCallingMethod() {
                return "GetDeposits";
            }
        }).doTokenFormRequest();
    }

    private void applyBackLevel() {
        loadingDialog("申请退费中");

        new BasePresenter<>(new BaseView<BaseEntity>(mContext) {

            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                return null;
            }

            @Override
            public void onFail(String code, String message, Object extra) {
                closeDialog();
                T.showLong(mContext, message);
            }

            @Override
            public void onSucceed(BaseEntity entity) {
                closeDialog();
                // A null reply closes the dialog but keeps the activity open and shows no message.
                if (entity != null) {
                    T.showLong(mContext, "您的申请已提交，请等待审核");
                    finish();
                }
            }

            @Override
            public String getCallingMethod() {
                return "ApplyBackLevel";
            }
        }).doTokenFormRequest();
    }
}

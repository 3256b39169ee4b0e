/*
 * Offers a choice between registering, logging in by phone and logging in through WeChat, and
 * links to the user agreement and privacy policy pages. onCreate binds the views with ButterKnife
 * and wires each click. Register opens its screen at once, while both login routes go ahead only
 * when the agreement checkbox is ticked and otherwise show a toast asking the user to agree first.
 * The two actions added in registerReceiver are the ones receiveBroadcast checks: one closes this
 * screen and the other passes a WeChat code on to LoginHelper.
 */
package com.jalrerex.unicorn.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.open.utils.LogUtils;
import com.library.open.utils.T;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.helper.LoginHelper;
import com.jalrerex.unicorn.utils.WeChatUtils;

public class SelectRegisterLoginActivity extends UnicornBaseActivity {
    @BindView(R.id.register)
    TextView register;
    @BindView(R.id.phone_login)
    TextView phoneLogin;
    @BindView(R.id.wechat_login)
    TextView wechatLogin;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.hook)
    CheckBox hook;
    @BindView(R.id.user_agreement)
    TextView userAgreement;
    @BindView(R.id.privacy_policy)
    TextView privacyPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_register_login);
        // Must follow setContentView, since binding searches the window's view tree; the @BindView
        // fields stay null until it runs.
        ButterKnife.bind(this);
        hideTileBar();

        // setFlags replaces the paint's whole flag set with underline rather than adding underline
        // to the existing flags.
        userAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration skips the agreement checkbox check that both login buttons apply.
                startActivity(new Intent(SelectRegisterLoginActivity.this, RegisterAndSmsLoginAndWxPerfectInfoActivity.class));
            }
        });

        phoneLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox is read on each click, so ticking it afterwards unblocks this
                // button with no further setup.
                if (hook.isChecked()) {
                    startActivity(new Intent(SelectRegisterLoginActivity.this, PhoneLoginActivity.class));
                } else {
                    T.showLong(mContext, "请先阅读并同意用户协议和隐私政策");
                }
            }
        });

        wechatLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hook.isChecked()) {
                    // Starts WeChat login with this screen's source tag; a resulting code reaches
                    // this screen only as the code broadcast handled in receiveBroadcast.
                    WeChatUtils.login(SelectRegisterLoginActivity.this, "SOURCE_SELECT_REGISTER_LOGIN_ACTIVITY");
                } else {
                    T.showLong(mContext, "请先阅读并同意用户协议和隐私政策");
                }
            }
        });

        userAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(mContext, "http://pages.example/#/userAgreement", "用户协议");
            }
        });

        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(mContext, "http://pages.example/ysxy/ysxy.html", "隐私政策");
            }
        });
    }

    //微信登录提交Code到服务器
    private void weChatCodeLogin(String mCode) {
        // The request itself lives in LoginHelper; if the broadcast had no CODE extra,
        // getStringExtra yields null and that null is passed on.
        LoginHelper.weChatCodeLogin(SelectRegisterLoginActivity.this, mCode);
    }

    @Override
    public void detectNewVersion() {

    }

    @Override
    public void receiveBroadcast(Context context, Intent intent) {
        if (intent.getAction().equals("com.nnga.xt.oa.ACTION_DESTROY_REGISTRATION_AND_LOGIN_INTERFACE")) {
            // finish only schedules destruction, so the log line below still runs.
            finish();
            LogUtils.i("登录", getClass().getName() + " 选择注册、登录方式界面");
        } else if (intent.getAction().equals("com.nnga.xt.oa.ACTION_SEND_WE_CHAT_CODE_01")) {
            weChatCodeLogin(intent.getStringExtra("CODE"));
        }
    }

    @Override
    public void registerReceiver(IntentFilter intentFilter) {
        // receiveBroadcast sees only the actions added here, so any new action it handles must
        // also be added to this filter.
        intentFilter.addAction("com.nnga.xt.oa.ACTION_DESTROY_REGISTRATION_AND_LOGIN_INTERFACE");
        intentFilter.addAction("com.nnga.xt.oa.ACTION_SEND_WE_CHAT_CODE_01");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i("登录", getClass().getName() + " 销毁");
    }
}

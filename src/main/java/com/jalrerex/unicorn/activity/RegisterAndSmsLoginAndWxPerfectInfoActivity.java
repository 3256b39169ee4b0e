/*
 * One screen runs three flows, chosen by the PROCESS_TYPE extra: registration by default, SMS code
 * login for 2, and completing details after WeChat login for 3. onCreate hides the fields a flow
 * does not use and relabels the button. The send-code link calls sendSms, which requests an SMS
 * code and keeps the returned entity. The button calls submit, which checks the visible fields and
 * passes them to LoginHelper. mProcessType and mLoginSmsCodeEntity are the state these steps
 * share.
 */
package com.jalrerex.unicorn.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.open.utils.SystemUtils;
import com.library.open.utils.T;
import com.library.open.widget.CountdownTextView;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.entity.LoginSmsCodeEntity;
import com.jalrerex.unicorn.helper.LoginHelper;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册、短信验证码登录、微信登录完善信息
 * PROCESS_TYPE：无 注册；2 短信验证码登录；3 微信登录后完善信息（邀请码、手机号、验证码）
 */
public class RegisterAndSmsLoginAndWxPerfectInfoActivity extends UnicornBaseActivity {
    /**
     * Intent extra key. A missing extra, or any value other than 2 or 3, means registration.
     */
    public static final String PROCESS_TYPE = "PROCESS_TYPE";

    @BindView(R.id.invitation_code)
    EditText invitationCode;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.send_code)
    CountdownTextView sendCode;
    @BindView(R.id.code_layout)
    LinearLayout codeLayout;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.hook)
    CheckBox hook;
    @BindView(R.id.user_agreement)
    TextView userAgreement;
    @BindView(R.id.privacy_policy)
    TextView privacyPolicy;
    @BindView(R.id.services_and_privacy_layout)
    LinearLayout servicesAndPrivacyLayout;
    @BindView(R.id.button)
    TextView button;

    /**
     * Read once in onCreate. It picks the visible fields there, the server method in sendSms and
     * the branch taken in submit.
     */
    int mProcessType;
    /**
     * Set only after a send succeeds with non-null data. submit takes the SMS key from it to go
     * with the typed code.
     */
    LoginSmsCodeEntity mLoginSmsCodeEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any view setup so the flow is known when the views are configured.
        mProcessType = getIntent().getIntExtra(PROCESS_TYPE, 0);
        setContentView(R.layout.activity_register_and_sms_login_and_wx_perfect_info);
        // Must follow setContentView, because the annotated fields are looked up in this layout.
        ButterKnife.bind(this);

        // SMS login needs only the phone and code, so the invitation code, password and agreement
        // rows are hidden.
        if (mProcessType == 2) {
            setTileBar(R.mipmap.back, "短信验证码登录");
            invitationCode.setVisibility(View.GONE);
            password.setVisibility(View.GONE);
            servicesAndPrivacyLayout.setVisibility(View.GONE);
            button.setText("登录");
        } else if (mProcessType == 3) {
            setTileBar(R.mipmap.back, "完善信息");
            password.setVisibility(View.GONE);
            servicesAndPrivacyLayout.setVisibility(View.GONE);
            button.setText("提交");
        } else {
            setTileBar(R.mipmap.back, "注册");
        }

        userAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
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

        sendCode.setCountdownFontColor(Color.parseColor("#999999"), Color.parseColor("#FE5B5B"));
        sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSms();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.hideKeyboard(button);
                submit();
            }
        });
    }

    @Override
    public void detectNewVersion() {
        // 在注册、登录时候不检测新版本
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any countdown started by sendSms once the screen is destroyed.
        sendCode.stop();
    }

    //检查手机号
    private boolean checkPhone() {
        // Both checks use the trimmed text. On failure the method shows a toast, focuses the phone
        // field and returns false.
        if (TextUtils.isEmpty(phone.getText().toString().trim())) {
            T.showLong(this, "请输入手机号");
            phone.requestFocus();
            return false;
        }
        // Only the length is checked, not the digits. For example, "138 0000" trims to 8
        // characters and is rejected, while any 11 characters pass.
        if (phone.getText().toString().trim().length() != 11) {
            T.showLong(this, "请输入正确的手机号码");
            phone.requestFocus();
            return false;
        }
        return true;
    }

    // 发送短信
    private void sendSms() {
        // An invalid phone means no request is made and no dialog is shown.
        if (!checkPhone()) {
            return;
        }
        // Both onFail and onSucceed close this dialog.
        loadingDialog("发送短信验证码中");
        // The anonymous view supplies the URL, the form data, the method name and the callbacks,
        // and doFormRequest sends them.
        new BasePresenter<>(new BaseView<LoginSmsCodeEntity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("Phone", phone.getText().toString().trim());
                return dataMap;
            }

            @Override
            public void onFail(String code, String msg, Object errorObject) {
                closeDialog();
                T.showLong(RegisterAndSmsLoginAndWxPerfectInfoActivity.this, msg);
            }

            @Override
            public void onSucceed(LoginSmsCodeEntity data) {
                closeDialog();
                // If the data is null, the dialog closes but the stored entity is left unchanged
                // and no countdown starts.
                if (data != null) {
                    mLoginSmsCodeEntity = data;
                    code.requestFocus();
                    sendCode.start();
                }
            }

            @Override
            public String getCallingMethod() {
                // Only SMS login uses the login method; registration and type 3 both ask for the
                // registration SMS.
                return mProcessType == 2 ? "AppSmsLoginSendSms" : "PhoneRegisterSendSms";
            }
        }).doFormRequest();
    }

    // 注册、登录、完善信息
    private void submit() {
        String invitation = invitationCode.getText().toString().trim();
        // The invitation code is required for registration and type 3, but not for SMS login.
        if (mProcessType != 2 && TextUtils.isEmpty(invitation)) {
            T.showLong(this, "请输入邀请码");
            invitationCode.requestFocus();
            return;
        }
        if (!checkPhone()) {
            return;
        }
        String phoneText = phone.getText().toString().trim();
        String codeText = code.getText().toString().trim();
        if (TextUtils.isEmpty(codeText)) {
            T.showLong(this, "请输入短信验证码");
            code.requestFocus();
            return;
        }
        // When a send has succeeded, the key from its response goes with the typed code. getD()
        // must then be non-null.
        String smsKey = mLoginSmsCodeEntity != null ? mLoginSmsCodeEntity.getD().getSmsKey() : "1";
        // Types 2 and 3 return before this point, so the password and agreement checks apply only
        // to registration.
        if (mProcessType == 2) {
            LoginHelper.smsLogin(this, phoneText, smsKey, codeText);
            return;
        }
        if (mProcessType == 3) {
            LoginHelper.weChatPerfectInfo(this, invitation, phoneText, smsKey, codeText);
            return;
        }
        String passwordText = password.getText().toString().trim();
        // Minimum of 6 characters after trimming: "abc12" fails and "abc123" passes.
        if (passwordText.length() < 6) {
            T.showLong(mContext, getString(R.string.enter_password_prompt));
            password.requestFocus();
            return;
        }
        // Registration also requires the agreement box to be ticked. No field is focused here.
        if (!hook.isChecked()) {
            T.showLong(mContext, "请先阅读并同意用户协议和隐私政策");
            return;
        }
        LoginHelper.phoneRegisterAndLogin(this, invitation, passwordText, phoneText, smsKey, codeText);
    }
}

/*
 * Lets the user set or change the login password by confirming an SMS code. onCreate reads the
 * phone number and a has-password flag from the intent, shows the number masked, and attaches one
 * watcher that enables submit only while the code and the new password are both non-blank.
 * Send-code calls sendSms, which on success keeps the returned entity and starts the countdown.
 * Submit calls updatePassWord, which validates the fields and posts the SMS key from that entity
 * together with the code and the new password.
 */
package com.jalrerex.unicorn.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.open.utils.FormatUtils;
import com.library.open.utils.PreUtils;
import com.library.open.utils.SystemUtils;
import com.library.open.utils.T;
import com.library.open.widget.CountdownTextView;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.entity.LoginSmsCodeEntity;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改登录密码
 */
public class EditLoginPasswordActivity extends UnicornBaseActivity {
    /**
     * Intent extra keys that callers use to pass the phone number and whether a password already
     * exists.
     */
    public static final String PHONE = "PHONE";
    public static final String HAS_PWD = "HAS_PWD";
    String mPhone = "";
    /**
     * Result of the last successful code request; it stays null until then, and submit then falls
     * back to the default SMS key.
     */
    LoginSmsCodeEntity mLoginSmsCodeEntity;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.send_code)
    CountdownTextView sendCode;
    @BindView(R.id.new_password)
    EditText newPassword;
    @BindView(R.id.submit)
    TextView submit;
    /**
     * Picks the title: true shows the change-password title, false the plain login-password title.
     */
    boolean mHasPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPhone = getIntent().getStringExtra(PHONE);
        //对部分手机号码进行隐藏
        if (!TextUtils.isEmpty(mPhone)) {
            // Only the displayed value is masked; the masked text is what the phone field holds
            // and what updatePassWord later validates.
            mPhone = FormatUtils.rangeShowOutputFormat(mPhone, 3, 6, '*');
        }
        mHasPwd = getIntent().getBooleanExtra(HAS_PWD,false);
        setContentView(R.layout.activity_edit_login_password);
        ButterKnife.bind(this);
        setTileBar(R.mipmap.back, mHasPwd?"修改登录密码":"登录密码");

        phone.setText(mPhone);

        code.addTextChangedListener(textWatcher);
        newPassword.addTextChangedListener(textWatcher);
        sendCode.setCountdownFontColor(Color.parseColor("#999999"), Color.parseColor("#F89999"));
        sendCode.setCountdownBackground(R.drawable.btn_90_degree_angle_border_999999, R.drawable.btn_90_degree_angle_border_f89999);
        sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSms();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*隐藏键盘*/
                SystemUtils.hideKeyboard(submit);
                updatePassWord();
            }
        });
    }

    /**
     * Shared by the code and new-password fields; it rereads both fields instead of the changed
     * text, so editing either one re-checks the pair.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Whitespace-only input counts as empty, e.g. a code of "  " keeps submit disabled
            // with the btn_theme3 background.
            if (TextUtils.isEmpty(code.getText().toString().trim()) || TextUtils.isEmpty(newPassword.getText().toString().trim())) {
                submit.setBackgroundResource(R.drawable.btn_theme3);
                submit.setEnabled(false);
            } else {
                submit.setBackgroundResource(R.drawable.btn_theme2);
                submit.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown that a successful SMS request started, so it does not keep running
        // after the screen is destroyed.
        sendCode.stop();
    }

    /**
     * 发送验证码
     */
    private void sendSms() {
        loadingDialog("发送短信验证码中");
        new BasePresenter<LoginSmsCodeEntity>(new BaseView<LoginSmsCodeEntity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                // No parameter map is supplied; only the calling method name distinguishes this
                // request.
                return null;
            }

            @Override
            public String getCallingMethod() {
                return "UpdatePassWordSendSms";
            }

            @Override
            public void onFail(String code_string, String msg, Object obj) {
                closeDialog();
                T.showLong(EditLoginPasswordActivity.this, msg);
            }

            @Override
            public void onSucceed(LoginSmsCodeEntity entity) {
                closeDialog();
                // A null entity closes the dialog but leaves the countdown idle and the stored
                // entity unchanged.
                if (entity != null) {
                    mLoginSmsCodeEntity = entity;
                    code.requestFocus();
                    sendCode.start();
                }
            }
        }).doTokenFormRequest();
    }

    /**
     * Checks run in the order phone, code, password, password length; the first failure shows a
     * toast, focuses that field and stops, so each tap shows at most one message.
     */
    private void updatePassWord() {
        if (TextUtils.isEmpty(phone.getText().toString().trim())) {
            T.showLong(this, "请输入手机号");
            phone.requestFocus();
            return;
        }else if(!(phone.getText().toString().trim().length() <= 11 && phone.getText().toString().trim().length() >= 11)){
            T.showLong(this, "请输入正确的手机号码");
            phone.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(code.getText().toString().trim())) {
            T.showLong(this, "请输入验证码");
            code.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(newPassword.getText().toString().trim())) {
            T.showLong(this, "请输入新密码");
            newPassword.requestFocus();
            return;
        }
        /*密码不能少于6位*/
        if (newPassword.getText().toString().trim().length() < 6) {
            T.showLong(this, getString(R.string.enter_password_prompt));
            newPassword.requestFocus();
            return;
        }
        loadingDialog("提交中，请稍后");
        new BasePresenter<LoginSmsCodeEntity>(new BaseView<LoginSmsCodeEntity>(mContext) {
            @Override
            public String requestUrl() {
                return Constant.APP_API_URL;
            }

            @Override
            public Map<String, Object> sendData() {
                // Used when no code was requested on this screen, because mLoginSmsCodeEntity is
                // then still null.
                String smsKey = "1";//默认是1
                if (mLoginSmsCodeEntity != null) {
                    smsKey = mLoginSmsCodeEntity.getD().getSmsKey();
                }
                Map<String, Object> sendData = new HashMap<>();
                sendData.put("SmsKey", smsKey);
                // The phone field is not sent; only the key, the new password and the code go to
                // UpdatePassWord.
                sendData.put("NewPassWord", newPassword.getText().toString().trim());
                sendData.put("Code", code.getText().toString().trim());
                return sendData;
            }

            @Override
            public String getCallingMethod() {
                return "UpdatePassWord";
            }

            @Override
            public void onFail(String code_string, String msg, Object obj) {
                closeDialog();
                T.showLong(EditLoginPasswordActivity.this, msg);
            }

            @Override
            public void onSucceed(LoginSmsCodeEntity entity) {
                closeDialog();
                // A null entity just closes the dialog, and the screen stays open.
                if (entity != null) {
                    T.showLong(EditLoginPasswordActivity.this, "修改成功");
                    /*如果修改成功同步修改本地的登录密码*/
                    if(PreUtils.getInt(EditLoginPasswordActivity.this,"LOGIN_WAY")==1){
                        PreUtils.putString(EditLoginPasswordActivity.this, "LOGIN_PASSWORD", newPassword.getText().toString().trim());
                    }
                    /*关闭页面*/
                    finish();
                }
            }
        }).doTokenFormRequest();
    }
}

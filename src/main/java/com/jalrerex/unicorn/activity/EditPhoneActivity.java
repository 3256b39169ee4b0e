/*
 * Lets the user replace the phone number bound to the account in two server steps. The first step
 * requests an SMS code for the new number, and the second submits the number with that code. Both
 * steps check that the trimmed number is exactly eleven characters, show a loading dialog, and
 * post through a BasePresenter whose anonymous BaseView supplies the URL, the form data and a
 * method name. The send step stores the returned LoginSmsCodeEntity, and the submit step sends its
 * SmsKey back, so submitting before a code was sent still posts, using the fallback key "1". A
 * text watcher on both fields keeps submit disabled until each field is non-empty.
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

import com.library.open.utils.PreUtils;
import com.library.open.utils.SystemUtils;
import com.library.open.utils.T;
import com.library.open.widget.CountdownTextView;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.entity.BaseEntity;
import com.jalrerex.unicorn.entity.LoginSmsCodeEntity;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;

import java.util.HashMap;
import java.util.Map;

/**
 * 更换手机号
 */
public class EditPhoneActivity extends UnicornBaseActivity {

    @BindView(R.id.new_phone_title)
    TextView newPhoneTitle;
    @BindView(R.id.new_phone)
    EditText newPhone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.send_code)
    CountdownTextView sendCode;
    @BindView(R.id.submit)
    TextView submit;

    /**
     * Set only by a successful send-code response with a non-null body and null until then;
     * bindNewPhone reads its SmsKey.
     */
    LoginSmsCodeEntity mLoginSmsCodeEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_phone);
        ButterKnife.bind(this);

        setTileBar(R.mipmap.back, "更换手机号码");
        // The same watcher goes on both fields, so a change in either one re-evaluates the submit
        // button.
        newPhone.addTextChangedListener(codeAndNewPhoneTextWatcher);
        code.addTextChangedListener(codeAndNewPhoneTextWatcher);

        // Two font colors and two backgrounds are handed to the countdown view; CountdownTextView
        // decides which of each pair applies while it counts.
        sendCode.setCountdownFontColor(Color.parseColor("#999999"), Color.parseColor("#F89999"));
        sendCode.setCountdownBackground(R.drawable.btn_90_degree_angle_border_999999, R.drawable.btn_90_degree_angle_border_f89999);
        sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.hideKeyboard(sendCode);
                bindNewPhoneSendSms();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.hideKeyboard(sendCode);
                bindNewPhone();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown, which onSucceed of the send step may have started, when the
        // activity is destroyed.
        sendCode.stop();
    }

    TextWatcher codeAndNewPhoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads both fields rather than s because the watcher is shared. For example, typing
            // into the code box while the phone box is blank still leaves submit disabled with the
            // btn_theme3 background.
            if (TextUtils.isEmpty(code.getText().toString().trim()) || TextUtils.isEmpty(newPhone.getText().toString().trim())) {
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

    /*
     * 发送短信验证码
     */
    private void bindNewPhoneSendSms() {
        // The trimmed input is checked before any request: emptiness first, then length. The
        // two-sided length test accepts only exactly 11 characters, so 10 and 12 are both rejected
        // with the same message and focus returns to the phone field.
        if (TextUtils.isEmpty(newPhone.getText().toString().trim())) {
            T.showLong(this, "请输入新手机号");
            newPhone.requestFocus();
        } else if (newPhone.getText().toString().trim().length() > 11
                || newPhone.getText().toString().trim().length() < 11) {
            T.showLong(this, "请输入正确的新手机号码");
            newPhone.requestFocus();
        } else {
            loadingDialog("发送短信验证码中，请稍等");

            // doTokenFormRequest sends what requestUrl and sendData return, then calls back onFail
            // or onSucceed; each callback closes the loading dialog opened just above.
            new BasePresenter<>(new BaseView<LoginSmsCodeEntity>(mContext) {
                @Override
                public String requestUrl() {
                    return Constant.APP_API_URL;
                }

                @Override
                public Map<String, Object> sendData() {
                    Map<String, Object> map = new HashMap<>();
                    map.put("Phone", newPhone.getText().toString().trim());
                    return map;
                }

                @Override
                public void onFail(String returnCode, String message, Object object) {
                    closeDialog();
                    T.showLong(EditPhoneActivity.this, message);
                }

                @Override
                public void onSucceed(LoginSmsCodeEntity loginSmsCodeEntity) {
                    closeDialog();
                    // A null body only closes the dialog. No entity is stored, focus does not move
                    // and the countdown is not started.
                    if (loginSmsCodeEntity != null) {
                        mLoginSmsCodeEntity = loginSmsCodeEntity;
                        code.requestFocus();
                        sendCode.start();
                    }
                }

                @Override
                public String getCallingMethod() {
                    // The name passed with the request; it is what tells this call apart from
                    // BindNewPhone below, since both use the same URL.
                    return "BindNewPhoneSendSms";
                }
            }).doTokenFormRequest();
        }
    }

    /*
    * 绑定新手机号
    * */
    private void bindNewPhone() {
        // Uses the same phone checks as the send step, plus a non-empty code; focus moves to the
        // first field that fails.
        if (TextUtils.isEmpty(newPhone.getText().toString().trim())) {
            T.showLong(this, "请输入新手机号");
            newPhone.requestFocus();
        } else if (newPhone.getText().toString().trim().length() > 11
                || newPhone.getText().toString().trim().length() < 11) {
            T.showLong(this, "请输入正确的新手机号码");
            newPhone.requestFocus();
        } else if (TextUtils.isEmpty(code.getText().toString().trim())) {
            T.showLong(this, "请输入验证码");
            code.requestFocus();
        } else {
            loadingDialog("提交中，请稍后");

            new BasePresenter<>(new BaseView<BaseEntity>(mContext) {
                @Override
                public String requestUrl() {
                    return Constant.APP_API_URL;
                }

                @Override
                public Map<String, Object> sendData() {
                    // Stays "1" when no send response was stored in this activity instance, for
                    // example when submit is pressed without sending a code first.
                    String smsKey = "1";
                    if (mLoginSmsCodeEntity != null) {
                        smsKey = mLoginSmsCodeEntity.getD().getSmsKey();
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("SmsKey", smsKey);
                    map.put("Phone", newPhone.getText().toString().trim());
                    map.put("Code", code.getText().toString().trim());
                    return map;
                }

                @Override
                public void onFail(String returnCode, String message, Object object) {
                    closeDialog();
                    T.showLong(EditPhoneActivity.this, message);
                }

                @Override
                public void onSucceed(BaseEntity baseEntity) {
                    closeDialog();
                    // Success with a null entity closes the dialog but neither shows a toast nor
                    // finishes the screen.
                    if (baseEntity != null) {
                        T.showLong(EditPhoneActivity.this, "修改成功");
                        // The stored login phone is replaced only when LOGIN_WAY is 1; for any
                        // other login way the saved value is left alone.
                        if (PreUtils.getInt(EditPhoneActivity.this, "LOGIN_WAY") == 1) {
                            PreUtils.putString(EditPhoneActivity.this, "LOGIN_PHONE_OR_UNION_ID", newPhone.getText().toString().trim());
                        }
                        finish();

                    }
                }

                @Override
                public String getCallingMethod() {
                    return "BindNewPhone";
                }
            }).doTokenFormRequest();
        }
    }

}

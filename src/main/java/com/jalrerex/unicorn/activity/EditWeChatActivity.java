/*
 * Lets the user edit their WeChat ID and, optionally, a QR code image, starting from values passed
 * in the intent under QR_CODE_URL and WE_CHAT_NUM. A clear button is shown only while the ID field
 * has text. Tapping the image opens a picker popup that leads to the photo album or the camera,
 * and both return to onActivityResult under REQUEST_CODE_SELECT_FILE. Camera access may first go
 * through an explanation dialog and a permission request that resumes in
 * onRequestPermissionsResult. On submit, a picked file makes setMemberInfo upload it together with
 * the ID through UploadHelper; with no picked file, only the ID is posted through BasePresenter.
 */
package com.jalrerex.unicorn.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import com.bumptech.glide.Glide;
import com.library.open.utils.PermissionsUtils;
import com.library.open.utils.ResUtils;
import com.library.open.utils.SelectFileUtils;
import com.library.open.utils.SystemUtils;
import com.library.open.utils.T;
import com.library.open.window.SelectFilePopupWindow;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.application.BaseApplication;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.entity.BaseEntity;
import com.jalrerex.unicorn.helper.UploadHelper;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;
import com.jalrerex.unicorn.utils.GlideUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditWeChatActivity extends UnicornBaseActivity {

    public static final String QR_CODE_URL = "QR_CODE_URL";
    public static final String WE_CHAT_NUM = "WE_CHAT_NUM";

    public static final int REQUEST_CODE_SELECT_FILE = 9999;
    @BindView(R.id.add_qr_code)
    ImageView addQrCode;
    @BindView(R.id.we_chat)
    EditText weChat;
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.submit)
    TextView submit;

    /**
     * Created each time the picker opens; openCamera uses it, and onActivityResult ignores results
     * while it is still null.
     */
    SelectFileUtils mSelectFileUtils;
    String mQrCodeUrl;
    String mWeChatNum;
    /**
     * Path of the most recently picked image. A null or empty value means no new image was picked,
     * and it decides which branch setMemberInfo takes.
     */
    String mFilePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mQrCodeUrl = getIntent().getStringExtra(QR_CODE_URL);
        mWeChatNum = getIntent().getStringExtra(WE_CHAT_NUM);
        setContentView(R.layout.activity_edit_we_chat);
        ButterKnife.bind(this);
        setTileBar(R.mipmap.back, "修改微信号");

        // The text is set before the watcher is added, so the delete button's starting visibility
        // has to be computed by hand just below.
        weChat.setText(mWeChatNum);
        Glide.with(mContext).load(mQrCodeUrl).apply(GlideUtils.getDefaultImageRequestOptions(R.mipmap.ic_add_qr_code)).into(addQrCode);
        if (TextUtils.isEmpty(weChat.getText().toString())) {
            delete.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.VISIBLE);
        }

        weChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, tapping delete sets the text to "", this fires, and the button
                // hides itself.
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
                weChat.setText("");
            }
        });

        addQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.hideKeyboard(addQrCode);
                selectQrCodeImage();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the ID is required; the QR image is optional.
                if (TextUtils.isEmpty(weChat.getText().toString().trim())) {
                    T.showLong(EditWeChatActivity.this, "请输入微信号");
                    weChat.requestFocus();
                } else {
                    setMemberInfo();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code has to match the one PermissionsUtils.requestPermission uses; only the
        // first permission and result are checked.
        if (requestCode == PermissionsUtils.REQUEST_CODE) {
            if (permissions != null && permissions.length > 0
                    && permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                // Any other outcome, including an empty permissions array, is treated as a
                // refusal.
                T.showLong(this, "您已拒绝授予相机权限，无法使用拍照功能");
            }
        }
    }

    private void selectQrCodeImage() {
        mSelectFileUtils = new SelectFileUtils(this);
        SelectFilePopupWindow selectFilePopupWindow = new SelectFilePopupWindow(this, R.id.add_qr_code, true, true, false);
        selectFilePopupWindow.setOnReturnListener(new SelectFilePopupWindow.OnReturnListener() {
            @Override
            public void result(int index) {
                // Index 2 opens the album and index 1 takes the camera path; any other index does
                // nothing.
                switch (index) {
                    case 2:
                        // The album result arrives in onActivityResult under
                        // REQUEST_CODE_SELECT_FILE, the same code the camera uses.
                        mSelectFileUtils.openPhotoAlbum(1001, 1, REQUEST_CODE_SELECT_FILE);
                        break;
                    case 1:
                        // When hasPermisson returns true, an explanation dialog is shown first
                        // and, if the user agrees, the system request follows; when it returns
                        // false, the camera opens at once.
                        if (PermissionsUtils.hasPermisson(EditWeChatActivity.this, Manifest.permission.CAMERA)) {
                            PermissionsUtils.permissionUseInstructionsDialog(EditWeChatActivity.this, "权限申请", ResUtils.getString(EditWeChatActivity.this, R.string.app_name) + "需要相机权限，以便为您提供拍照功能", new PermissionsUtils.OnPermissionDialogListener() {
                                @Override
                                public void result(boolean isAllowed) {
                                    if (isAllowed) {
                                        PermissionsUtils.requestPermission(EditWeChatActivity.this, new String[]{Manifest.permission.CAMERA});
                                    } else {
                                        T.showLong(EditWeChatActivity.this, "您已拒绝授予相机权限，无法使用拍照功能");
                                    }
                                }
                            });
                        } else {
                            openCamera();
                        }
                        break;
                }

            }
        });
        selectFilePopupWindow.show();
    }

    private void openCamera() {
        // The photo is written under the application's cache phone path and shared through the
        // FileProvider authority "<package>.fileprovider", which has to match the authority
        // declared for the app.
        String path = BaseApplication.getCachePhonePath();
        String fileProviderName = getPackageName() + ".fileprovider";
        mSelectFileUtils.openCamera(path, fileProviderName, REQUEST_CODE_SELECT_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code, a non-null data intent and a non-null mSelectFileUtils are
        // checked; the last one shows the picker was opened in this instance.
        if (requestCode == REQUEST_CODE_SELECT_FILE && mSelectFileUtils != null && data != null) {
            List<String> selectFilePath = data.getStringArrayListExtra(SelectFileUtils.FILE_DATA);
            // Only the first path is kept; for example, a list of two paths keeps item 0. An empty
            // or missing list leaves any earlier pick in place.
            if (selectFilePath != null && selectFilePath.size() >= 1) {
                mFilePath = selectFilePath.get(0);
                Glide.with(mContext).load(mFilePath).apply(GlideUtils.getDefaultImageRequestOptions(R.mipmap.ic_add_qr_code)).into(addQrCode);
            }

        }
    }


    public void setMemberInfo() {
        // A picked file takes the upload route, which sends the ID as an extra field with the
        // image; no loadingDialog or closeDialog call is made on this route.
        if (!TextUtils.isEmpty(mFilePath)) {
            Map<String, Object> map = new HashMap<>();
            map.put("Wechat", weChat.getText().toString().trim());
            UploadHelper helper = new UploadHelper();
            // "SetMemberInfo" is the same method name that the plain post below uses, so both
            // routes target one server call.
            helper.start(EditWeChatActivity.this, true, Constant.APP_API_URL, "SetMemberInfo", map, mFilePath, new UploadHelper.OnUploadListener<BaseEntity>() {
                @Override
                public void onUploadSucceed(BaseEntity baseEntity, boolean isLast, int count, String filePath) {
                    // Toast and finish only once the last file is uploaded; with the single file
                    // here that is this callback.
                    if (isLast) {
                        T.showLong(EditWeChatActivity.this, "保存成功");
                        finish();
                    }
                }

                @Override
                public void onUploadFail(String returnCode, String message, boolean isLast, int count, String filePath) {
                    // The failure toast is likewise shown only for the last file.
                    if (isLast) {
                        T.showLong(EditWeChatActivity.this, message);
                    }

                }

                @Override
                public void onUploadProgress(boolean isComplete, int percent) {

                }
            });

        } else {
            // Without a new image, only the trimmed ID is posted, and both callbacks close this
            // dialog.
            loadingDialog("提交中，请稍后");
            new BasePresenter<>(new BaseView<BaseEntity>(this) {
                @Override
                public String requestUrl() {
                    return Constant.APP_API_URL;
                }

                @Override
                public Map<String, Object> sendData() {
                    Map<String, Object> map = new HashMap<>();
                    map.put("Wechat", weChat.getText().toString().trim());
                    return map;
                }

                @Override
                public void onFail(String returnCode, String message, Object object) {
                    closeDialog();
                    T.showLong(EditWeChatActivity.this, message);

                }

                @Override
                public void onSucceed(BaseEntity baseEntity) {
                    closeDialog();
                    // A null entity closes the dialog without a toast or finishing the screen.
                    if (baseEntity != null) {
                        T.showLong(EditWeChatActivity.this, "保存成功");
                        finish();
                    }
                }

                @Override
                public String getCallingMethod() {
                    return "SetMemberInfo";
                }
            }).doTokenFormRequest();
        }
    }
}

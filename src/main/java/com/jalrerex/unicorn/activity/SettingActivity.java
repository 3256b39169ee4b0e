/*
 * Runs the settings screen for the logged-in user. It shows profile fields from a
 * LoginUserInfoEntity and sends each row tap to an editing screen or an authorization flow. It
 * also replaces the avatar, clears caches and signs out. The profile comes from the launching
 * intent or from LoginHelper.getLoginUserInfo, and each successful edit or authorization path
 * calls getLoginUserInfo again, which replaces mLoginUserInfo and reruns initUserInfo to repaint
 * the rows. An avatar change goes from selectAvatarImage through camera or album, returns to
 * onActivityResult, is compressed on a worker thread and is uploaded by setMemberInfo. Taobao
 * authorization also returns through onActivityResult, while WeChat authorization arrives as a
 * broadcast in receiveBroadcast.
 */
package com.jalrerex.unicorn.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.library.open.activity.AppActivity;
import com.library.open.utils.AppUtils;
import com.library.open.utils.BitmapUtils;
import com.library.open.utils.FileUtils;
import com.library.open.utils.FormatUtils;
import com.library.open.utils.LogUtils;
import com.library.open.utils.PermissionsUtils;
import com.library.open.utils.ResUtils;
import com.library.open.utils.SelectFileUtils;
import com.library.open.utils.StringUtils;
import com.library.open.utils.T;
import com.library.open.widget.RoundImageView;
import com.library.open.widget.SimpleDialog;
import com.library.open.window.SelectFilePopupWindow;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.application.BaseApplication;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.application.LoginDataCache;
import com.jalrerex.unicorn.entity.AuthRelationIDEntity;
import com.jalrerex.unicorn.entity.AuthorizationResultEntity;
import com.jalrerex.unicorn.entity.BaseEntity;
import com.jalrerex.unicorn.entity.LoginUserInfoEntity;
import com.jalrerex.unicorn.helper.LoginHelper;
import com.jalrerex.unicorn.helper.PddAuthorizationHelper;
import com.jalrerex.unicorn.helper.TaobaoAuthorizationHelper;
import com.jalrerex.unicorn.helper.UploadHelper;
import com.jalrerex.unicorn.mvp.view.BaseView;
import com.jalrerex.unicorn.utils.GlideCacheUtils;
import com.jalrerex.unicorn.utils.GlideUtils;
import com.jalrerex.unicorn.utils.WeChatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：设置界面
 */
public class SettingActivity extends UnicornBaseActivity implements View.OnClickListener{
    /**
     * Log tag used when avatar compression fails in onActivityResult.
     */
    private final String TAG = "SettingActivity";

    /**
     * Intent extra key under which a caller may pass a Serializable LoginUserInfoEntity; it is
     * read once in onCreate.
     */
    public static final String LOGIN_USER_INFO = "LOGIN_USER_INFO";

    /**
     * Current profile, null until it is supplied by the intent or fetched. Several click cases
     * return early while it is null, and initUserInfo calls getD() without checks, so it must be
     * non-null whenever initUserInfo runs.
     */
    LoginUserInfoEntity mLoginUserInfo;

    //头像布局
    @BindView(R.id.avatar)
    RoundImageView avatar;
    //昵称布局
    @BindView(R.id.layout_nickname)
    LinearLayout layoutNickname;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.nickname_status)
    TextView nicknameStatus;
    //手机布局
    @BindView(R.id.layout_phone)
    LinearLayout layoutPhone;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.phone_status)
    TextView phoneStatus;
    //登录密码布局
    @BindView(R.id.layout_login_password)
    LinearLayout layoutLoginPassword;
    @BindView(R.id.login_password_status)
    TextView loginPasswordStatus;
    //消息提醒
    @BindView(R.id.layout_message)
    LinearLayout layoutMessage;
    //我的微信布局
    @BindView(R.id.layout_we_chat)
    LinearLayout layoutWeChat;
    @BindView(R.id.we_chat)
    TextView weChat;
    @BindView(R.id.we_chat_status)
    TextView weChatStatus;
    //绑定支付宝布局
    @BindView(R.id.layout_bind_alipay)
    LinearLayout layoutBindAlipay;
    @BindView(R.id.bind_alipay)
    TextView bindAlipay;
    @BindView(R.id.bind_alipay_status)
    TextView bindAlipayStatus;
    //注册时间
    @BindView(R.id.registration_time)
    TextView registrationTime;
    //淘宝授权布局
    @BindView(R.id.layout_taobao_authorization)
    LinearLayout layoutTaobaoAuthorization;
    @BindView(R.id.taobao_authorization_status)
    TextView taobaoAuthorizationStatus;
    //拼多多授权布局
    @BindView(R.id.layout_pdd_authorization)
    LinearLayout layoutPddAuthorization;
    @BindView(R.id.pdd_authorization_status)
    TextView pddAuthorizationStatus;

    //微信授权布局
    @BindView(R.id.layout_wechat_authorization)
    LinearLayout layoutWechatAuthorization;
    @BindView(R.id.wechat_authorization_status)
    TextView wechatAuthorizationStatus;

    //清理缓存布局
    @BindView(R.id.clear_cache)
    TextView clearCache;
    //缓存大小
    @BindView(R.id.cache_size)
    TextView cacheSize;
    //关于界面
    @BindView(R.id.layout_about_us)
    LinearLayout layoutAboutUs;
    //退出登录
    @BindView(R.id.sign_out)
    TextView signOut;

    //退出登录对话框
    SimpleDialog mSignOutDialog;

    /**
     * Created anew on each avatar tap in selectAvatarImage. openCamera uses it, so openCamera
     * depends on selectAvatarImage having run first, and onActivityResult ignores image results
     * while it is null.
     */
    SelectFileUtils mSelectFileUtils;
    /**
     * One request code serves both camera and album, so onActivityResult handles both results the
     * same way.
     */
    public static final int REQUEST_CODE_SELECT_FILE = 9999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Null when the caller passed no extra; the rows then stay empty until onResume fetches
        // the profile.
        mLoginUserInfo = (LoginUserInfoEntity) getIntent().getSerializableExtra(LOGIN_USER_INFO);

        setContentView(R.layout.activity_setting);
        // Binding must follow setContentView because the @BindView ids are looked up in the
        // inflated layout; without it every view field below stays null.
        ButterKnife.bind(this);
        setTileBar(R.mipmap.back, "设置");
        //头像布局
        avatar.setOnClickListener(this);
        //昵称布局
        layoutNickname.setOnClickListener(this);
        //手机布局
        layoutPhone.setOnClickListener(this);
        //登录密码布局
        layoutLoginPassword.setOnClickListener(this);
        //消息提醒布局
        layoutMessage.setOnClickListener(this);
        //我的微信布局
        layoutWeChat.setOnClickListener(this);
        //淘宝授权布局
        layoutTaobaoAuthorization.setOnClickListener(this);
        //拼多多授权布局
        layoutPddAuthorization.setOnClickListener(this);
        //绑定支付宝账号布局
        layoutBindAlipay.setOnClickListener(this);
        //微信授权布局
        layoutWechatAuthorization.setOnClickListener(this);
        //清理缓存布局
        clearCache.setOnClickListener(this);
        //关于我们布局
        layoutAboutUs.setOnClickListener(this);
        //退出登录
        signOut.setOnClickListener(this);

        //初始化缓存大小
        cacheSize.setText(GlideCacheUtils.getInstance().getCacheSize(mContext));

        // With a profile from the intent the rows are filled at once; without one, onResume does
        // the fetch.
        if(mLoginUserInfo != null){
            initUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only when nothing was passed in and a login exists. Because onRestart is always
        // followed by onResume, both can fetch on the same return while mLoginUserInfo is still
        // null.
        if(mLoginUserInfo == null && LoginDataCache.isLogin()){
            getLoginUserInfo();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Runs on return from child screens such as EditNicknameActivity, so reloading here picks
        // up their edits.
        if(LoginDataCache.isLogin()){
            getLoginUserInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still showing so it is not left attached to the destroyed activity's
        // window.
        if(mSignOutDialog != null && mSignOutDialog.isShowing()){
            mSignOutDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; rows that need profile data return early while mLoginUserInfo is
        // null, and rows that do not need it (message, about, cache, sign-out, avatar, Taobao,
        // PDD) proceed regardless.
        switch (v.getId()){
            case R.id.avatar://头像布局
                selectAvatarImage();
                break;
            case R.id.layout_nickname://昵称
                if(mLoginUserInfo == null) return;
                startActivity(new Intent(this, EditNicknameActivity.class));
                break;
            case R.id.layout_phone://修改手机号码
                if(mLoginUserInfo == null) return;
                startActivity(new Intent(this, EditPhoneActivity.class));
                break;
            case R.id.layout_login_password://登录密码布局
                if(mLoginUserInfo == null) return;

                Intent intent = new Intent(mContext, EditLoginPasswordActivity.class);
                // The password screen receives the account's HAS_PWD flag and phone from the
                // loaded profile.
                intent.putExtra(EditLoginPasswordActivity.HAS_PWD, mLoginUserInfo.getD().isHasPwd());
                intent.putExtra(EditLoginPasswordActivity.PHONE, mLoginUserInfo.getD().getPhone());
                startActivity(intent);
                break;
            case R.id.layout_message://消息提醒
                startActivity(new Intent(this, SetMessageNotificationActivity.class));
                break;
            case R.id.layout_we_chat://我的微信
                if(mLoginUserInfo == null) return;

                Intent intent1 = new Intent(this, EditWeChatActivity.class);
                intent1.putExtra(EditWeChatActivity.QR_CODE_URL, mLoginUserInfo.getD().getWechatImg());
                intent1.putExtra(EditWeChatActivity.WE_CHAT_NUM, mLoginUserInfo.getD().getWechat());
                startActivity(intent1);
                break;
            case R.id.layout_taobao_authorization://淘宝授权管理
                taobaoAuthorization();
                break;
            case R.id.layout_pdd_authorization://拼多多授权管理
                pddAuthorization();
                break;
            case R.id.layout_bind_alipay://绑定支付宝
                if(mLoginUserInfo == null) return;

                Intent intent2 = new Intent(mContext, BindAlipayActivity.class);
                intent2.putExtra(BindAlipayActivity.PHONE, mLoginUserInfo.getD().getPhone());
                startActivity(intent2);
                break;
            case R.id.layout_wechat_authorization://微信授权管理
                if(mLoginUserInfo == null) return;

                // A non-empty UnionId is the same test initUserInfo uses to show the WeChat
                // authorization row as authorized.
                if(!TextUtils.isEmpty(mLoginUserInfo.getD().getUnionId())){
                    T.showLong(this, "您已微信授权登录");
                    return;
                }

                // Completion is not handled here; receiveBroadcast reacts to the registered action
                // carrying a "CODE" extra.
                WeChatUtils.login(this, "SOURCE_SETTING_ACTIVITY");
                break;
            case R.id.clear_cache://清理缓存
                clearCache();
                break;
            case R.id.layout_about_us://关于我们
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.sign_out://退出登录
                signOut();
                break;
        }
    }

    @Override
    public void receiveBroadcast(Context context, Intent intent) {
        // The action must equal the one added in registerReceiver. On success the profile is
        // reloaded so the WeChat authorization row updates; failures are ignored.
        if(intent.getAction().equals("com.nnga.xt.oa.ACTION_SEND_WE_CHAT_CODE_02")){
            LoginHelper.weChatAuthorizationLogin(this, intent.getStringExtra("CODE"), new LoginHelper.OnLoginListener() {
                @Override
                public void onSucceed(Object data) {
                    getLoginUserInfo();
                }

                @Override
                public void onFail(BaseView baseView, String err, String code) {

                }
            });
        }
    }

    @Override
    public void registerReceiver(IntentFilter filter) {
        // The filter comes from the base class; adding the action here is what lets
        // receiveBroadcast see it.
        filter.addAction("com.nnga.xt.oa.ACTION_SEND_WE_CHAT_CODE_02");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first permission entry is checked, since selectAvatarImage requests only
        // CAMERA; on grant the camera opens, otherwise the user gets a toast.
        if(requestCode == PermissionsUtils.REQUEST_CODE) {//相机权限
            if (permissions != null && permissions.length > 0 && permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//授权
                openCamera();
            } else {
                T.showLong(this, "您已拒绝授予相机权限，无法使用拍照功能");
            }
        }
    }

    //选择头像图片
    private void selectAvatarImage() {
        // A fresh helper per tap; openCamera and onActivityResult both rely on this instance.
        mSelectFileUtils = new SelectFileUtils(this);
        SelectFilePopupWindow selectFilePopupWindow = new SelectFilePopupWindow(this, R.id.avatar, true, true, false);
        selectFilePopupWindow.setOnReturnListener(new SelectFilePopupWindow.OnReturnListener() {
            @Override
            public void result(int position) {
                // Position 1 is the camera and 2 the album; any other position does nothing.
                switch (position){
                    case 1://拍照
                        // When hasPermisson reports true, an explanation dialog runs first and, if
                        // the user allows, CAMERA is requested, with the outcome handled in
                        // onRequestPermissionsResult. Otherwise openCamera runs directly.
                        if(PermissionsUtils.hasPermisson(SettingActivity.this, Manifest.permission.CAMERA)){
                            PermissionsUtils.permissionUseInstructionsDialog(
                                    SettingActivity.this,
                                    "权限申请",
                                    ResUtils.getString(SettingActivity.this, R.string.app_name) + "需要相机权限，以便为您提供拍照功能",
                                    new PermissionsUtils.OnPermissionDialogListener() {
                                        @Override
                                        public void result(boolean isAllowed) {
                                            if(isAllowed){
                                                PermissionsUtils.requestPermission(SettingActivity.this, new String[]{Manifest.permission.CAMERA});
                                            }else{
                                                T.showLong(SettingActivity.this, "您已拒绝授予相机权限，无法使用拍照功能");
                                            }
                                        }
                                    }
                            );
                        }else{
                            openCamera();
                        }
                        break;
                    case 2://相册
                        // The chosen image returns to onActivityResult under
                        // REQUEST_CODE_SELECT_FILE.
                        mSelectFileUtils.openPhotoAlbum(1001, 1, REQUEST_CODE_SELECT_FILE);
                        break;
                }
            }
        });
        selectFilePopupWindow.show();
    }

    //打开相机
    private void openCamera(){
        // This cache path is also where the compressed avatar is saved, and clearCache deletes it.
        String path = BaseApplication.getCachePhonePath();
        // The authority is the package name plus ".fileprovider"; the photo result comes back
        // through onActivityResult with REQUEST_CODE_SELECT_FILE.
        String authority = getPackageName() + ".fileprovider";
        mSelectFileUtils.openCamera(path, authority, REQUEST_CODE_SELECT_FILE);
    }

    //获取个人信息
    private void getLoginUserInfo(){
        // On success the new data replaces mLoginUserInfo and the rows are repainted; a null
        // result keeps the old profile, and failures are silent.
        LoginHelper.getLoginUserInfo(mContext, new LoginHelper.OnLoginListener<LoginUserInfoEntity>() {
            @Override
            public void onSucceed(LoginUserInfoEntity data) {
                if(data != null){
                    mLoginUserInfo = data;
                    initUserInfo();
                }
            }

            @Override
            public void onFail(BaseView baseView, String err, String code) {

            }
        });
    }

    //加载个人信息
    private void initUserInfo(){
        //设置头像
        Glide.with(mContext).load(mLoginUserInfo.getD().getImg()).apply(GlideUtils.getDefaultImageRequestOptions(R.mipmap.default_avatar2)).into(avatar);
        //设置昵称
        nickname.setText(mLoginUserInfo.getD().getNick());
        //设置注册时间
        String regDate = mLoginUserInfo.getD().getRegDate().substring(0,10);
        // Only the first ten characters of the registration value are shown.
        registrationTime.setText(regDate);
        //设置手机号
        if(!TextUtils.isEmpty(mLoginUserInfo.getD().getPhone())){
            // The status reads "修改" when a phone is on file and "绑定" otherwise; the number is
            // passed through FormatUtils.lastFewOutputFormat with 4 after the "尾号" prefix.
            phoneStatus.setText("修改");
            phone.setText("尾号" + FormatUtils.lastFewOutputFormat(mLoginUserInfo.getD().getPhone(), 4));
        }else{
            phoneStatus.setText("绑定");
            phone.setText("");
        }
        //我的微信
        if(!TextUtils.isEmpty(mLoginUserInfo.getD().getWechat())){
            // Both branches set the same status text; only the value differs, being
            // truncateCharacter(wechat, 3) followed by six asterisks, or empty.
            weChatStatus.setText("上下级可见");
            weChat.setText(StringUtils.truncateCharacter(mLoginUserInfo.getD().getWechat(), 3) + "******");
        }else{
            weChatStatus.setText("上下级可见");
            weChat.setText("");
        }
        //设置淘宝授权
        if(!TextUtils.isEmpty(mLoginUserInfo.getD().getRelationId())){
            // Taobao counts as authorized whenever RelationId is non-empty.
            taobaoAuthorizationStatus.setText("已授权");
        }else{
            taobaoAuthorizationStatus.setText("未授权");
        }
        //设置拼多多授权
        if(!TextUtils.isEmpty(mLoginUserInfo.getD().getPddAuth()) && mLoginUserInfo.getD().getPddAuth().equals("1")){
            // PDD counts as authorized only when PddAuth is exactly "1"; null, empty or any other
            // value shows unauthorized.
            pddAuthorizationStatus.setText("已授权");
        }else{
            pddAuthorizationStatus.setText("未授权");
        }

        //设置支付宝账号
        if(!TextUtils.isEmpty(mLoginUserInfo.getD().getAliPayAccount())){
            // The Alipay account is shown as truncateCharacter(account, 3) plus six asterisks, or
            // cleared when none is bound.
            bindAlipayStatus.setText("已绑定");
            bindAlipay.setText(StringUtils.truncateCharacter(mLoginUserInfo.getD().getAliPayAccount(), 3) + "******");
        }else{
            bindAlipayStatus.setText("绑定");
            bindAlipay.setText("");
        }

        //设置微信授权
        if(!TextUtils.isEmpty(mLoginUserInfo.getD().getUnionId())){
            // A non-empty UnionId marks WeChat as authorized, matching the click guard in onClick.
            wechatAuthorizationStatus.setText("已授权");
        }else{
            wechatAuthorizationStatus.setText("未授权");
        }
    }

    //淘宝授权
    private void taobaoAuthorization(){
        // The installed-app check comes before the login check, so without Taobao nothing else
        // happens.
        if(!AppUtils.isInstallByread("com.taobao.taobao")){
            T.showLong(this, "您尚未安装淘宝");
            return;
        }

        // When logged out, the login screen opens and a listener is registered so isAuthorization
        // runs after the base class reports a login; sign-out callbacks are ignored.
        if(!LoginDataCache.isLogin()){//未登录
            startActivity(new Intent(this, SelectRegisterLoginActivity.class));

            setOnLoginStatusListenr(new AppActivity.OnLoginStatusListenr() {
                @Override
                public void login(Intent intent) {
                    isAuthorization();
                }

                @Override
                public void out() {

                }
            });
        }else{
            isAuthorization();
        }
    }

    /**
     * Asks the server for the current Taobao authorization state; failures are dropped without
     * feedback.
     */
    private void isAuthorization(){
        TaobaoAuthorizationHelper.isAuthorization(this, new TaobaoAuthorizationHelper.OnResultListenr<AuthorizationResultEntity>() {
            @Override
            public void onSucceed(AuthorizationResultEntity data) {
                // isD() true means already authorized. Otherwise the login starts with request
                // code OAUTH_REQUEST_CODE, which is handled in onActivityResult.
                if(data.isD()){
                    T.showLong(SettingActivity.this, "淘宝已授权");
                }else{
                    TaobaoAuthorizationHelper.taoBaoLogin(SettingActivity.this, TaobaoAuthorizationHelper.OAUTH_REQUEST_CODE);
                }
            }

            @Override
            public void onFail(String err, String code, Object data) {

            }
        });
    }

    //拼多多授权
    private void pddAuthorization(){
        // Same login gating as the Taobao flow, but with no installed-app check.
        if(!LoginDataCache.isLogin()){//未登录
            startActivity(new Intent(this, SelectRegisterLoginActivity.class));

            setOnLoginStatusListenr(new AppActivity.OnLoginStatusListenr() {
                @Override
                public void login(Intent intent) {
                    isPddAuthorization();
                }

                @Override
                public void out() {

                }
            });
        }else{
            isPddAuthorization();
        }
    }

    private void isPddAuthorization(){
        // The loading dialog is closed in both callbacks of isAuthorization below.
        loadingDialog("正在检查拼多多是否已授权");
        PddAuthorizationHelper.isAuthorization(this, new PddAuthorizationHelper.OnResultListenr<AuthorizationResultEntity>() {
            @Override
            public void onSucceed(AuthorizationResultEntity data) {
                closeDialog();

                if(data.isD()){
                    T.showLong(SettingActivity.this, "拼多多已授权");
                    // Reloads the profile so the PDD row reflects the server state.
                    if(LoginDataCache.isLogin()){
                        getLoginUserInfo();
                    }
                }else{
                    // When not authorized, a value is fetched in getD() and passed to
                    // WebPddAuthorizationActivity; a null entity or an empty value opens nothing.
                    PddAuthorizationHelper.bindAuthorization(SettingActivity.this, new PddAuthorizationHelper.OnResultListenr<AuthRelationIDEntity>() {
                        @Override
                        public void onSucceed(AuthRelationIDEntity data) {
                            if(data == null) return;
                            if(!TextUtils.isEmpty(data.getD())){
                                WebPddAuthorizationActivity.start(SettingActivity.this, "", data.getD(), false, true, 0);
                            }
                        }

                        @Override
                        public void onFail(String err, String code, Object data) {

                        }
                    });
                }
            }

            @Override
            public void onFail(String code, String msg, Object data) {
                closeDialog();
                T.showLong(SettingActivity.this, msg);
            }
        });
    }

    //退出登录
    private void signOut(){
        // A new dialog is built on each tap; onDestroy dismisses whichever was built last.
        mSignOutDialog = new SimpleDialog(this);
        mSignOutDialog.setTitle("提示", true);
        mSignOutDialog.setMessage("是否退出登录？", true);
        mSignOutDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        mSignOutDialog.setPositiveButton("确定", Color.parseColor("#ff0000"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Login state is cleared before MainActivity starts, so the new task begins logged
                // out.
                LoginDataCache.signOut();
                Intent intent2 = new Intent(mContext, MainActivity.class);
                // NEW_TASK with CLEAR_TASK removes the existing task, so MainActivity becomes its
                // root and back cannot return to screens of the signed-in session.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(intent2);
            }
        });
        mSignOutDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires mSelectFileUtils, i.e. selectAvatarImage must have run in this instance; if the
        // activity was recreated meanwhile, the field is null and the result is ignored.
        if(requestCode == REQUEST_CODE_SELECT_FILE && mSelectFileUtils != null){//选择图片
            if(data != null){
                ArrayList<String> paths = data.getStringArrayListExtra(SelectFileUtils.FILE_DATA);
                if(paths != null && paths.size() > 0){
                    // Only the first returned path is used.
                    File file = new File(paths.get(0));

                    // A file below 8 * 1024 * 1024 = 8388608 bytes keeps 0; a 10485760-byte photo
                    // meets the threshold and gets 4.
                    int inSampleSize = 0;
                    //超过8M进行4倍压缩
                    if(file.length() >= 8 * 1024 * 1024) inSampleSize = 4;
                    // Decoding happens on the UI thread; only compression and saving move to the
                    // worker thread.
                    final Bitmap bmp = BitmapUtils.decodeSampledBitmapFromFile(file.getAbsolutePath(), inSampleSize);
                    final String cachePhotoPath = BaseApplication.getCachePhonePath();
                    File cacheDir = new File(cachePhotoPath);
                    // Creates the directory so compressBitmapAndSave has somewhere to write.
                    if(!cacheDir.exists()){
                        cacheDir.mkdirs();
                    }

                    loadingDialog();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                // Returns the saved file's path, which replaces the original
                                // selection before upload.
                                final String newPath = BitmapUtils.compressBitmapAndSave(bmp, 200, cachePhotoPath);

                                // Returns to the UI thread before touching the list and starting
                                // the upload.
                                runOnUiThread(new Runnable(){
                                    @Override
                                    public void run() {
                                        // The list is reused so setMemberInfo receives exactly one
                                        // path, the compressed file.
                                        paths.clear();
                                        paths.add(newPath);

                                        // The bitmap is recycled only after compression has
                                        // finished with it. On an exception it is recycled in
                                        // the catch below.
                                        bmp.recycle();

                                        setMemberInfo(paths);
                                    }
                                });
                            }catch (Exception e){
                                // On failure nothing is uploaded; the bitmap is released here and
                                // the user gets a toast.
                                LogUtils.d(TAG, "头像压缩异常：" + e.getMessage());
                                if (bmp != null) bmp.recycle();
                                runOnUiThread(new Runnable(){
                                    @Override
                                    public void run() {
                                        T.showLong(SettingActivity.this, "头像处理失败");
                                    }
                                });
                            }finally {
                                // The dialog closes on both success and failure. On failure
                                // nothing is uploaded and the user is told.
                                closeDialog();
                            }
                        }
                    }).start();
                }
            }
        }

        // OAUTH_REQUEST_CODE matches the request code passed to taoBaoLogin in isAuthorization, and
        // the returned intent carries the code under "CODE".
        if(requestCode == TaobaoAuthorizationHelper.OAUTH_REQUEST_CODE && data != null){//获取淘宝授权回调code
            // The code may be null when the extra is missing; it is passed on unchanged.
            String code = data.getStringExtra("CODE");
            LogUtils.i("淘宝授权", "回调的code：" + code);
            // On success the profile reloads so the Taobao row shows authorized; failures are
            // ignored.
            TaobaoAuthorizationHelper.authRelationID(this, code, new TaobaoAuthorizationHelper.OnResultListenr(){
                @Override
                public void onSucceed(Object data) {
                    T.showLong(SettingActivity.this, "淘宝授权成功");
                    if(LoginDataCache.isLogin()){
                        getLoginUserInfo();
                    }
                }

                @Override
                public void onFail(String err, String code, Object data) {

                }
            });
        }

    }

    //设置头像
    public void setMemberInfo(List<String> paths){
        // An empty list returns without uploading.
        if(paths != null && paths.size() == 0) return;

        UploadHelper uploadHelper = new UploadHelper();
        List<Map<String, Object>> params = new ArrayList<>();

        // Nick and Wechat are sent as empty strings in the single parameter map that accompanies
        // the file.
        Map<String, Object> map = new HashMap<>();
        map.put("Nick", "");
        map.put("Wechat", "");
        params.add(map);

        // Posts to Constant.APP_API_URL under the SetMemberInfo action with the parameter map and
        // the file paths.
        uploadHelper.start(this, true, Constant.APP_API_URL, "SetMemberInfo", params, paths, new UploadHelper.OnUploadListener<BaseEntity>() {
            @Override
            public void onUploadProgress(boolean isComplete, int progress) {

            }

            @Override
            public void onUploadSucceed(BaseEntity entity, boolean isLast, int count, String filePath) {
                // isLast gates both the success toast and the reload.
                if(isLast){
                    T.showLong(SettingActivity.this, "保存成功");
                    if(LoginDataCache.isLogin()){
                        getLoginUserInfo();
                    }
                }
            }

            @Override
            public void onUploadFail(String code, String errorMsg, boolean isLast, int count, String filePath) {
                // The error message is shown only when isLast is true.
                if(isLast){
                    T.showLong(SettingActivity.this, errorMsg);
                }
            }
        });
    }

    //清除缓存
    private void clearCache(){
        // Deletes the attachment and photo cache directories, clears Glide's memory cache, then
        // starts the disk clear on a worker thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FileUtils.deleteFile(BaseApplication.getCacheAppendixPath());//删除附件缓存目录
                // This is the same directory used for camera output and compressed avatars.
                FileUtils.deleteFile(BaseApplication.getCachePhonePath());
                clearMemoryCache();//清除内存缓存
                clearDiskCache();//清除磁盘缓存
            }
        });
    }

    /**
     * description: 清除内存缓存(Glide缓存的图片)
     */
    private void clearMemoryCache() {
        // Glide requires clearMemory on the main thread, which clearCache provides through
        // runOnUiThread.
        Glide.get(mContext).clearMemory();
    }

    /**
     * description: 清除磁盘缓存(Glide缓存的图片)
     */
    private void clearDiskCache() {
        Runnable clearDiskTask = new Runnable() {
            @Override
            public void run() {
                // Glide requires clearDiskCache off the main thread; refreshCache runs only after
                // it finishes so the size shown is recomputed after deletion.
                Glide.get(mContext).clearDiskCache();
                refreshCache();
            }
        };
        new Thread(clearDiskTask).start();
    }

    /**
     * description: 刷新缓存大小
     */
    private void refreshCache() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                T.showLong(SettingActivity.this, "清除缓存成功");
                // Recomputes the size the same way onCreate did, so the label reflects the cleared
                // cache.
                cacheSize.setText(GlideCacheUtils.getInstance().getCacheSize(mContext));
            }
        });
    }
}

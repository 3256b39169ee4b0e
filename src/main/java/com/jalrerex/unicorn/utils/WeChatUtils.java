/*
 * Holds one WeChat API object in a static field and uses it for login and image sharing. register
 * has to run before any other call; otherwise mIWXAPI is null and login or shareImage throws a
 * NullPointerException. login sends an authorization request whose state carries the caller's
 * source tag. The two share methods differ only in the scene they pass to shareImage.
 */
package com.jalrerex.unicorn.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.jalrerex.unicorn.application.Constant;
import com.library.open.utils.T;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录、分享
 */
public class WeChatUtils {

    private static IWXAPI mIWXAPI;

    /**
     * 应用启动时向微信注册
     */
    public static void register(Context context) {
        // The third argument of createWXAPI turns on the SDK's signature check.
        mIWXAPI = WXAPIFactory.createWXAPI(context, Constant.WE_CHAT_APP_ID, true);
        mIWXAPI.registerApp(Constant.WE_CHAT_APP_ID);
    }

    public static IWXAPI getIWXAPI() {
        return mIWXAPI;
    }

    /**
     * 微信授权登录，source在WXEntryActivity中决定由哪个界面接收授权码
     */
    public static void login(Context context, String source) {
        // Without the WeChat app installed, a toast is shown and no request is sent.
        if (!mIWXAPI.isWXAppInstalled()) {
            T.showShort(context, "您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for access to the user's profile info, not just the login identity.
        req.scope = "snsapi_userinfo";
        // The state is the timestamp, a hyphen, then source, for example "12345-order".
        // Millisecond digits contain no hyphen, so splitting at the first hyphen recovers the
        // source.
        req.state = System.currentTimeMillis() + "-" + source;
        mIWXAPI.sendReq(req);
    }

    /**
     * 分享图片给微信好友
     */
    public static void shareImageFriend(Bitmap bitmap) {
        shareImage(bitmap, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * 分享图片到朋友圈
     */
    public static void shareImageFriendCircle(Bitmap bitmap) {
        shareImage(bitmap, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * scene decides the destination: a chat with one friend or the moments timeline.
     */
    private static void shareImage(Bitmap bitmap, int scene) {
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        // Makes a thumbnail 150 px wide and keeps the aspect ratio with integer math; a 600x900
        // bitmap gives 150*900/600 = 225, so 150x225. Math.max keeps a zero width from dividing by
        // zero.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150 * bitmap.getHeight() / Math.max(1, bitmap.getWidth()), true);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The "img" prefix plus the current time gives each request its own transaction string.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        mIWXAPI.sendReq(req);
    }
}

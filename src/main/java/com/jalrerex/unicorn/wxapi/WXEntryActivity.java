/*
 * Receives the result of a WeChat SDK request: onCreate hands the launching intent to the shared
 * IWXAPI, which calls back onResp on this activity. A successful login authorization becomes a
 * broadcast limited to this package that carries the auth code, with the action chosen from the
 * state string. A denied authorization shows a toast. The activity finishes after every response,
 * so it shows no screen of its own.
 */
package com.jalrerex.unicorn.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.library.open.utils.LogUtils;
import com.library.open.utils.T;
import com.library.open.widget.MyProgressDialog;
import com.jalrerex.unicorn.utils.WeChatUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private MyProgressDialog mLoadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatUtils.getIWXAPI().handleIntent(this.getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.i("微信登录:", resp.errCode + resp.errStr);
        LogUtils.i("微信登录:", "类型" + resp.getType() + " " +resp);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (resp instanceof SendAuth.Resp) {
                    SendAuth.Resp authResp = (SendAuth.Resp) resp;
                    String state = authResp.state;
                    // The state must hold a hyphen with the source tag after it; for the state
                    // "login-SOURCE_SETTING_ACTIVITY", ss[1] is "SOURCE_SETTING_ACTIVITY". With no
                    // hyphen, ss has one element and ss[1] throws ArrayIndexOutOfBoundsException.
                    String[] ss = state.split("-");

                    Intent intent = new Intent();
                    // Limiting the intent to this package keeps the auth code from reaching
                    // receivers in other apps.
                    intent.setPackage(getPackageName());

                    if (ss[1].equals("SOURCE_SELECT_REGISTER_LOGIN_ACTIVITY")) {
                        intent.setAction("com.nnga.xt.oa.ACTION_SEND_WE_CHAT_CODE_01");
                    } else if (ss[1].equals("SOURCE_SETTING_ACTIVITY")) {
                        intent.setAction("com.nnga.xt.oa.ACTION_SEND_WE_CHAT_CODE_02");
                    }

                    LogUtils.i("微信登录", "resp.state=" + authResp.state + "    " + ss[1]);
                    intent.putExtra("CODE", authResp.code);
                    sendBroadcast(intent);

                } else if (resp instanceof SendMessageToWX.Resp) {



                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (resp instanceof SendAuth.Resp) {

                } else if (resp instanceof SendMessageToWX.Resp) {
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                T.showLong(this, "您拒绝授权，无法使用微信登录");
                break;
        }
        finish();
    }

}

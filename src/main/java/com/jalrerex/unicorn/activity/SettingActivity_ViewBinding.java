/*
 * Connects the view fields of SettingActivity to its layout by id and releases them again. The
 * constructor fills every field through a required, type-checked lookup, so a missing id or a view
 * of another class stops binding with an exception naming the field. Most fields are status labels
 * paired with the LinearLayout rows that hold them, plus a few standalone views such as the
 * avatar, cache size and sign-out label. unbind reverses the constructor field for field and may
 * run only once.
 */
package com.jalrerex.unicorn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.open.widget.RoundImageView;
import com.jalrerex.unicorn.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The one-argument form searches the whole window from its decor view, so it must run after
    // the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    // Kept so that unbind can later null the same fields on the same activity.
    this.target = target;

    // The avatar is looked up as the library's RoundImageView, so the layout must declare that
    // class there rather than a plain ImageView.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
    // The nickname, phone and WeChat rows each bind a value label, a status label and the
    // enclosing LinearLayout.
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.nicknameStatus = Utils.findRequiredViewAsType(source, R.id.nickname_status, "field 'nicknameStatus'", TextView.class);
    target.layoutNickname = Utils.findRequiredViewAsType(source, R.id.layout_nickname, "field 'layoutNickname'", LinearLayout.class);
    target.registrationTime = Utils.findRequiredViewAsType(source, R.id.registration_time, "field 'registrationTime'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.phoneStatus = Utils.findRequiredViewAsType(source, R.id.phone_status, "field 'phoneStatus'", TextView.class);
    target.layoutPhone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'layoutPhone'", LinearLayout.class);
    target.weChat = Utils.findRequiredViewAsType(source, R.id.we_chat, "field 'weChat'", TextView.class);
    target.weChatStatus = Utils.findRequiredViewAsType(source, R.id.we_chat_status, "field 'weChatStatus'", TextView.class);
    target.layoutWeChat = Utils.findRequiredViewAsType(source, R.id.layout_we_chat, "field 'layoutWeChat'", LinearLayout.class);
    target.loginPasswordStatus = Utils.findRequiredViewAsType(source, R.id.login_password_status, "field 'loginPasswordStatus'", TextView.class);
    target.layoutLoginPassword = Utils.findRequiredViewAsType(source, R.id.layout_login_password, "field 'layoutLoginPassword'", LinearLayout.class);
    // The authorization rows (this one and the two further down) bind only a status label and
    // their layout, with no separate value label.
    target.taobaoAuthorizationStatus = Utils.findRequiredViewAsType(source, R.id.taobao_authorization_status, "field 'taobaoAuthorizationStatus'", TextView.class);
    target.layoutTaobaoAuthorization = Utils.findRequiredViewAsType(source, R.id.layout_taobao_authorization, "field 'layoutTaobaoAuthorization'", LinearLayout.class);
    target.bindAlipay = Utils.findRequiredViewAsType(source, R.id.bind_alipay, "field 'bindAlipay'", TextView.class);
    target.bindAlipayStatus = Utils.findRequiredViewAsType(source, R.id.bind_alipay_status, "field 'bindAlipayStatus'", TextView.class);
    target.layoutBindAlipay = Utils.findRequiredViewAsType(source, R.id.layout_bind_alipay, "field 'layoutBindAlipay'", LinearLayout.class);
    // The message row binds only its layout; no label inside it is bound here.
    target.layoutMessage = Utils.findRequiredViewAsType(source, R.id.layout_message, "field 'layoutMessage'", LinearLayout.class);
    target.cacheSize = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'cacheSize'", TextView.class);
    target.clearCache = Utils.findRequiredViewAsType(source, R.id.clear_cache, "field 'clearCache'", TextView.class);
    target.signOut = Utils.findRequiredViewAsType(source, R.id.sign_out, "field 'signOut'", TextView.class);
    // Each lookup is independent of the others; if one throws, the fields after it stay
    // unassigned.
    target.wechatAuthorizationStatus = Utils.findRequiredViewAsType(source, R.id.wechat_authorization_status, "field 'wechatAuthorizationStatus'", TextView.class);
    target.layoutWechatAuthorization = Utils.findRequiredViewAsType(source, R.id.layout_wechat_authorization, "field 'layoutWechatAuthorization'", LinearLayout.class);
    target.layoutAboutUs = Utils.findRequiredViewAsType(source, R.id.layout_about_us, "field 'layoutAboutUs'", LinearLayout.class);
    target.pddAuthorizationStatus = Utils.findRequiredViewAsType(source, R.id.pdd_authorization_status, "field 'pddAuthorizationStatus'", TextView.class);
    target.layoutPddAuthorization = Utils.findRequiredViewAsType(source, R.id.layout_pdd_authorization, "field 'layoutPddAuthorization'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local so the field can be cleared before the views are released.
    SettingActivity target = this.target;
    // A second call finds target null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same set of view references the constructor assigned, so the activity stops
    // holding its views; any field added to the constructor needs a matching line here.
    target.avatar = null;
    target.nickname = null;
    target.nicknameStatus = null;
    target.layoutNickname = null;
    target.registrationTime = null;
    target.phone = null;
    target.phoneStatus = null;
    target.layoutPhone = null;
    target.weChat = null;
    target.weChatStatus = null;
    target.layoutWeChat = null;
    target.loginPasswordStatus = null;
    target.layoutLoginPassword = null;
    target.taobaoAuthorizationStatus = null;
    target.layoutTaobaoAuthorization = null;
    target.bindAlipay = null;
    target.bindAlipayStatus = null;
    target.layoutBindAlipay = null;
    target.layoutMessage = null;
    target.cacheSize = null;
    target.clearCache = null;
    target.signOut = null;
    target.wechatAuthorizationStatus = null;
    target.layoutWechatAuthorization = null;
    target.layoutAboutUs = null;
    target.pddAuthorizationStatus = null;
    target.layoutPddAuthorization = null;
  }
}

/*
 * Connects the share activity's view fields to the inflated layout and later releases them. The
 * constructor looks up each view by id under a root view, which is the window's decor view by
 * default. It casts each view to its declared type and assigns it to the matching field, and
 * unbind() clears every field and forbids a second call. It must be built after setContentView,
 * because the lookups need the layout in place.
 */
package com.jalrerex.unicorn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrerex.unicorn.R;

public class CreateGoodsShareActivity_ViewBinding implements Unbinder {
  private CreateGoodsShareActivity target;

  @UiThread
  public CreateGoodsShareActivity_ViewBinding(CreateGoodsShareActivity target) {
    // Uses the whole window as the search root, so ids anywhere in the content view are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGoodsShareActivity_ViewBinding(CreateGoodsShareActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type, so the layout must keep all thirteen ids with these view
    // classes.
    target.shareContent = Utils.findRequiredViewAsType(source, R.id.share_content, "field 'shareContent'", TextView.class);
    target.copyContent = Utils.findRequiredViewAsType(source, R.id.copy_content, "field 'copyContent'", TextView.class);
    target.shareContentLayout = Utils.findRequiredViewAsType(source, R.id.share_content_layout, "field 'shareContentLayout'", LinearLayout.class);
    target.rbQrcode = Utils.findRequiredViewAsType(source, R.id.rb_qrcode, "field 'rbQrcode'", RadioButton.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.btnSaveImage = Utils.findRequiredViewAsType(source, R.id.btn_save_image, "field 'btnSaveImage'", TextView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", TextView.class);
    target.qrcodeLayout = Utils.findRequiredViewAsType(source, R.id.qrcode_layout, "field 'qrcodeLayout'", LinearLayout.class);
    target.rbUrl = Utils.findRequiredViewAsType(source, R.id.rb_url, "field 'rbUrl'", RadioButton.class);
    target.copyUrl = Utils.findRequiredViewAsType(source, R.id.copy_url, "field 'copyUrl'", TextView.class);
    target.btnCopy = Utils.findRequiredViewAsType(source, R.id.btn_copy, "field 'btnCopy'", TextView.class);
    target.urlLayout = Utils.findRequiredViewAsType(source, R.id.url_layout, "field 'urlLayout'", LinearLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGoodsShareActivity target = this.target;
    // A second call finds target already null and throws, so unbinding can happen only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so nothing should use them
    // after unbind().
    target.shareContent = null;
    target.copyContent = null;
    target.shareContentLayout = null;
    target.rbQrcode = null;
    target.ivQrcode = null;
    target.btnSaveImage = null;
    target.btnShare = null;
    target.qrcodeLayout = null;
    target.rbUrl = null;
    target.copyUrl = null;
    target.btnCopy = null;
    target.urlLayout = null;
    target.radioGroup = null;
  }
}

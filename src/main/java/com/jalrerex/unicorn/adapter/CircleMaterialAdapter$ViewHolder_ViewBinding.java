/*
 * Binds each view field of a CircleMaterialAdapter.ViewHolder to the view with the matching id
 * inside one row's root view, and clears those fields again on unbind. The constructor fills the
 * fields in one pass. unbind empties the single stored target, so the two calls must come in that
 * order and unbind works only once.
 */
package com.jalrerex.unicorn.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.open.widget.IconButton;
import com.library.open.widget.MyGridView;
import com.library.open.widget.MyWebView;
import com.library.open.widget.RoundImageView;
import com.jalrerex.unicorn.R;

public class CircleMaterialAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields were filled. It stays set until unbind, and null here means the
   * bindings are already cleared.
   */
  private CircleMaterialAdapter.ViewHolder target;

  @UiThread
  public CircleMaterialAdapter$ViewHolder_ViewBinding(CircleMaterialAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup needs the id to exist under source and the view to have the given class, or the
    // lookup throws. The quoted text names the field in that error.
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", RoundImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", MyWebView.class);
    target.photoList = Utils.findRequiredViewAsType(source, R.id.photo_list, "field 'photoList'", MyGridView.class);
    target.purchaseStep = Utils.findRequiredViewAsType(source, R.id.purchase_step, "field 'purchaseStep'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.copyShareContent = Utils.findRequiredViewAsType(source, R.id.copy_share_content, "field 'copyShareContent'", TextView.class);
    target.savePic = Utils.findRequiredViewAsType(source, R.id.save_pic, "field 'savePic'", IconButton.class);
    target.copyCopywriting = Utils.findRequiredViewAsType(source, R.id.copy_copywriting, "field 'copyCopywriting'", IconButton.class);
    target.copyTpwd = Utils.findRequiredViewAsType(source, R.id.copy_tpwd, "field 'copyTpwd'", IconButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleMaterialAdapter.ViewHolder target = this.target;
    // Reading target into a local and nulling the field first makes a second unbind call throw
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views. This is the exact
    // inverse of the constructor, so any field added there must also be cleared here.
    target.userHead = null;
    target.name = null;
    target.time = null;
    target.share = null;
    target.content = null;
    target.photoList = null;
    target.purchaseStep = null;
    target.bottomLayout = null;
    target.copyShareContent = null;
    target.savePic = null;
    target.copyCopywriting = null;
    target.copyTpwd = null;
  }
}

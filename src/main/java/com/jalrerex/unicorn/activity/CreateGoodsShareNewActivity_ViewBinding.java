/*
 * Connects the share activity to its layout. The constructor looks up each of ten views by id in a
 * source view, checks its type and stores it in the matching activity field. unbind() clears those
 * fields and its own reference to the activity.
 */
package com.jalrerex.unicorn.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.open.widget.MyGridView;
import com.jalrerex.unicorn.R;

public class CreateGoodsShareNewActivity_ViewBinding implements Unbinder {
    private CreateGoodsShareNewActivity target;

    @UiThread
    public CreateGoodsShareNewActivity_ViewBinding(CreateGoodsShareNewActivity target) {
        // The default source is the window's decor view, so the layout must already be set; the
        // activity binds right after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateGoodsShareNewActivity_ViewBinding(CreateGoodsShareNewActivity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field description if the id is absent or the view is
        // not of the given class.
        target.estimateCommission = Utils.findRequiredViewAsType(source, R.id.estimate_commission, "field 'estimateCommission'", TextView.class);
        target.shareContent = Utils.findRequiredViewAsType(source, R.id.share_content, "field 'shareContent'", TextView.class);
        target.allSelect = Utils.findRequiredViewAsType(source, R.id.all_select, "field 'allSelect'", TextView.class);
        target.shareGoodsImage = Utils.findRequiredViewAsType(source, R.id.share_goods_image, "field 'shareGoodsImage'", MyGridView.class);
        target.copyContent = Utils.findRequiredViewAsType(source, R.id.copy_content, "field 'copyContent'", TextView.class);
        target.copyToken = Utils.findRequiredViewAsType(source, R.id.copy_token, "field 'copyToken'", TextView.class);
        target.shareWxFriend = Utils.findRequiredViewAsType(source, R.id.share_wx_friend, "field 'shareWxFriend'", TextView.class);
        target.shareWxPyq = Utils.findRequiredViewAsType(source, R.id.share_wx_pyq, "field 'shareWxPyq'", TextView.class);
        target.shareQq = Utils.findRequiredViewAsType(source, R.id.share_qq, "field 'shareQq'", TextView.class);
        target.saveToPhone = Utils.findRequiredViewAsType(source, R.id.save_to_phone, "field 'saveToPhone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateGoodsShareNewActivity target = this.target;
        // A second unbind() throws, because the first one clears the reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's view fields read as null.
        target.estimateCommission = null;
        target.shareContent = null;
        target.allSelect = null;
        target.shareGoodsImage = null;
        target.copyContent = null;
        target.copyToken = null;
        target.shareWxFriend = null;
        target.shareWxPyq = null;
        target.shareQq = null;
        target.saveToPhone = null;
    }
}

/*
 * Binds twelve views from a fragment's inflated layout onto fields of MainHomePageFragment, then
 * releases them. The constructor looks up each view by resource id inside source and assigns it
 * straight to the target's field. unbind nulls those same fields and clears the stored target, so
 * a second unbind is rejected.
 */
package com.jalrerex.unicorn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.open.widget.recycler_view.PullRecyclerView;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.widget.MainPageTopView;

public class MainHomePageFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind runs; null afterwards marks the binding as released, which is how unbind
   * detects a repeated call.
   */
  private MainHomePageFragment target;

  /**
   * Each required-view lookup throws if the id is not found under source, naming the field from
   * its description string; the typed variant also fails when the view is not of the given class,
   * so a layout mismatch surfaces here rather than at first use.
   */
  @UiThread
  public MainHomePageFragment_ViewBinding(MainHomePageFragment target, View source) {
    this.target = target;

    // Untyped lookups like this one leave the field as a plain View, with no class check.
    target.whiteHeadBackground = Utils.findRequiredView(source, R.id.white_head_background, "field 'whiteHeadBackground'");
    target.bgTopBanner = Utils.findRequiredViewAsType(source, R.id.bg_top_banner, "field 'bgTopBanner'", MainPageTopView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.openSearch = Utils.findRequiredViewAsType(source, R.id.open_search, "field 'openSearch'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", ImageView.class);
    target.messageReadCount = Utils.findRequiredView(source, R.id.message_read_count, "field 'messageReadCount'");
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
    target.sqsbq = Utils.findRequiredViewAsType(source, R.id.sqsbq, "field 'sqsbq'", TextView.class);
    target.recommendGoods = Utils.findRequiredViewAsType(source, R.id.recommend_goods, "field 'recommendGoods'", PullRecyclerView.class);
    target.emegencyNotice = Utils.findRequiredViewAsType(source, R.id.emegency_notice, "field 'emegencyNotice'", TextView.class);
    target.closeEmegencyNotice = Utils.findRequiredViewAsType(source, R.id.close_emegency_notice, "field 'closeEmegencyNotice'", ImageView.class);
    target.emegencyNoticeLayout = Utils.findRequiredViewAsType(source, R.id.emegency_notice_layout, "field 'emegencyNoticeLayout'", RelativeLayout.class);
  }

  /**
   * Subclasses overriding this must call super. Copying target to a local before clearing the
   * field lets the fragment's fields still be reached below.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainHomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the fragment holding no references into the released view
    // hierarchy.
    target.whiteHeadBackground = null;
    target.bgTopBanner = null;
    target.statusBar = null;
    target.openSearch = null;
    target.message = null;
    target.messageReadCount = null;
    target.layoutSearch = null;
    target.sqsbq = null;
    target.recommendGoods = null;
    target.emegencyNotice = null;
    target.closeEmegencyNotice = null;
    target.emegencyNoticeLayout = null;
  }
}

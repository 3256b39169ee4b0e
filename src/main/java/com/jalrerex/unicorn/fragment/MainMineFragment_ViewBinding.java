/*
 * Binds forty-four views from a fragment's inflated layout onto fields of MainMineFragment and
 * releases them again. The constructor resolves each field by resource id within source, checking
 * the class where one is given. unbind nulls the same forty-four fields and clears the stored
 * target. The two methods must stay in step: a field added to one and not the other is either
 * never set or never released. A second unbind throws, so callers must not release twice.
 */
package com.jalrerex.unicorn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.open.widget.RoundImageView;
import com.library.open.widget.recycler_view.PullRecyclerView;
import com.jalrerex.unicorn.R;
import com.youth.banner.Banner;

public class MainMineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads it to find the fields to clear and sets
   * it to null so a repeat call can be detected.
   */
  private MainMineFragment target;

  /**
   * Every lookup here is required, so one missing id or wrong view class stops construction with
   * an exception. Views bound before the failing one have already been assigned to the fragment.
   */
  @UiThread
  public MainMineFragment_ViewBinding(MainMineFragment target, View source) {
    this.target = target;

    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'nameLayout'", LinearLayout.class);
    // The class passed as the last argument must match the view actually declared in the layout,
    // here the support-library SwipeRefreshLayout; the typed lookup rejects any other class.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    // statusBar and messageReadCount are looked up without a class, so any view type in the layout
    // is accepted for them.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", ImageView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", ImageView.class);
    // RoundImageView comes from the app's widget library, so the layout must declare that exact
    // class at this id for the typed lookup to succeed.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
    target.avatarLayout = Utils.findRequiredViewAsType(source, R.id.avatar_layout, "field 'avatarLayout'", RelativeLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.levelName = Utils.findRequiredViewAsType(source, R.id.level_name, "field 'levelName'", TextView.class);
    target.invitationCode = Utils.findRequiredViewAsType(source, R.id.invitation_code, "field 'invitationCode'", TextView.class);
    target.copyInvitationCode = Utils.findRequiredViewAsType(source, R.id.copy_invitation_code, "field 'copyInvitationCode'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    target.estimateIncome = Utils.findRequiredViewAsType(source, R.id.estimate_income, "field 'estimateIncome'", TextView.class);
    target.estimateIncomeLayout = Utils.findRequiredViewAsType(source, R.id.estimate_income_layout, "field 'estimateIncomeLayout'", LinearLayout.class);
    target.estimateToday = Utils.findRequiredViewAsType(source, R.id.estimate_today, "field 'estimateToday'", TextView.class);
    target.estimateTodayLayout = Utils.findRequiredViewAsType(source, R.id.estimate_today_layout, "field 'estimateTodayLayout'", LinearLayout.class);
    target.ordersTodayNum = Utils.findRequiredViewAsType(source, R.id.orders_today_num, "field 'ordersTodayNum'", TextView.class);
    target.ordersTodayNumLayout = Utils.findRequiredViewAsType(source, R.id.orders_today_num_layout, "field 'ordersTodayNumLayout'", LinearLayout.class);
    target.upgradeGradeLayout = Utils.findRequiredViewAsType(source, R.id.upgrade_grade_layout, "field 'upgradeGradeLayout'", RelativeLayout.class);
    target.upgradeIcon = Utils.findRequiredViewAsType(source, R.id.upgrade_icon, "field 'upgradeIcon'", ImageView.class);
    target.upgradeGradeText = Utils.findRequiredViewAsType(source, R.id.upgrade_grade_text, "field 'upgradeGradeText'", TextView.class);
    target.goUpgrade = Utils.findRequiredViewAsType(source, R.id.go_upgrade, "field 'goUpgrade'", TextView.class);
    target.statisticsLayout = Utils.findRequiredViewAsType(source, R.id.statistics_layout, "field 'statisticsLayout'", LinearLayout.class);
    // The id meun1_1_icon maps to the field meun11Icon; the quoted description only feeds error
    // messages, so renaming the field means changing the assignment target, and the string only to
    // keep messages accurate.
    target.meun11Icon = Utils.findRequiredViewAsType(source, R.id.meun1_1_icon, "field 'meun11Icon'", ImageView.class);
    target.meun11Title = Utils.findRequiredViewAsType(source, R.id.meun1_1_title, "field 'meun11Title'", TextView.class);
    target.meun11 = Utils.findRequiredViewAsType(source, R.id.meun1_1, "field 'meun11'", LinearLayout.class);
    target.meun12Icon = Utils.findRequiredViewAsType(source, R.id.meun1_2_icon, "field 'meun12Icon'", ImageView.class);
    target.meun12Title = Utils.findRequiredViewAsType(source, R.id.meun1_2_title, "field 'meun12Title'", TextView.class);
    target.meun12 = Utils.findRequiredViewAsType(source, R.id.meun1_2, "field 'meun12'", LinearLayout.class);
    target.meun13Icon = Utils.findRequiredViewAsType(source, R.id.meun1_3_icon, "field 'meun13Icon'", ImageView.class);
    target.meun13Title = Utils.findRequiredViewAsType(source, R.id.meun1_3_title, "field 'meun13Title'", TextView.class);
    target.meun13 = Utils.findRequiredViewAsType(source, R.id.meun1_3, "field 'meun13'", LinearLayout.class);
    target.meun14Icon = Utils.findRequiredViewAsType(source, R.id.meun1_4_icon, "field 'meun14Icon'", ImageView.class);
    target.meun14Title = Utils.findRequiredViewAsType(source, R.id.meun1_4_title, "field 'meun14Title'", TextView.class);
    target.meun14 = Utils.findRequiredViewAsType(source, R.id.meun1_4, "field 'meun14'", LinearLayout.class);
    target.menu1Layout = Utils.findRequiredViewAsType(source, R.id.menu1_layout, "field 'menu1Layout'", LinearLayout.class);
    // Banner comes from the third-party banner library; the layout must use that class at this id.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // Typed as the library's PullRecyclerView rather than a plain RecyclerView, so the layout must
    // declare that subclass.
    target.menu2List = Utils.findRequiredViewAsType(source, R.id.menu2_list, "field 'menu2List'", PullRecyclerView.class);
    target.bannerCardView = Utils.findRequiredViewAsType(source, R.id.banner_card_view, "field 'bannerCardView'", CardView.class);
    target.messageReadCount = Utils.findRequiredView(source, R.id.message_read_count, "field 'messageReadCount'");
    // The three outside layouts wrap the statistic blocks bound earlier; each is a separate id and
    // is bound independently of the inner layouts.
    target.estimateIncomeOutsideLayout = Utils.findRequiredViewAsType(source, R.id.estimate_income_outside_layout, "field 'estimateIncomeOutsideLayout'", RelativeLayout.class);
    target.estimateTodayOutsideLayout = Utils.findRequiredViewAsType(source, R.id.estimate_today_outside_layout, "field 'estimateTodayOutsideLayout'", RelativeLayout.class);
    target.ordersTodayNumOutsideLayout = Utils.findRequiredViewAsType(source, R.id.orders_today_num_outside_layout, "field 'ordersTodayNumOutsideLayout'", RelativeLayout.class);
    target.menu2ListLayout = Utils.findRequiredViewAsType(source, R.id.menu2_list_layout, "field 'menu2ListLayout'", LinearLayout.class);
  }

  /**
   * Subclasses overriding this must call super. Reading target into a local before nulling the
   * field is what lets the assignments below still reach the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainMineFragment target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls mirror the bindings one for one; plain field writes, so their order has no
    // effect, but every field set in the constructor needs a matching line here to avoid keeping
    // released views alive.
    target.nameLayout = null;
    target.swipeRefresh = null;
    target.statusBar = null;
    target.message = null;
    target.setting = null;
    target.avatar = null;
    target.avatarLayout = null;
    target.name = null;
    target.levelName = null;
    target.invitationCode = null;
    target.copyInvitationCode = null;
    target.topLayout = null;
    target.estimateIncome = null;
    target.estimateIncomeLayout = null;
    target.estimateToday = null;
    target.estimateTodayLayout = null;
    target.ordersTodayNum = null;
    target.ordersTodayNumLayout = null;
    target.upgradeGradeLayout = null;
    target.upgradeIcon = null;
    target.upgradeGradeText = null;
    target.goUpgrade = null;
    target.statisticsLayout = null;
    target.meun11Icon = null;
    target.meun11Title = null;
    target.meun11 = null;
    target.meun12Icon = null;
    target.meun12Title = null;
    target.meun12 = null;
    target.meun13Icon = null;
    target.meun13Title = null;
    target.meun13 = null;
    target.meun14Icon = null;
    target.meun14Title = null;
    target.meun14 = null;
    target.menu1Layout = null;
    target.banner = null;
    target.menu2List = null;
    target.bannerCardView = null;
    target.messageReadCount = null;
    target.estimateIncomeOutsideLayout = null;
    target.estimateTodayOutsideLayout = null;
    target.ordersTodayNumOutsideLayout = null;
    target.menu2ListLayout = null;
  }
}

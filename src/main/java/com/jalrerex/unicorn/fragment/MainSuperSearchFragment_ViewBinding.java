/*
 * Connects MainSuperSearchFragment's view fields to the inflated layout and later releases them.
 * The constructor looks up each id in the given root view and assigns it to the matching field.
 * unbind clears the fields, and the fragment calls it in onDestroyView through the Unbinder that
 * ButterKnife.bind returns.
 */
package com.jalrerex.unicorn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.open.widget.recycler_view.PullRecyclerView;
import com.jalrerex.unicorn.R;

public class MainSuperSearchFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a second call be detected.
   */
  private MainSuperSearchFragment target;

  @UiThread
  public MainSuperSearchFragment_ViewBinding(MainSuperSearchFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id throws an IllegalStateException that names the field,
    // and the typed lookups also check the view's class.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.fragmentBack = Utils.findRequiredViewAsType(source, R.id.fragment_back, "field 'fragmentBack'", ImageView.class);
    target.searchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'searchIcon'", ImageView.class);
    target.searchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'searchContent'", EditText.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", TextView.class);
    target.searchHistory = Utils.findRequiredViewAsType(source, R.id.search_history, "field 'searchHistory'", PullRecyclerView.class);
    target.selectSource = Utils.findRequiredViewAsType(source, R.id.select_source, "field 'selectSource'", TextView.class);
    target.selectSourceLayout = Utils.findRequiredViewAsType(source, R.id.select_source_layout, "field 'selectSourceLayout'", LinearLayout.class);
    target.closeContent = Utils.findRequiredViewAsType(source, R.id.close_content, "field 'closeContent'", ImageView.class);
    target.rvSearchSuggestion = Utils.findRequiredViewAsType(source, R.id.rv_search_suggestion, "field 'rvSearchSuggestion'", PullRecyclerView.class);
    target.deleteAllSearchHistory = Utils.findRequiredViewAsType(source, R.id.delete_all_search_history, "field 'deleteAllSearchHistory'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainSuperSearchFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the destroyed view hierarchy be released while the fragment
    // instance lives on.
    target.statusBar = null;
    target.fragmentBack = null;
    target.searchIcon = null;
    target.searchContent = null;
    target.btnSearch = null;
    target.searchHistory = null;
    target.selectSource = null;
    target.selectSourceLayout = null;
    target.closeContent = null;
    target.rvSearchSuggestion = null;
    target.deleteAllSearchHistory = null;
  }
}

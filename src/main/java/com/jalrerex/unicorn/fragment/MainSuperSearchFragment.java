/*
 * Runs a cross-source product search screen: the user picks a goods source, types a keyword, and
 * sees either live keyword suggestions from the API or past searches read from a local SQLite
 * table. onCreateView binds the views and wires every listener, and onResume reloads the history
 * list. A search goes through startSearch, which checks the source, the keyword and the login, and
 * for the ORIGIN_TYPE_PIDDUODUO source also checks authorization before goSearch saves the keyword
 * and opens GoodsListActivity. The callbacks share mOriginType, the two backing lists and
 * mIsShowSearchSuggestion, and the pending authorization listener stays in a field until the check
 * or onActivityResult delivers it.
 */
package com.jalrerex.unicorn.fragment;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.library.open.fragment.BaseFragment;
import com.library.open.utils.LogUtils;
import com.library.open.utils.ResUtils;
import com.library.open.utils.ScreenUtils;
import com.library.open.utils.SystemUtils;
import com.library.open.utils.T;
import com.library.open.widget.SimpleDialog;
import com.library.open.widget.recycler_view.PullDividerItemDecoration;
import com.library.open.widget.recycler_view.PullLinearLayoutManager;
import com.library.open.widget.recycler_view.PullRecyclerView;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.activity.GoodsListActivity;
import com.jalrerex.unicorn.activity.SelectRegisterLoginActivity;
import com.jalrerex.unicorn.activity.WebPddAuthorizationActivity;
import com.jalrerex.unicorn.adapter.SearchHistoryAdapter;
import com.jalrerex.unicorn.adapter.SearchSuggestionAdapter;
import com.jalrerex.unicorn.application.CallbackListener;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.application.LoginDataCache;
import com.jalrerex.unicorn.application.OnCallbackListener;
import com.jalrerex.unicorn.db.CreateTable;
import com.jalrerex.unicorn.db.DBAdapter;
import com.jalrerex.unicorn.entity.AuthRelationIDEntity;
import com.jalrerex.unicorn.entity.AuthorizationResultEntity;
import com.jalrerex.unicorn.entity.OriginListEntity;
import com.jalrerex.unicorn.entity.SearchSuggestionEntity;
import com.jalrerex.unicorn.helper.OriginListHelper;
import com.jalrerex.unicorn.helper.PddAuthorizationHelper;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainSuperSearchFragment extends BaseFragment {
	/**
	 * Argument key read in onCreateView; when true the back arrow is shown, and tapping it
	 * finishes the host activity.
	 */
	public static final String IS_SHOW_FRAGMENT_BACK = "IS_SHOW_FRAGMENT_BACK";
	Unbinder unbinder;
    @BindView(R.id.status_bar)
    View statusBar;
	@BindView(R.id.fragment_back)
	ImageView  fragmentBack;
	@BindView(R.id.search_icon)
	ImageView  searchIcon;
	@BindView(R.id.search_content)
	EditText   searchContent;
	@BindView(R.id.btn_search)
	TextView   btnSearch;
	@BindView(R.id.search_history)
	PullRecyclerView searchHistory;
	@BindView(R.id.select_source)
	TextView   selectSource;
	@BindView(R.id.select_source_layout)
	LinearLayout selectSourceLayout;
	@BindView(R.id.close_content)
	ImageView  closeContent;
	@BindView(R.id.rv_search_suggestion)
	PullRecyclerView rvSearchSuggestion;
	@BindView(R.id.delete_all_search_history)
	ImageView  deleteAllSearchHistory;
	boolean    mIsShowBack;
	/**
	 * Backing list shared with SearchHistoryAdapter; it is cleared and refilled in place so the
	 * adapter keeps the same reference.
	 */
	ArrayList<String> mHistoryDatas   = new ArrayList<>();
	SearchHistoryAdapter mSearchHistoryAdapter;
	SimpleDialog mSelectSourceDialog;
	/**
	 * 全网搜的来源
	 */
	int mOriginType = -1;
	/**
	 * Backing list shared with SearchSuggestionAdapter, also only changed in place.
	 */
	ArrayList<SearchSuggestionEntity.Data> mSearchSuggestionDatas = new ArrayList<>();
	SearchSuggestionAdapter mSearchSuggestionAdapter;
	/**
	 * 判断是否输入框是用户手输入，如果是则要弹出搜索联想框
	 * 如果是用户点联想的关键词则不弹
	 */
	boolean mIsShowSearchSuggestion = true;
	SimpleDialog mDeleteAllSearchHistoryDialog;
	/**
	 * Holds the callback between checkPddAuthorization and its asynchronous answer, which may
	 * arrive through onActivityResult.
	 */
	OnCallbackListener onPddAuthorizCallbackListener;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtils.i("MainFragment", "MainSuperSearchFragment");
		Bundle          arguments = getArguments();
		if (arguments != null) {
			// With no arguments, or no such key, the flag stays false and the back arrow stays
			// hidden.
			mIsShowBack = arguments.getBoolean(IS_SHOW_FRAGMENT_BACK, false);
		}
		View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_main_super_search, null);
		// Every @BindView field is null until this bind runs.
		unbinder = ButterKnife.bind(this, view);
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// On API 21 and above the status_bar spacer is sized to the system status bar height,
			// so content starts below it; older versions keep the layout's own height.
			statusBar.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusBarHeight(mContext)));
		}
		mSearchSuggestionAdapter = new SearchSuggestionAdapter(mContext, mSearchSuggestionDatas);
		rvSearchSuggestion.setLayoutManager(new PullLinearLayoutManager(mContext));
		rvSearchSuggestion.addItemDecoration(new PullDividerItemDecoration(mContext, ResUtils.getDimension(mContext, R.dimen.dp_1), null, Color.parseColor("#f2f2f2")));
		rvSearchSuggestion.setAdapter2(mSearchSuggestionAdapter);
		rvSearchSuggestion.setOnItemClickListener(new PullRecyclerView.OnItemClickListener() {
			@Override
			public void onItemClick(View itemView, int position) {
				// Clearing the flag before setText makes onTextChanged skip one suggestion request
				// and reset the flag, so picking a suggestion does not reopen the list.
				mIsShowSearchSuggestion = false;
				// The item is read before the list is cleared, since position indexes
				// mSearchSuggestionDatas.
				SearchSuggestionEntity.Data data = mSearchSuggestionDatas.get(position);
				mSearchSuggestionDatas.clear();
				mSearchSuggestionAdapter.notifyDataSetChanged();
				rvSearchSuggestion.setVisibility(View.GONE);
				searchContent.setText(data.getKw());
				startSearch();
			}
		});
		fragmentBack.setVisibility(mIsShowBack ? View.VISIBLE : View.GONE);
		fragmentBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes the whole host activity, not only this fragment.
				mActivity.finish();
			}
		});
		searchIcon.setVisibility(View.GONE);
		selectSourceLayout.setVisibility(View.VISIBLE);
		selectSource.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a cached source list the picker opens at once; otherwise the list is
				// fetched first, its first entry becomes the default source, and then the picker
				// opens.
				if (OriginListHelper.getData() != null && OriginListHelper.getData().size() != 0){
					loadOriginList();
				}else{
					//重新去获取来源列表
					loadingDialog();
					OriginListHelper.getOriginList(mContext, new CallbackListener() {
						@Override
						public void result(Object object) {
							closeDialog();
							// The helper reports only success as a Boolean; the entries themselves
							// are read back from OriginListHelper.getData().
							Boolean result = (Boolean) object;
							if (result){
								if (OriginListHelper.getData() != null && OriginListHelper.getData().size() > 0){
									mOriginType = OriginListHelper.getData().get(0).getVal();
									selectSource.setText(OriginListHelper.getData().get(0).getName());
									loadOriginList();
								}else{
									T.showLong(mContext, "没有来源信息");
								}
							}else{
								T.showLong(mContext, "获取来源失败");
							}
						}
					});

				}

			}
		});
		closeContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The empty text goes through onTextChanged, which hides this button and, through
				// getSearchSuggestion with blank text, hides the suggestion list.
				searchContent.setText("");
			}
		});
		searchContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (TextUtils.isEmpty(s.toString())){
					closeContent.setVisibility(View.GONE);
				}else{
					closeContent.setVisibility(View.VISIBLE);
				}
				// A false flag means the text came from code (a suggestion or a history row); that
				// change is skipped once and the flag returns to true for the next typed change.
				if (mIsShowSearchSuggestion){
					getSearchSuggestion(s.toString());
				}else{
					mIsShowSearchSuggestion = true;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A hardware Enter key gives a down and an up action; only one search runs.
				if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
					startSearch();
				}
				return true;
			}
		});

		// The adapter is handed this fragment as well as the shared list.
		mSearchHistoryAdapter = new SearchHistoryAdapter(mContext, mHistoryDatas, this);
		searchHistory.setLayoutManager(new PullLinearLayoutManager(mContext));
		searchHistory.setAdapter2(mSearchHistoryAdapter);
		searchHistory.setOnItemClickListener(new PullRecyclerView.OnItemClickListener() {
			@Override
			public void onItemClick(View itemView, int position) {
				// Same one-shot flag as for suggestions, so filling in a history keyword does not
				// trigger a suggestion request.
				mIsShowSearchSuggestion = false;
				String title = mHistoryDatas.get(position);
				searchContent.setText(title);
				startSearch();
			}
		});
		deleteAllSearchHistory.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// 删除全部搜索历史
				mDeleteAllSearchHistoryDialog = new SimpleDialog(mContext);
				mDeleteAllSearchHistoryDialog.setMessage("是否清空全部搜索历史？");
				mDeleteAllSearchHistoryDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
                    }
                });
				mDeleteAllSearchHistoryDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Clears the table and reloads the now-empty list.
						deleteSearchHistory();
                    }
                });
				mDeleteAllSearchHistoryDialog.show();
			}
		});
		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startSearch();
			}
		});
		// Defaults to the first cached source; if the cache is empty, mOriginType stays -1 and
		// startSearch refuses until the user picks one.
		if (OriginListHelper.getData() != null && OriginListHelper.getData().size() > 0){
			mOriginType = OriginListHelper.getData().get(0).getVal();
			selectSource.setText(OriginListHelper.getData().get(0).getName());
		}
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume picks up the keyword goSearch stored before opening the
		// results screen.
		getSearchHistoryData();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The dialog is dismissed while the fragment still holds its views.
		if(mDeleteAllSearchHistoryDialog != null && mDeleteAllSearchHistoryDialog.isShowing()){
			mDeleteAllSearchHistoryDialog.dismiss();
		}
		// After this every @BindView field is null.
		unbinder.unbind();
	}

	/**
	 * 弹出搜索来源选择框（不含来源7和8）
	 */
	private void loadOriginList() {
		// Both callers check first that the cached list is non-null and non-empty. Entries with
		// val 7 or 8 are left out, and items is built in the same order as datas, so the dialog
		// index maps straight back to a source. For example, vals [1, 7, 2] give datas [1, 2], and
		// tapping index 1 sets mOriginType to 2.
		ArrayList<OriginListEntity.Data> originListDatas = OriginListHelper.getData();
		ArrayList<OriginListEntity.Data> datas  = new ArrayList<>();
		for (int i = 0; i < originListDatas.size(); i++) {
			if (originListDatas.get(i).getVal() != 7 && originListDatas.get(i).getVal() != 8) {
				datas.add(originListDatas.get(i));
			}
		}
		String[] items = new String[datas.size()];
		for (int i = 0; i < datas.size(); i++) {
			items[i] = datas.get(i).getName();
		}
		mSelectSourceDialog = new SimpleDialog(mContext);
		mSelectSourceDialog.setTitle("选择搜索来源", true);
		mSelectSourceDialog.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				selectSource.setText(items[which]);
				mOriginType = datas.get(which).getVal();
			}
		});
		mSelectSourceDialog.show();
	}

	private void startSearch() {
		// The checks run in order: a source is chosen, then the keyword is non-blank, then the
		// user is logged in. The keyboard is hidden only once a source is set.
		if (mOriginType == -1){
			T.showLong(mContext, "请选择搜索商品来源");
			return;
		}
	    SystemUtils.hideKeyboard(searchContent);

		if (TextUtils.isEmpty(searchContent.getText().toString().trim())){
			T.showLong(mContext, "请输入搜索关键字");
			searchContent.requestFocus();
			return;
		}
		if (!LoginDataCache.isLogin()){
			// Not logged in: the login screen opens and a listener is registered, and the search
			// resumes from its login callback with the same source check as the logged-in branch.
			// The out callback is empty, so the search does not run from there.
			Intent login = new Intent(mContext, SelectRegisterLoginActivity.class);
			startActivity(login);
			setOnLoginStatusListenr(new OnLoginStatusListenr() {
				@Override
				public void login(Intent intent) {
					if (mOriginType == GoodsListActivity.ORIGIN_TYPE_PIDDUODUO) {
						checkPddAuthorization(new OnCallbackListener<Boolean>() {
							@Override
							public void callback(Boolean data) {
								if (data) {
									goSearch();
								}
							}
						});
					} else {
						goSearch();
					}
				}

				@Override
				public void out() {

				}
			});
		}else{
			// Only the ORIGIN_TYPE_PIDDUODUO source needs authorization, and goSearch runs only
			// when the check answers true.
			if (mOriginType == GoodsListActivity.ORIGIN_TYPE_PIDDUODUO) {
				checkPddAuthorization(new OnCallbackListener<Boolean>() {
					@Override
					public void callback(Boolean data) {
						if (data) {
							goSearch();
						}
					}
				});
			} else {
				goSearch();
			}
		}
	}

	private void goSearch() {
    	// The trimmed text is the history key, and a title already present is not inserted again,
    	// so the table holds each keyword once.
    	String title = searchContent.getText().toString().trim();
		DBAdapter mDBAdapter = new DBAdapter(mContext);
		mDBAdapter.open();
		Cursor   mCursorHistory = mDBAdapter.query("select * from " + CreateTable.SEARCH_HISTORY + " where title = ?", new String[]{title});
		boolean isExist = mCursorHistory.moveToFirst() && mCursorHistory.getCount() > 0;
		if (!isExist) {
			ContentValues values = new ContentValues();
			values.put("title", title);
			mDBAdapter.insert(CreateTable.SEARCH_HISTORY, values);
		}
		mCursorHistory.close();
		mDBAdapter.close();
		// The on-screen list is refreshed before leaving, so the new keyword appears at once.
		getSearchHistoryData();

		Intent intent = new Intent(mContext, GoodsListActivity.class);
		intent.putExtra("STATION", GoodsListActivity.OUTSIDE_STATION);
		intent.putExtra("OUTSIDE_STATION_SOURCE", GoodsListActivity.OUTSIDE_STATION_SOURCE_SEARCH);
		intent.putExtra("ORIGIN_TYPE", mOriginType);
		// KEYWORDS carries the field text untrimmed, unlike the stored history title.
		intent.putExtra("KEYWORDS", searchContent.getText().toString());
		startActivity(intent);
	}

	/**
     * 获取搜索历史
     */
    private void getSearchHistoryData() {
    	// The shared list is emptied in place, and rows come back in whatever order the query
    	// returns, since it has no ORDER BY.
    	mHistoryDatas.clear();
		mSearchHistoryAdapter.notifyDataSetChanged();
		DBAdapter mDBAdapter = new DBAdapter(mContext);
		mDBAdapter.open();
		Cursor mCursor = mDBAdapter.query("select * from " + CreateTable.SEARCH_HISTORY, null);
		if (mCursor.moveToFirst()) { // 判断游标的第一个位置是否存在数据，如果存在，则获取其内容
			int resultCounts = mCursor.getCount();
			// Walks getCount() rows, reading each one before advancing; an empty table skips the
			// loop because moveToFirst fails.
			for (int i = 0; i < mCursor.getCount(); ++i) {
				String title = mCursor.getString(mCursor.getColumnIndex("title"));
				mHistoryDatas.add(title);
				mCursor.moveToNext();
			}
		}
		mCursor.close();
		mDBAdapter.close();
		mSearchHistoryAdapter.notifyDataSetChanged();

	}

	/**
	 * Removes every history row through DBAdapter.deleteAll, then reloads the list.
	 */
	public void deleteSearchHistory(){
		DBAdapter mDBAdapter = new DBAdapter(mContext);
		mDBAdapter.open();
		//删除所有
		mDBAdapter.deleteAll(CreateTable.SEARCH_HISTORY);
		mDBAdapter.close();
		getSearchHistoryData();
	}

	/**
	 * Deletes rows whose title matches, then reloads the list. DatabaseUtils.sqlEscapeString wraps
	 * the title in single quotes and doubles any quote inside it, so it's becomes 'it''s'.
	 */
	public void deleteSearchHistoryByTitle(String title) {
		DBAdapter  mDBAdapter = new DBAdapter(mContext);
		mDBAdapter.open();
		mDBAdapter.delete(CreateTable.SEARCH_HISTORY, "title", DatabaseUtils.sqlEscapeString(title));
		mDBAdapter.close();
		getSearchHistoryData();
	}

	/**
	 * 搜索联想
	 */
	private void getSearchSuggestion(String keyWork) {
		// Leading and trailing spaces are dropped, and blank text hides the list without a network
		// call.
		final String newKeyWork = keyWork.trim();
		if (TextUtils.isEmpty(newKeyWork)){
			mSearchSuggestionDatas.clear();
			mSearchSuggestionAdapter.notifyDataSetChanged();
			rvSearchSuggestion.setVisibility(View.GONE);
			return;
		}
		// Each call sends one form request to Constant.APP_API_URL with the trimmed text under the
		// key KeyWork, tagged SearchSuggestion.
		new BasePresenter<>(new BaseView<SearchSuggestionEntity>(mContext) {
			@Override
			public String requestUrl() {
				return Constant.APP_API_URL;
			}

			@Override
			public Map<String, Object> sendData() {
			    Map<String, Object> hashMap = new HashMap<>();
			    hashMap.put("KeyWork", newKeyWork);
				return hashMap;
			}


			@Override
			public void onFail(String code, String msg, Object data) {
				// Any failure empties and hides the list rather than keeping the previous
				// suggestions.
				mSearchSuggestionDatas.clear();
				mSearchSuggestionAdapter.notifyDataSetChanged();
				rvSearchSuggestion.setVisibility(View.GONE);
			}

			@Override
			public void onSucceed(SearchSuggestionEntity result) {
				// The list is shown only for a non-null result with at least one entry; otherwise
				// it is cleared and hidden.
				if (result != null && result.getD().size() > 0){
					rvSearchSuggestion.setVisibility(View.VISIBLE);
					mSearchSuggestionDatas.clear();
					mSearchSuggestionDatas.addAll(result.getD());
					mSearchSuggestionAdapter.notifyDataSetChanged();
				}else{
					mSearchSuggestionDatas.clear();
					mSearchSuggestionAdapter.notifyDataSetChanged();
					rvSearchSuggestion.setVisibility(View.GONE);
				}
			}

			@Override
			public String getCallingMethod() {
				return "SearchSuggestion";
			}
		}).doFormRequest();
	}


	private void checkPddAuthorization(OnCallbackListener callbackListener) {
		// Kept in a field because the answer may come back through onActivityResult after the web
		// authorization screen closes.
		onPddAuthorizCallbackListener = callbackListener;
		loadingDialog("正在检查拼多多是否已授权");
		PddAuthorizationHelper.isAuthorization(mContext, new PddAuthorizationHelper.OnResultListenr<AuthorizationResultEntity>() {
			@Override
			public void onFail(String code, String msg, Object data) {
				closeDialog();
				T.showLong(mContext, msg);
			}

			@Override
			public void onSucceed(AuthorizationResultEntity result) {
				closeDialog();
				// Already authorized: the listener is called with true, but it stays stored.
				if (result.isD()) {
					if (onPddAuthorizCallbackListener != null) {
						onPddAuthorizCallbackListener.callback(result.isD());
					}
				} else {
					PddAuthorizationHelper.bindAuthorization(mContext, new PddAuthorizationHelper.OnResultListenr<AuthRelationIDEntity>() {
						@Override
						public void onSucceed(AuthRelationIDEntity authRelationIDEntity) {
							if (authRelationIDEntity != null) {
								if (!TextUtils.isEmpty(authRelationIDEntity.getD())) {
									// Opens the web authorization screen with the source tag and
									// request code 1000 that onActivityResult matches on.
									WebPddAuthorizationActivity.start(mContext, MainSuperSearchFragment.this, "MainSuperSearchFragment", authRelationIDEntity.getD(), true, true, 1000);
								}
							}
						}

						// If binding fails, the stored listener is never called; the pending search
						// is dropped after the helper's failure toast.
						@Override
						public void onFail(String code, String msg, Object data) {

						}
					});
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results with this request code and this fragment's source tag are handled, and
		// RESULT defaults to false when it is absent.
		if (requestCode == 1000) {
			if (data != null) {
				String source = data.getStringExtra("SOURCE");
				System.out.println("拼多多授权MainSuperSearchFragment=" + source);
				if (!TextUtils.isEmpty(source)) {
					if (source.equals("MainSuperSearchFragment")) {
						boolean result = data.getBooleanExtra("RESULT", false);
						if (onPddAuthorizCallbackListener != null) {
							onPddAuthorizCallbackListener.callback(result);
							// Cleared after one delivery, so a later result cannot resume the same
							// search again.
							onPddAuthorizCallbackListener = null;
						}
					}
				}
			}
		}
	}

}

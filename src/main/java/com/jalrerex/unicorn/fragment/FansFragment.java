/*
 * Shows a paged list of one member's team, fetched through the "GetTeamList" call, and a details
 * dialog for a single fan fetched through "GetFansInfo". onCreateView reads the member id and team
 * type from the arguments, wires the list and its listeners, and the first load comes through
 * lazyLoad or refresh. refreshData resets mCurrentPage to 1 before getData, and each successful
 * page appends to mDatas and advances the page counter while more data remains. Tapping a fan who
 * has fans of their own opens another instance of this fragment for that fan, so the screens nest.
 * The adapter receives this fragment, so it can reach the public viewFansInfo entry.
 */
package com.jalrerex.unicorn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.library.open.fragment.BaseFragment;
import com.library.open.utils.ClipboardUtils;
import com.library.open.utils.FormatUtils;
import com.library.open.utils.ResUtils;
import com.library.open.utils.T;
import com.library.open.widget.RoundImageView;
import com.library.open.widget.SimpleDialog;
import com.library.open.widget.recycler_view.PullDividerItemDecoration;
import com.library.open.widget.recycler_view.PullLinearLayoutManager;
import com.library.open.widget.recycler_view.PullRecyclerView;
import com.jalrerex.unicorn.R;
import com.jalrerex.unicorn.activity.FragmentWindowActivity;
import com.jalrerex.unicorn.activity.InvitationQRCodeActivity;
import com.jalrerex.unicorn.adapter.FansAdapter;
import com.jalrerex.unicorn.application.Constant;
import com.jalrerex.unicorn.entity.FansData;
import com.jalrerex.unicorn.entity.FansInfoEntity;
import com.jalrerex.unicorn.entity.FansListEntity;
import com.jalrerex.unicorn.mvp.presenter.BasePresenter;
import com.jalrerex.unicorn.mvp.view.BaseView;
import com.jalrerex.unicorn.utils.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FansFragment extends BaseFragment {

	/**
	 * Argument keys read in onCreateView; the item click handler writes both when it opens a
	 * nested copy of this fragment.
	 */
	public static final String MEMBER_ID = "MEMBER_ID";
	public static final String TEAM_TYPE = "TEAM_TYPE";

	@BindView(R.id.fans_list)
	PullRecyclerView		fansList;
	@BindView(R.id.total_fans)
	TextView				totalFans;
	@BindView(R.id.invite)
	TextView				invite;
	@BindView(R.id.invite_steps_layout)
	LinearLayout			inviteStepsLayout;

	FansAdapter mAdapter;

	Unbinder	unbinder;

	SimpleDialog		mUpdateFansRemarkDialog	= null;
	SimpleDialog		mViewFansInfoDialog		= null;

	/**
	 * Next page to request: refreshData resets it to 1, and a successful response that reports
	 * more data advances it.
	 */
	int					mCurrentPage		= 1;
	int					mPageSize			= 20;

	ArrayList<FansData>	mDatas				= new ArrayList<>();

	int					mTeamType;
	/**
	 * Empty for the top-level own list; a nested screen receives the tapped fan's id instead.
	 */
	String				mMemberId			= "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The arguments are read before the views are built; without them the fragment keeps an
		// empty member id and team type 0.
		Bundle bundle = getArguments();
		if (bundle != null) {
			mMemberId = bundle.getString(MEMBER_ID, "");
			mTeamType = bundle.getInt(TEAM_TYPE, 0);
		}
		
		View rootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_fans, null);
		unbinder = ButterKnife.bind(this, rootView);

		// The adapter gets this fragment as well as the rows, which lets it call back into public
		// methods such as viewFansInfo.
		mAdapter = new FansAdapter(mContext, this, mDatas);

		fansList.setLayoutManager(new PullLinearLayoutManager(mContext));
		fansList.addItemDecoration(new PullDividerItemDecoration(mContext, ResUtils.getDimension(mContext, R.dimen.dp_10)));
		fansList.setPullRefreshEnable(true);
		fansList.setAdapter2(mAdapter);
		// Pull-to-refresh restarts from page 1 without the full load view; load-more asks for
		// mCurrentPage, which the previous success has already advanced.
		fansList.setOnRecyclerViewListener(new PullRecyclerView.OnRecyclerViewListener() {
			@Override
			public void onRefresh() {
				refreshData(true);
			}

			@Override
			public void onLoadMore() {
				getData();
			}
		});

		fansList.setOnItemClickListener(new PullRecyclerView.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Assumes that position indexes mDatas directly; a fan with no fans of their own
				// gets a toast instead of a new screen.
				FansData fansData = mDatas.get(position);
				if (fansData.getFansCount() > 0) {
					// Opens another FansFragment inside FragmentWindowActivity for the tapped fan,
					// passing the same team type and using the nick as the title, so the screen
					// nests one level per tap.
					Bundle bundle = new Bundle();
					bundle.putString(FansFragment.MEMBER_ID, fansData.getMemberId());
					bundle.putInt(FansFragment.TEAM_TYPE, mTeamType);
					Intent intent = new Intent(mContext, FragmentWindowActivity.class);
					intent.putExtra("FRAGMENT", FansFragment.class);
					intent.putExtra("IS_SHOW_TITLE_BAR", true);
					intent.putExtra("TITLE", fansData.getNick());
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					T.showLong(mContext, "该粉丝暂无下级哦");
				}
			}
		});

		invite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mContext.startActivity(new Intent(mContext, InvitationQRCodeActivity.class));
			}
		});

		return super.onCreateView(rootView, inflater, container, savedInstanceState);
	}

	@Override
	public void lazyLoad() {
		refreshData(false);
	}

	@Override
	public void refresh() {
		refreshData(false);
	}

	private void refreshData(boolean isFromPullRefresh) {
		// A pull refresh skips the full load view; both callbacks end the pull with stopRefresh
		// either way.
		if (!isFromPullRefresh) {
			showLoadView();
		}
		mCurrentPage = 1;
		getData();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Dismissing any open dialog here keeps it from outliving the fragment's views; unbind
		// comes last because it clears the bound view fields.
		if (mUpdateFansRemarkDialog != null && mUpdateFansRemarkDialog.isShowing()) {
			mUpdateFansRemarkDialog.dismiss();
		}

		if (mViewFansInfoDialog != null && mViewFansInfoDialog.isShowing()) {
			mViewFansInfoDialog.dismiss();
		}

		unbinder.unbind();
	}

	/**
	 * Public entry for fetching and showing one fan's details; levelName is only displayed and is
	 * not sent.
	 */
	public void viewFansInfo(String levelName, String fansMemberId) {
		getFansInfo(levelName, fansMemberId);
	}

	private void getData() {
		new BasePresenter<FansListEntity>(new BaseView<FansListEntity>(mContext) {
			@Override
			public String requestUrl() {
				return Constant.APP_API_URL;
			}

			@Override
			public String getCallingMethod() {
				return "GetTeamList";
			}

			@Override
			public Map<String, Object> sendData() {
				// Only MemberId, TeamType and the paging values vary between calls; Phone,
				// OrderbyColumn and IsDescing are fixed.
				Map<String, Object> map = new HashMap<>();
				map.put("MemberId", mMemberId);
				map.put("Phone", "");
				map.put("TeamType", mTeamType);
				map.put("currentPage", mCurrentPage);
				map.put("pageSize", mPageSize);
				map.put("OrderbyColumn", "");
				map.put("IsDescing", false);
				return map;
			}

			@Override
			public void onFail(String code, String message, Object extra) {
				FansFragment.this.closeLoadView();
				fansList.stopRefresh();
				fansList.stopLoadMore();

				// A failed first page replaces the screen with a status view, while a failed later
				// page only shows a toast and keeps the rows already loaded.
				if (mCurrentPage == 1) {
					setFailStatusView(FansFragment.this, code, message);
				} else {
					T.showLong(mContext, message);
				}
			}

			@Override
			public void onSucceed(FansListEntity entity) {
				FansFragment.this.closeLoadView();
				fansList.stopRefresh();
				fansList.stopLoadMore();
				FansFragment.this.closeStatusView();

				if (entity != null) {
					// Old rows and the footer are cleared only when the first page carries a data
					// list; with a null list the previous rows stay.
					if (mCurrentPage == 1) {
						if (entity.getD().getData() != null) {
							mDatas.clear();
							fansList.removeFooterLayout();
							mAdapter.notifyDataSetChanged();
						}
					}

					// For example, a TotalNum of 0 hides the count, while 35 shows it with that
					// number.
					totalFans.setVisibility(entity.getD().getTotalNum() > 0 ? View.VISIBLE : View.GONE);
					totalFans.setText("共" + entity.getD().getTotalNum() + "名粉丝");
					// Example with pageSize 20: page 1 reports more, so mCurrentPage becomes 2 and
					// load-more is enabled; when a page reports no more, load-more is switched off
					// and either a footer or the invite steps appear.
					if (entity.getD().getHasMore()) {
						inviteStepsLayout.setVisibility(View.GONE);
						mCurrentPage++;
						fansList.setPullLoadEnable(true);
					} else {
						// The inviteStepsLayout is shown here for an empty own list; a later page
						// with rows hides it again.
						if (mCurrentPage == 1 && (entity.getD().getData() == null || entity.getD().getData().size() == 0)) {
							if (TextUtils.isEmpty(mMemberId)) {
								inviteStepsLayout.setVisibility(View.VISIBLE);
							} else {
								fansList.addFooterLayout(getNoDataView(mContext));
							}
						} else {
							inviteStepsLayout.setVisibility(View.GONE);
							fansList.addFooterLayout(getNoMoreDataView(mContext));
						}

						fansList.setPullLoadEnable(false);
					}

					// Rows are appended after the footer decision; the page counter was already
					// advanced above, so the next load-more requests the following page.
					if (entity.getD().getData() != null) {
						mDatas.addAll(entity.getD().getData());
						mAdapter.notifyDataSetChanged();
					}
				}
			}
		}).doTokenFormRequest();
	}

	private void getFansInfo(String levelName, String fansMemberId) {
		// The loading dialog opens before the request, and closeDialog ends it in both callbacks.
		loadingDialog();
		new BasePresenter<FansInfoEntity>(new BaseView<FansInfoEntity>(mContext) {
			@Override
			public String requestUrl() {
				return Constant.APP_API_URL;
			}

			@Override
			public String getCallingMethod() {
				return "GetFansInfo";
			}

			@Override
			public Map<String, Object> sendData() {
				Map<String, Object> map = new HashMap<>();
				map.put("MemberId", fansMemberId);
				return map;
			}

			@Override
			public void onFail(String code, String message, Object extra) {
				FansFragment.this.closeDialog();
				T.showLong(mContext, message);
			}

			@Override
			public void onSucceed(FansInfoEntity fansInfoEntity) {
				FansFragment.this.closeDialog();
				if (fansInfoEntity != null) {
					// A new dialog is built on each success and stored in the field, so
					// onDestroyView and the close button can dismiss it.
					mViewFansInfoDialog = new SimpleDialog(mContext);
					View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_fans_info, null);

					ImageView close = dialogView.findViewById(R.id.close);
					RoundImageView avatar = dialogView.findViewById(R.id.avatar);
					TextView levelNameTv = dialogView.findViewById(R.id.level_name);
					TextView nickname = dialogView.findViewById(R.id.nickname);
					TextView invitationCode = dialogView.findViewById(R.id.invitation_code);
					TextView copyInvitationCode = dialogView.findViewById(R.id.copy_invitation_code);
					TextView weChat = dialogView.findViewById(R.id.we_chat);
					TextView copyWeChat = dialogView.findViewById(R.id.copy_we_chat);
					TextView fansCount = dialogView.findViewById(R.id.fans_count);
					TextView directlyFans = dialogView.findViewById(R.id.directly_fans);
					TextView buyCount = dialogView.findViewById(R.id.buy_count);
					TextView liquidation = dialogView.findViewById(R.id.liquidation);
					TextView time = dialogView.findViewById(R.id.time);

					close.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mViewFansInfoDialog.dismiss();
						}
					});

					Glide.with(mContext).load(fansInfoEntity.getD().getImg()).apply(GlideUtils.getDefaultImageRequestOptions(R.mipmap.default_avatar2)).into(avatar);
					levelNameTv.setText(levelName);
					nickname.setText(fansInfoEntity.getD().getNick());

					invitationCode.setText("邀请码：" + fansInfoEntity.getD().getAccount());
					copyInvitationCode.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ClipboardUtils.copyToClipboard(mContext, fansInfoEntity.getD().getAccount());
						}
					});

					// An empty WeChat value shows a placeholder and hides its copy button.
					weChat.setText("微信号：" + (TextUtils.isEmpty(fansInfoEntity.getD().getWechat()) ? "无" : fansInfoEntity.getD().getWechat()));
					copyWeChat.setVisibility(TextUtils.isEmpty(fansInfoEntity.getD().getWechat()) ? View.GONE : View.VISIBLE);
					copyWeChat.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ClipboardUtils.copyToClipboard(mContext, fansInfoEntity.getD().getWechat());
						}
					});

					// Concatenating with an empty string passes text to setText, because a bare
					// int would be read as a resource id.
					fansCount.setText("" + fansInfoEntity.getD().getFansCount());
					directlyFans.setText("" + fansInfoEntity.getD().getDirectlyFans());
					buyCount.setText("" + fansInfoEntity.getD().getBuyCount());
					liquidation.setText(FormatUtils.subZeroAndDot(fansInfoEntity.getD().getLiquidation()));
					time.setText("注册时间：" + fansInfoEntity.getD().getCreateTime());

					mViewFansInfoDialog.setView(dialogView);
					mViewFansInfoDialog.show();
				}
			}
		}).doTokenFormRequest();
	}
}

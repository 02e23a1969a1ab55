/*
 * Shows one wish, identified by the wishTreeId intent extra, above a paged list of participant
 * messages loaded from the wish REST endpoints. From this screen the user can reply to a chosen
 * participant, mark the wish fulfilled, or delete it. initViews must run first because it reads
 * the id, builds the adapter and wires the listeners. updateViews then starts the first load. The
 * fields nextSearchFlag, isRefreshing, selectedPosition and selectedUserId carry state between the
 * click handlers and the network callbacks. Deleting and completing a wish post an EventBus
 * message so that other subscribers can react.
 */
package com.dratetia.encounter.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.ui.base.ToolbarActivity;
import app.util2.ToastUtils;
import app.util2.CollectionUtils;
import app.util2.UiUtils;
import app.util2.DateUtils;
import app.util2.KeyboardUtils;
import app.util2.PrefUtils;
import app.dialog.DialogUtils;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.common.util.image.ImageLoaderHolder;
import com.jaeger.library.StatusBarUtil;
import org.greenrobot.eventbus.EventBus;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratetia.encounter.data.remote.entity.BaseEntity;
import com.dratetia.encounter.data.remote.entity.HoleComment;
import com.dratetia.encounter.data.remote.entity.HoleDetailEntity;
import com.dratetia.encounter.data.remote.entity.Wish;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.adapter.HoleDetailAdapter;
import com.dratetia.encounter.widget.dialog.WishCompleteDialog;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class WishDetailActivity extends ToolbarActivity {

	@BindView(R.id.iv_close)
	public ImageView ivClose;
	@BindView(R.id.tv_title)
	public TextView tvTitle;
	@BindView(R.id.iv_more)
	public ImageView ivMore;

	@BindView(R.id.tv_date)
	public TextView tvDate;
	@BindView(R.id.tv_content)
	public TextView tvContent;
	@BindView(R.id.iv_image)
	public ImageView ivImage;

	@BindView(R.id.recycler_view)
	public RecyclerView mRecyclerView;

	@BindView(R.id.fl_top)
	public FrameLayout flTop;

	@BindView(R.id.iv_wish_fulfill)
	public ImageView ivWishFulfill;

	@BindView(R.id.ll_wish_fulfill)
	public View llWishFulfill;
	@BindView(R.id.tv_wish_date)
	public TextView tvWishDate;


	@BindView(R.id.ll_bottom)
	public View llBottom;

	@BindView(R.id.et_comment)
	public EditText etComment;
	@BindView(R.id.tv_send)
	public TextView tvSend;



	/**
	 * Id of the wish shown, taken from the intent. The screen closes at once when the id is empty.
	 */
	public String wishTreeId;
	/**
	 * Id of the current user, read from preferences and sent as operatorId on every request.
	 */
	public String userId;

	/**
	 * Paging cursor returned by the server; loadParticipants sends it back to fetch the next page,
	 * and an empty value means no further pages.
	 */
	public String nextSearchFlag;

	public HoleDetailAdapter adapter;

	/**
	 * Backing list for the adapter; a refresh clears it and refills it from the first page.
	 */
	public ArrayList<HoleComment> comments = new ArrayList<>();

	/**
	 * Adapter position of the message being replied to, or -1 when none is picked; sending
	 * requires both this and selectedUserId.
	 */
	public int selectedPosition = -1;
	public String selectedUserId;

	/**
	 * Guards updateViews so that only its first call triggers the initial load.
	 */
	public boolean isUpdated;
	/**
	 * True only while the first page is in flight, which lets the shared callbacks tell a full
	 * refresh apart from a load-more.
	 */
	public boolean isRefreshing;

	@Override
	public int attachLayoutRes() {
		return R.layout.activity_wish_detail;
	}

	@Override
	public void setStatusBar() {
		StatusBarUtil.setTranslucentForImageView(this, Color.TRANSPARENT, flTop);
	}

	@Override
	public void initInjector() {

	}

	@Override
	public void initViews() {
		wishTreeId = getIntent().getStringExtra("wishTreeId");
		if (TextUtils.isEmpty(wishTreeId)) {
			finish();
			return;
		}

		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ivMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Whatever is picked in the one-item action sheet, its listener always calls
				// deleteWishTree.
				if (TextUtils.isEmpty(wishTreeId)) return;

				String[] items = new String[]{getString(R.string.text_detail)};
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteWishTree();
					}
				};
				DialogUtils.showActionSheet(WishDetailActivity.this, null, items, 0, listener, true);
			}
		});

		tvSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = etComment.getText().toString().trim();
				// A reply is sent only when the trimmed text is non-empty and a participant has
				// been chosen by tapping a message.
				if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(selectedUserId) && selectedPosition != -1) {
					sendComment(content);
				}
			}
		});

		tvTitle.setText(R.string.title_wish_detail);

		userId = PrefUtils.getString("userId", "");

		mRecyclerView.setHasFixedSize(true);
		LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
		mRecyclerView.setLayoutManager(manager);

		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getApplicationContext(),
				DividerItemDecoration.VERTICAL);
		Drawable divider = getResources().getDrawable(R.drawable.divider_wish_detail);
		dividerItemDecoration.setDrawable(divider);
		mRecyclerView.addItemDecoration(dividerItemDecoration);

		adapter = new HoleDetailAdapter(comments, getApplicationContext());
		adapter.openLoadAnimation();

		mRecyclerView.setAdapter(adapter);
		adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// The clicked child is identified by comparing it with the view at position plus
				// the header count, because adapter rows include any header rows.
				if (view == adapter.getViewByPosition(position + WishDetailActivity.this.adapter.getHeaderLayoutCount(), R.id.comment_user_left)) {
					// The draft is cleared only when the reply target changes, so reopening the
					// bar for the same message keeps the typed text.
					if (selectedPosition == -1 || selectedPosition != position) {
						selectedPosition = position;
						selectedUserId = WishDetailActivity.this.adapter.getItem(position).user.userId;
						etComment.setText("");
					}
					showInputBar();
				}
				else if (view == adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position, R.id.from_reference_text)) {
					HoleComment comment = WishDetailActivity.this.adapter.getItem(position);
					Intent intent = new Intent(getApplicationContext(), WishMessageDetailActivity.class);
					intent.putExtra("wishTreeId", wishTreeId);
					intent.putExtra("isLz", true);
					intent.putExtra("userId", comment.user.userId);
					intent.putExtra("userName", comment.user.userName);
					startActivity(intent);
				}
			}
		});

		adapter.setEnableLoadMore(true);
		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

			@Override
			public void onLoadMoreRequested() {
				// Pages only while the server has returned a cursor; otherwise the adapter is told
				// loading has ended.
				if (!TextUtils.isEmpty(nextSearchFlag)) {
					loadParticipants();
				} else {
					adapter.loadMoreEnd(true);
				}
			}
		}, mRecyclerView);

		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// Any drag or fling hides the reply bar and the keyboard.
				if (newState != RecyclerView.SCROLL_STATE_IDLE) {
					hideInputBar();
				}
			}
		});

		ivWishFulfill.setClickable(false);
		ivWishFulfill.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(wishTreeId)) return;
				completeWish();
			}
		});

		observeKeyboard();
	}

	@Override
	public void updateViews(boolean isRefresh) {
		// For example, if updateViews is called on both create and resume, only the first call
		// sets isRefreshing and loads; later calls do nothing.
		if (!isUpdated) {
			isUpdated = true;
			isRefreshing = true;
			loadParticipants();
		}
	}

	public final void loadParticipants() {
		HashMap<String, String> formData = new HashMap<>();
		formData.put("operatorId", userId);
		formData.put("wishTreeId", wishTreeId);
		if (!TextUtils.isEmpty(nextSearchFlag)) {
			formData.put("nextSearchFlag", nextSearchFlag);
		}
		ApiClient.API.postFormWithActivity(
				this,
				"/rest/wish/1.0/list/wishTreeParticipant",
				formData,
				HoleDetailEntity.class,
				new ResultCallback2() {
					@Override
					public void onEmpty(String msg) {
						// An empty result during refresh clears the list. During paging it just
						// marks the end.
						if (isRefreshing) {
							isRefreshing = false;
							adapter.getData().clear();
							adapter.notifyDataSetChanged();
						} else {
							adapter.loadMoreEnd(true);
						}
					}

					@Override
					public void onFailed(int errorId, String error) {
						if (isRefreshing) {
							isRefreshing = false;
						} else {
							adapter.loadMoreFail();
						}
						// The toast appears only for errorId -1; other error ids fail without a
						// message.
						if (errorId == -1) {
							ToastUtils.showSimpleToast(getApplicationContext(), error);
						}
					}

					@Override
					public void onResult(Object result) {
						HoleDetailEntity entity = (HoleDetailEntity) result;
						// A refresh re-renders the wish header and replaces the list. The
						// background colour depends on whether there are any messages.
						if (isRefreshing) {
							isRefreshing = false;
							final Wish wishTree = entity.wishTree;
							if (wishTree != null) {
								renderWish(wishTree);
							}

							if (!CollectionUtils.isEmpty(entity.liuyanList)) {
								mRecyclerView.setBackgroundColor(getResources().getColor(R.color.color_tag_detail));
								comments.clear();
								comments.addAll(entity.liuyanList);
								adapter.setNewData(comments);
							} else {
								mRecyclerView.setBackgroundColor(getResources().getColor(com.dratetia.wheeldatepicker.R.color.white));
								comments.clear();
								adapter.setNewData(comments);
							}
						} else {
							// A load-more appends the page and then signals completion so the
							// adapter can request the next page.
							if (!CollectionUtils.isEmpty(entity.liuyanList)) {
								adapter.addData(entity.liuyanList);
							}
							adapter.loadMoreComplete();
						}
						// For example, the first page returns cursor "x", so the next scroll sends
						// nextSearchFlag=x; when a page returns an empty cursor, paging stops
						// here.
						nextSearchFlag = entity.nextSearchFlag;
						if (TextUtils.isEmpty(entity.nextSearchFlag)) {
							adapter.loadMoreEnd(true);
						}
					}
				});
	}

	public final void renderWish(Wish tree) {
		// The creation date is formatted with the short date format, and content and image are
		// hidden when absent; only the first image of the wish is shown.
		String dateStr = DateUtils.formatTimestamp(tree.createTime, DateUtils.dateFormat);
		tvDate.setText(dateStr);
		if (!TextUtils.isEmpty(tree.content)) {
			tvContent.setVisibility(View.VISIBLE);
			tvContent.setText(tree.content);
		} else {
			tvContent.setVisibility(View.GONE);
		}
		if (!CollectionUtils.isEmpty(tree.images)) {
			ivImage.setVisibility(View.VISIBLE);
			ImageLoaderHolder.getInstance().loadDefault(this, ivImage, tree.images.get(0).url);
		} else {
			ivImage.setVisibility(View.GONE);
		}

		// A non-empty completeTime means the wish is already fulfilled. In that case the
		// completion panel with its time replaces the fulfil button. Otherwise the button is shown
		// and made clickable.
		if (!TextUtils.isEmpty(tree.completeTime)) {
			ivWishFulfill.setVisibility(View.GONE);
			llWishFulfill.setVisibility(View.VISIBLE);
			String timeStr = DateUtils.formatTimestamp(tree.completeTime, DateUtils.shortDateTimeFormat);
			tvWishDate.setText(timeStr);
		} else {
			llWishFulfill.setVisibility(View.GONE);
			ivWishFulfill.setVisibility(View.VISIBLE);
			ivWishFulfill.setClickable(true);
		}
	}

	public final void deleteWishTree() {
		HashMap<String, String> formData = new HashMap<>();
		formData.put("operatorId", userId);
		formData.put("wishTreeId", wishTreeId);
		ApiClient.API.postFormWithActivity(
				this,
				"/rest/wish/1.0/removeWishTree",
				formData,
				BaseEntity.class,
				new ResultCallback2() {
					@Override
					public void onEmpty(String msg) {
						ToastUtils.showSimpleToast(getApplicationContext(), msg);
					}

					@Override
					public void onFailed(int errorId, String error) {
						ToastUtils.showSimpleToast(getApplicationContext(), error);
					}

					@Override
					public void onResult(Object result) {
						// After a successful delete the screen closes, and the DELETE_WISH event
						// is posted for any subscriber.
						finish();
						ToastUtils.showSimpleToast(getApplicationContext(), "删除成功！");
						EventBus.getDefault().post(new Event.MessageEvent("DELETE_WISH"));
					}
				});
	}

	public final void sendComment(String text) {
		// Send stays disabled until one of the callbacks re-enables it, which blocks duplicate
		// submissions from repeated taps.
		tvSend.setClickable(false);
		HashMap<String, String> formData = new HashMap<>();
		formData.put("operatorId", userId);
		// The reply goes to the participant selected in the list, not to the wish owner.
		formData.put("userId", selectedUserId);
		formData.put("wishTreeId", wishTreeId);
		formData.put("message", text);

		ApiClient.API.postFormWithActivity(
				this,
				"/rest/wish/1.0/attentedWishTree",
				formData,
				BaseEntity.class,
				new ResultCallback2() {
					@Override
					public void onEmpty(String msg) {
						ToastUtils.showSimpleToast(getApplicationContext(), msg);
						tvSend.setClickable(true);
					}

					@Override
					public void onFailed(int errorId, String error) {
						ToastUtils.showSimpleToast(getApplicationContext(), error);
						tvSend.setClickable(true);
					}

					@Override
					public void onResult(Object result) {
						if (adapter != null) {
							// On success the replied-to message gets morely = "1" and only its row
							// is redrawn. The selection is then reset, so the next reply needs a
							// new pick.
							HoleComment comment = adapter.getItem(selectedPosition);
							comment.morely = "1";
							adapter.notifyItemChanged(selectedPosition);
						}
						selectedPosition = -1;
						selectedUserId = "";
						tvSend.setClickable(true);
						etComment.setText("");
						hideInputBar();
					}
				});
	}

	public final void completeWish() {
		// The fulfil button is disabled while the request runs; only empty or failed results
		// enable it again.
		ivWishFulfill.setClickable(false);
		HashMap<String, String> formData = new HashMap<>();
		formData.put("operatorId", userId);
		formData.put("wishTreeId", wishTreeId);
		ApiClient.API.postFormWithActivity(
				this,
				"/rest/wish/1.0/completeWishTree",
				formData,
				BaseEntity.class,
				new ResultCallback2() {
					@Override
					public void onEmpty(String msg) {
						ToastUtils.showSimpleToast(getApplicationContext(), msg);
						ivWishFulfill.setClickable(true);
					}

					@Override
					public void onFailed(int errorId, String error) {
						ToastUtils.showSimpleToast(getApplicationContext(), error);
						ivWishFulfill.setClickable(true);
					}

					@Override
					public void onResult(Object result) {
						//完成了
						ivWishFulfill.setVisibility(View.GONE);
						llWishFulfill.setVisibility(View.VISIBLE);
						// The completion time shown comes from the device clock at the moment of
						// success, not from the server.
						String timeStr = DateUtils.shortDateTimeFormat.format(new Date());
						tvWishDate.setText(timeStr);
						// The congratulation dialog appears unless the user earlier opted out, and
						// that choice is kept in preferences.
						if (!PrefUtils.getBoolean("wish_complete_dialog_cancel", false)) {
							WishCompleteDialog dialog = new WishCompleteDialog(WishDetailActivity.this);
							dialog.showDialog(new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// 2 means "don't show again"
									if (which == 2) {
										PrefUtils.putBoolean("wish_complete_dialog_cancel", true);
									}
								}
							});
						}

						// Subscribers receive COMPLETE_WISH so they can reflect the completed
						// state.
						EventBus.getDefault().post(new Event.MessageEvent("COMPLETE_WISH"));
					}
				});
	}

	//显示回复框
	public void showInputBar() {
		// Clearing the current focus first lets the bar take focus before the keyboard is toggled.
		if (getCurrentFocus() != null) {
			getCurrentFocus().clearFocus();
		}
		llBottom.setVisibility(View.VISIBLE);
		llBottom.requestFocus();
		UiUtils.toggleKeyboard(this);
	}

	//隐藏回复框
	public void hideInputBar() {
		llBottom.setVisibility(View.GONE);
		UiUtils.hideKeyboard(this);
	}

	public final void observeKeyboard() {
		// Moves the reply bar so it sits above the soft keyboard while the keyboard is open.
		KeyboardUtils.addKeyboardHeightListener(this, new KeyboardUtils.KeyboardHeightListener() {
			@Override
			public void onKeyboardHeightChanged(int keyboardHeight, boolean visible) {
				if (visible) {
					//判断有无底部虚拟导航
					boolean hasNavBar = UiUtils.hasNavigationBar(WishDetailActivity.this);
					int navBarHeight = UiUtils.getNavigationBarHeight(WishDetailActivity.this);
					// For example, a keyboard of 800 px, a status bar of 60 px and a navigation
					// bar of 120 px give -800 + 60 + 120 = -620, which lifts the bar by 620 px.
					int offset = -keyboardHeight + UiUtils.getStatusBarHeight(getApplicationContext());
					if (hasNavBar) {
						offset += navBarHeight;
					}
					llBottom.setTranslationY(offset);

				} else {
					// When the keyboard closes, the bar returns to its layout position.
					llBottom.setTranslationY(0);
				}
			}
		});
	}
}

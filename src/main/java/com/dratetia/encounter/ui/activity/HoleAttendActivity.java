/*
 * Lists the holes the user has joined as a paged list with pull-to-refresh and load-more. Paging
 * uses a server cursor, nextSearchFlag: an empty value asks for the first page, and an empty value
 * in an answer means no pages are left. isRefreshing tells the shared callback whether to replace
 * the list or append to it. requestGeneration rises at each refresh so that answers to older
 * requests are dropped. Tapping a row opens that hole's detail screen.
 */
package com.dratetia.encounter.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.ui.base.ToolbarActivity;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.util2.ToastUtils;
import app.util2.UiUtils;
import app.util2.PrefUtils;
import com.jaeger.library.StatusBarUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.Hole;
import com.dratetia.encounter.data.remote.entity.HoleListEntity;
import com.dratetia.encounter.ui.adapter.HoleAttendAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 我参与的洞页面
 */
public class HoleAttendActivity extends ToolbarActivity {

  @BindView(R.id.iv_close) public ImageView ivClose;
  @BindView(R.id.tv_title) public TextView tvTitle;
  @BindView(R.id.mPtrFrame) public PtrClassicFrameLayout mPtrFrame;
  @BindView(R.id.mRecyclerView) public RecyclerView mRecyclerView;
  @BindView(R.id.fl_top) public FrameLayout flTop;
  public HoleAttendAdapter adapter;
  /**
   * isRefreshing is true from the start of a pull until its answer arrives, and it decides between
   * replacing and appending.
   */
  public boolean isRefreshing, viewsUpdated;
  /**
   * nextSearchFlag is the paging cursor from the last answer. An empty value means start from the
   * first page.
   */
  public String userId, nextSearchFlag;
  public ArrayList<Hole> holes = new ArrayList<>();
  /**
   * Raised at each refresh start; answers to requests sent before it are dropped.
   */
  private int requestGeneration;

  @Override
  public void initViews() {
    ivClose.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    tvTitle.setText(R.string.attended_holes);
    mPtrFrame.setBackgroundColor(
        getResources().getColor(R.color.transparent));
    mRecyclerView.setPadding(0, UiUtils.dpToPx(getApplicationContext(), 10.0F), 0,
        UiUtils.dpToPx(getApplicationContext(), 10.0F));
    userId = PrefUtils.getString("userId", "");
    mRecyclerView.setHasFixedSize(true);
    final LinearLayoutManager layoutManager =
        new LinearLayoutManager(getApplicationContext());
    mRecyclerView.setLayoutManager(layoutManager);
    adapter = new HoleAttendAdapter(holes, getApplicationContext());
    adapter.openLoadAnimation();
    mRecyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A null item or an item without a holeId opens nothing.
        Hole item = HoleAttendActivity.this.adapter.getItem(position);
        if (item != null && !TextUtils.isEmpty(item.holeId)) {
          Intent intent = new Intent(getApplicationContext(),
              HoleMessageDetailActivity.class);
          intent.putExtra("holeId", item.holeId);
          intent.putExtra("isLz", false);
          startActivity(intent);
        }
      }
    });
    adapter.setEnableLoadMore(true);
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        // An empty cursor here means the last answer had no further page, so the footer is shown
        // as ended instead of sending a request.
        if (!TextUtils.isEmpty(nextSearchFlag)) {
          requestHoles();
        } else {
          adapter.loadMoreEnd(true);
        }
      }
    }, mRecyclerView);
    mPtrFrame.setPtrHandler(new PtrHandler() {
      @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
          View header) {
        // Returns true while the list is empty or the first row is fully visible, that is, when
        // the list is scrolled to its top.
        return layoutManager.getItemCount() == 0
            || layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
      }

      @Override public void onRefreshBegin(PtrFrameLayout frame) {
        isRefreshing = true;
        // Raising the generation makes any load-more answer still in flight stale before the new
        // first page is asked for.
        requestGeneration++;
        // Clearing the cursor makes requestHoles leave nextSearchFlag out, so the first page is
        // fetched.
        nextSearchFlag = "";
        requestHoles();
      }
    });
  }

  @Override
  public void setStatusBar() {
    StatusBarUtil.setTranslucentForImageView(this, 0, flTop);
  }

  @Override
  public void updateViews(boolean isRefresh) {
    // Both runnables run later on the view's queue, first the scroll to the top and then
    // autoRefresh, which leads to onRefreshBegin.
    if (mPtrFrame != null && mRecyclerView != null) {
      // Both runnables are queued on the view and run later, in order: first scroll to the top,
      // then call autoRefresh() on the frame.
      mPtrFrame.post(new Runnable() {
        @Override public void run() {
          mRecyclerView.scrollToPosition(0);
        }
      });
      mPtrFrame.post(new Runnable() {
        @Override public void run() {
          mPtrFrame.autoRefresh();
        }
      });
      if (!viewsUpdated) {
        viewsUpdated = true;
      }
    }
  }

  @Override
  public int attachLayoutRes() {
    return R.layout.activity_hole_attend;
  }

  @Override
  public void initInjector() {

  }

  public final void requestHoles() {
    // The generation is captured per request. Each callback compares it with the current value
    // before touching the list.
    final int generation = requestGeneration;
    HashMap<String, String> params = new HashMap<>();
    params.put("operatorId", userId);
    if (!TextUtils.isEmpty(nextSearchFlag)) {
      params.put("nextSearchFlag", nextSearchFlag);
    }
    ApiClient.API.postFormWithActivity(this, "/rest/hole/1.0/list/myCanyuHoles", params,
        HoleListEntity.class, new ResultCallback2() {
          @Override public void onResult(Object obj) {
            // Example: a load-more is sent at generation 2, then a pull raises the count to 3.
            // When the old answer arrives, 2 != 3, so its page is not added to the fresh list.
            if (generation != requestGeneration) return;
            HoleListEntity result = (HoleListEntity) obj;
            if (isRefreshing) {
              isRefreshing = false;
              // A refresh replaces the whole list with the first page and ends the pull animation.
              holes.clear();
              holes.addAll(result.holes);
              adapter.setNewData(holes);
              mPtrFrame.refreshComplete();
            } else {
              adapter.addData(result.holes);
              adapter.loadMoreComplete();
            }
            // The cursor is stored after both refresh and load-more, so the next load-more
            // continues from this page.
            nextSearchFlag = result.nextSearchFlag;
            //nextSearchFlag为空表示加载完毕
            if (TextUtils.isEmpty(result.nextSearchFlag)) {
              adapter.loadMoreEnd(true);
            }
          }

          @Override public void onFailed(int code, String msg) {
            if (generation != requestGeneration) return;
            if (isRefreshing) {
              isRefreshing = false;
              mPtrFrame.refreshComplete();
            } else {
              adapter.loadMoreFail();
            }
            // Only code -1 shows the message. Other failures only end the spinner or mark
            // load-more as failed.
            if (code == -1) ToastUtils.showSimpleToast(getApplicationContext(), msg);
          }

          @Override public void onEmpty(String msg) {
            if (generation != requestGeneration) return;
            if (isRefreshing) {
              isRefreshing = false;
              // An empty refresh answer clears the rows that are shown. An empty load-more answer
              // marks the end of the list.
              adapter.getData().clear();
              adapter.notifyDataSetChanged();
              mPtrFrame.refreshComplete();
            } else {
              adapter.loadMoreEnd(true);
            }
          }
        });
  }
}

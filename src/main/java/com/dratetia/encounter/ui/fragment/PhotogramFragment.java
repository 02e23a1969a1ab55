/*
 * Shows one user's profile story list. loadData posts the login and target user ids to the
 * our-stories endpoint, fills the header card from the response's same block, groups the stories
 * into title items by consecutive pageFlag, and hands them to HomePageAdapter1 with the groups
 * expanded. The items list is shared with the EventBus handlers, which change a PlaceTale's Status
 * fields in place when a post is published, edited, deleted or commented, then refresh only that
 * row, offset by the header count. initView must run before loadData because the response callback
 * uses adapter and headerView. onCreate registers for events and onDestroy unregisters.
 */
package com.dratetia.encounter.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.util2.ContextUtils;
import app.util2.StatusViewBinder;
import app.common.util.image.ImageLoaderHolder;
import app.util2.UiUtils;
import app.util2.PrefUtils;
import app.util2.CollectionUtils;
import app.cache.user.RealmDataHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dratetia.encounter.data.remote.entity.HomePageCityItem;
import com.dratetia.encounter.data.remote.entity.HomePageTitleItem;
import com.dratetia.encounter.data.remote.entity.MemberCentersEntity;
import com.dratetia.encounter.data.remote.entity.PlaceTale;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.DetailActivity;
import com.dratetia.encounter.ui.activity.HomePageActivity2;
import com.dratetia.encounter.ui.adapter.HomePageAdapter1;
import com.dratetia.encounter.ui.base.BaseVFragment;
import com.dratetia.encounter.widget.GradientColorTextView;
import com.dratetia.encounter.widget.loadmore.HomePageLoadMoreViewMy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.greenrobot.eventbus.ThreadMode;

public class PhotogramFragment extends BaseVFragment {

  /**
   * Log tag for the messages passed to onEmpty and onFailed.
   */
  public static final String TAG = PhotogramFragment.class.getSimpleName();

  /**
   * Filled by the generated view binding before initView uses it.
   */
  @BindView(R.id.recyclerview)
  public RecyclerView mRecyclerView;

  /**
   * Created in initView; the event handlers only reach it once items is non-empty, which needs a
   * finished load.
   */
  public HomePageAdapter1 adapter;
  /**
   * Rebuilt on every successful load; the handlers walk it by index and treat entries of item type
   * 0 as PlaceTale rows.
   */
  public ArrayList<MultiItemEntity> items = new ArrayList<>();

  /**
   * Reset to "" on each refresh; the load-more listener only calls loadData while it is non-empty.
   */
  public String cursor;
  /**
   * targetUserId comes from the "userId" argument and loginUserId from preferences in initView;
   * the request sends them as userId and operatorId.
   */
  public String targetUserId, loginUserId;
  /**
   * Starts as the "headUrl" argument; a load with cities replaces it with the first story's post
   * author head url before building the city item.
   */
  public String headUrl;
  /**
   * Set by lazyLoad; onFailed uses it to tell a failed refresh from a failed load-more.
   */
  public boolean isRefreshing;
  /**
   * When set, the next visibility change after the view is prepared triggers one reload.
   */
  public boolean needRefresh;

  /**
   * Header card views; updateSameInfo fills them in and makes the header visible.
   */
  public View headerView;
  public GradientColorTextView titleText;
  public ImageView myHeadImage, userHeadImage;
  public View sameContainer;
  public TextView commonInfoText;
  public TextView professionInfoText;
  public TextView matchNumText;
  public TextView sameNumText;
  public LayoutInflater inflater;

  /**
   * Starts a full refresh whatever isPrepared says: the cursor is cleared and the refresh flag set
   * before the request, so a failure is treated as a refresh failure.
   */
  @Override public void lazyLoad(boolean isPrepared) {
    cursor = "";
    isRefreshing = true;

    loadData();
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser && isPrepared && needRefresh) {
      // Cleared before reloading so that later visibility changes do not reload again until the
      // flag is set anew.
      needRefresh = false;
      lazyLoad(true);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    EventBus.getDefault().register(this);

    // Arguments are optional; without them both ids stay null.
    Bundle b = getArguments();

    if (b != null) {
      targetUserId = b.getString("userId");
      headUrl = b.getString("headUrl");
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();

    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPublishResultEvent(Event.PublishResultEvent event) {
    if (event == null) {
      return;
    }

    if (event.status == null) {
      return;
    }

    if (TextUtils.isEmpty(event.status.centerAreaId)) {
      return;
    }

    if (TextUtils.isEmpty(event.status.statusId)) {
      return;
    }

    for (int i = 0; i < items.size(); i++) {
      final MultiItemEntity entity = items.get(i);

      if (entity.getItemType() == 0) {
        PlaceTale placeTale = (PlaceTale) entity;
        final Status matchStatus = placeTale.placeTaleMatchPost;

        if (matchStatus != null && event.status.centerAreaId.equals(matchStatus.placeCode)) {
          if (!"1".equals(matchStatus.isUsed)) {
            matchStatus.isUsed = "1";
            matchStatus.statusId = event.status.statusId;
            matchStatus.content = event.status.content;
            matchStatus.images = event.status.images;
            matchStatus.address = event.status.address;
            matchStatus.centerAreaId = event.status.centerAreaId;
            matchStatus.tagCode = event.status.tagCode;
            matchStatus.postTag = event.status.postTag;
            matchStatus.user = event.status.user;

            adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);
          }
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEditStatusEvent(Event.EditStatusEvent event) {
    if (event.getStatus() == null) {
      return;
    }

    if (TextUtils.isEmpty(event.getStatus().centerAreaId)) {
      return;
    }

    if (TextUtils.isEmpty(event.getStatus().statusId)) {
      return;
    }

    for (int i = 0; i < items.size(); i++) {
      final MultiItemEntity entity = items.get(i);

      if (entity.getItemType() == 0) {
        PlaceTale placeTale = (PlaceTale) entity;
        final Status matchStatus = placeTale.placeTaleMatchPost;

        if (matchStatus != null && event.getStatus().centerAreaId.equals(matchStatus.placeCode)) {
          if ("1".equals(matchStatus.isUsed)) {

            placeTale.placeTaleMatchPost.isUsed = "1";
            placeTale.placeTaleMatchPost.content = event.status.content;
            placeTale.placeTaleMatchPost.images = event.status.images;
            placeTale.placeTaleMatchPost.address = event.status.address;
            placeTale.placeTaleMatchPost.centerAreaId = event.status.centerAreaId;
            placeTale.placeTaleMatchPost.tagCode = event.status.tagCode;
            placeTale.placeTaleMatchPost.postTag = event.status.postTag;
            placeTale.placeTaleMatchPost.user = event.status.user;

            adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);
          }
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDeleteStatusEvent(Event.DeleteStatusEvent event) {
    if (event == null) {
      return;
    }

    if (TextUtils.isEmpty(event.getStatusId())) {
      return;
    }

    for (int i = 0; i < items.size(); i++) {
      final MultiItemEntity entity = items.get(i);

      if (entity.getItemType() == 0) {
        PlaceTale placeTale = (PlaceTale) entity;
        final Status matchStatus = placeTale.placeTaleMatchPost;

        if (matchStatus != null && event.getStatusId().equals(matchStatus.statusId)) {
          if ("1".equals(matchStatus.isUsed)) {

            placeTale.placeTaleMatchPost.isUsed = "0";
            placeTale.placeTaleMatchPost.statusId = "";
            placeTale.placeTaleMatchPost.content = "";
            placeTale.placeTaleMatchPost.images = null;
            placeTale.placeTaleMatchPost.thumbUrl = "";

            adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);
          }
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onCommentStatusEvent(Event.CommentStatusEvent event) {
    if (TextUtils.isEmpty(event.getStatusId())) {
      return;
    }

    for (int i = 0; i < items.size(); i++) {
      final MultiItemEntity entity = items.get(i);

      if (entity.getItemType() == 0) {
        PlaceTale placeTale = (PlaceTale) entity;
        final Status matchStatus = placeTale.post;

        if (matchStatus != null && matchStatus.statusId.equals(event.getStatusId())) {
          matchStatus.isComment = "1";

          adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);
        }
      }
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only a RESULT_OK reply to request code 600 re-initialises ContextUtils with this fragment's
    // context.
    if (requestCode == 600 && resultCode == Activity.RESULT_OK) {
      ContextUtils.initialize(getContext());
    }
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_personal_home_page2;
  }

  @Override public void initView() {

    loginUserId = PrefUtils.getString("userId", "");

    mRecyclerView.setHasFixedSize(true);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    mRecyclerView.setLayoutManager(layoutManager);

    adapter = new HomePageAdapter1(items, getContext(), this);
    adapter.openLoadAnimation();

    inflater = LayoutInflater.from(getContext());
    // Inflated without a parent and hidden until a response carries a same block; it is added
    // before setAdapter so it stays at adapter position 0.
    headerView = inflater.inflate(R.layout.item_homepage_headview, null);
    userHeadImage = (ImageView) headerView.findViewById(R.id.user_head_image);
    myHeadImage = (ImageView) headerView.findViewById(R.id.my_head_image);
    titleText = (GradientColorTextView) headerView.findViewById(R.id.tv_title);
    sameContainer = headerView.findViewById(R.id.layout_same_container);
    commonInfoText = (TextView) headerView.findViewById(R.id.text_common_info);
    professionInfoText = (TextView) headerView.findViewById(R.id.text_profession_info);
    matchNumText = (TextView) headerView.findViewById(R.id.text_match_num);
    sameNumText = (TextView) headerView.findViewById(R.id.text_same_num);
    TextView moreInfoText = (TextView) headerView.findViewById(R.id.text_more_other_info);

    headerView.setVisibility(View.GONE);
    adapter.addHeaderView(headerView);
    mRecyclerView.setAdapter(adapter);

    adapter.bindToRecyclerView(mRecyclerView);
    adapter.setLoadMoreView(new HomePageLoadMoreViewMy());
    // Finds which child was clicked by comparing it with the view of that id in the row at header
    // count plus position. The left block opens the target user's post, the right block opens the
    // matched post as the login user, and the comment button asks the host activity to show the
    // comment input.
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        PlaceTale item = (PlaceTale) adapter.getItem(position);

        if (view == adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position,
            R.id.layout_left_status)) {
          if (item != null && item.post != null && !TextUtils.isEmpty(item.post.statusId)) {
            if (getActivity() != null) {
              DetailActivity.launch(getActivity(), item.post, targetUserId);
            }
          }
        } else if (view == adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position,
            R.id.layout_right_status)) {
          if (item != null && item.placeTaleMatchPost != null && !TextUtils.isEmpty(
              item.placeTaleMatchPost.statusId)) {
            if (getActivity() != null) {
              DetailActivity.launch(getActivity(), item.placeTaleMatchPost, loginUserId);
            }
          }
        } else if (view == adapter.getViewByPosition(adapter.getHeaderLayoutCount() + position,
            R.id.btn_comment)) {
          // The cast assumes the fragment is hosted by HomePageActivity2.
          HomePageActivity2 activity = (HomePageActivity2) UiUtils.getFragmentActivity(
              PhotogramFragment.this);
          if (activity != null) {
            activity.showCommentInput(item.post, position, PhotogramFragment.this.adapter);
          }
        }
      }
    });

    // Paging only runs while the cursor is non-empty; otherwise the request is ignored.
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override public void onLoadMoreRequested() {
        if (!TextUtils.isEmpty(cursor)) {
          loadData();
        }
      }
    }, mRecyclerView);

    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      // Any drag or fling hides the host activity's comment input.
      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
          HomePageActivity2 activity = (HomePageActivity2) UiUtils.getFragmentActivity(
                  PhotogramFragment.this);

          activity.hideCommentInput();
        }
      }
    });
  }

  @Override public void onAfterViews() {

  }

  /**
   * 获取动态
   */
  public final void loadData() {
    // Each successful response replaces the whole list rather than appending, so the same call
    // serves both refresh and load-more.
    final String url = "/rest/post/1.0/list/ourStories";

    HashMap<String, String> data = new HashMap<>();
    data.put("operatorId", loginUserId);
    data.put("userId", targetUserId);
    ApiClient.API.postFormWithContext(getContext(), url, data, MemberCentersEntity.class,
        new ResultCallback2() {
          @Override public void onResult(Object object) {
            MemberCentersEntity resp = (MemberCentersEntity) object;
            // The header, the cached user and the HomePageInfoEvent listeners are all updated
            // before the list is rebuilt.
            updateSameInfo(resp);

            RealmDataHelper.saveUser(resp.user);

            EventBus.getDefault().post(new Event.HomePageInfoEvent(resp));

            // Cleared first because groupByPageFlag only appends.
            items.clear();
            groupByPageFlag(resp.ourStory);

            // The city item always goes after all story groups, and only when the response lists
            // cities.
            if (!CollectionUtils.isEmpty(resp.toCity)) {

              if (!CollectionUtils.isEmpty(resp.toCity)) {
                if (!CollectionUtils.isEmpty(resp.ourStory)) {
                  headUrl = resp.ourStory.get(0).post.user.headUrl;
                }

                HomePageCityItem homePageCityItem = new HomePageCityItem(resp.toCity, headUrl);
                items.add(homePageCityItem);
              }
            }

            adapter.setNewData(items);
            // Walks adapter positions from the last data row down to the first row after the
            // header, so the children added when one row expands do not shift rows still to be
            // visited. With one header and three groups, i runs 3, 2, 1.
            for (int i = adapter.getData().size() - 1 + adapter.getHeaderLayoutCount();
                 i >= adapter.getHeaderLayoutCount();
                 i--) {
              adapter.expandAll(i, false, false);
            }
            // Marks the list as having no further pages after every full load.
            adapter.loadMoreEnd();

            EventBus.getDefault().post(new Event.MessageEvent("Mine_Refresh_Finish"));
          }

          @Override public void onEmpty(String message) {
            Log.i(TAG, message);
            // An empty answer clears the shown rows but leaves the header and flags as they were.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
          }

          @Override public void onFailed(int error_code, String message) {
            Log.i(TAG, message);
            // A failed refresh only clears the flag; any other failure is reported to the
            // load-more footer.
            if (isRefreshing) {
              isRefreshing = false;
            } else {
              adapter.loadMoreFail();
            }
          }
        });
  }

  /**
   * Groups only consecutive stories with equal pageFlag. Flags [a, a, b, a] give three groups: a
   * with two stories, then b, then a. A null flag is set to "" in place, so null and empty flags
   * join the same run.
   */
  public final void groupByPageFlag(ArrayList<PlaceTale> list) {
    if (CollectionUtils.isEmpty(list)) {
      return;
    }

    final HashSet<Integer> checkedPosSet = new HashSet<>();
    ArrayList<ArrayList<PlaceTale>> groupArrayList = new ArrayList();

    for (int i = 0; i < list.size(); i++) {
      if (checkedPosSet.contains(i)) {
        continue;
      }

      PlaceTale placeTale = list.get(i);
      if (placeTale.pageFlag == null) {
        placeTale.pageFlag = "";
      }

      if (!groupArrayList.isEmpty() && groupArrayList.get(groupArrayList.size() - 1)
          .get(0).pageFlag.equals(placeTale.pageFlag)) {
        groupArrayList.get(groupArrayList.size() - 1).add(placeTale);
      } else {
        ArrayList arrayList = new ArrayList();
        arrayList.add(placeTale);
        groupArrayList.add(arrayList);
      }

      checkedPosSet.add(i);
    }

    for (int i = 0; i < groupArrayList.size(); i++) {
      ArrayList<PlaceTale> subLt = groupArrayList.get(i);

      // Each group becomes one title item labelled with its first story's flag, with every story
      // of the group as a sub-item.
      HomePageTitleItem title = new HomePageTitleItem(subLt.get(0).pageFlag);
      for (PlaceTale placeTale : subLt) {
        title.addSubItem(placeTale);
      }

      items.add(title);
    }
  }

  public final void updateSameInfo(MemberCentersEntity resp) {
    // With no same block the header keeps its current state, which stays hidden on a first load.
    if (resp.same == null) {
      return;
    }

    headerView.setVisibility(View.VISIBLE);
    ImageLoaderHolder.getInstance()
        .loadCircle(context, userHeadImage, resp.same.userHeadUrl);
    ImageLoaderHolder.getInstance()
        .loadCircle(context, myHeadImage, resp.same.myHeadUrl);

    if (!TextUtils.isEmpty(resp.same.title)) {
      titleText.setText(resp.same.title);
    }
    // The whole card body is hidden only when all six fields are empty.
    if (TextUtils.isEmpty(resp.same.neighbor)
        && TextUtils.isEmpty(resp.same.year)
        && TextUtils.isEmpty(resp.same.sameNum)
        && TextUtils.isEmpty(resp.same.colleague)
        && TextUtils.isEmpty(resp.same.profession)
        && TextUtils.isEmpty(resp.same.matchNum)) {
      sameContainer.setVisibility(View.GONE);
    } else {
      sameContainer.setVisibility(View.VISIBLE);
      if (TextUtils.isEmpty(resp.same.neighbor)
          && TextUtils.isEmpty(resp.same.colleague)
          && TextUtils.isEmpty(resp.same.profession)
          && TextUtils.isEmpty(resp.same.year)) {
        commonInfoText.setVisibility(View.GONE);
        professionInfoText.setVisibility(View.GONE);
      } else {
        if (TextUtils.isEmpty(resp.same.neighbor) && TextUtils.isEmpty(resp.same.colleague)) {
          commonInfoText.setVisibility(View.GONE);
        } else {
          // Builds "我们是" (we are), then neighbor, then "还是" and colleague if both are present,
          // then "；". Each span covers just the text appended before it: for neighbor "N" and
          // colleague "C" the text is "我们是N还是C；" with N and C coloured.
          SpannableStringBuilder ssbCommonInfo = new SpannableStringBuilder("我们是");
          if (!TextUtils.isEmpty(resp.same.neighbor)) {
            ssbCommonInfo.append(resp.same.neighbor);
            ssbCommonInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#F5A623")),
                ssbCommonInfo.length() - resp.same.neighbor.length(), ssbCommonInfo.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          }

          if (!TextUtils.isEmpty(resp.same.colleague)) {
            if (!TextUtils.isEmpty(resp.same.neighbor)) {
              ssbCommonInfo.append("还是");
            }
            ssbCommonInfo.append(resp.same.colleague);
            ssbCommonInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#57B3D3")),
                ssbCommonInfo.length() - resp.same.colleague.length(), ssbCommonInfo.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
          ssbCommonInfo.append("；");
          commonInfoText.setText(ssbCommonInfo);
          commonInfoText.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(resp.same.profession) && TextUtils.isEmpty(resp.same.year)) {
          professionInfoText.setVisibility(View.GONE);
        } else {
          SpannableStringBuilder ssbProfession;
          // Starts with "是" when the common line is shown, so both lines read as one sentence, and
          // with "我们是" otherwise. For profession "P" and year "Y" with no common line, the text is
          // "我们是P，也都是Y；".
          if (!TextUtils.isEmpty(resp.same.neighbor) || !TextUtils.isEmpty(resp.same.colleague)) {
            ssbProfession = new SpannableStringBuilder("是");
          } else {
            ssbProfession = new SpannableStringBuilder("我们是");
          }
          if (!TextUtils.isEmpty(resp.same.profession)) {
            ssbProfession.append(resp.same.profession);
            ssbProfession.setSpan(new ForegroundColorSpan(Color.parseColor("#88CA96")),
                ssbProfession.length() - resp.same.profession.length(), ssbProfession.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          }

          if (!TextUtils.isEmpty(resp.same.year)) {
            if (!TextUtils.isEmpty(resp.same.profession)) {
              ssbProfession.append("，也都是");
            }
            ssbProfession.append(resp.same.year);
            ssbProfession.setSpan(new ForegroundColorSpan(Color.parseColor("#E46A6A")),
                ssbProfession.length() - resp.same.year.length(), ssbProfession.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
          ssbProfession.append("；");
          professionInfoText.setText(ssbProfession);
          professionInfoText.setVisibility(View.VISIBLE);
        }
      }

      if (TextUtils.isEmpty(resp.same.matchNum)) {
        matchNumText.setVisibility(View.GONE);
      } else {
        matchNumText.setVisibility(View.VISIBLE);
        // The prefix is followed by the match count drawn in colour, then a closing "；"; the same
        // pattern builds the same-count line below.
        SpannableStringBuilder ssb2 =
            StatusViewBinder.buildColorSuffixSpan("我曾与你", resp.same.matchNum,
                Color.parseColor("#D48ABD"));
        ssb2.append("；");
        matchNumText.setText(ssb2);
      }

      if (TextUtils.isEmpty(resp.same.sameNum)) {
        sameNumText.setVisibility(View.GONE);
      } else {
        sameNumText.setVisibility(View.VISIBLE);
        SpannableStringBuilder ssb3 =
            StatusViewBinder.buildColorSuffixSpan("生活中还有", resp.same.sameNum,
                Color.parseColor("#47BECC"));
        ssb3.append("；");
        sameNumText.setText(ssb3);
      }
    }
  }
}

/*
 * Shows two swipeable tabs, the unfollowed-scene list and the followed list, with a MagicIndicator
 * tab strip tied to the ViewPager. initViews reads the start tab, the sort value and the post tag
 * from the intent, and updateViews uses them to build the pages, titles, adapter and indicator
 * before selecting the start tab. Between onCreate and onDestroy the activity listens on EventBus.
 * When a QuickPSFromRecoEvent names this activity and carries a post with an address, it shows a
 * sign-success popup whose main button closes the page and asks for the home page of that post's
 * tag.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v4.app.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import app.ui.adapter.FragmentTabAdapter;
import app.ui.base.ToolbarActivity;
import app.util2.UiUtils;
import app.util2.PrefUtils;

import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.fragment.FollowedFragment;
import com.dratetia.encounter.ui.fragment.UnfollowSceneFragment;
import com.dratetia.encounter.widget.popupwindow.SignSuccessPopupWindow;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class FollowSceneActivity extends ToolbarActivity {
  @BindView(R.id.toolbar) public Toolbar toolbar;
  @BindView(R.id.toolbar_title) public TextView toolbarTitle;
  @BindView(R.id.view_pager) public ViewPager mViewPager;
  @BindView(R.id.magic_indicator) public MagicIndicator magicIndicator;
  @BindView(R.id.cl_root) public LinearLayout clRoot;
  public ArrayList<Fragment> fragments = new ArrayList<>();
  public List<String> titles;
  /**
   * Sort value from the intent, default 0, handed to the unfollowed-scene page when it is built.
   */
  public int sorted = 0;
  /**
   * Index of the tab selected at start. 0 is the unfollowed page and 1 is the followed page, in
   * the order updateViews adds them.
   */
  public int position = 0;
  public String postTag;

  @Override public void initInjector() {
  }

  @Override public void updateViews(boolean isRefresh) {
    // Only a non-refresh call rebuilds the pages. Clearing first keeps a repeated call from
    // stacking extra fragments.
    if (!isRefresh) {
      fragments.clear();
      fragments.add(UnfollowSceneFragment.newInstance(sorted, postTag));
      fragments.add(new FollowedFragment());
      // The indicator's tab count comes from titles.size(), while the pager's page count comes
      // from fragments, so the string array should hold one title per page.
      titles =
          Arrays.asList(getResources().getStringArray(R.array.follow_scene_titles));
      FragmentTabAdapter fragmentAdapter =
          new FragmentTabAdapter(getSupportFragmentManager());
      fragmentAdapter.updateData(fragments, titles);
      mViewPager.setAdapter(fragmentAdapter);
      // This must run after titles is set, because the navigator adapter reads titles for its
      // count and labels.
      initMagicIndicator();
      // The start tab is chosen only after the adapter is attached, so there are pages to select.
      mViewPager.setCurrentItem(position);
    }
  }

  @Override
  public int attachLayoutRes() {
    return R.layout.activity_follow_scene;
  }

  @Override public void initViews() {
    initToolBar(toolbar, true);
    toolbarTitle.setVisibility(View.GONE);
    position = getIntent().getIntExtra("position", 0);
    sorted = getIntent().getIntExtra("sorted", 0);
    postTag = getIntent().getStringExtra("postTag");
    PrefUtils.getString("userId", "");
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * EventBus回调方法
   *
   * @param event 事件
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onQuickPSFromRecoEvent(Event.QuickPSFromRecoEvent event) {
    // Events carry the simple name of their target screen. Events for any other screen are ignored
    // here.
    if (FollowSceneActivity.class.getSimpleName().equals(event.activity)) {
      Status post = event.post;
      // A missing post or an empty address shows nothing.
      if (post != null && !TextUtils.isEmpty(post.address)) {
        showSignSuccessPopup(event.post);
      }
    }
  }

  public final void initMagicIndicator() {
    CommonNavigator commonNavigator = new CommonNavigator(getApplicationContext());
    // In adjust mode the tab titles share the strip's width instead of scrolling.
    commonNavigator.setAdjustMode(true);

    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        return titles.size();
      }

      @Override
      public float getTitleWeight(Context context, int index) {
        return super.getTitleWeight(context, index);
      }

      @Override public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView simplePagerTitleView =
            new ColorTransitionPagerTitleView(context);
        // Normal and selected colors are both black, so only the line indicator marks the chosen
        // tab.
        simplePagerTitleView.setNormalColor(
            context.getResources().getColor(R.color.black));
        simplePagerTitleView.setSelectedColor(Color.BLACK);
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        simplePagerTitleView.setText(titles.get(index));
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            // index is the tab's own position, captured per title view, so a tap jumps straight to
            // that page.
            mViewPager.setCurrentItem(index);
          }
        });
        return simplePagerTitleView;
      }

      @Override public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed width set next, 30 dp, whatever the width of
        // the title text.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(UIUtil.dip2px(context, 30.0));
        indicator.setLineHeight(UIUtil.dip2px(context, 2.0));
        indicator.setColors(Color.BLACK);
        indicator.setYOffset(UIUtil.dip2px(context, 6.0));
        return indicator;
      }
    });

    magicIndicator.setNavigator(commonNavigator);
    // Binding forwards the pager's scroll and selection changes to the indicator, so the line
    // follows swipes as well as taps.
    ViewPagerHelper.bind(magicIndicator, mViewPager);
  }

  /**
   * 展示签到成功的Popup
   *
   * @param status 签到的动态
   */
  public final void showSignSuccessPopup(final Status status) {
    final SignSuccessPopupWindow signSuccessPopupWindow =
        new SignSuccessPopupWindow(this);
    signSuccessPopupWindow.setOnClickListener(new SignSuccessPopupWindow.OnClickListener() {
      @Override public void onClick(PopupWindow popupWindow, int id) {
        // Only button id 1 acts. It closes this page, then passes a GoHomeTypePageEvent carrying
        // the post's tag to post().
        if (id == 1) {
          finish();
          EventBus.getDefault().post(new Event.GoHomeTypePageEvent(status.postTag));
        }
      }
    });
    // With BOTTOM gravity the y value lifts the popup 70 dp above the bottom edge of clRoot.
    int bottom = UiUtils.dpToPx(70, getApplicationContext());
    signSuccessPopupWindow.showAtLocation(clRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, bottom);
    // The tag and address are filled in after the popup is shown. The tag is the same one the
    // button later posts.
    signSuccessPopupWindow.setAddress(status.postTag, status.address);
    signSuccessPopupWindow.dismissWithDelay();
  }
}

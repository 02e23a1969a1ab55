package com.dratetia.encounter.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.ui.adapter.FragmentTabAdapter;
import app.util2.ConfigKeys;
import app.util2.PrefUtils;
import app.util2.StatusViewBinder;
import app.util2.UiUtils;

import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.PostTag;
import com.dratetia.encounter.data.remote.entity.Tag;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.FollowSceneActivity;
import com.dratetia.encounter.ui.activity.TypeSortActivityNew;
import com.dratetia.encounter.ui.base.BaseVFragment;
import com.dratetia.encounter.widget.CustomViewPager;
import com.dratetia.encounter.widget.dialog.SortDialog;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Home feed, MainActivity tab 1: a collapsing header for the selected place tag above one page per
 * tag. Page 0 is "全部" (TypeAllFragment, tag ""); then one TypeFragment per channel, in the order
 * kept under ConfigKeys.channelSortKey and changed live by TypeSortActivityNew's channel events.
 * The pages read the posts of /rest/place/2.0/list/tales and cast getParentFragment() to this
 * class.
 */
public class EncounterFragment extends BaseVFragment {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.viewPager)
    public CustomViewPager mViewPager;
    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.collapsingToolbarLayout)
    public CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.magicIndicator)
    public MagicIndicator magicIndicator;
    @BindView(R.id.fl_frame)
    public FrameLayout flFrame;
    @BindView(R.id.iv_title)
    public ImageView ivTitle;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.ll_tags)
    public LinearLayout llTags;
    @BindView(R.id.iv_tag_1)
    public ImageView ivTag1;
    @BindView(R.id.iv_tag_2)
    public ImageView ivTag2;
    @BindView(R.id.tv_tag_1)
    public TextView tvTag1;
    @BindView(R.id.tv_tag_2)
    public TextView tvTag2;
    @BindView(R.id.v_divider_tags)
    public View vDividerTags;
    @BindView(R.id.tv_tag_num)
    public TextView tvTagNum;
    @BindView(R.id.iv_arrow)
    public ImageView ivArrow;
    @BindView(R.id.iv_green_caiqiu)
    public ImageView ivGreenCaiQiu;
    @BindView(R.id.fl_fake_toolbar)
    public FrameLayout flFakeToolbar;
    @BindView(R.id.iv_fake_toolbar_image)
    public ImageView ivFakeToolbarImage;
    @BindView(R.id.iv_fake_toolbar_title)
    public ImageView ivFakeToolbarTitle;

    /**
     * The channels (post tags) shown after the "全部" page, in page order: page i + 1 shows
     * channels.get(i).
     */
    public ArrayList<String> channels = new ArrayList<>();
    /**
     * The pages, built once per fragment and kept when the views are rebuilt, so the child fragment
     * manager finds the same instances again.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * One page per tag ever shown ("" for 全部) and its pager item id. A channel removed and added
     * again gets its old page back, which the child fragment manager still holds under that id.
     */
    public HashMap<String, Fragment> pagesByTag = new HashMap<>();
    public HashMap<Fragment, Long> pageIds = new HashMap<>();
    /** Header data sent by the pages after each load, by post tag. */
    public HashMap<String, ArrayList<Tag.TagBean>> tagsByPostTag = new HashMap<>();
    public HashMap<String, Boolean> postedByTag = new HashMap<>();
    public FragmentTabAdapter adapter;
    public CommonNavigator navigator;
    /** The app bar offset: 0 when the header is fully expanded, negative once it scrolled. */
    public int verticalOffset;
    /** How far the header has collapsed: 0 expanded, 1 fully collapsed. */
    public float scrollRatio;
    /** A tag asked for by scrollToTag before the views existed; shown once they do. */
    public String pendingTag;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_encounter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        // The fragment is drawn under the translucent status bar, so the pinned toolbar starts
        // below it.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        layoutParams.topMargin = UiUtils.getStatusBarHeight(getContext());
        toolbar.setLayoutParams(layoutParams);
        if (fragments.isEmpty()) {
            channels = loadChannels();
            fragments.add(pageOf(""));
            for (String channel : channels) {
                fragments.add(pageOf(channel));
            }
        }
        adapter = new FragmentTabAdapter(getChildFragmentManager()) {
            @Override
            public long getItemId(int position) {
                // Stable per page, so reordering the channels moves pages instead of reusing the
                // page that used to sit at a position.
                return pageIds.get(fragments.get(position));
            }
        };
        adapter.updateFragments(fragments);
        mViewPager.setAdapter(adapter);
        initIndicator();
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bindHeader();
                Fragment page = fragments.get(position);
                if (page instanceof TypeFragment) {
                    ((TypeFragment) page).setPageOffset(scrollRatio);
                    ((TypeFragment) page).refreshTip();
                }
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBar, int offset) {
                verticalOffset = offset;
                int range = appBar.getTotalScrollRange();
                // Example: offset -150 of a 300 px range gives 0.5.
                scrollRatio = range == 0 ? 0f : Math.abs(offset * 1.0f) / range;
                flFrame.setAlpha(1f - scrollRatio);
                flFakeToolbar.setVisibility(scrollRatio == 1f ? View.VISIBLE : View.INVISIBLE);
                Fragment page = currentPage();
                if (page instanceof TypeFragment) {
                    ((TypeFragment) page).setPageOffset(scrollRatio);
                }
            }
        });
        llTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The places of this tag that the user has not followed yet, as from MeFragment0's
                // footer.
                Intent intent = new Intent(getContext(), FollowSceneActivity.class);
                intent.putExtra("position", 0);
                intent.putExtra("sorted", SortDialog.CITY);
                intent.putExtra("postTag", currentTag());
                startActivity(intent);
            }
        });
        ivArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TypeSortActivityNew answers with channel events, handled below.
                Intent intent = new Intent(getContext(), TypeSortActivityNew.class);
                intent.putStringArrayListExtra(ConfigKeys.channelSortKey, new ArrayList<>(channels));
                startActivity(intent);
            }
        });
        // Shown once the header has fully collapsed.
        flFakeToolbar.setVisibility(View.INVISIBLE);
        flFakeToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandAppBar();
            }
        });
        if (pendingTag != null) {
            String tag = pendingTag;
            pendingTag = null;
            mViewPager.setCurrentItem(pageIndexOf(tag), false);
        }
        bindHeader();
    }

    /**
     * The saved channel order, or the default tags when none was saved (a new account: the key is
     * removed at registration). An empty saved value means every channel was removed.
     */
    public ArrayList<String> loadChannels() {
        String saved = PrefUtils.getString(ConfigKeys.channelSortKey, null);
        if (saved == null) {
            return new ArrayList<>(Arrays.asList(PostTag.School.getPostTag(), PostTag.Home.getPostTag(),
                    PostTag.Workplace.getPostTag(), PostTag.Daily.getPostTag(), PostTag.Trip.getPostTag()));
        }
        ArrayList<String> list = new ArrayList<>();
        for (String tag : saved.split(",")) {
            if (!TextUtils.isEmpty(tag)) list.add(tag);
        }
        return list;
    }

    public void saveChannels() {
        PrefUtils.putString(ConfigKeys.channelSortKey, TextUtils.join(",", channels));
    }

    public Fragment pageOf(String tag) {
        Fragment page = pagesByTag.get(tag);
        if (page == null) {
            page = TextUtils.isEmpty(tag) ? new TypeAllFragment() : TypeFragment.newInstance(tag);
            pagesByTag.put(tag, page);
            pageIds.put(page, (long) pageIds.size());
        }
        return page;
    }

    public final void initIndicator() {
        navigator = new CommonNavigator(getContext());
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(context.getResources().getColor(R.color.Grey1));
                titleView.setSelectedColor(Color.BLACK);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                titleView.setText(index == 0 ? "全部" : channels.get(index - 1));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.BLACK);
                indicator.setYOffset(UIUtil.dip2px(context, 4));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    public String currentTag() {
        if (mViewPager == null) return "";
        int page = mViewPager.getCurrentItem();
        return page <= 0 || page > channels.size() ? "" : channels.get(page - 1);
    }

    public Fragment currentPage() {
        if (mViewPager == null || fragments.isEmpty()) return null;
        return fragments.get(Math.min(mViewPager.getCurrentItem(), fragments.size() - 1));
    }

    /**
     * The page showing tag: "" or an unknown tag is 全部 (0). A place tag that is not a channel yet
     * becomes the last channel, as if added in TypeSortActivityNew.
     */
    public int pageIndexOf(String tag) {
        if (TextUtils.isEmpty(tag) || PostTag.isOtherOrEmpty(tag)) return 0;
        if (!channels.contains(tag)) {
            addChannel(tag);
        }
        return channels.indexOf(tag) + 1;
    }

    /**
     * Shows the page of tag (from MainActivity after a sign or publish, or a "go to tag" event) with
     * the header expanded, and reloads it when it is already built.
     */
    public void scrollToTag(String tag) {
        if (!isPrepared) {
            pendingTag = tag == null ? "" : tag;
            return;
        }
        int page = pageIndexOf(tag);
        expandAppBar();
        mViewPager.setCurrentItem(page, false);
        refreshPage(fragments.get(page));
    }

    /**
     * MainActivity calls this when the selected home tab is tapped again: back to the top of the
     * current page and reload it.
     */
    public void loadCurrentFragment() {
        if (!isPrepared) return;
        expandAppBar();
        refreshPage(currentPage());
    }

    public void refreshPage(Fragment page) {
        if (page instanceof TypeFragment && ((TypeFragment) page).isPrepared) {
            final TypeFragment typeFragment = (TypeFragment) page;
            typeFragment.mRecyclerView.scrollToPosition(0);
            typeFragment.mPtrFrame.post(new Runnable() {
                @Override
                public void run() {
                    typeFragment.mPtrFrame.autoRefresh();
                }
            });
        } else if (page instanceof TypeAllFragment && ((TypeAllFragment) page).isPrepared) {
            final TypeAllFragment allFragment = (TypeAllFragment) page;
            allFragment.mRecyclerView.scrollToPosition(0);
            allFragment.mPtrFrame.post(new Runnable() {
                @Override
                public void run() {
                    allFragment.mPtrFrame.autoRefresh();
                }
            });
        }
    }

    public void expandAppBar() {
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true, true);
        }
    }

    /** 0 when the header is fully expanded, 1 when it is fully collapsed. */
    public float getScrollRatio() {
        return scrollRatio;
    }

    /**
     * True while the header is not fully expanded. The pages refuse pull-to-refresh then, so a
     * downward drag first brings the header back.
     */
    public boolean hasScrolled() {
        return verticalOffset != 0;
    }

    /** The same test as hasScrolled, under the name RecommendFragmentNew uses. */
    public boolean isRefreshBlocked() {
        return hasScrolled();
    }

    /** The same test as hasScrolled, under the name TypeFragment uses. */
    public boolean isHeaderExpanded() {
        return hasScrolled();
    }

    /**
     * Header of the current page: the tag's title art and wording, its background colour, the
     * first two place tags the page reported (the row opens FollowSceneActivity for the tag), their
     * count, and the "posted here" mark.
     */
    public void bindHeader() {
        if (tvTitle == null) return;
        String tag = currentTag();
        int titleImage = PostTag.getPostTagTitleImage(tag);
        if (TextUtils.isEmpty(tag)) {
            tvTitle.setText("全部");
            collapsingToolbarLayout.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            tvTitle.setText(tag + " · " + PostTag.getSubtitle(getContext(), tag));
            collapsingToolbarLayout.setBackgroundColor(PostTag.getPostTagColor(tag, getContext()));
        }
        StatusViewBinder.setIconOrHide(ivTitle, titleImage == 0 ? null : titleImage);
        StatusViewBinder.setIconOrHide(ivFakeToolbarTitle, titleImage == 0 ? null : titleImage);
        Boolean posted = postedByTag.get(tag);
        ivGreenCaiQiu.setVisibility(posted != null && posted ? View.VISIBLE : View.GONE);

        ArrayList<Tag.TagBean> tags = tagsByPostTag.get(tag);
        int count = tags == null ? 0 : tags.size();
        // The row stays for its arrow (the channel order); only the tags in it come and go.
        ivTag1.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        tvTag1.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        ivTag2.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        tvTag2.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        vDividerTags.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        tvTagNum.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        if (count > 0) {
            ivTag1.setImageResource(StatusViewBinder.lookupTagIconRes(tags.get(0).code));
            tvTag1.setText(tags.get(0).name);
            tvTagNum.setText(getString(R.string.tip_tag_num, String.valueOf(count)));
        }
        if (count > 1) {
            ivTag2.setImageResource(StatusViewBinder.lookupTagIconRes(tags.get(1).code));
            tvTag2.setText(tags.get(1).name);
        }
    }

    /** Rebuilds the pages and titles after the channel list changed, keeping the shown page. */
    public void notifyChannelsChanged() {
        Fragment shown = currentPage();
        fragments.clear();
        fragments.add(pageOf(""));
        for (String channel : channels) {
            fragments.add(pageOf(channel));
        }
        saveChannels();
        // Without views (not built yet, or destroyed) initView builds the pages from the lists.
        if (adapter == null || mViewPager == null) return;
        adapter.notifyDataSetChanged();
        navigator.notifyDataSetChanged();
        int index = fragments.indexOf(shown);
        mViewPager.setCurrentItem(index < 0 ? 0 : index, false);
        bindHeader();
    }

    public void addChannel(String tag) {
        channels.add(tag);
        notifyChannelsChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChannelAddEvent(Event.ChannelAddEvent event) {
        if (TextUtils.isEmpty(event.postTag) || channels.contains(event.postTag)) return;
        addChannel(event.postTag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChannelRemoveEvent(Event.ChannelRemoveEvent event) {
        // The position is the tag's place in TypeSortActivityNew's top list, which is this list.
        if (event.position < 0 || event.position >= channels.size()) return;
        channels.remove(event.position);
        notifyChannelsChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChannelMoveEvent(Event.ChannelMoveEvent event) {
        if (event.from < 0 || event.from >= channels.size() || event.to < 0 || event.to >= channels.size()) return;
        channels.add(event.to, channels.remove(event.from));
        notifyChannelsChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTypeTagsEvent(Event.TypeTagsEvent event) {
        String tag = event.postTag == null ? "" : event.postTag;
        tagsByPostTag.put(tag, event.tagBeans);
        if (tag.equals(currentTag())) bindHeader();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTypeHasPostedEvent(Event.TypeHasPostedEvent event) {
        String tag = event.postTag == null ? "" : event.postTag;
        postedByTag.put(tag, event.hasPosted);
        if (tag.equals(currentTag())) bindHeader();
    }
}

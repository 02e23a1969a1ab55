/*
 * Shows a five-page swipeable introduction, then sends the user either to the login options or to
 * the main screen and closes itself. initViews builds the pager, wires the page-indicator dots and
 * the entry button, and posts storagePermissionRequest on the pager to run one second later. That
 * request checks the storage permissions and asks for them if they are missing, then loads photos
 * and moves on to the location permission request, so storage is always handled before location.
 * The page listener keeps the currentPage field up to date. The touch listener uses it to treat a
 * long left swipe on the last page like a tap on the entry button.
 */
package com.dratetia.encounter.ui.activity;

import android.support.v4.view.PagerAdapter;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.base.ToolbarActivity;

import app.util2.LocationUtils;
import app.util2.MessageUtils;
import app.util2.PhotoLoader;
import app.util2.PrefUtils;
import app.util2.UiUtils;

import butterknife.BindView;

import com.dratetia.encounter.R;
import com.dratetia.encounter.widget.photopicker.entity.PhotoDirectory;
import com.dratetia.encounter.widget.photopicker.utils.MediaStoreHelper;

import java.util.ArrayList;
import java.util.List;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.jaeger.library.StatusBarUtil;

public class IntroActivity extends ToolbarActivity {

    @BindView(R.id.viewpager)
    public ViewPager mViewPager;
    @BindView(R.id.tv_entry)
    public TextView tvEntry;

    /**
     * Created in initViews and shared by both permission requests; logging is switched on right
     * after it is created.
     */
    public RxPermissions guideHelper;

    @BindView(R.id.ll_dots)
    public LinearLayout llDots;
    /**
     * Index of the selected page, written only by onPageSelected; it stays 0 until the user
     * changes page.
     */
    public int currentPage;
    public GuidePagerAdapter pagerAdapter;
    /**
     * Kept as one Runnable instance so that onDestroy can remove exactly the callback that
     * initViews posted.
     */
    private final Runnable storagePermissionRequest = this::requestStoragePermissions;

    /**
     * Five entries, so the adapter shows five pages. pageOverlayIds must have the same length
     * because both arrays are indexed by page position.
     */
    public int[] pageImageIds = new int[]{R.drawable.intro_image_1, R.drawable.intro_image_2, R.drawable.intro_image_3,
            R.drawable.intro_image_4, R.drawable.intro_image_5};
    public int[] pageOverlayIds = new int[]{R.drawable.intro_overlay_1, R.drawable.intro_overlay_2,
            R.drawable.intro_overlay_3,
            R.drawable.intro_overlay_4, R.drawable.intro_overlay_5};

    /**
     * Only four backgrounds are needed: the last page (position 4) hides its background and never
     * reads this array, so positions 0 to 3 are the only ones used.
     */
    public int[] pageBackgroundIds = new int[]{R.drawable.intro_background_1,
            R.drawable.intro_background_2, R.drawable.intro_background_3, R.drawable.intro_background_4};

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_intro;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initViews() {
        pagerAdapter = new GuidePagerAdapter();
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
        guideHelper = new RxPermissions(this);
        guideHelper.setLogging(true);


        // Runs the storage permission request one second after the views are set up, not
        // immediately.
        mViewPager.postDelayed(storagePermissionRequest, 1000);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;
                int count = llDots.getChildCount();
                // Marks as selected only the dot whose child index equals the new page; if there
                // are fewer dots than pages, the extra pages select none.
                for (int j = 0; j < count; j++) {
                    View v = llDots.getChildAt(j);
                    v.setSelected(j == i);
                }
                // The entry button is shown only on the last page, index pageImageIds.length - 1,
                // which is 4.
                if (i == pageImageIds.length - 1) {
                    tvEntry.setVisibility(View.VISIBLE);
                } else {
                    tvEntry.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tvEntry.setOnClickListener((v) -> {
            navigateAfterIntro();
        });
        // The page listener does not fire for the page already showing, so the initial state
        // (entry hidden, first dot selected) is set by hand here.
        mViewPager.setCurrentItem(0);
        tvEntry.setVisibility(View.INVISIBLE);
        int count = llDots.getChildCount();
        for (int j = 0; j < count; j++) {
            View v = llDots.getChildAt(j);
            v.setSelected(j == 0);
        }

        // Swiping left on the last page by at least a quarter of the screen width leaves the intro
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            public float touchUpX;
            public float touchDownX;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = motionEvent.getX();
                        float DownY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        touchUpX = motionEvent.getX();
                        float UpY = motionEvent.getY();
                        int screenWidth = UiUtils.getScreenWidth(getApplicationContext());
                        if (currentPage == pagerAdapter.getCount() - 1) {
                            // touchDownX - touchUpX is positive when the finger moved left. On a
                            // 1080-pixel-wide screen, integer division sets the threshold at 270
                            // pixels, so a touch down at 900 and up at 600 (a difference of 300)
                            // leaves the intro.
                            if (touchDownX - touchUpX >= screenWidth / 4) {
                                navigateAfterIntro();
                                // Only this swipe path overrides the transition animation; the
                                // entry button does not.
                                overridePendingTransition(R.anim.slide_in_right,
                                        R.anim.fade_out_exit);
                            }
                        }
                        break;
                }
                // Returning false leaves the event to the ViewPager, so normal paging still works
                // alongside this check.
                return false;
            }
        });
    }



    @Override
    public void onDestroy() {
        // Drops the pending permission request if the activity is destroyed within the first
        // second.
        mViewPager.removeCallbacks(storagePermissionRequest);
        super.onDestroy();
    }

    @Override
    public void updateViews(boolean isRefresh) {

    }

    /**
     * If both storage permissions are held, starts loading the photo directories and goes on to
     * location without waiting for the photo callback. Otherwise it asks for them; on a grant it
     * calls itself again, and the check now takes the first branch. A denial skips straight to the
     * location request.
     */
    public final void requestStoragePermissions() {
        List<String> mPermissionList = new ArrayList<>();
        if (!MessageUtils.hasPermissions(this
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE)) {
            mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            mPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (mPermissionList.isEmpty()) {
            PhotoLoader.loadPhotos(this, new MediaStoreHelper.PhotosResultCallback() {
                @Override
                public void onResultCallback(List<PhotoDirectory> directories) {
                    PhotoLoader.resolvePlaces(directories, 0, null);
                }
            });
            requestLocationPermissions();
        } else {
            //请求权限方法
            String[] permissions = new String[mPermissionList.size()];
            mPermissionList.toArray(permissions);//将列表转换为数组
            // RxPermissions emits a single true only when every requested permission was granted.
            guideHelper.request(permissions)
                    .subscribe(granted -> {
                        if (granted) {//全部授权了
                            requestStoragePermissions();
                        } else {
                            requestLocationPermissions();
                        }
                    });
        }
    }

    /**
     * Same pattern for location: if all three permissions are held, it starts a location request;
     * otherwise it asks and, on a grant, re-enters so the check now passes. On a denial nothing
     * further happens.
     */
    public final void requestLocationPermissions() {
        List<String> mPermissionList = new ArrayList<>();
        if (!MessageUtils.hasPermissions(this
                , Manifest.permission.ACCESS_COARSE_LOCATION
                , Manifest.permission.ACCESS_FINE_LOCATION
                , Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)) {
            mPermissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            mPermissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            mPermissionList.add(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        }
        if (mPermissionList.isEmpty()) {
            LocationUtils.requestLocation(getApplicationContext(), null);
        } else {
            //请求权限方法
            String[] permissions = new String[mPermissionList.size()];
            mPermissionList.toArray(permissions);//将列表转换为数组
            guideHelper.request(permissions)
                    .subscribe(granted -> {
                        if (granted) {//全部授权了
                            requestLocationPermissions();
                        }
                    });
        }
    }

    /**
     * Builds each page on demand from the three id arrays and uses the page's root view itself as
     * the key object. That is why isViewFromObject compares by identity and destroyItem can cast
     * the object back to a View.
     */
    public class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageImageIds.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent, so the view is attached by the addView call below
            // instead.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_intro_page, null);
            view.findViewById(R.id.normalRoot);
            ImageView ivRootBackground = view.findViewById(R.id.ivRootBackground);
            ImageView ivImage = view.findViewById(R.id.ivImage);
            ImageView ivNavi = view.findViewById(R.id.ivNavi);
            ImageView ivIV = view.findViewById(R.id.ivIV);
            ivImage.setImageResource(pageImageIds[position]);
            ivNavi.setImageResource(pageOverlayIds[position]);
            // For position 4 the background is hidden and ivIV is shown; positions 0 to 3 show
            // pageBackgroundIds[position] and hide ivIV.
            if (position == getCount() - 1) {
                ivRootBackground.setVisibility(View.INVISIBLE);
                ivIV.setVisibility(View.VISIBLE);
            } else {
                ivRootBackground.setVisibility(View.VISIBLE);
                ivRootBackground.setImageResource(pageBackgroundIds[position]);//至头至尾添加背景图片
                ivIV.setVisibility(View.INVISIBLE);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    @Override
    public void setStatusBar() {
        // Colors the status bar with colorPrimary taken from the wheeldatepicker module's
        // resources, passing 0 as StatusBarUtil's alpha argument.
        StatusBarUtil.setColor(this, getResources().getColor(com.dratetia.wheeldatepicker.R.color.colorPrimary), 0);
    }

    /**
     * Both the entry button and the last-page swipe end here. The main screen needs a non-empty
     * saved userId and an isPerfect value of "1". A userId with isPerfect "0", or no userId at
     * all, goes to the login options instead. In every case finish() closes the intro, so Back
     * does not return to it.
     */
    public final void navigateAfterIntro(){
        String userId = PrefUtils.getString("userId", "");
        String isPerfect = PrefUtils.getString("isPerfect", "");
        if (TextUtils.isEmpty(userId) || !"1".equals(isPerfect) ) {//检查是否登陆
            Intent intent = new Intent(getApplicationContext(), LoginOptionActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
        }
        finish();
    }
}

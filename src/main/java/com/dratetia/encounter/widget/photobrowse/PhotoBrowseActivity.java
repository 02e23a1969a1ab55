/*
 * Shows a swipeable, zoomable full-screen gallery of image URLs, launched through the static
 * startPicturePreview methods, which pass the list and start index as intent extras. onCreate
 * reads those extras, wires a ViewPager to the inner PreviewAdapter and runs an enter animation
 * that scales and fades the pager in over a darkening background. Back presses and photo taps both
 * lead to startExitAnimation, which shrinks and fades the pager and calls finish only when it
 * ends. The two running flags, set by animator listeners, stop back presses and repeat starts
 * while an animation is playing.
 */
package com.dratetia.encounter.widget.photobrowse;

import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.util2.ColorUtils;

import cn.rongcloud.sticker.R;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 类功能： 图片预览
 */
public class PhotoBrowseActivity extends AppCompatActivity {

    /**
     * 出现动画时间
     */
    public static final long IMAGE_SHOW_UP_DURATION = 280;

    /**
     * 消失动画时间
     */
    public static final long IMAGE_DISMISS_DURATION = 230;

    public ViewPager viewPager;
    public TextView tvTitle;
    public ImageView ivMore;
    public FrameLayout containerView;

    /**
     * Each animator is built on first use and then reused; the running flags are set in its start
     * and end callbacks and checked before any new start or back press.
     */
    public ValueAnimator enterAnimator, exitAnimator;
    public boolean enterAnimationRunning, exitAnimationRunning;

    /**
     * The launchers in this class never put this extra, so it takes its default of true and the
     * more button stays hidden.
     */
    public boolean hideNavButton;

    /**
     * Zero-based page index from the intent; it picks the first page shown and seeds the "n/total"
     * title.
     */
    public int currentIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        Intent intent = getIntent();
        // May be null if the extra is absent; the adapter then reports zero pages and the title is
        // never set.
        final ArrayList<String> images = intent.getStringArrayListExtra("images");
        currentIndex = intent.getIntExtra("currentIndex", 0);
        hideNavButton = intent.getBooleanExtra("hideNavButton", true);

        viewPager = findViewById(R.id.viewpager);
        tvTitle = findViewById(io.rong.imkit.R.id.tv_title);
        ivMore = findViewById(R.id.iv_more);
        containerView = findViewById(R.id.ll_content);

        if (hideNavButton) {
            ivMore.setVisibility(View.INVISIBLE);
        }
        // The counter appears only for two or more images and is one-based, so currentIndex 2 with
        // 5 images shows "3/5".
        if (images != null && images.size() > 1) {
            tvTitle.setText((currentIndex + 1) + "/" + images.size());
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (images != null && images.size() > 1) {
                    tvTitle.setText((position + 1) + "/" + images.size());
                }
            }
        });
        // Pages are built by PreviewAdapter; setCurrentItem runs afterwards so it can jump to a
        // page that exists.
        viewPager.setAdapter(new PreviewAdapter(this, images));
        viewPager.setCurrentItem(currentIndex);
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startExitAnimation();
            }
        });
        // Runs on every onCreate, so a recreated activity plays the enter animation again.
        startEnterAnimation();
    }

    /**
     * Fades the pager from 0 to 1 alpha and scales it from half to full size over
     * IMAGE_SHOW_UP_DURATION, while the container background darkens towards black.
     */
    private void startEnterAnimation() {
        if (enterAnimationRunning)
            return;
        // Created only once; later calls skip the setup and restart the same animator with its
        // listeners.
        if (enterAnimator == null) {
            ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofFloat("alpha", 0F, 1F),
                    PropertyValuesHolder.ofFloat("scale", 0.5F, 1.0F));
            enterAnimator = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofFloat("alpha", 0F, 1F),
                    PropertyValuesHolder.ofFloat("scale", 0.5F, 1.0F));
            enterAnimator.setDuration(IMAGE_SHOW_UP_DURATION);
            enterAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            enterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    viewPager.setAlpha((float) animation.getAnimatedValue("alpha"));
                    float scale = (float) animation.getAnimatedValue("scale");
                    viewPager.setScaleX(scale);
                    viewPager.setScaleY(scale);
                    // Background alpha follows the animation's progress, going from clear at the
                    // start to fully black at the end.
                    containerView.setBackgroundColor(ColorUtils.adjustAlpha(Color.BLACK,
                            animation.getAnimatedFraction()));
                }
            });
            enterAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    enterAnimationRunning = true;
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Title and (if allowed) the more button appear only after the image has
                    // settled, and the pager accepts touches again.
                    enterAnimationRunning = false;
                    tvTitle.setVisibility(View.VISIBLE);
                    if (!hideNavButton) {
                        ivMore.setVisibility(View.VISIBLE);
                    }
                    viewPager.setEnabled(true);
                }
            });
        }
        // Paging is blocked for the length of the animation and re-enabled in onAnimationEnd.
        viewPager.setEnabled(false);
        viewPager.setVisibility(View.VISIBLE);
        // Reset to transparent so that each run darkens the background from clear rather than from
        // its last state.
        containerView.setBackgroundColor(Color.TRANSPARENT);
        enterAnimator.start();
    }

    /**
     * Back is ignored while either animation runs, so the exit cannot start over the enter
     * animation or be started twice.
     */
    @Override
    public void onBackPressed() {
        if (enterAnimationRunning)
            return;
        if (exitAnimationRunning)
            return;
        startExitAnimation();
    }

    /**
     * Reverse of the enter animation, half as large and fully transparent at the end, but faster,
     * using IMAGE_DISMISS_DURATION.
     */
    private void startExitAnimation() {
        if (exitAnimationRunning)
            return;
        if (exitAnimator == null) {
            exitAnimator = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofFloat("alpha", 1f, 0),
                    PropertyValuesHolder.ofFloat("scale", 1.0f, 0.5f));
            exitAnimator.setDuration(IMAGE_DISMISS_DURATION);
            exitAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            exitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    viewPager.setAlpha((float) animation.getAnimatedValue("alpha"));
                    float scale = (float) animation.getAnimatedValue("scale");
                    viewPager.setScaleX(scale);
                    viewPager.setScaleY(scale);
                }
            });
            exitAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    exitAnimationRunning = true;
                    // Overlays are hidden as soon as the exit begins so that they do not linger
                    // over the shrinking image.
                    tvTitle.setVisibility(View.INVISIBLE);
                    ivMore.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    exitAnimationRunning = false;
                    // The activity closes only once the animation has finished; pairs with
                    // onPause, which suppresses the system close transition.
                    finish();
                }
            });
        }
        viewPager.setEnabled(false);
        // The black background is cleared at once instead of fading, and only the pager itself
        // animates out.
        containerView.setBackgroundColor(Color.TRANSPARENT);
        exitAnimator.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Zero-length transitions are applied only when leaving, so the custom exit animation is
        // the only visible transition.
        if (isFinishing()) {
            overridePendingTransition(0, 0);
        }
    }

    /**
     * 图片预览器
     */
    public class PreviewAdapter extends PagerAdapter {

        /**
         * The context is the hosting activity, which lets page taps reach its onBackPressed.
         */
        public final Context context;
        public final ArrayList<String> images;
        public final LayoutInflater inflater;

        public PreviewAdapter(final Context context,
                              final ArrayList<String> images) {
            this.context = context;
            this.images = images;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list is treated as empty.
            return images == null ? 0 : images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a fresh zoom-enabled PhotoView filling the pager, with the image at
            // that position loaded into it by Glide.
            PhotoView photoView = new PhotoView(context);
            photoView.enable();
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Glide.with(context).load(images.get(position)).into(photoView);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on a photo goes through onBackPressed, so it gets the same animation
                    // guards and exit as the back key.
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        if (!activity.isFinishing())
                            activity.onBackPressed();
                    }
                }
            });

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are discarded rather than recycled; instantiateItem builds a new view each
            // time.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == object;
        }

    }

    /*=========================启动图片预览===============================*/

    /**
     * 预览单张图片
     */
    public static void startPicturePreview(Activity activity, String imgUrl) {
        // Wraps the single URL in a one-item list at index 0, so no "n/total" title is shown.
        ArrayList<String> array = new ArrayList<>();
        array.add(imgUrl);
        startPicturePreview(activity, array, 0);
    }

    /**
     * 预览多张图片
     */
    public static void startPicturePreview(Activity activity, ArrayList<String> array, int index) {
        // A null or empty list opens nothing.
        if (array == null || array.isEmpty()) {
            return;
        }

        // An out-of-range index falls back to the first image, so index 7 with 3 images opens at
        // 0.
        if (index < 0 || index >= array.size()) {
            index = 0;
        }
        Intent intent = new Intent(activity.getApplicationContext(),
                PhotoBrowseActivity.class);
        intent.putStringArrayListExtra("images", array);
        intent.putExtra("currentIndex", index);
        activity.startActivity(intent);
        // Disables the system open transition so only the enter animation is seen.
        activity.overridePendingTransition(0, 0);
    }

}

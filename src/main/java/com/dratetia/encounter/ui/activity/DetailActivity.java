/*
 * Displays one post full-screen: its images in a swipeable, zoomable pager, plus its text, address
 * label and tag icon, and an action menu that depends on who owns the post. The post arrives as
 * Gson JSON in the Intent and is kept in the status field. refreshViews redraws everything from
 * that field, both at start and whenever an EventBus edit event arrives for the same statusId. A
 * scale-and-fade enter animation runs on open; back presses and taps on a page run the matching
 * exit animation, which finishes the activity when it ends. The entering and exiting flags block
 * overlapping runs.
 */
package com.dratetia.encounter.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.ui.base.ToolbarActivity;
import app.util2.CollectionUtils;
import app.util2.ColorUtils;
import app.util2.PrefUtils;
import app.util2.StatusViewBinder;
import app.util2.ToastUtils;
import app.dialog.DialogUtils;
import app.api.MemberPostApi;
import app.net.api.ResultCallback2;
import com.jaeger.library.StatusBarUtil;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dratetia.encounter.data.remote.entity.PostTag;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.widget.dialog.CenterDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.rong.imkit.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class DetailActivity extends ToolbarActivity {

    @BindView(R.id.iv_more) public ImageView ivMore;
    @BindView(R.id.tv_content) public TextView tvContent;
    @BindView(cn.rongcloud.sticker.R.id.viewpager) public ViewPager viewPager;
    @BindView(R.id.container_view) public FrameLayout containerView;
    @BindView(R.id.tv_address) public TextView tvAddress;
    @BindView(R.id.iv_address_tag) public ImageView ivAddressTag;
    @BindView(R.id.tv_title) public TextView tvTitle;

    private ImagePagerAdapter imageAdapter;
    private Gson gson = new Gson();
    /**
     * Parsed post shown on screen; edit events change it in place, and refreshViews reads from it.
     */
    private Status status;
    /**
     * Page to show; refreshViews clamps it into range and the page listener updates it as the user
     * swipes.
     */
    private int currentIndex = 0;
    /**
     * Signed-in user's id from preferences, defaulting to empty; used for the owner check and as
     * the acting user in the delete request.
     */
    private String currentUserId;
    private ValueAnimator enterAnimator, exitAnimator;
    /**
     * True from the start to the end of the enter animation; onBackPressed and startEnterAnimation
     * ignore calls while it is set.
     */
    private boolean entering;
    private boolean exiting;

    /**
     * Copy of status.statusId used to match delete and edit events; it is set only after the null
     * checks in initViews pass.
     */
    private String statusId;

    public DetailActivity() {
        new ArrayList<>();
    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_detail;
    }

    @Override
    public void initInjector() {
    }

    @Override
    public void initViews() {
        currentUserId = PrefUtils.getString("userId", "");
        Intent intent = getIntent();
        String statusString = intent.getStringExtra("status");
        final String userId = intent.getStringExtra("userId");
        // Defaults to 0; neither static launcher below adds this extra.
        currentIndex = intent.getIntExtra("currentIndex", 0);
        boolean hideBtn = intent.getBooleanExtra("hideBtn", false);

        status = gson.fromJson(statusString, Status.class);
        // A missing or unparsable post, a post with no statusId, or an empty userId closes the
        // screen before any view is filled. This also guarantees statusId is non-null for the
        // event handlers.
        if (status == null || TextUtils.isEmpty(status.statusId) || TextUtils.isEmpty(userId)) {
            finish();
            return;
        }
        // An empty userId has already returned above, so a stored id that defaults to empty never
        // counts as the owner.
        final boolean isOwner = currentUserId.equals(userId);

        statusId = status.statusId;

        // The adapter gets the post's image list directly; refreshViews reassigns it after edits.
        imageAdapter = new ImagePagerAdapter(this, status.images);
        viewPager.setAdapter(imageAdapter);

        refreshViews();

        // Tapping the pager runs the same exit animation as the back button.
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runExitAnimation(DetailActivity.this);
            }
        });
        final String[] otherActions = new String[] {
                getResources().getString(R.string.text_detail_3)
        };
        final String[] myselfActions = new String[] {
                getResources().getString(R.string.text_detail_2),
                getResources().getString(R.string.text_detail)
        };
        // Both owner actions are drawn in black; this array lines up index by index with
        // myselfActions.
        final int[] myselfColors = new int[] {com.dratetia.wheeldatepicker.R.color.black,
                com.dratetia.wheeldatepicker.R.color.black};
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOwner) {
                    DialogUtils.showActionSheet(DetailActivity.this, null, myselfActions,
                            myselfColors,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Index 0 is the edit entry. Any other index is the delete
                                    // entry, which only asks for confirmation here and sends the
                                    // request once the dialog's button is pressed.
                                    if (which == 0) {
                                        PublishActivity.startEdit(DetailActivity.this,
                                                getStatus(DetailActivity.this));
                                    } else {
                                        CenterDialog.showDeleteDialog(DetailActivity.this,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                            int which) {
                                                        deleteStatusFrom(DetailActivity.this);
                                                    }
                                                });
                                    }
                                }
                            }, true);
                } else {
                    // Visitors get a single report action, so any click opens the report screen
                    // with the post id and the author id.
                    DialogUtils.showActionSheet(DetailActivity.this, null, otherActions, 0,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent reportIntent = new Intent(DetailActivity.this.getApplicationContext(), ReportActivity.class);
                                    reportIntent.putExtra("statusId", getStatus(DetailActivity.this).statusId);
                                    reportIntent.putExtra("userId", userId);
                                    startActivity(reportIntent);
                                }
                            }, true);
                }
            }
        });

        // Runs after refreshViews, so the animated container already holds the post's content.
        startEnterAnimation();

        // When hideBtn is true, the menu button is removed entirely, leaving no way to reach edit,
        // delete or report from this screen.
        if (hideBtn) {
            ivMore.setVisibility(View.GONE);
        } else {
            ivMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Suppressing the transition only while finishing matches the zero transition the
        // launchers use, so both opening and closing rely on the in-activity animations.
        if (isFinishing()) overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the delete and edit subscribers
        // stay active even while the activity is paused.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setStatusBar() {
        // Alpha 0 makes the status bar fully transparent over the content, and the title bar view
        // is passed as the view to offset below it.
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(R.id.fl_title_bar));
    }

    @Override
    public void updateViews(final boolean isRefresh) {

    }

    /**
     * Runs on the main thread; when this same post is removed, the open screen closes. Events with
     * a null or empty id are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteStatusEvent(Event.DeleteStatusEvent deleteStatusEvent) {
        if (deleteStatusEvent != null && !TextUtils.isEmpty(deleteStatusEvent.getStatusId())){
            if (statusId.equals(deleteStatusEvent.getStatusId())) {
                finish();
            }
        }
    }

    /**
     * Only the displayed fields are copied from the edited post, so this screen keeps its own
     * status object and statusId. refreshViews then redraws them and re-clamps the page index
     * against the new image count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditStatusEvent(Event.EditStatusEvent event){
        if (event!=null
                && event.getStatus() != null
                && !TextUtils.isEmpty(event.getStatus().statusId)) {
            Status eventTarget = event.getStatus();

            if (statusId.equals(eventTarget.statusId)) {
                status.images = eventTarget.images;
                status.content = eventTarget.content;
                status.address = eventTarget.address;
                status.tagCode = eventTarget.tagCode;
                status.postTag = eventTarget.postTag;
                refreshViews();
            }
        }
    }

    /**
     * Creates one zoomable PhotoView per image when the pager asks for it, and removes it when the
     * pager discards the page; the page view itself is the key object the pager tracks.
     */
    private static class ImagePagerAdapter extends PagerAdapter {
        ArrayList<Status.Image> images;
        private final Context context;

        ImagePagerAdapter(Context context, ArrayList<Status.Image> images) {
            super();
            this.context = context;
            this.images = images;
            LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null image list gives an empty pager rather than an exception.
            return images == null ? 0 : images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView view = new PhotoView(context);
            // Turns on PhotoView's zoom gestures for this page.
            view.enable();
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);

            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            Glide.with(context).load(images.get(position).url).into(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // A tap on an image goes through onBackPressed, so it is ignored during
                    // animations and otherwise starts the exit animation. The finishing check
                    // stops it from repeating while the screen closes.
                    if (context instanceof Activity && !((Activity) context).isFinishing()) ((Activity) context).onBackPressed();
                }
            });

            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so an identity comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Fades the container in and scales it from half size to full, while its background moves
     * toward black by the animation fraction. The pager stays disabled until the animation ends.
     * The animator is built once and reused on later calls.
     */
    private void startEnterAnimation() {
        if (entering) {
            return;
        }

        if (enterAnimator == null) {
            final PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0, 1f);
            final PropertyValuesHolder scale = PropertyValuesHolder.ofFloat("scale", 0.50f, 1f);
            ValueAnimator.ofPropertyValuesHolder(alpha, scale);

            final PropertyValuesHolder alpha_list = PropertyValuesHolder.ofFloat("alpha", 0, 1f);
            final PropertyValuesHolder scale_list = PropertyValuesHolder.ofFloat("scale", 0.5f, 1f);

            enterAnimator =
                    ValueAnimator.ofPropertyValuesHolder(alpha_list, scale_list);
            // The setDuration(300) below runs before every start, so each run lasts 300 ms, not
            // 280.
            enterAnimator.setDuration(280);
            enterAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            enterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    containerView.setAlpha((float) animation.getAnimatedValue("alpha"));

                    final float scale = (float) animation.getAnimatedValue("scale");
                    containerView.setScaleX(scale);
                    containerView.setScaleY(scale);

                    // The animated fraction runs from 0 to 1 and is passed with black to
                    // ColorUtils.adjustAlpha; for example, it is 0.5 halfway through with this
                    // interpolator.
                    containerView.setBackgroundColor(
                            ColorUtils.adjustAlpha(Color.BLACK, animation.getAnimatedFraction()));
                }
            });
            enterAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    entering = true;
                    // The background is reset to transparent at the start, so each run builds its
                    // backdrop up from nothing.
                    containerView.setBackgroundColor(Color.TRANSPARENT);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    entering = false;
                    viewPager.setEnabled(true);
                }
            });
        }

        // Swipes are blocked while the animation runs; onAnimationEnd enables the pager again.
        viewPager.setEnabled(false);
        viewPager.setVisibility(View.VISIBLE);
        enterAnimator.setDuration(300);
        enterAnimator.start();
    }

    /**
     * Reverses the enter animation: fades the container out and shrinks it from full to half size,
     * then finishes the activity when it ends. The pager is not re-enabled, since the screen is
     * closing.
     */
    private void startExitAnimation() {
        if (exiting) {
            return;
        }

        if (exitAnimator == null) {
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1, 0f);
            PropertyValuesHolder scale = PropertyValuesHolder.ofFloat("scale", 1, 0.5f);
            exitAnimator = ValueAnimator.ofPropertyValuesHolder(alpha, scale);
            exitAnimator.setDuration(230);
            exitAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            exitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    containerView.setAlpha((float) animation.getAnimatedValue("alpha"));

                    final float scale = (float) animation.getAnimatedValue("scale");
                    containerView.setScaleX(scale);
                    containerView.setScaleY(scale);
                }
            });
            exitAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    exiting = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    exiting = false;
                    containerView.setBackgroundColor(Color.TRANSPARENT);
                    // Finishing leads to onPause with isFinishing true, so no system transition
                    // plays after the fade-out.
                    finish();
                }
            });
        }

        viewPager.setEnabled(false);
        // As with entry, the 300 ms set here replaces the 230 ms set when the animator was
        // created.
        exitAnimator.setDuration(300);
        exitAnimator.start();
    }

    @Override
    public void onBackPressed() {
        // Back presses are swallowed while either animation runs, so a second press cannot start
        // an exit over an entry or restart an exit.
        if (entering) {
            return;
        }
        if (exiting) {
            return;
        }

        startExitAnimation();
    }

    /**
     * Redraws the text, tag icon and pager from status; called once in initViews and again after
     * each matching edit event.
     */
    private void refreshViews() {
        // A missing tag, or the Other tag, puts a fixed literal in the first format argument;
        // otherwise the tag text fills it, followed by the address.
        if (TextUtils.isEmpty(status.postTag) || PostTag.Other.getPostTag().equals(status.postTag)) {
            tvAddress.setText(getString(R.string.fmt_detail, "我在", status.address));
        } else {
            tvAddress.setText(getString(R.string.fmt_detail, status.postTag, status.address));
        }
        tvContent.setText(status.content);
        Integer addressTagRes = StatusViewBinder.lookupTagIconRes(status.tagCode);
        StatusViewBinder.setIconOrHide(ivAddressTag, addressTagRes);

        int count = CollectionUtils.isEmpty(status.images) ? 0 : status.images.size();

        // Keeps the index inside the image list: with 2 images, an index of 5 becomes 0, and with
        // no images any index becomes 0.
        if (currentIndex < 0 || currentIndex >= count) {
            currentIndex = 0;
        }

        if (count > 0) {
            viewPager.setVisibility(View.VISIBLE);
            // The page counter shows only with two or more images; INVISIBLE keeps its space in
            // the layout.
            tvTitle.setVisibility(count > 1 ? View.VISIBLE : View.INVISIBLE);

            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Pages are numbered from one: with 3 images, position 0 passes the arguments
                    // 1 and 3.
                    tvTitle.setText(getString(R.string.title_detail, (position + 1), count));
                    currentIndex = position;
                }
            });
            tvTitle.setText(getString(R.string.title_detail, (currentIndex + 1), count));
            imageAdapter.images = status.images;
            imageAdapter.notifyDataSetChanged();
            // The adapter is refreshed before setCurrentItem, so the target page is within the
            // pager's count.
            viewPager.setCurrentItem(currentIndex);
        } else {
            viewPager.setVisibility(View.INVISIBLE);
            tvTitle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Asks the server to remove this post on behalf of the signed-in user. On success the screen
     * closes; on an empty or failed result, the returned message is shown as a toast and the
     * screen stays open.
     */
    private void deleteStatus(){
        MemberPostApi.removePost(this, currentUserId, statusId,
                new ResultCallback2<Object>() {
                    @Override public void onEmpty(String message) {
                        ToastUtils.showSimpleToast(getApplicationContext(), message);
                    }

                    @Override public void onFailed(int code, String message) {
                        ToastUtils.showSimpleToast(getApplicationContext(), message);
                    }

                    @Override public void onResult(Object object) {
                        finish();
                    }
                });
    }

    /**
     * Serialises the post with Gson into the status extra and opens the screen with no system
     * transition, so the enter animation is the only visible effect. No currentIndex or hideBtn
     * extra is added, so both take their defaults.
     */
    public static void launch(Activity activity, Status status, String userId) {
        String jsonStatus = new Gson().toJson(status);
        Intent intent = new Intent(activity.getApplicationContext(), DetailActivity.class);
        intent.putExtra("status", jsonStatus);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Same as launch, but also passes hideBtn, which hides the menu button when true.
     */
    public static void launchHideBtn(Activity activity, Status status, String userId, boolean hideBtn) {
        String jsonStatus = new Gson().toJson(status);
        Intent intent = new Intent(activity.getApplicationContext(), DetailActivity.class);
        intent.putExtra("status", jsonStatus);
        intent.putExtra("userId", userId);
        intent.putExtra("hideBtn", hideBtn);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * These three static helpers forward to this instance's private exit animation, status field
     * and delete request; the listeners set up in initViews call them.
     */
    public static void runExitAnimation(DetailActivity detailActivity) {
        detailActivity.startExitAnimation();
    }

    public static Status getStatus(DetailActivity detailActivity) {
        return detailActivity.status;
    }

    public static void deleteStatusFrom(DetailActivity detailActivity) {
        detailActivity.deleteStatus();
    }
}

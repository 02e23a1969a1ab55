/*
 * Shows one wish fetched from the server and lets the user help it, reply to it, open its message
 * thread, preview its images or fetch another one. updateViews calls loadWishTree, whose success
 * path stores the result in the wish field and cross-fades the content, running bindWish while it
 * is invisible. Empty and failed results replace the content with an empty panel instead. Every
 * request sends the userId read in initViews as operatorId, and the wish-dependent actions read
 * the wish field, so a wish must have loaded before helping or replying can work.
 */
package com.dratetia.encounter.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.util2.UiUtils;
import com.jaeger.library.StatusBarUtil;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.ui.base.ToolbarActivity;
import app.util2.CollectionUtils;
import app.util2.KeyboardUtils;
import app.util2.PrefUtils;
import app.util2.StatusViewBinder;
import app.util2.ToastUtils;
import app.common.util.image.ImageLoaderHolder;

import com.dratetia.encounter.data.remote.entity.BaseEntity;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.data.remote.entity.Wish;
import com.dratetia.encounter.data.remote.entity.WishEntity;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.widget.photobrowse.PhotoBrowseActivity;
import com.dratetia.wheeldatepicker.R;

import java.util.ArrayList;
import java.util.HashMap;
import org.greenrobot.eventbus.EventBus;

public class WishGetActivity extends ToolbarActivity {


    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.ivImage)
    public ImageView ivImage;
    @BindView(R.id.tvContent)
    public TextView tvContent;

    @BindView(R.id.ivAvatar)
    public ImageView ivAvatar;
    @BindView(R.id.ivGender)
    public ImageView ivGender;
    @BindView(R.id.tvUserName)
    public TextView tvUserName;
    @BindView(R.id.tvStoryTag)
    public TextView tvStoryTag;
    @BindView(R.id.tvFavnoteOther)
    public TextView tvFavnoteOther;
    @BindView(R.id.ivFavnote)
    public ImageView ivFavnote;
    @BindView(R.id.ivFish)
    public ImageView ivFish;
    @BindView(R.id.ivApplaud)
    public ImageView ivApplaud;
    @BindView(R.id.ivWatched)
    public ImageView ivWatched;
    @BindView(R.id.ivWatch)
    public ImageView ivWatch;
    @BindView(R.id.ivReply)
    public ImageView ivReply;
    @BindView(R.id.ivInter)
    public ImageView ivInter;
    @BindView(R.id.ivActive)
    public ImageView ivActive;
    @BindView(R.id.tvInter)
    public TextView tvInter;

    @BindView(R.id.etComment)
    public EditText etComment;
    @BindView(R.id.llBottom)
    public View llBottom;
    @BindView(R.id.tvSend)
    public TextView tvSend;
    @BindView(R.id.ivGo)
    public ImageView ivGo;
    @BindView(R.id.flTop)
    public FrameLayout flTop;
    @BindView(R.id.flContent)
    public View flContent;
    @BindView(R.id.flEmpty)
    public View flEmpty;
    @BindView(R.id.flUser)
    public View flUser;
    @BindView(R.id.ivEmpty)
    public ImageView ivEmpty;
    @BindView(R.id.tvEmptyTitle)
    public TextView tvEmptyTitle;
    @BindView(R.id.tvEmptyContent)
    public TextView tvEmptyContent;
    @BindView(R.id.llEmptyBottom)
    public View llEmptyBottom;

    /**
     * Read from preferences in initViews with an empty-string default and sent as operatorId by
     * all three requests.
     */
    public String userId;
    /**
     * Most recent wish, null until the first successful load; it is replaced only when a response
     * carries a non-null wishTree.
     */
    public Wish wish;

    /**
     * Closes the comment bar and the soft keyboard; sendComment calls this after a reply succeeds.
     */
    public void hideBottom() {
        llBottom.setVisibility(View.GONE);
        UiUtils.hideKeyboard(this);
    }

    @Override
    public void initInjector() {

    }

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_wish_get;
    }

    /**
     * Uses StatusBarUtil with alpha 0 so the status bar is fully transparent and flTop is laid out
     * beneath it.
     */
    @Override
    public void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, flTop);
    }

    @Override
    public void initViews() {
        // Read before any request is made, because loadWishTree, helpWishTree and sendComment all
        // put this value in their parameters.
        userId = PrefUtils.getString("userId", "");
        // Starts the action icons in the not-yet-helped state: watch shown and tappable, watched
        // and inter hidden. bindWish repeats this for each new wish.
        ivWatch.setVisibility(View.VISIBLE);
        ivWatched.setVisibility(View.INVISIBLE);
        ivWatch.setClickable(true);
        ivInter.setVisibility(View.INVISIBLE);

        registerKeyboardListener();
        // The listener body is empty, so scrolling triggers nothing here.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });
    }

    /**
     * Every refresh fetches a new wish; isRefresh does not change what happens.
     */
    @Override
    public void updateViews(boolean isRefresh) {
        loadWishTree();
    }

    @OnClick({R.id.iv_back, R.id.iv_fish, R.id.iv_applaud, R.id.iv_watch, R.id.iv_reply, R.id.iv_inter, R.id.iv_image, R.id.tv_send, R.id.tv_go_create, R.id.iv_go})
    public void onViewClicked(View view) {
        // Actions that need a wish go ahead only when one is loaded and has a non-empty
        // wishTreeId; other taps are ignored.
        switch (view.getId()) {
            case R.id.iv_go:
                // llEmptyBottom is made VISIBLE by the onEmpty, 306 and 307 outcomes and GONE by
                // the 300 outcome. With it hidden the button only closes the screen; otherwise it
                // first posts the go_homepage event.
                if (llEmptyBottom.getVisibility() == View.GONE) {
                    finish();
                } else {
                    EventBus.getDefault().post(new Event.MessageEvent("go_homepage"));
                    finish();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_fish:
                // loadWishTree makes ivFish unclickable until a callback arrives, so repeated taps
                // do not queue more requests.
                loadWishTree();
                break;
            case R.id.tv_go_create:
                EventBus.getDefault().post(new Event.MessageEvent("go_homepage"));
                finish();

                break;
            case R.id.iv_watch:
                if (wish != null && !TextUtils.isEmpty(wish.wishTreeId)) {
                    helpWishTree();
                }
                break;
            case R.id.iv_reply:
                if (wish != null && !TextUtils.isEmpty(wish.wishTreeId)) {
                    showCommentBox();
                }
                break;
            case R.id.iv_inter:
                if (wish != null && !TextUtils.isEmpty(wish.wishTreeId)) {
                    Intent intent = new Intent(getApplicationContext(), WishMessageDetailActivity.class);
                    intent.putExtra("wishTreeId", wish.wishTreeId);
                    intent.putExtra("isLz", false);
                    // Sends a null name when the wish has no user.
                    intent.putExtra("userName", wish.user != null ? wish.user.userName : null);
                    startActivity(intent);
                }
                break;
            case R.id.iv_image:
                // Collects every image URL in order and opens the preview at index 0, which is the
                // same image bindWish loads into ivImage.
                if (wish != null && !CollectionUtils.isEmpty(wish.images)) {
                    ArrayList<String> l = new ArrayList<>();
                    for (Status.Image i : wish.images) {
                        l.add(i.url);
                    }
                    PhotoBrowseActivity.startPicturePreview(this, l, 0);
                }
                break;
            case R.id.tv_send:
                // Text is trimmed, so input that is empty or only whitespace sends nothing.
                String comment = etComment.getText().toString().trim();
                if (!TextUtils.isEmpty(comment)) {
                    sendComment(comment);
                }
                break;
        }
    }

    /**
     * Clearing the current focus first lets llBottom take focus. The keyboard toggle then makes
     * the keyboard listener move the bar.
     */
    public void showCommentBox() {
        if (getCurrentFocus() != null) {
            getCurrentFocus().clearFocus();
        }
        llBottom.setVisibility(View.VISIBLE);
        llBottom.requestFocus();
        UiUtils.toggleKeyboard(this);
    }

    // Moves the comment bar above the soft keyboard while it is shown
    public final void registerKeyboardListener() {
        KeyboardUtils.addKeyboardHeightListener(this,
                new KeyboardUtils.KeyboardHeightListener() {
                    @Override
                    public void onKeyboardHeightChanged(int heightDifference, boolean showing) {
                        if (showing) {
                            boolean isShowBarNav = UiUtils.hasNavigationBar(WishGetActivity.this);
                            int navigationHeight = UiUtils.getNavigationBarHeight(WishGetActivity.this);
                            // Example: with a height difference of 800 px, a 60 px status bar and
                            // a 120 px navigation bar present, translationY is -800 + 60 + 120 =
                            // -620, so the bar is raised 620 px. With no navigation bar it would
                            // be -740.
                            int translationY = -heightDifference + UiUtils.getStatusBarHeight(getApplicationContext());
                            if (isShowBarNav) {
                                translationY = translationY + navigationHeight;
                            }
                            llBottom.setTranslationY(translationY);
                        } else {
                            // Puts the bar back in its layout position when the keyboard hides.
                            llBottom.setTranslationY(0);
                        }
                    }
                }
        );
    }

    /**
     * Fills the content and user views from the wish field, which must be non-null; it is called
     * when the fade-in starts, while the views are at alpha 0. Each section is hidden when its
     * data is empty.
     */
    public final void bindWish() {
        if (!TextUtils.isEmpty(wish.content)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(wish.content);
        } else {
            tvContent.setVisibility(View.GONE);
        }

        if (!CollectionUtils.isEmpty(wish.images)) {
            ivImage.setVisibility(View.VISIBLE);
            // Only the first image is shown; the click handler on ivImage opens all of them.
            ImageLoaderHolder.getInstance().loadDefault(this, ivImage, wish.images.get(0).url);
        } else {
            ivImage.setVisibility(View.GONE);
        }

        if (wish.user != null) {
            ImageLoaderHolder.getInstance().loadCircle(this, ivAvatar, wish.user.headUrl);
            // A sex value of "1" selects the female icon; any other value, null included, selects
            // the male icon.
            ivGender.setImageResource("1".equals(wish.user.sex) ? R.drawable.ic_gender_female_wish : R.drawable.ic_gender_male_wish);
            tvUserName.setText(wish.user.userName);
            // The listener reads the wish field at click time, so it always refers to whichever
            // wish is current. It does nothing when that wish has no user or no wishTreeId.
            ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (wish != null && wish.user != null && !TextUtils.isEmpty(wish.wishTreeId)) {
                        Intent intent = new Intent(getApplicationContext(), HomePageActivityNew.class);
                        intent.putExtra("userId", wish.user.userId);
                        intent.putExtra("userName", wish.user.userName);
                        intent.putExtra("headUrl", wish.user.headUrl);
                        startActivity(intent);
                    }
                }
            });
        }
        // isFav "1" shows a tag image chosen by StatusViewBinder.tagCardRes from favNote, or the
        // default dark tag when favNote is empty. "2" shows a fixed image. Any other value hides
        // the view with INVISIBLE, which keeps its space.
        if ("1".equals(wish.isFav)) {
            ivFavnote.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(wish.favNote)) {
                int tagRes = StatusViewBinder.tagCardRes(wish.favNote);
                ivFavnote.setImageResource(tagRes);
            } else {
                ivFavnote.setImageResource(R.drawable.ic_tag_dark_default);
            }
        } else if ("2".equals(wish.isFav)) {
            ivFavnote.setVisibility(View.VISIBLE);
            ivFavnote.setImageResource(R.drawable.iv_favnote_wish_get);
        } else {
            ivFavnote.setVisibility(View.INVISIBLE);
        }

        // The story tag is shown only when a storyTag exists and favNote is empty.
        if (!TextUtils.isEmpty(wish.storyTag) && TextUtils.isEmpty(wish.favNote)) {
            tvStoryTag.setVisibility(View.VISIBLE);
            tvStoryTag.setText(wish.storyTag);
        } else {
            tvStoryTag.setVisibility(View.GONE);
        }

        ivActive.setVisibility("1".equals(wish.actived) ? View.VISIBLE : View.GONE);
        // Resets the help icons for each newly bound wish, undoing the watched state that
        // helpWishTree set for the previous one.
        ivWatch.setVisibility(View.VISIBLE);
        ivWatched.setVisibility(View.INVISIBLE);
        ivWatch.setClickable(true);
        ivInter.setVisibility(View.INVISIBLE);

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_bottom_enter, R.anim.slide_out_bottom);
    }

    public final void loadWishTree() {
        // ivFish is turned back on in each of the three callbacks.
        ivFish.setClickable(false);
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        ApiClient.API.postFormWithActivity(this, "/rest/wish/1.0/findWishTree", params, WishEntity.class, new ResultCallback2() {
            @Override
            public void onEmpty(String message) {
                // onEmpty and onFailed remove the stored return code, and onResult stores "200".
                PrefUtils.remove("get_wish_return_code");
                ivFish.setClickable(true);
                // With no wish available, the fish button and content are hidden and the empty
                // panel is shown with its bottom section visible.
                ivFish.setVisibility(View.INVISIBLE);
                flContent.setVisibility(View.GONE);
                flEmpty.setVisibility(View.VISIBLE);
                tvEmptyTitle.setText("朋友的心愿被你摘完啦～");
                tvEmptyContent.setText("关系圈的朋友越多\n能摘到的心愿就越多哦！");
                ivGo.setImageResource(R.drawable.iv_go_hole_get);
                llEmptyBottom.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed(int error, String message) {
                PrefUtils.remove("get_wish_return_code");
                ivFish.setClickable(true);
                // Codes 306, 300 and 307 each pick a different empty-panel setup. 307 uses the
                // same texts as onEmpty, and 300 uses another go image and hides llEmptyBottom.
                // Any other code only shows the message as a toast and leaves the current views as
                // they are.
                if (error == 306) {
                    ivFish.setVisibility(View.INVISIBLE);
                    flContent.setVisibility(View.GONE);
                    flEmpty.setVisibility(View.VISIBLE);
                    tvEmptyTitle.setText("心愿树上空荡荡～");
                    tvEmptyContent.setText("只能摘到已纳入关系圈的人的心愿，你的关系圈还没有人哦！");
                    ivGo.setImageResource(R.drawable.iv_go_hole_get);
                    llEmptyBottom.setVisibility(View.VISIBLE);
                } else if (error == 300) {
                    ivFish.setVisibility(View.INVISIBLE);
                    flContent.setVisibility(View.GONE);
                    flEmpty.setVisibility(View.VISIBLE);
                    tvEmptyTitle.setText("休息一下吧～");
                    tvEmptyContent.setText("今天已经摘了很多心愿了\n休息一下吧，明天接着摘！");
                    ivGo.setImageResource(R.drawable.iv_go_hole_get_2);
                    llEmptyBottom.setVisibility(View.GONE);
                } else if (error == 307) {
                    ivFish.setVisibility(View.INVISIBLE);
                    flContent.setVisibility(View.GONE);
                    flEmpty.setVisibility(View.VISIBLE);
                    tvEmptyTitle.setText("朋友的心愿被你摘完啦～");
                    tvEmptyContent.setText("关系圈的朋友越多\n能摘到的心愿就越多哦！");
                    ivGo.setImageResource(R.drawable.iv_go_hole_get);
                    llEmptyBottom.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showSimpleToast(getApplicationContext(), message);
                }
            }

            @Override
            public void onResult(Object result) {
                PrefUtils.putString("get_wish_return_code", "200");
                ivFish.setClickable(true);
                Wish wish = ((WishEntity) result).wishTree;
                // A null wishTree keeps the previous wish and views, although the "200" code has
                // already been stored and ivFish is enabled again.
                if (wish == null) {
                    return;
                }
                WishGetActivity.this.wish = wish;

                // The old content fades out over 300 ms (alpha 1 to 0) and then the new content
                // fades in over 300 ms (0 to 1), about 600 ms in total. Running bindWish in the
                // second animator's onAnimationStart swaps the data while the views are fully
                // transparent.
                ValueAnimator animator1 = ValueAnimator.ofFloat(1, 0);
                animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float val = (float) animation.getAnimatedValue();
                        flUser.setAlpha(val);
                        scrollView.setAlpha(val);
                    }
                });
                animator1.setDuration(300);

                ValueAnimator animator2 = ValueAnimator.ofFloat(0, 1);
                animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float val = (float) animation.getAnimatedValue();
                        flUser.setAlpha(val);
                        scrollView.setAlpha(val);
                    }
                });
                animator2.setDuration(300);
                animator2.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        bindWish();
                    }
                });
                AnimatorSet set = new AnimatorSet();
                set.playSequentially(animator1, animator2);
                set.start();

                // These lines run right after set.start() and not after the animation ends. The
                // comment box is cleared and the content panel replaces the empty panel straight
                // away, while the fade-out is still running.
                etComment.setText("");
                ivFish.setVisibility(View.VISIBLE);
                flContent.setVisibility(View.VISIBLE);
                flEmpty.setVisibility(View.GONE);
            }
        });
    }


    //帮助
    public final void helpWishTree() {
        ivWatch.setClickable(false);
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        params.put("wishTreeId", wish.wishTreeId);
        ApiClient.API.postFormWithActivity(this, "/rest/wish/1.0/wishTreeHelp", params, BaseEntity.class, new ResultCallback2() {
            @Override
            public void onEmpty(String message) {
                ToastUtils.showSimpleToast(getApplicationContext(), message);
                ivWatch.setClickable(true);
            }

            @Override
            public void onFailed(int error, String message) {
                ToastUtils.showSimpleToast(getApplicationContext(), message);
                ivWatch.setClickable(true);
            }

            @Override
            public void onResult(Object result) {
                ivWatch.setVisibility(View.INVISIBLE);
                ivWatched.setVisibility(View.VISIBLE);
                // Showing ivInter exposes the entry to the message thread for this wish.
                ivInter.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Needs the wish field to be loaded, because its wishTreeId is sent. ivReply is disabled while
     * the request runs. On an empty result or a failure the typed text stays in etComment so it
     * can be sent again.
     */
    public final void sendComment(String comment) {
        ivReply.setClickable(false);
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        params.put("wishTreeId", wish.wishTreeId);
        params.put("message", comment);
        ApiClient.API.postFormWithActivity(this, "/rest/wish/1.0/attentedWishTree", params, BaseEntity.class, new ResultCallback2() {
            @Override
            public void onEmpty(String message) {
                ToastUtils.showSimpleToast(getApplicationContext(), message);
                ivReply.setClickable(true);
            }

            @Override
            public void onFailed(int error, String message) {
                ToastUtils.showSimpleToast(getApplicationContext(), message);
                ivReply.setClickable(true);
            }

            @Override
            public void onResult(Object result) {
                ivReply.setClickable(true);
                // After a successful reply the thread entry is shown, the input is cleared and the
                // bar and keyboard are closed.
                ivInter.setVisibility(View.VISIBLE);
                etComment.setText("");
                hideBottom();
                ToastUtils.showSimpleToast(getApplicationContext(), "回应成功！");
            }
        });
    }


}

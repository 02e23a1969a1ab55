/*
 * Screen that fetches one random "hole" post from the server, shows it, and lets the user watch
 * it, reply to it, open its images or open its message thread. loadHole posts the current userId
 * and stores the returned post in the shared hole field; bindHole then copies that field onto the
 * views partway through a fade animation. Each later action (watchHole, sendReply, the image and
 * message clicks) reads hole.holeId, so loadHole must have succeeded before these actions do
 * anything. Empty and failed loads swap the content for an empty panel whose text and images
 * depend on the result code.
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

import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.ui.base.ToolbarActivity;
import app.util2.CollectionUtils;
import app.util2.KeyboardUtils;
import app.util2.PrefUtils;
import app.util2.StatusViewBinder;
import app.util2.ToastUtils;
import app.util2.UiUtils;
import app.common.util.image.ImageLoaderHolder;

import com.dratetia.encounter.data.remote.entity.BaseEntity;
import com.dratetia.encounter.data.remote.entity.Hole;
import com.dratetia.encounter.data.remote.entity.HoleEntity;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.widget.photobrowse.PhotoBrowseActivity;
import com.dratetia.wheeldatepicker.R;

import java.util.ArrayList;
import java.util.HashMap;
import org.greenrobot.eventbus.EventBus;
import com.jaeger.library.StatusBarUtil;

/**
 * Views are injected by ButterKnife from the layout returned by attachLayoutRes, and all clicks go
 * through onViewClicked.
 */
public class HoleGetActivity extends ToolbarActivity {

    @BindView(R.id.fl_top)           public FrameLayout   flTop;
    @BindView(R.id.iv_fish)          public ImageView     ivFish;
    @BindView(R.id.fl_empty)         public View          flEmpty;
    @BindView(R.id.iv_empty)         public ImageView     ivEmpty;
    @BindView(R.id.iv_go)            public ImageView     ivGo;
    @BindView(R.id.tv_empty_title)   public TextView      tvEmptyTitle;
    @BindView(R.id.tv_empty_content) public TextView      tvEmptyContent;
    @BindView(R.id.ll_empty_bottom)  public View          llEmptyBottom;
    @BindView(R.id.fl_content)       public View          flContent;
    @BindView(R.id.scroll_view)      public NestedScrollView scrollView;
    @BindView(R.id.fl_user)          public View          flUser;
    @BindView(R.id.iv_avatar)        public ImageView     ivAvatar;
    @BindView(R.id.iv_gender)        public ImageView     ivGender;
    @BindView(R.id.iv_favnote)       public ImageView     ivFavnote;
    @BindView(R.id.tv_favnote_other) public TextView      tvFavnoteOther;
    @BindView(R.id.tv_story_tag)     public TextView      tvStoryTag;
    @BindView(R.id.iv_image)         public ImageView     ivImage;
    @BindView(R.id.tv_content)       public TextView      tvContent;
    @BindView(R.id.iv_applaud)       public ImageView     ivApplaud;
    @BindView(R.id.iv_watched)       public ImageView     ivWatched;
    @BindView(R.id.iv_watch)         public ImageView     ivWatch;
    @BindView(R.id.iv_active)        public ImageView     ivActive;
    @BindView(R.id.tv_inter)         public TextView      tvInter;
    @BindView(R.id.iv_inter)         public ImageView     ivInter;
    @BindView(R.id.iv_reply)         public ImageView     ivReply;
    @BindView(R.id.ll_bottom)        public View          llBottom;
    @BindView(R.id.et_comment)       public EditText      etComment;
    @BindView(R.id.tv_send)          public TextView      tvSend;

    /**
     * Read once in initViews, with "" when the preference is absent, and sent as operatorId with
     * every request.
     */
    public String userId;
    /**
     * Null until the first load returns a non-null post; only replaced by a later non-null post,
     * so the click handlers check it for null before using holeId.
     */
    public Hole   hole;

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_hole_get;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void setStatusBar() {
        // Makes the status bar translucent with alpha 0 so the fl_top header draws beneath it.
        StatusBarUtil.setTranslucentForImageView(this, 0, flTop);
    }

    @Override
    public void initViews() {
        // The watch button starts enabled and the interaction entry hidden; bindHole restores the
        // same state for every new post.
        userId = PrefUtils.getString("userId", "");
        ivWatch.setVisibility(View.VISIBLE);
        ivWatched.setVisibility(View.INVISIBLE);
        ivWatch.setClickable(true);
        ivInter.setVisibility(View.INVISIBLE);
        observeKeyboard();
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });
    }


    /**
     * isRefresh is ignored; each call starts a new fetch.
     */
    @Override
    public void updateViews(boolean isRefresh) {
        loadHole();
    }


    /**
     * Requires hole to be non-null; it is only called from the fade-in start in loadHole, after
     * hole has been assigned.
     */
    public final void bindHole() {
        if (!TextUtils.isEmpty(hole.content)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(hole.content);
        } else {
            tvContent.setVisibility(View.GONE);
        }

        // Only the first image is previewed here; tapping it passes the full image list to the
        // photo viewer.
        if (!CollectionUtils.isEmpty(hole.images)) {
            ivImage.setVisibility(View.VISIBLE);
            ImageLoaderHolder.getInstance().loadDefault(this, ivImage, hole.images.get(0).url);
        } else {
            ivImage.setVisibility(View.GONE);
        }

        if (hole.user != null) {
            ImageLoaderHolder.getInstance().loadCircle(this, ivAvatar, hole.user.headUrl);
            // A sex of "1" picks the female icon; any other value, including null, picks the male
            // icon.
            ivGender.setImageResource("1".equals(hole.user.sex) ? R.drawable.ic_gender_female_hole : R.drawable.ic_gender_male_hole);
        }

        // 收藏了的显示收藏标签
        if ("1".equals(hole.isFav)) {
            ivFavnote.setVisibility(View.VISIBLE);
            // A favourited post with no favNote still shows a tag, using the default dark
            // drawable.
            if (!TextUtils.isEmpty(hole.favNote)) {
                int tagCardRes = StatusViewBinder.tagCardRes(hole.favNote);
                ivFavnote.setImageResource(tagCardRes);
            } else {
                ivFavnote.setImageResource(R.drawable.ic_tag_dark_default);
            }
        } else {
            ivFavnote.setVisibility(View.INVISIBLE);
            tvFavnoteOther.setVisibility(View.INVISIBLE);
        }

        // 故事来源标签
        if (!TextUtils.isEmpty(hole.storyTag) && TextUtils.isEmpty(hole.favNote)) {
            tvStoryTag.setVisibility(View.VISIBLE);
            tvStoryTag.setText(hole.storyTag);
        } else {
            tvStoryTag.setVisibility(View.GONE);
        }

        ivActive.setVisibility("1".equals(hole.actived) ? View.VISIBLE : View.GONE);

        // Resets the watch and interaction views so a post already watched does not leave the next
        // post marked as watched.
        ivWatch.setVisibility(View.VISIBLE);
        ivWatched.setVisibility(View.INVISIBLE);
        ivWatch.setClickable(true);
        ivInter.setVisibility(View.INVISIBLE);

    }


    public final void loadHole() {
        // Stops repeat taps from starting overlapping fetches; each of the three callbacks below
        // turns it back on.
        ivFish.setClickable(false);
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        ApiClient.API.postFormWithActivity(this, "/rest/hole/1.0/getHole", params, HoleEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object result) {
                // Records a successful fetch under this preference key; the empty and failed
                // branches remove the key again.
                PrefUtils.putString("get_hole_return_code", "200");
                ivFish.setClickable(true);
                Hole newest = ((HoleEntity) result).hole;
                // A response with no post keeps the previous post and views unchanged.
                if (newest == null) return;
                hole = newest;
                // Fades flUser and the scroll view from 1 to 0 over 300 ms, then from 0 to 1 over
                // 300 ms, for a 600 ms swap in total.
                ValueAnimator    toLeftAnim = ValueAnimator.ofFloat(1.0f, 0f);
                ValueAnimator    inAnim     = ValueAnimator.ofFloat(0f, 1.0f);
                AnimatorSet toSetAnim = new AnimatorSet();
                toLeftAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        flUser.setAlpha(value);
                        scrollView.setAlpha(value);
                    }
                });
                toLeftAnim.setDuration(300);
                inAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        flUser.setAlpha(value);
                        scrollView.setAlpha(value);
                    }
                });
                inAnim.setDuration(300);
                // Binding when the fade-in starts swaps the text and images while both views are
                // at alpha 0, so the old post is never seen with new content.
                inAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        bindHole();
                    }
                });
                toSetAnim.playSequentially(toLeftAnim, inAnim);
                toSetAnim.start();

                // These lines run at once, not after the animation, so the content panel reappears
                // during the fade-out and any half-typed reply is cleared.
                etComment.setText("");
                ivFish.setVisibility(View.VISIBLE);
                flContent.setVisibility(View.VISIBLE);
                flEmpty.setVisibility(View.GONE);
            }

            @Override
            public void onEmpty(String message) {
                PrefUtils.remove("get_hole_return_code");
                ivFish.setClickable(true);
                ivFish.setVisibility(View.INVISIBLE);
                flContent.setVisibility(View.GONE);
                flEmpty.setVisibility(View.VISIBLE);
                tvEmptyTitle.setText("树洞被挖空了！");
                tvEmptyContent.setText("关系圈的人越多\n能挖到的树洞就越多哦！");
                ivEmpty.setImageResource(R.drawable.iv_empty_hole_get);
                ivGo.setImageResource(R.drawable.iv_go_hole_get);
                llEmptyBottom.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed(int code, String error) {
                PrefUtils.remove("get_hole_return_code");
                ivFish.setClickable(true);
                // Code 306 shows the empty panel with the second empty illustration and keeps the
                // bottom section visible.
                if (code == 306) {
                    ivFish.setVisibility(View.INVISIBLE);
                    flContent.setVisibility(View.GONE);
                    flEmpty.setVisibility(View.VISIBLE);
                    tvEmptyTitle.setText("你关系圈的人太少啦！");
                    tvEmptyContent.setText("出于匿名保护，关系圈的人超过3个，才可以挖Ta们的树洞哦！");
                    ivEmpty.setImageResource(R.drawable.iv_empty_hole_get_2);
                    ivGo.setImageResource(R.drawable.iv_go_hole_get);
                    llEmptyBottom.setVisibility(View.VISIBLE);
                } else if (code == 300) {
                    ivFish.setVisibility(View.INVISIBLE);
                    flContent.setVisibility(View.GONE);
                    flEmpty.setVisibility(View.VISIBLE);
                    tvEmptyTitle.setText("休息一下吧～");
                    tvEmptyContent.setText("今天已经挖了很多树洞了\n休息一下吧，明天接着挖！");
                    ivEmpty.setImageResource(R.drawable.iv_empty_hole_get);
                    ivGo.setImageResource(R.drawable.iv_go_hole_get_2);
                    llEmptyBottom.setVisibility(View.GONE);
                } else if (code == 307) {
                    ivFish.setVisibility(View.INVISIBLE);
                    flContent.setVisibility(View.GONE);
                    flEmpty.setVisibility(View.VISIBLE);
                    tvEmptyTitle.setText("树洞被挖空了！");
                    tvEmptyContent.setText("关系圈的人越多\n能挖到的树洞就越多哦！");
                    ivEmpty.setImageResource(R.drawable.iv_empty_hole_get);
                    ivGo.setImageResource(R.drawable.iv_go_hole_get);
                    llEmptyBottom.setVisibility(View.VISIBLE);
                } else {
                    // Any other code only shows the error as a toast; the current post and views
                    // are left as they were.
                    ToastUtils.showSimpleToast(getApplicationContext(), error);
                }
            }
        });
    }



    /**
     * 监听键盘的显示和隐藏，用于适配底部导航栏和虚拟导航键
     */
    public final void observeKeyboard() {
        KeyboardUtils.addKeyboardHeightListener(this, new KeyboardUtils.KeyboardHeightListener() {

            @Override
            public void onKeyboardHeightChanged(int keyboardHeight, boolean isShow) {
                // Moves the reply bar up by the keyboard height, less the status bar height, plus
                // the navigation bar height when one is shown. Example: keyboard 800, status bar
                // 60, navigation bar 120 gives -800 + 60 + 120 = -620, a shift of 620 px upward.
                if (isShow) {
                    boolean isNavBarExits = UiUtils.hasNavigationBar(HoleGetActivity.this);// 判断是否显示了底部NavBar
                    int     navBarHeight  = UiUtils.getNavigationBarHeight(HoleGetActivity.this);// 导航栏高度
                    int     statusHeight  = UiUtils.getStatusBarHeight(getApplicationContext());// 状态栏高度
                    int     changeY       = -keyboardHeight + statusHeight;
                    if (isNavBarExits) {// 显示了虚拟导航，需要加上导航栏的高度
                        changeY += navBarHeight;
                    }
                    llBottom.setTranslationY(changeY);
                } else {
                    // When the keyboard hides, the bar returns to its place in the layout.
                    llBottom.setTranslationY(0);
                }
            }
        });
    }


    /**
     * Requires hole to be non-null; the iv_watch click checks this before calling.
     */
    public final void watchHole() {
        // Stays disabled after success, because the button is hidden then; the empty and failed
        // branches re-enable it so the user can retry.
        ivWatch.setClickable(false);
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        params.put("holeId", hole.holeId);
        ApiClient.API.postFormWithActivity(this, "/rest/hole/1.0/gmHole", params, BaseEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object result) {
                ivWatch.setVisibility(View.INVISIBLE);
                ivWatched.setVisibility(View.VISIBLE);
                // Showing the interaction entry lets the user open the message thread of the
                // watched post.
                ivInter.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEmpty(String message) {
                ToastUtils.showSimpleToast(getApplicationContext(), message);
                ivWatch.setClickable(true);
            }

            @Override
            public void onFailed(int code, String error) {
                ToastUtils.showSimpleToast(getApplicationContext(), error);
                ivWatch.setClickable(true);
            }
        });
    }


    /**
     * Both reply triggers are disabled until the request ends, so a second tap cannot post the
     * same reply twice.
     */
    public final void sendReply(final String content) {
        ivReply.setClickable(false);
        tvSend.setClickable(false);
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", userId);
        params.put("holeId", hole.holeId);
        params.put("content", content);
        ApiClient.API.postFormWithActivity(this, "/rest/hole/1.0/liuyan", params, BaseEntity.class, new ResultCallback2() {
            @Override
            public void onResult(Object result) {
                ivReply.setClickable(true);
                tvSend.setClickable(true);
                ivInter.setVisibility(View.VISIBLE);
                etComment.setText("");
                // Hides the input bar and the keyboard after the reply is saved, and clears the
                // text so the next reply starts empty.
                hideBottomBar();
                ToastUtils.showSimpleToast(getApplicationContext(), "回应成功！");
            }

            @Override
            public void onEmpty(String message) {
                ToastUtils.showSimpleToast(getApplicationContext(), message);
                ivReply.setClickable(true);
                tvSend.setClickable(true);
            }

            @Override
            public void onFailed(int code, String error) {
                ToastUtils.showSimpleToast(getApplicationContext(), error);
                ivReply.setClickable(true);
                tvSend.setClickable(true);
            }
        });
    }


    @OnClick({ R.id.back, R.id.iv_fish, R.id.iv_applaud, R.id.iv_watch, R.id.iv_reply, R.id.iv_inter, R.id.iv_image,
               R.id.tv_send, R.id.tv_option, R.id.iv_go })
    public void onViewClicked(View view) {
        // The back, option and go cases all end in finish(), which also plays the slide-out
        // animation.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_option:
                // Asks a subscriber of the "go_homepage" message to show the home page before this
                // screen closes.
                EventBus.getDefault().post(new Event.MessageEvent("go_homepage"));
                finish();
                break;
            case R.id.iv_go:
                // llEmptyBottom is hidden only by the code 300 branch of loadHole, so that case
                // just closes; every other empty panel also posts "go_homepage".
                if (llEmptyBottom.getVisibility() == View.GONE) {// 今天已挖了很多树洞的情况
                    finish();
                } else {// 其它情况，返回到首页
                    EventBus.getDefault().post(new Event.MessageEvent("go_homepage"));
                    finish();
                }
                break;
            case R.id.iv_fish:
                loadHole();
                break;
            case R.id.iv_applaud:
                // 赞
                break;
            case R.id.iv_watch:
                // 围观
                if (hole == null || TextUtils.isEmpty(hole.holeId)) return;
                watchHole();
                break;
            case R.id.iv_reply:
                if (hole == null || TextUtils.isEmpty(hole.holeId)) return;
                showReplyInput();
                break;
            case R.id.iv_inter:
                // 互动消息
                if (hole == null || TextUtils.isEmpty(hole.holeId)) return;
                Intent intent = new Intent(getApplicationContext(), HoleMessageDetailActivity.class);
                intent.putExtra("holeId", hole.holeId);
                intent.putExtra("isLz", false);
                startActivity(intent);
                break;
            case R.id.iv_image:
                // 图片放大
                if (hole != null && !CollectionUtils.isEmpty(hole.images)) {
                    ArrayList<String> images = new ArrayList<>();
                    for (Status.Image image : hole.images) {
                        images.add(image.url);
                    }
                    PhotoBrowseActivity.startPicturePreview(this, images, 0);
                }
                break;
            case R.id.tv_send:
                // 回复
                String reply = etComment.getText().toString().trim();
                if (!TextUtils.isEmpty(reply)) {
                    sendReply(reply);
                }
                break;
        }
    }


    public void showReplyInput() {
        // Clearing the current focus first lets the reply bar take focus when it is shown.
        if (getCurrentFocus() != null) {
            getCurrentFocus().clearFocus();
        }
        llBottom.setVisibility(View.VISIBLE);
        llBottom.requestFocus();
        // The helper toggles the keyboard rather than only showing it, so the shown state depends
        // on its state before this call.
        UiUtils.toggleKeyboard(this);
    }


    public void hideBottomBar() {
        // Hides the bar and the keyboard together; the keyboard listener then resets the bar's
        // translation to 0.
        llBottom.setVisibility(View.GONE);
        UiUtils.hideKeyboard(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish call in this screen plays the bottom slide animation instead of the default
        // transition.
        overridePendingTransition(R.anim.slide_in_bottom_enter, R.anim.slide_out_bottom);
    }

}

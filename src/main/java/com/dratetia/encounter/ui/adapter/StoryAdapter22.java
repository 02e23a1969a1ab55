/*
 * Binds each PlaceTale row of a story list into the item_story_new_2 layout. Each row shows the
 * poster's identity, match tags, a collect toggle, content, address and photo, the matched post on
 * the right, a comment or chat bar, a refresh marker and an optional set of balloons. convert
 * hands each item to bindTale, which binds only view type 0; bindStoryItem then fills the views
 * and attaches click listeners that capture the item, its Status and its header-free list index.
 * Comment and collect requests go through StatusApi with the stored user id, and their callbacks
 * change the item's flags in place before redrawing the row or its icon. Subclasses decide
 * emptiness and balloon display, and activePosition marks which index shows the refresh marker.
 */
package com.dratetia.encounter.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.StatusApi;
import com.dratetia.encounter.data.remote.callback.ResultCallback;
import com.dratetia.encounter.data.remote.entity.PlaceTale;
import com.dratetia.encounter.data.remote.entity.PostTag;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.DetailActivityMy;
import com.dratetia.encounter.ui.activity.HomePageActivity2;
import com.dratetia.encounter.util.ChatUtils;
import com.dratetia.encounter.util.KeyboardUtils;
import com.dratetia.encounter.util.ListUtils;
import com.dratetia.encounter.util.MapUtils;
import com.dratetia.encounter.util.PostViewUtils;
import com.dratetia.encounter.util.SpUtils;
import com.dratetia.encounter.util.ToastUtils;
import com.dratetia.encounter.util.image.ImageLoader;
import com.dratetia.encounter.widget.dialog.QuickPublishDialog;
import com.dratetia.encounter.widget.photopicker.activity.PhotoPickerNewActivity;
import com.dratetia.encounter.widget.photopicker.entity.Photo;
import com.dratetia.encounter.widget.popupwindow.EmoPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Abstract because subclasses must say when the list counts as empty and whether balloons are
 * drawn; they may also turn on the cross area by overriding isCrossEnabled.
 */
public abstract class StoryAdapter22 extends BaseQuickAdapter {
    /**
     * The fragment is kept for two uses: its FragmentManager opens the quick-publish dialog, and
     * its activity (or its parent fragment's activity) is used to hide the keyboard after a
     * comment is sent.
     */
    public StoryAdapter22(List<PlaceTale> data, Context context, Fragment f) {
        super(R.layout.item_story_new_2, data);
        this.mContext = context;
        this.fragment = f;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The base adapter is raw, so this cast is unchecked; the data list must hold only
        // PlaceTale objects, or binding throws ClassCastException.
        bindTale(helper, (PlaceTale) item);
    }

    /**
     * -1 means no active row. Otherwise it holds a header-free data index, which bindStoryItem
     * compares with each row's index to decide whether the refresh marker is visible.
     */
    public int activePosition = -1;
    protected Context mContext;
    protected Fragment fragment;
    public HashMap<String, Boolean> stateMap = new HashMap<>();

    /**
     * When this returns true, taps on the avatar or user name do nothing and the refresh marker
     * stays hidden on every row.
     */
    public abstract boolean isEmpty();

    /**
     * 是否启用互串
     */
    protected boolean isCrossEnabled() {
        // Off by default, so a matched post that is not yet used shows nothing on the right unless
        // a subclass returns true.
        return false;
    }


    /**
     * Checked at the end of every bind; when false, the balloon views keep whatever visibility the
     * layout or an earlier binding gave them.
     */
    protected abstract boolean shouldShowBalloons();

    protected void bindTale(BaseViewHolder holder, PlaceTale item) {
        // Rows of any other view type are left untouched here.
        if (holder.getItemViewType() == 0) {
            bindStoryItem(holder, item);
        }
    }

    protected void bindStoryItem(BaseViewHolder holder, PlaceTale item) {
        ImageView ivAvatar = holder.getView(R.id.iv_avatar);
        TextView tvUserName = holder.getView(R.id.tv_userName);
        TextView tvYear = holder.getView(R.id.tv_year);
        TextView tvProfession = holder.getView(R.id.tv_profession);
        TextView tvSignature = holder.getView(R.id.tv_signature);
        ImageView ivCollect = holder.getView(R.id.iv_collect);
        TextView tvContent = holder.getView(R.id.tv_content);
        View rlPhoto = holder.getView(R.id.rl_photo);
        ImageView ivPhoto = holder.getView(R.id.iv_photo);
        TextView tvPhotoNum = holder.getView(R.id.tv_photo_num);
        View llAddress = holder.getView(R.id.ll_address);
        TextView tvAddress = holder.getView(R.id.tv_address);
        ImageView ivAddressTag = holder.getView(R.id.iv_address_tag);
        View flRight = holder.getView(R.id.fl_right);
        View llMy = holder.getView(R.id.ll_my);
        ImageView ivAvatarRight = holder.getView(R.id.iv_avatar_right);
        TextView tvAddressRight = holder.getView(R.id.tv_address_right);
        TextView tvSign1 = holder.getView(R.id.tv_sign_1);
        View flRefresh = holder.getView(R.id.fl_refresh);
        View vDivider = holder.getView(R.id.v_divider);
        View llPost = holder.getView(R.id.ll_post);
        View llTags = holder.getView(R.id.ll_tags);
        TextView tvTagPre = holder.getView(R.id.tv_tag_pre);
        TextView tvTypeMatchTag = holder.getView(R.id.tv_type_match_tag);
        TextView tvAttrMatchTag = holder.getView(R.id.tv_attribute_match_tag);
        TextView tvActive = holder.getView(R.id.tv_active);

        View flCross = holder.getView(R.id.fl_cross);
        ImageView ivAvatarCross = holder.getView(R.id.iv_avatar_cross);
        TextView tvAddressCross = holder.getView(R.id.tv_address_cross);
        ImageView ivPublish = holder.getView(R.id.iv_publish);
        LinearLayout llPhotos = holder.getView(R.id.ll_photos);

        // A null item or post returns before any view is changed, so a recycled row keeps the
        // content from its previous binding.
        if (item == null) {
            return;
        }
        Status status = item.post;
        if (status == null) {
            return;
        }
        // Subtracting header rows gives the data index. For example, with one header, adapter
        // position 3 becomes index 2; with five data items, index 4 is the last row and its
        // divider is hidden.
        int index = holder.getAdapterPosition() - getHeaderLayoutCount();
        // 最后一个ItemView不需要分割线
        vDivider.setVisibility(index == getData().size() - 1 ? View.GONE : View.VISIBLE);

        if (status.user != null) {
            tvUserName.setText(status.user.userName);
            ImageLoader.getInstance().loadAvatar(mContext, ivAvatar, status.user.thumbUrl);

            // A new listener is built on every bind so that it captures this row's user rather
            // than the user of a recycled row.
            View.OnClickListener goUserClickListener = v -> {
                if (isEmpty()) {
                    return;
                }
                HomePageActivity2.start(mContext, status.user, 0);
            };
            tvUserName.setOnClickListener(goUserClickListener);
            ivAvatar.setOnClickListener(goUserClickListener);
            PostViewUtils.setYear(tvYear, status.user, mContext);
            PostViewUtils.setProfession(tvProfession, status.user.profession, mContext);
            tvSignature.setText(status.user.signature);
        }

        // Only the exact string "1" shows the active label; null or any other value hides it.
        tvActive.setVisibility("1".equals(item.isActive) ? View.VISIBLE : View.GONE);

        // 有匹配类型标签的才显示标签行
        if (!ListUtils.isEmpty(item.meetTags)) {
            llTags.setVisibility(View.VISIBLE);
            // The prefix depends on whether the matched post is marked used ("1"). A missing
            // matched post falls back to the second prefix.
            tvTagPre.setText(item.placeTaleMatchPost != null && "1".equals(item.placeTaleMatchPost.isUsed) ? "来自#" : "Ta #");
            PostViewUtils.setTypeMatchTag(item, tvTypeMatchTag);
            PostViewUtils.setAttributeMatchTag(item, tvAttrMatchTag, mContext);
            ImageView ivLink = holder.getView(R.id.iv_link);
            PostViewUtils.setLinkIcon(item, ivLink);
        } else {
            llTags.setVisibility(View.GONE);
        }

        // 收藏
        updateCollectIcon(item, ivCollect);
        ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is disabled until one of the request's callbacks re-enables it, so
                // repeated taps cannot send overlapping toggle requests.
                ivCollect.setClickable(false);
                toggleCollect(item, ivCollect);
            }
        });
        // post content
        if (!TextUtils.isEmpty(status.content)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(status.content);
        } else {
            tvContent.setVisibility(View.GONE);
        }

        // 左侧地址
        Integer tagResId = PostViewUtils.getTagIcon(status.tagCode);
        // The tag color is worked out once and applied to the left address text together with the
        // tag icon.
        int postTagColor = PostTag.getPostTagColor(status.postTag, mContext);
        PostViewUtils.setAddress(status, tvAddress, postTagColor);
        PostViewUtils.setTagIcon(ivAddressTag, tagResId);
        // Tapping the address opens the post's stored longitude, latitude and address text in the
        // map helper.
        llAddress.setOnClickListener(v -> MapUtils.showLocation(mContext, status.longitude, status.latitude, status.address));
        // 图片
        if (status.hasImage()) {
            rlPhoto.setVisibility(View.VISIBLE);
            // The photo tap is not handled here; it is routed to the item-child click listener
            // that the owning screen sets on the adapter.
            holder.addOnClickListener(R.id.rl_photo);
            // Only the first image is loaded, while the count label receives the total, for
            // example 3 when the post has three images.
            ImageLoader.getInstance().loadImage(mContext, status.images.get(0).url, ivPhoto);
            PostViewUtils.setPhotoCount(tvPhotoNum, status.images.size());
        } else {
            rlPhoto.setVisibility(View.GONE);
        }

        // 右侧匹配的地址
        if (item.placeTaleMatchPost != null) {
            Integer matchTagImg = PostViewUtils.getTagIcon(item.placeTaleMatchPost.tagCode);
            int matchAddColor = PostTag.getPostTagColor(item.placeTaleMatchPost.postTag, mContext);
            // A used match ("1") shows the right-hand match panel and hides the cross area. Any
            // other value shows the cross area only if isCrossEnabled returns true.
            if ("1".equals(item.placeTaleMatchPost.isUsed)) {
                llMy.setVisibility(View.VISIBLE);
                flCross.setVisibility(View.GONE);
                ImageLoader.getInstance().loadAvatar(mContext, ivAvatarRight, item.placeTaleMatchPost.headThumbUrl);
                PostViewUtils.setMatchAddress(item, tvAddressRight, matchAddColor);
                PostViewUtils.setStoryLabel(item, item.storyLabel, tvSign1, mContext);
                tvAddressRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, DetailActivityMy.class);
                        // The detail screen receives only the matched post's statusId, under the
                        // extra key "statusId".
                        intent.putExtra("statusId", item.placeTaleMatchPost.statusId);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                llMy.setVisibility(View.GONE);
                if (isCrossEnabled()) {
                    flCross.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadAvatar(mContext, ivAvatarCross, item.placeTaleMatchPost.headThumbUrl);
                    PostViewUtils.setCrossAddress(item, tvAddressCross, matchAddColor);
                    ArrayList<Photo> photos = PostViewUtils.getPlacePhotos(item.placeTaleMatchPost.placeCode);
                    // The photo strip is always made visible in cross mode; when the place has no
                    // photos, an empty placeholder is drawn instead, so the strip never keeps a
                    // recycled row's pictures.
                    llPhotos.setVisibility(View.VISIBLE);
                    if (!ListUtils.isEmpty(photos)) {
                        PostViewUtils.showPhotos(photos, llPhotos, mContext);
                    } else {
                        PostViewUtils.showEmptyPhotos(llPhotos);
                    }
                    holder.getView(R.id.rl_cross_top).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is shown through the fragment's own FragmentManager, so
                            // this path needs a non-null fragment that is attached.
                            final FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();
                            QuickPublishDialog dialog = QuickPublishDialog.newInstance(item.placeTaleMatchPost);
                            dialog.show(ft, "dialog");
                            dialog.setListener(new QuickPublishDialog.OnClickListener() {
                                @Override
                                public void onClick(int type, Status status) {
                                    // Only type 1 broadcasts the new Status through EventBus;
                                    // other types are ignored here.
                                    if (type == 1) {
                                        EventBus.getDefault().post(new Event.SignSuccessMainPageEvent(status));
                                    }
                                }
                            });
                        }
                    });

                    holder.getView(R.id.fl_cross_bottom).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the photo picker tied to the matched post, so the chosen photo
                            // is edited for that place.
                            PhotoPickerNewActivity.selectPhotoAndEdit(mContext, item.placeTaleMatchPost);
                        }
                    });
                } else {
                    flCross.setVisibility(View.GONE);
                }
            }
        } else {
            llMy.setVisibility(View.GONE);
            flCross.setVisibility(View.GONE);
        }

        // 输入框
        LinearLayout llInput = holder.getView(R.id.ll_input);
        LinearLayout llChat = holder.getView(R.id.ll_chat);
        ImageView ivEmotion = holder.getView(R.id.iv_emotion);
        ImageView ivChat = holder.getView(R.id.iv_chat);
        EditText etChat = holder.getView(R.id.et_chat);
        // Starts at 0 but is always overwritten below; the values stored are Android's
        // View.VISIBLE (0) and View.GONE (8).
        int isShowRefresh = 0;
        // 评论流程
        if ("1".equals(item.post.isComment)) {
            llChat.setVisibility(View.VISIBLE);
            llInput.setVisibility(View.INVISIBLE);

            ivChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //发起私信
                    ChatUtils.startPrivateChat(mContext, item.post.user.userId, item.post.user.userName);
                }
            });
        } else {
            llInput.setVisibility(View.VISIBLE);
            llChat.setVisibility(View.INVISIBLE);

            // 输入表情
            ivEmotion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EmoPopupWindow popupWindow = new EmoPopupWindow(mContext);
                    popupWindow.setOnClickListener(new EmoPopupWindow.OnClickListener() {
                        @Override
                        public void onClick(PopupWindow popupWindow, int position) {
                            int emoResId = 0;
                            // Popup positions are mapped to Unicode code points, and positions 0,
                            // 1 and 4 share one code point. A position outside 0 to 6 leaves
                            // emoResId at 0, so nothing is sent.
                            switch (position) {
                                case 0:
                                case 1:
                                case 4:
                                    emoResId = 0x1F602;
                                    break;
                                case 3:
                                    emoResId = 0x1F609;
                                    break;
                                case 5:
                                    emoResId = 0x1F44D;
                                    break;
                                case 2:
                                    emoResId = 0x1F632;
                                    break;
                                case 6:
                                    emoResId = 0x1F339;
                                    break;
                            }
                            if (emoResId != 0) {
                                // These code points lie above 0xFFFF, so toChars returns a
                                // surrogate pair of two chars, which becomes the comment text.
                                String emoticonText = new String(Character.toChars(emoResId));
                                postComment(status.statusId, index, status, emoticonText);
                            }
                        }
                    });
                    popupWindow.showToTop(llInput);
                }
            });
            // Multi-line input is set on every bind, and setText(null) clears any draft left in a
            // recycled row's EditText.
            etChat.setInputType(android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            etChat.setSingleLine(false);
            etChat.setText(null);
            etChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // 4 is EditorInfo.IME_ACTION_SEND. Blank or whitespace-only text returns
                    // false, so the keyboard's default handling runs and no request is sent.
                    if (actionId == 4) {
                        String comment = v.getText().toString();
                        if (!TextUtils.isEmpty(comment.trim())) {
                            postComment(status.statusId, index, status, comment);
                            return true;
                        }
                    }
                    return false;
                }
            });
        }

        // 处于活跃位置时显示刷新图标
        if (!isEmpty() && this.activePosition == index) {
            // The marker shows only on the row whose index equals activePosition, and only when
            // the list is not empty.
            isShowRefresh = 0;
        } else {
            isShowRefresh = 8;
        }

        flRefresh.setVisibility(isShowRefresh);
        // The refresh tap is routed to the adapter's item-child click listener, which the owning
        // screen supplies.
        holder.addOnClickListener(R.id.tv_refresh);

        // Balloons are bound last, after all other row content.
        if (shouldShowBalloons()) {
            bindBalloons(holder, item);
        }
    }

    public void postComment(String statusId, final int index, final Status status, final String comment) {
        // Reads the stored user id, falling back to an empty string when none is saved.
        String myUserId = SpUtils.getString("userId", "");
        StatusApi.comment(mContext, myUserId, statusId, comment, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                // The flag is changed in place so that the rebind shows the chat bar. Adding the
                // header count back turns the data index into an adapter position; for example,
                // index 2 with one header redraws position 3.
                status.isComment = "1";
                notifyItemChanged(index + getHeaderLayoutCount());
                FragmentActivity activity = null;
                if (fragment != null) {
                    // Inside a nested fragment, the parent fragment's activity is used; otherwise
                    // the fragment's own activity is used. A null fragment or a detached activity
                    // skips hiding the keyboard.
                    activity = fragment.getParentFragment() == null ?
                            fragment.getActivity() : fragment.getParentFragment().getActivity();
                }
                if (activity != null) {
                    KeyboardUtils.hideKeyboard(activity);
                }
            }

            @Override
            public void onEmpty(String msg) {

            }

            @Override
            public void onFailed(final int errorCode, String errorMsg) {
                // Only error code 207 shows its message. Other failures and empty results are
                // silent, and the row keeps its input bar.
                if (errorCode == 207) {
                    ToastUtils.show(mContext, errorMsg);
                }
            }
        });
    }

    protected void bindBalloons(BaseViewHolder holder, PlaceTale item) {
        // Three parallel lists of eight views each, in the same order, so position i in every list
        // belongs to balloon number i + 1.
        ArrayList<View> baloonsTop = new ArrayList<>();
        ArrayList<View> baloonsCenter = new ArrayList<>();
        ArrayList<View> baloonsDown = new ArrayList<>();
        baloonsTop.add(holder.getView(R.id.iv_balloon_1_top));
        baloonsTop.add(holder.getView(R.id.iv_balloon_2_top));
        baloonsTop.add(holder.getView(R.id.iv_balloon_3_top));
        baloonsTop.add(holder.getView(R.id.iv_balloon_4_top));
        baloonsTop.add(holder.getView(R.id.iv_balloon_5_top));
        baloonsTop.add(holder.getView(R.id.iv_balloon_6_top));
        baloonsTop.add(holder.getView(R.id.iv_balloon_7_top));
        baloonsTop.add(holder.getView(R.id.iv_balloon_8_top));

        baloonsCenter.add(holder.getView(R.id.iv_balloon_1_center));
        baloonsCenter.add(holder.getView(R.id.iv_balloon_2_center));
        baloonsCenter.add(holder.getView(R.id.iv_balloon_3_center));
        baloonsCenter.add(holder.getView(R.id.iv_balloon_4_center));
        baloonsCenter.add(holder.getView(R.id.iv_balloon_5_center));
        baloonsCenter.add(holder.getView(R.id.iv_balloon_6_center));
        baloonsCenter.add(holder.getView(R.id.iv_balloon_7_center));
        baloonsCenter.add(holder.getView(R.id.iv_balloon_8_center));

        baloonsDown.add(holder.getView(R.id.iv_balloon_1_down));
        baloonsDown.add(holder.getView(R.id.iv_balloon_2_down));
        baloonsDown.add(holder.getView(R.id.iv_balloon_3_down));
        baloonsDown.add(holder.getView(R.id.iv_balloon_4_down));
        baloonsDown.add(holder.getView(R.id.iv_balloon_5_down));
        baloonsDown.add(holder.getView(R.id.iv_balloon_6_down));
        baloonsDown.add(holder.getView(R.id.iv_balloon_7_down));
        baloonsDown.add(holder.getView(R.id.iv_balloon_8_down));

        // The center piece of the shown balloon is visible only when the post has images.
        boolean isHasImage = item.post.hasImage();

        // Balloon numbers run from 1 to 8. The value 8 stays when there is no matched post or when
        // its tag check fails.
        int index = 8;
        // 获取气球索引
        if (item.placeTaleMatchPost != null && item.placeTaleMatchPost.postTagNotEmptyOrOther()) {
            // Priority order: a non-empty story label wins (7), then residence (5 if the tag
            // matches the post, else 1), workplace (6 or 2), purlieu (3), and any other tag (4).
            if (!TextUtils.isEmpty(item.storyLabel)) {// 匹配标签最高,
                index = 7;
            } else if (item.placeTaleMatchPost.postTag.equals(PostTag.Residence.getPostTag())) {
                // 匹配住所
                if (item.post != null && item.placeTaleMatchPost.isSamePostTag(item.post)) {
                    index = 5;
                } else {
                    index = 1;
                }
            } else if (item.placeTaleMatchPost.postTag.equals(PostTag.Workplace.getPostTag())) {
                // 匹配职场
                if (item.post != null && item.placeTaleMatchPost.isSamePostTag(item.post)) {
                    index = 6;
                } else {
                    index = 2;
                }
            } else if (item.placeTaleMatchPost.postTag.equals(PostTag.Purlieu.getPostTag())) {
                // 周边
                index = 3;
            } else {
                // 任意
                index = 4;
            }
        }

        // Subtracting one turns the balloon number into a list position; for example, a residence
        // match with the same tag gives 5, so position 4 is shown.
        showBalloon(baloonsTop, baloonsCenter, baloonsDown, index - 1, isHasImage);
    }

    private void showBalloon(ArrayList<View> baloonsTop,
                             ArrayList<View> baloonsCenter,
                             ArrayList<View> baloonsDown,
                             int showIndex, boolean isHasImage) {
        // Every other balloon is hidden, so a recycled row never keeps an old balloon; the index
        // from bindBalloons is always between 0 and 7, so exactly one balloon shows.
        for (int i = 0; i < baloonsTop.size(); i++) {
            if (i == showIndex) {
                baloonsTop.get(i).setVisibility(View.VISIBLE);
                baloonsCenter.get(i).setVisibility(isHasImage ? View.VISIBLE : View.GONE);
                baloonsDown.get(i).setVisibility(View.VISIBLE);
            } else {
                baloonsTop.get(i).setVisibility(View.GONE);
                baloonsCenter.get(i).setVisibility(View.GONE);
                baloonsDown.get(i).setVisibility(View.GONE);
            }
        }
    }

    private void toggleCollect(final PlaceTale item, ImageView ivCollect) {
        String userId = SpUtils.getString("userId", "");
        // The requested flag is the opposite of the current state: a collected item sends "0", and
        // an uncollected one sends "1".
        final String favFlag = item.isCollect() ? "0" : "1";
        StatusApi.favoriteUser(mContext, userId, item.post.user.userId, favFlag, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                // The local state changes only after the server accepts the request, and then the
                // icon is redrawn from it.
                item.isFav = "1".equals(favFlag) ? "1" : "0";
                ivCollect.setClickable(true);
                updateCollectIcon(item, ivCollect);
            }

            @Override
            public void onEmpty(String msg) {
                // An empty result or a failure shows the message and re-enables the icon, leaving
                // the collect state and icon as they were.
                ToastUtils.show(mContext.getApplicationContext(), msg);
                ivCollect.setClickable(true);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ToastUtils.show(mContext.getApplicationContext(), errorMsg);
                ivCollect.setClickable(true);
            }
        });
    }

    protected void updateCollectIcon(PlaceTale item, ImageView ivCollect) {
        // The icon comes only from item.isCollect(), which the success callback updates through
        // isFav.
        ivCollect.setImageResource(item.isCollect() ?
                R.drawable.ic_collected_post : R.drawable.ic_collect_post);
    }

    public void clearActivePosition() {
        // Does nothing when no row is active (-1) or when the stored index is past the end of the
        // current data.
        if (this.activePosition >= 0 && this.activePosition < getData().size()) {
            int p = this.activePosition;
            // The field is reset before the notification, so the rebind sees -1 and hides the
            // refresh marker on that row.
            this.activePosition = -1;
            notifyItemChanged(p);
        }
    }
}

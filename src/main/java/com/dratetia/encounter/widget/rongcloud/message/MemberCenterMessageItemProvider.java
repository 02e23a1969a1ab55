/*
 * Renders a MemberCenterMessage as a member card in a RongCloud conversation and lets the viewer
 * favourite that member. newView inflates the card, caches its child views in a ViewHolder stored
 * as the view's tag, and refreshes the shared width and mOperationId fields. bindView reads those
 * fields, so it relies on newView having run on this provider first. bindView fills the card,
 * sends avatar taps to HomePageActivityNew and, unless CacheStore already lists the conversation
 * target as saved, routes the save button to collect, which calls MemberPostApi and on success
 * updates CacheStore, the card and EventBus listeners.
 */
package com.dratetia.encounter.widget.rongcloud.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.MemberPostApi;
import app.net.api.ResultCallback2;
import app.util2.CacheStore;
import app.util2.PrefUtils;
import app.util2.StatusViewBinder;
import app.util2.ToastUtils;
import app.util2.UiUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dratetia.encounter.event.Event;
import com.dratetia.encounter.ui.activity.CollectUserActivity;
import com.dratetia.encounter.ui.activity.HomePageActivityNew;
import com.dratetia.wheeldatepicker.R;

import org.greenrobot.eventbus.EventBus;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.util.HashSet;

/**
 * 自定义消息 MemberCenterMessage 的展示
 */
@ProviderTag(messageContent = MemberCenterMessage.class, showPortrait = true)
public class MemberCenterMessageItemProvider extends IContainerItemProvider.MessageProvider<MemberCenterMessage> {

    public static final String TAG = MemberCenterMessageItemProvider.class.getSimpleName();
    public MultiTransformation multiTransformation;
    public HashSet<String> savedUsers;
    /**
     * Card width in pixels: the screen width less 52 dp on each side, recomputed in every newView
     * and applied to llFrame in bindView; if dpToPx(context, 52) gives 156 on a 1080 px wide
     * screen, the card is 1080 - 312 = 768 px.
     */
    public int width;
    /**
     * Signed-in user id read from preferences in newView, or "" when none is stored; bindView
     * pairs it with the conversation target to ask CacheStore whether the member is already saved.
     */
    public String mOperationId;

    public MemberCenterMessageItemProvider() {
    }

    /**
     * Holds the card's child views so bindView reaches them through the view tag instead of
     * searching the layout on every bind.
     */
    public class ViewHolder {
        public View llFrame;
        public View flUser;
        public ImageView ivImage;
        public TextView tvUserName;
        public TextView tvYear;
        public TextView tvProfession;
        public TextView tvStory;
        public LinearLayout llStoryLabel;
        public TextView tvStoryPre;
        public TextView tvStoryLabel;
        public TextView tvStorySuf;
        public View vBg;
        public ImageView ivFav;
        public ImageView ivFavNote;
        public TextView tvSave;
        public TextView tvCheck;
        public View flSave;

    }

    @Override
    public Spannable getContentSummary(MemberCenterMessage data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, MemberCenterMessage message) {
        // Fixed summary text, the same whatever the message holds.
        return new SpannableString("[个人信息]");
    }

    /**
     * Left empty; taps are handled by the listeners bindView puts on the avatar, the user area and
     * the save controls.
     */
    @Override
    public void onItemClick(View view, int position, MemberCenterMessage message, UIMessage uiMessage) {
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated without a parent, so bindView sets the card width itself and creates layout
        // params when llFrame has none.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rc_member_center_msg, null);
        ViewHolder holder = new ViewHolder();
        holder.llFrame = view.findViewById(R.id.ll_frame);
        holder.flUser = view.findViewById(R.id.fl_user);
        holder.ivImage = view.findViewById(R.id.iv_image);
        holder.tvUserName = view.findViewById(R.id.tv_user_name);
        holder.tvYear = view.findViewById(R.id.tv_year);
        holder.tvProfession = view.findViewById(R.id.tv_profession);
        holder.tvStory = view.findViewById(R.id.tv_story);
        holder.llStoryLabel = view.findViewById(R.id.ll_story_label);
        holder.tvStoryPre = view.findViewById(R.id.tv_story_pre);
        holder.tvStoryLabel = view.findViewById(R.id.tv_story_label);
        holder.tvStorySuf = view.findViewById(R.id.tv_story_suf);
        holder.vBg = view.findViewById(R.id.v_tag_rcmc);

        holder.flSave = view.findViewById(R.id.fl_save_rc);
        holder.tvCheck = view.findViewById(R.id.tv_has_save_check);
        holder.tvSave = view.findViewById(R.id.tv_not_save_check);
        // Stored as the tag so bindView can recover the holder from a recycled view.
        view.setTag(holder);
        width = UiUtils.getScreenWidth(context) - UiUtils.dpToPx(context, 52) * 2;
        mOperationId = PrefUtils.getString("userId","");
        return view;
    }


    @Override
    public void bindView(View view, int i, final MemberCenterMessage memberCenterMessage, UIMessage uiMessage) {
        final ViewHolder holder = (ViewHolder) view.getTag();
        Context context = view.getContext();
        Message.MessageDirection messageDirection = uiMessage.getMessageDirection();
        boolean send = messageDirection == Message.MessageDirection.SEND;
        ViewGroup.LayoutParams layoutParams = holder.llFrame.getLayoutParams();
        if (layoutParams != null) {
            // Reassigned only when the width differs, so a recycled view of the right size does
            // not trigger another layout pass.
            if (layoutParams.width != width) {
                layoutParams.width = width;
                holder.llFrame.setLayoutParams(layoutParams);
            }
        } else {
            FrameLayout.LayoutParams temp;
            // No params yet: FrameLayout params with the computed width and a height that wraps
            // the content.
            temp = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.llFrame.setLayoutParams(temp);
        }

        String storyNum = memberCenterMessage.getStoryNum();
        String storyLabel = memberCenterMessage.getStoryLabel();
        String collect = memberCenterMessage.getIsFav();
        String collectLabel = memberCenterMessage.getFavNote();
        String postNum = memberCenterMessage.getPostNum();

        UserModel userModel = memberCenterMessage.getUserModel();
        // With no user model only the avatar is hidden; name, year and profession keep whatever an
        // earlier bind put in them.
        if (userModel != null) {
            holder.ivImage.setVisibility(View.VISIBLE);
            // The colour placeholder shows until the image loads, and DiskCacheStrategy.ALL keeps
            // both the downloaded and the resized image on disk.
            Glide.with(view.getContext())
                    .load(userModel.headUrl)
                    .apply(new RequestOptions()
                            .placeholder(R.color.mid)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(holder.ivImage);
            holder.tvUserName.setText(userModel.userName);
            StatusViewBinder.bindOptionalText(holder.tvYear, userModel.year, userModel.sex, view.getContext());
            StatusViewBinder.bindTextOrHide(holder.tvProfession, userModel.profession, view.getContext());
            // Only a sex of "1" (female) gets the woman icon. Any other value, including null, gets
            // the man icon.
            if (!"1".equals(userModel.sex)) {
                holder.tvYear.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_man, 0, 0, 0);
            } else {
                holder.tvYear.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_woman, 0, 0, 0);
            }
            holder.tvYear.setCompoundDrawablePadding(UiUtils.dpToPx(context, 3));
        } else {
            holder.ivImage.setVisibility(View.GONE);
        }

        // An empty or null post count is shown as "0" in the formatted string.
        if (TextUtils.isEmpty(postNum)) {
            postNum = "0";
        }
        holder.tvStory.setText(view.getContext().getString(R.string.rcmc_edit, postNum));
        // The underline flag is OR-ed into the existing paint flags so the flags already set are
        // kept.
        holder.tvStory.getPaint().setFlags(holder.tvStory.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // A label such as X shows "我们有", then "是X" coloured by tagTextColorRes, then "等" +
        // storyNum + "个故事"; the label "生活相遇" is shown without the "是" prefix.
        if (!TextUtils.isEmpty(storyLabel)) {
            holder.llStoryLabel.setVisibility(View.VISIBLE);
            if ("生活相遇".equals(storyLabel)) {
                holder.tvStoryPre.setText("我们有");
                holder.tvStoryLabel.setText(storyLabel);
            } else {
                holder.tvStoryPre.setText("我们有");
                holder.tvStoryLabel.setText("是" + storyLabel);
            }
            int colorRes = StatusViewBinder.tagTextColorRes(storyLabel);
            holder.tvStoryLabel.setTextColor(view.getResources().getColor(colorRes));
            holder.tvStorySuf.setText("等" + storyNum + "个故事");
            int bgRes = StatusViewBinder.tagDarkIconRes(storyLabel);
            holder.vBg.setBackgroundResource(bgRes);
        } else {
            // INVISIBLE rather than GONE, so the card keeps its height when there is no label.
            holder.llStoryLabel.setVisibility(View.INVISIBLE);
        }

        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user model is read again at tap time; with none the tap does nothing.
                if (memberCenterMessage.getUserModel() == null) {
                    return;
                }
                Intent intent = new Intent(view.getContext().getApplicationContext(), HomePageActivityNew.class);
                intent.putExtra("userId", memberCenterMessage.getUserModel().getUserId());
                intent.putExtra("userName", memberCenterMessage.getUserModel().getUserName());
                intent.putExtra("headUrl", memberCenterMessage.getUserModel().getHeadUrl());
                // The profile screen receives the user's id, name and avatar URL plus a
                // stayAfterBlock flag of true.
                intent.putExtra("stayAfterBlock", true);
                view.getContext().startActivity(intent);
            }
        };
        // The same listener serves the user area and the avatar, so either opens the profile.
        holder.flUser.setOnClickListener(l);
        holder.ivImage.setOnClickListener(l);

        uiMessage.getMessageId();
        // The conversation's target id, not the card's user id, is what gets checked in CacheStore
        // and favourited.
        final String targetId = uiMessage.getTargetId();

        // 根据是否已收藏该用户切换显示状态
        if (!CacheStore.hasSavedUser(targetId,mOperationId)){
            holder.tvCheck.setVisibility(View.GONE);
            holder.tvSave.setVisibility(View.VISIBLE);
            // In the unsaved state only tvSave reacts to taps; flSave becomes clickable after a
            // successful save.
            holder.flSave.setClickable(false);
            // Tapping "save" favourites the member; the button stays disabled until the answer.
            holder.tvSave.setOnClickListener(v -> {
                holder.tvSave.setClickable(false);
                collect(context, memberCenterMessage, i, targetId, holder.tvCheck, holder.tvSave, holder.flSave);
            });
        } else {
            holder.tvCheck.setVisibility(View.VISIBLE);
            holder.tvSave.setVisibility(View.GONE);
            // A saved member's card opens the favourites list, as after a save in collect.
            holder.flSave.setOnClickListener(v -> v.getContext().startActivity(new Intent(v.getContext(), CollectUserActivity.class)));
        }
    }

    /**
     * Reads the operator id from preferences again instead of using mOperationId, and sends a
     * favourite flag of "1" for the target. Whatever the outcome, tvSave is made clickable again,
     * because the tap handler disabled it before the call.
     */
    private void collect(Context context, MemberCenterMessage message, int position, String targetId, TextView checked, TextView tvSuccess, View flSave) {
        String operatorId = PrefUtils.getString("userId", "");
        MemberPostApi.setFavorite(context, operatorId, targetId, "1", new ResultCallback2() {
            @Override
            public void onResult(Object res) {
                tvSuccess.setClickable(true);
                // Marks the message itself as favourited and adds the pair to CacheStore, so later
                // binds of this conversation start in the saved state.
                message.setIsFav("1");
                CacheStore.addSavedUser(targetId, operatorId);
                checked.setVisibility(View.VISIBLE);
                // INVISIBLE here, while a saved card bound later hides tvSave with GONE.
                tvSuccess.setVisibility(View.INVISIBLE);
                flSave.setClickable(true);
                // Once saved, the card opens the favourites list, the same as a card bound in the
                // saved state.
                flSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(checked.getContext(), CollectUserActivity.class);
                        checked.getContext().startActivity(intent);
                    }
                });
                // 通知收藏状态已变更
                EventBus.getDefault().post(new Event.MessageEvent("MemberCenterMessage_EditFaveNote"));
                if ("1".equals("1")) {
                    EventBus.getDefault().post(new Event.LightMemEvent(targetId, "1"));
                } else {
                    EventBus.getDefault().post(new Event.LightMemEvent(targetId, "0"));
                }
            }

            @Override
            public void onEmpty(String msg) {
                // The server message is shown and the card stays unsaved, so the user can tap
                // again.
                ToastUtils.showSimpleToast(context.getApplicationContext(), msg);
                tvSuccess.setClickable(true);
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showSimpleToast(context.getApplicationContext(), msg);
                tvSuccess.setClickable(true);
            }
        });
    }

    /**
     * When the message's isFav is "1", hides the plain favourite icon and shows the label icon
     * picked by tagMarkerRes from the favourite note; any other value, null included, shows the
     * plain icon and hides the label.
     */
    @Deprecated
    private void updateFavStatus(MemberCenterMessage memberCenterMessage, ImageView ivFav, ImageView ivFavLabel) {
        String isFav = memberCenterMessage.getIsFav();
        String s = memberCenterMessage.getFavNote();
        if ("1".equals(isFav)) {
            ivFav.setVisibility(View.INVISIBLE);
            ivFavLabel.setVisibility(View.VISIBLE);
            ivFavLabel.setImageResource(StatusViewBinder.tagMarkerRes(s));

        } else {
            ivFav.setVisibility(View.VISIBLE);
            ivFavLabel.setVisibility(View.INVISIBLE);
        }
    }


}

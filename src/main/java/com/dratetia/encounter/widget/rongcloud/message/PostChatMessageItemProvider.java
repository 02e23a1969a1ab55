/*
 * Renders a shared-post chat message as a card in the conversation list. newView inflates the item
 * layout, caches its child views in a ViewHolder and converts fixed dp sizes to pixels in instance
 * fields, so bindView depends on newView having run first. bindView fills a recycled view from a
 * PostChatMessage. A message counts as matched when it carries both the my-prefixed avatar URL and
 * address; that flag picks the card height, side margins and image width, and shows or hides the
 * lower row. Tapping the card either opens a detail screen directly or, for some received
 * messages, first asks the server for the post and navigates only on success.
 */
package com.dratetia.encounter.widget.rongcloud.message;

import android.content.Context;
import android.content.Intent;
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

import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.util2.PrefUtils;
import app.util2.StatusViewBinder;
import app.util2.ToastUtils;
import app.util2.UiUtils;
import app.common.util.image.ImageLoaderHolder;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dratetia.encounter.data.remote.entity.StatusEntity;
import com.dratetia.encounter.ui.activity.DetailActivityMessage;
import com.dratetia.encounter.ui.activity.DetailActivityMy;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import io.rong.imkit.R;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.util.HashMap;

/**
 * 聊天中帖子消息的布局
 */
@ProviderTag(messageContent = PostChatMessage.class, showPortrait = false)
public class PostChatMessageItemProvider extends IContainerItemProvider.MessageProvider<PostChatMessage> {

    public static final String TAG = PostChatMessageItemProvider.class.getSimpleName();

    /**
     * Center-crop followed by 6 dp rounding of the top corners only; rebuilt with the current
     * context's density on every newView call.
     */
    public MultiTransformation multiTransformation;

    /**
     * All four are pixel values filled by newView: 58 dp in three cases and 12 dp only for
     * matched-with-image, so only that combination widens the card.
     */
    public int noMatchNoImageMargin;               //没有匹配并且无图的左右距离
    public int noMatchYesImageMargin;              //没有匹配并且带有图片的左右距离
    public int matchNoImageMargin;                 //有匹配并且无图的左右距离
    public int matchImageMargin;                   //有匹配并且带图的左右距离

    /**
     * Card heights in pixels: 60 dp for an unmatched card, 120 dp for a matched card that also
     * shows the lower row.
     */
    public int noMatchHeight;
    public int matchHeight;
    /**
     * Image widths in pixels, 46 dp unmatched and 92 dp matched, so the image keeps the same
     * width-to-card-height ratio (46/60 equals 92/120) in both layouts.
     */
    public int noMatchImageWidth;
    public int matchImageWidth;

    /**
     * Child views looked up once in newView and stored as the root view's tag, so bindView can
     * cast the tag back instead of searching the view tree on every rebind.
     */
    public class ViewHolder {
        public View llFrame;
        public ImageView ivImage;
        public FrameLayout flTitle;
        public TextView tvTitle;
        public TextView tvDetail;
        public LinearLayout llUp;
        public LinearLayout llDown;
        public ImageView ivDotted;
        public AsyncImageView ivAvatarUp;
        public AsyncImageView ivAvatarDown;
        public ImageView ivTagUp;
        public ImageView ivTagDown;
        public TextView tvAddressUp;
        public TextView tvAddressDown;
        public TextView tvDetail2;
        public View vDivider;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated with a null parent, so the root view's own layout attributes in the XML are not
        // turned into layout params at this point.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_post_chat, null);
        multiTransformation = new MultiTransformation<>(new CenterCrop(),
                new RoundedCornersTransformation(UiUtils.dpToPx(context, 6), 0, RoundedCornersTransformation.CornerType.TOP));

        ViewHolder viewHolder = new ViewHolder();
        viewHolder.llFrame = view.findViewById(R.id.ll_frame);
        viewHolder.ivImage = view.findViewById(R.id.iv_image);
        viewHolder.flTitle = view.findViewById(R.id.fl_title);
        viewHolder.tvTitle = view.findViewById(R.id.tv_title);
        viewHolder.tvDetail = view.findViewById(R.id.tv_detail);
        viewHolder.llUp = view.findViewById(R.id.ll_up);
        viewHolder.llDown = view.findViewById(R.id.ll_down);
        viewHolder.ivDotted = view.findViewById(R.id.iv_dotted);
        viewHolder.ivAvatarUp = view.findViewById(R.id.iv_avatar_up);
        viewHolder.ivAvatarDown = view.findViewById(R.id.iv_avatar_down);
        viewHolder.ivTagUp = view.findViewById(R.id.iv_tag_up);
        viewHolder.ivTagDown = view.findViewById(R.id.iv_tag_down);
        viewHolder.tvAddressUp = view.findViewById(R.id.tv_address_up);
        viewHolder.tvAddressDown = view.findViewById(R.id.tv_address_down);
        viewHolder.tvDetail2 = view.findViewById(R.id.tv_detail2);
        // bindView casts this tag back, so any view passed to bindView must have come from this
        // newView.
        view.setTag(viewHolder);

        // Sizes are converted with the context passed here and reused unchanged by every later
        // bindView call.
        noMatchNoImageMargin = UiUtils.dpToPx(context, 58);
        noMatchYesImageMargin = UiUtils.dpToPx(context, 58);
        matchNoImageMargin = UiUtils.dpToPx(context, 58);
        matchImageMargin = UiUtils.dpToPx(context, 12);

        noMatchHeight = UiUtils.dpToPx(context, 60);
        matchHeight = UiUtils.dpToPx(context, 120);

        matchImageWidth = UiUtils.dpToPx(context, 92);
        noMatchImageWidth = UiUtils.dpToPx(context, 46);

        return view;
    }

    @Override
    public void bindView(View view, int i, final PostChatMessage postDetail, final UIMessage data) {
        // The tag set in newView gives the cached children; the view's context is captured for
        // resources and for starting activities.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        final Context context = view.getContext();

        boolean isMessage = data.getMessageDirection() == Message.MessageDirection.SEND ? true : false;
        // Plain fields describe the shared post and fill the upper row; the my-prefixed fields
        // below fill the lower row and the swapped ids in the click handler.
        final String statusId = postDetail.getStatusId();
        final String image = postDetail.getPostImage();
        final String address = postDetail.getPostAddress();
        final String content = postDetail.getPostContent();
        final String tagCode = postDetail.getTagCode();
        final String tagContent = postDetail.getPostTag();
        final String userId = postDetail.getUserId();
        final String headImvUrl = postDetail.getHeadUrl();

        final String myStatusId = postDetail.getMyStatusId();
        final String myAddress = postDetail.getMyPostAddress();
        final String myTagCode = postDetail.getMyTagCode();
        final String myTagContent = postDetail.getMyPostTag();
        final String myHeadImvUrl = postDetail.getMyHeadUrl();

        final String label = postDetail.getLabel();

        // Matched only when both the my avatar URL and my address are non-empty; for example, a
        // message with an avatar URL but an empty address is laid out as unmatched, with the lower
        // row hidden.
        boolean isMatch = !TextUtils.isEmpty(myHeadImvUrl) && !TextUtils.isEmpty(myAddress) ? true : false;

        // Existing params are changed in place so a recycled view is resized; the cast requires
        // llFrame to sit in a FrameLayout, otherwise it throws ClassCastException, and the
        // fallback covers a view with no params yet.
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) viewHolder.llFrame.getLayoutParams();
        if (frameLayoutParams == null) {
            frameLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        }

        // Only the width of the image params is changed below; the fallback is a WRAP_CONTENT by
        // MATCH_PARENT box whose width is then overwritten.
        ViewGroup.LayoutParams imageParams = viewHolder.ivImage.getLayoutParams();
        if (imageParams == null) {
            imageParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
        }

        // Each branch sets the height, both margins and the image width, so nothing from an
        // earlier bind of this recycled view survives; for example, matched with an image gives
        // height 120 dp, 12 dp on each side and a 92 dp image.
        if (!isMatch) {
            frameLayoutParams.height = noMatchHeight;
            if (!TextUtils.isEmpty(image)) {
                frameLayoutParams.setMarginStart(noMatchYesImageMargin);
                frameLayoutParams.setMarginEnd(noMatchYesImageMargin);
            } else {
                frameLayoutParams.setMarginStart(noMatchNoImageMargin);
                frameLayoutParams.setMarginEnd(noMatchNoImageMargin);
            }
            imageParams.width = noMatchImageWidth;
        } else {
            frameLayoutParams.height = matchHeight;
            if (!TextUtils.isEmpty(image)) {
                frameLayoutParams.setMarginStart(matchImageMargin);
                frameLayoutParams.setMarginEnd(matchImageMargin);
            } else {
                frameLayoutParams.setMarginStart(matchNoImageMargin);
                frameLayoutParams.setMarginEnd(matchNoImageMargin);
            }
            imageParams.width = matchImageWidth;
        }
        // Setting the params back makes the views request a new layout with the changed sizes.
        viewHolder.llFrame.setLayoutParams(frameLayoutParams);
        viewHolder.ivImage.setLayoutParams(imageParams);

        // Visibility is set in both branches because views are recycled; an image hidden for an
        // earlier item would otherwise stay hidden.
        if (!TextUtils.isEmpty(image)) {
            viewHolder.ivImage.setVisibility(View.VISIBLE);
            ImageLoaderHolder.getInstance().loadDefault(view.getContext(), viewHolder.ivImage, image);
        } else {
            viewHolder.ivImage.setVisibility(View.GONE);
        }

        // A label gets a leading '#', so label "travel" shows "#travel"; the title frame's
        // visibility set here is replaced by the isMatch block further down.
        if (!TextUtils.isEmpty(label)) {
            viewHolder.flTitle.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setText("#" + label);
        } else {
            viewHolder.flTitle.setVisibility(View.GONE);
            viewHolder.tvTitle.setText("");
        }

        // Both text views get the same content; the isMatch block decides that tvDetail2 is shown
        // only on unmatched cards.
        viewHolder.tvDetail.setText(content);
        viewHolder.tvDetail2.setText(content);

        // A new listener is set on every bind and replaces the one left by the item this recycled
        // view showed before; the captured final locals tie each listener to its own message.
        viewHolder.llFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A message this user sent opens DetailActivityMessage with the ids exactly as
                // stored in the message.
                boolean isMessage = data.getMessageDirection() == Message.MessageDirection.SEND ? true : false;
                if (isMessage) {
                    Intent intent = new Intent(view.getContext(), DetailActivityMessage.class);
                    intent.putExtra("userId", userId);
                    intent.putExtra("statusId", statusId);
                    intent.putExtra("myStatusId", myStatusId);
                    intent.putExtra("label", label);
                    view.getContext().startActivity(intent);

                } else {
                    // For a received message that has a my status id, the two status ids are
                    // swapped and the conversation target becomes userId; for example, statusId A
                    // and myStatusId B are passed as statusId B and myStatusId A.
                    if (!TextUtils.isEmpty(myStatusId)) {
                        Intent intent = new Intent(view.getContext(), DetailActivityMessage.class);
                        intent.putExtra("userId", data.getTargetId());
                        intent.putExtra("statusId", myStatusId);
                        intent.putExtra("myStatusId", statusId);
                        intent.putExtra("label", label);
                        view.getContext().startActivity(intent);

                    } else {
                        // Received with no my status id: the post detail endpoint is called first,
                        // and DetailActivityMy opens only from onResult, with the ids rather than
                        // the fetched entity.
                        final String targetUserId = data.getTargetId();

                        // Falls back to an empty operator id when no userId is stored in
                        // preferences.
                        final String operatorId = PrefUtils.getString("userId", "");

                        HashMap<String, String> map = new HashMap<>();
                        map.put("operatorId", operatorId);
                        map.put("statusId", statusId);
                        ApiClient.API.postFormWithContext(view.getContext(), "/rest/post/1.0/postDetail", map, StatusEntity.class,
                                new ResultCallback2() {
                                    @Override
                                    public void onResult(Object obj) {
                                        Intent intent = new Intent(view.getContext(), DetailActivityMy.class);
                                        intent.putExtra("userId", targetUserId);
                                        intent.putExtra("statusId", statusId);
                                        view.getContext().startActivity(intent);
                                    }

                                    @Override
                                    public void onFailed(int code, String msg) {
                                        // Code 301 gets a fixed "status deleted" toast; any other
                                        // failure shows the message returned by the server, and no
                                        // screen opens.
                                        if (code == 301) {
                                            ToastUtils.showSimpleToast(view.getContext(), "此状态信息已删除！");
                                        } else {
                                            ToastUtils.showSimpleToast(view.getContext(), msg);
                                        }
                                    }

                                    @Override
                                    public void onEmpty(String msg) {
                                        // An empty result also stops navigation and only shows the
                                        // returned message.
                                        ToastUtils.showSimpleToast(view.getContext(), msg);
                                    }
                                });
                    }
                }
            }
        });

        // The upper row always shows the shared post's tag icon, its avatar (the default chat
        // avatar drawable when no image loads) and its location sentence, whatever the layout.
        viewHolder.ivTagUp.setImageResource(StatusViewBinder.lookupTagIconRes(tagCode));
        viewHolder.ivAvatarUp.setResource(headImvUrl, R.drawable.ic_default_avatar_chat);

        int normalColor = context.getResources().getColor(com.dratetia.wheeldatepicker.R.color.black);
        StatusViewBinder.setLocationSentence(tagContent, address, viewHolder.tvAddressUp, normalColor);

        // These switches run after the label block, so an unmatched card hides the title frame
        // even when a label is set.
        if (!isMatch) {
            viewHolder.flTitle.setVisibility(View.GONE);
            viewHolder.llDown.setVisibility(View.GONE);
            viewHolder.ivDotted.setVisibility(View.GONE);
            viewHolder.tvDetail2.setVisibility(View.VISIBLE);
        } else {
            viewHolder.flTitle.setVisibility(View.VISIBLE);
            viewHolder.llDown.setVisibility(View.VISIBLE);
            viewHolder.ivDotted.setVisibility(View.VISIBLE);
            viewHolder.tvDetail2.setVisibility(View.GONE);

            // Only matched cards bind the lower row, using setTagSentence where the upper row uses
            // setLocationSentence; on unmatched cards the lower row is GONE and is not rebound.
            viewHolder.ivTagDown.setImageResource(StatusViewBinder.lookupTagIconRes(myTagCode));
            viewHolder.ivAvatarDown.setResource(myHeadImvUrl, R.drawable.ic_default_avatar_chat);

            normalColor = context.getResources().getColor(com.dratetia.wheeldatepicker.R.color.black);
            StatusViewBinder.setTagSentence(myTagContent, myAddress, viewHolder.tvAddressDown, normalColor);
        }
    }

    /**
     * 会话中显示的文本
     */
    @Override
    public Spannable getContentSummary(PostChatMessage data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, PostChatMessage data) {
        // The conversation-list summary is a fixed string resource and does not depend on the
        // post.
        return new SpannableString(context.getString(R.string.text_post_chat_message_item_provider));
    }

    /**
     * Taps are handled by the card listener set in bindView.
     */
    @Override
    public void onItemClick(View view, int position, PostChatMessage content, UIMessage message) {

    }
}

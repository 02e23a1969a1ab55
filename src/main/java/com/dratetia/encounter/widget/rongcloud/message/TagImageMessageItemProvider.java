/*
 * Displays TagImageMessage items as an image 225 dp wide whose height follows the image's aspect
 * ratio. One read-only tag marker and comment are drawn on it at the message's tag point, scaled
 * to that size. newView inflates the row, keeps its views in a ViewHolder tag and stores the
 * Context, which bindView needs for the dp conversion. bindView turns the message's string sizes
 * and coordinates into ints with parseDimension, sizes the container, loads the image and redraws
 * the tag. It also attaches a click listener that passes the raw strings to the listener held by
 * RobotQuestionManager.
 */
package com.dratetia.encounter.widget.rongcloud.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.util2.RobotQuestionManager;
import app.util2.UiUtils;

import com.dratetia.encounter.widget.tag.TagLayout;
import com.dratetia.wheeldatepicker.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = TagImageMessage.class)
public class TagImageMessageItemProvider extends IContainerItemProvider.MessageProvider<TagImageMessage> {
    public final static String TAG = "CommentMessageItemProvider";

    /**
     * Set by newView and read by bindView for the dp-to-pixel conversion, so bindView needs
     * newView to have run on this instance first.
     */
    public Context context;

    public class ViewHolder {
        public View rong_layout;
        public AsyncImageView ivImage;
        public TagLayout tagLayout;
    }

    @Override
    public Spannable getContentSummary(Context context, TagImageMessage data) {
        // The conversation list shows a fixed label for these messages, not any of their text.
        return new SpannableString("[留言]");
    }

    @Override
    public Spannable getContentSummary(TagImageMessage data) {
        return null;
    }

    @Override
    public void onItemClick(View view, int i, TagImageMessage tagImageMessage, UIMessage uiMessage) {

    }

    @Override
    public View newView(Context context, ViewGroup parent) {
        this.context=context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_tag_image, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.rong_layout=view.findViewById(R.id.rong_layout);
        viewHolder.ivImage =(AsyncImageView)view.findViewById(R.id.ivImage);
        viewHolder.tagLayout =(TagLayout)view.findViewById(R.id.tagLayout);
        view.setTag(viewHolder);
        return view;
    }
    @Override
    public void bindView(View view, int i, TagImageMessage data, UIMessage uiMessage) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        final String imageUrl =data.getImageUrl();
        final String imageWidth =data.getImageWidth();
        final String imageHeight =data.getImageHeight();
        final String pointX =data.getPointX();
        final String pointY =data.getPointY();
        final String tagContent =data.getTagContent();
        final String statusId =data.getStatusId();

        int intImageWidth = parseDimension(imageWidth);
        int intImageHeight = parseDimension(imageHeight);

        int maxWidth = UiUtils.dpToPx(context, 225f);
        int actualHeight;
        // When either size is missing or can't be parsed, parseDimension gives 0 and the image is
        // shown as a square maxWidth on each side.
        if(intImageHeight == 0 || intImageWidth == 0){
            actualHeight = maxWidth;
        }
        else {
            // The height keeps the aspect ratio using integer division. At 450 px wide, a 1000 by
            // 800 image gives 450 * 800 / 1000 = 360.
            actualHeight = (maxWidth * intImageHeight) / intImageWidth;
        }
        ViewGroup.LayoutParams layoutParams = viewHolder.rong_layout.getLayoutParams();
        // Existing params keep their width and only take the new height; fresh ones take maxWidth
        // as their width.
        if(layoutParams == null)
            layoutParams = new FrameLayout.LayoutParams(maxWidth, actualHeight);
        else
            layoutParams.height = actualHeight;
        viewHolder.rong_layout.setLayoutParams(layoutParams);

        viewHolder.ivImage.setResource(imageUrl, R.color.mid);

        int intPointX= parseDimension(pointX);
        int intPointY= parseDimension(pointY);

        // scale the tag position from the original image size to the displayed size
        int actualPointX = intImageWidth == 0 ? 0 : (intPointX * maxWidth) / intImageWidth;
        // Continuing the example, a point at (500, 400) lands at (500 * 450 / 1000, 400 * 360 /
        // 800) = (225, 180). A zero size puts that coordinate at 0.
        int actualPointY = intImageHeight == 0 ? 0 : (intPointY * actualHeight) / intImageHeight;

        viewHolder.tagLayout.isEditable=false;
        // Rows are reused, so bindView resets the tag layout before adding this message's marker
        // and comment.
        viewHolder.tagLayout.removeTagView();
        viewHolder.tagLayout.addTagView(actualPointX, actualPointY);
        viewHolder.tagLayout.addComment(tagContent, false, false);

        // Each bind sets a fresh listener that captures this message's strings. The handler is
        // looked up when the click happens, and a click does nothing while none is set.
        viewHolder.rong_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(RobotQuestionManager.getInstance().getTagImageClickListener()!=null)
                    RobotQuestionManager.getInstance().getTagImageClickListener().onTagImageClick(imageUrl, imageWidth, imageHeight, pointX, pointY, tagContent, statusId);
            }
        });
    }

    /**
     * Null, blank or non-numeric text gives 0. Decimals are cut toward zero and negatives made
     * positive, so " -12.7 " becomes 12. The max with 0 covers Math.abs leaving Integer.MIN_VALUE
     * negative.
     */
    private static int parseDimension(String value) {
        if (value == null)
            return 0;
        try {
            return Math.max(0, Math.abs((int) Double.parseDouble(value.trim())));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}

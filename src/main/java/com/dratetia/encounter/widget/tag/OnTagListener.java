package com.dratetia.encounter.widget.tag;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * What a TagView reports while it is built and used: the dot placed, the comment bubble added,
 * the reply button tapped, a reply added.
 */
public interface OnTagListener {

    void onDotAdded(TagView tagView, ImageView dotView);

    void onAddComment(TagView tagView, ImageView avatar, boolean addReplyButton);

    void onReplyButtonClick(TagView tagView, TextView replyButton);

    void onAddReply(TagView tagView, ImageView replyAvatar);
}

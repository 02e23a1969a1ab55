package com.dratetia.encounter.receiver;

/**
 * A push notification as JSON (read with Gson by HuaweiPushReceiver): title, content and the extras.
 * newsType says what happened; for "120" (a hole reply) the extras carry the HoleMsg fields.
 */
public class PushMessage {

    public String title;
    public String content;
    public ExtrasBean extras;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public ExtrasBean getExtras() {
        return extras;
    }

    public static class ExtrasBean {

        public String newsType;
        public String userId;
        public String postId;
        public String operateState;
        public String friendId;

        public String msgId;
        public String holeId;
        public String holeContent;
        public String imgUrl;
        public String holeUserId;
        public String username;
        public String headUrl;
        public String sex;
        public String lyId;
        public String lyUserId;
        public String lyHeadUrl;
        public String lyUsername;
        public String lySex;
        public String cdate;
        public String lyContent;
        public String isReply;
        public String repUsername;
        public String islz;
        public String isFav;
        public String favNote;
        public String storyTag;
        public String treeType;

        public String getNewsType() {
            return newsType;
        }

        public String getUserId() {
            return userId;
        }

        public String getPostId() {
            return postId;
        }

        public String getOperateState() {
            return operateState;
        }

        public String getFriendId() {
            return friendId;
        }
    }
}

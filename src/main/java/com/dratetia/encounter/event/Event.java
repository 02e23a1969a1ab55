/*
 * Defines plain carrier objects, one per kind of notification, as static nested classes of Event.
 * Each carrier's constructor stores its arguments in public fields, and its getters, where
 * present, return those same fields, so a reader may use either. No constructor checks its input:
 * nulls, empty strings and out-of-range ints are kept as given, and object arguments are stored by
 * reference, not copied. Most carriers hold ids and state strings for users, posts, channels,
 * groups or chat messages. MessageEvent instead carries one string, and the possible values for it
 * are kept as constants inside it.
 */
package com.dratetia.encounter.event;

import com.dratetia.encounter.data.local.model.TweetTask;
import com.dratetia.encounter.data.remote.entity.MemPhoto;
import com.dratetia.encounter.data.remote.entity.MemberCentersEntity;
import com.dratetia.encounter.data.remote.entity.Status;
import com.dratetia.encounter.data.remote.entity.Tag;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Event has no fields or methods of its own and only groups the carriers, so each is named as
 * Event.Something. The nested classes are static, so they can be built without any Event instance.
 */
public class Event {

    /**
     * Stores the given Status reference itself, so later changes to that Status object are visible
     * to anyone holding this event.
     */
    public static class RTPostEvent {

        public RTPostEvent(Status status) {
            this.status = status;
        }

        public Status status;
    }

    /**
     * The constructor's memId parameter is stored in the field userId, so a reader must look for
     * userId and not memId.
     */
    public static class DeletePhotoGramEvent {
        public DeletePhotoGramEvent(MemPhoto memPhoto, String memId) {
            this.memPhoto = memPhoto;
            this.userId = memId;
        }

        public MemPhoto memPhoto;
        public String userId;

    }

    public static class GreenLightUserEvent {

        public String userId;//发出的用户id

        public GreenLightUserEvent(String userId) {
            this.userId = userId;
        }

        /**
         * Returns the same public field that readers can also access directly, so the getter adds
         * no checks or defaults.
         */
        public String getUserId() {
            return userId;
        }
    }

    /**
     * The carrier has two constructors: the two-argument one leaves favNote null, so any reader of
     * favNote must handle null.
     */
    public static class LightMemEvent {

        public String userId;
        public String lightType;
        public String favNote;

        public LightMemEvent(String userId, String lightType) {
            this.userId = userId;
            this.lightType = lightType;
        }

        public LightMemEvent(String userId, String lightType, String favNote) {
            this.userId = userId;
            this.lightType = lightType;
            this.favNote = favNote;
        }
    }

    /**
     * postTag is kept exactly as passed, and a null or empty tag is not rejected here.
     */
    public static class ChannelAddEvent {
        public String postTag;

        public ChannelAddEvent(String postTag) {
            this.postTag = postTag;
        }
    }

    /**
     * position is stored with no range check, so a negative value or one past the end of the
     * receiver's list passes through unchanged.
     */
    public static class ChannelRemoveEvent {

        public int position;

        public ChannelRemoveEvent(int position) {
            this.position = position;
        }
    }

    /**
     * from and to are stored as given. Nothing checks that they differ or that either one is in
     * range.
     */
    public static class ChannelMoveEvent {
        public int from;
        public int to;

        public ChannelMoveEvent(int from, int to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class GoHomeTypePageEvent {
        public String postTag;

        public GoHomeTypePageEvent(String postTag) {
            this.postTag = postTag;
        }
    }

    /**
     * hasPosted is a primitive boolean, so unlike the string flags in other carriers it can never
     * be null.
     */
    public static class TypeHasPostedEvent {
        public TypeHasPostedEvent(String postTag, boolean hasPosted) {
            this.postTag = postTag;
            this.hasPosted = hasPosted;
        }

        public String postTag;
        public boolean hasPosted;
    }

    /**
     * tagBeans keeps the caller's ArrayList reference, so items the sender adds or removes
     * afterwards also show up for the receiver. anotherTags is a separate plain string that is not
     * merged into that list.
     */
    public static class TypeTagsEvent {

        public ArrayList<Tag.TagBean> tagBeans;
        public String anotherTags;
        public String postTag;

        public TypeTagsEvent(ArrayList<Tag.TagBean> tagBeans, String anotherTags, String postTag) {
            this.tagBeans = tagBeans;
            this.anotherTags = anotherTags;
            this.postTag = postTag;
        }
    }

    /**
     * activity is a String, not an Android Activity object, so it cannot be used to start or
     * finish a screen.
     */
    public static class QuickPSFromRecoEvent {

        public Status post;
        public String activity;

        public QuickPSFromRecoEvent(Status post, String activity) {
            this.post = post;
            this.activity = activity;
        }
    }

    /**
     * All three parameters of the constructor are Strings, so if userId and favNote are passed in
     * the wrong order the code still compiles.
     */
    public static class FavNoteEvent {
        public String userId;
        public String favNote;

        public FavNoteEvent(String userId, String favNote) {
            this.userId = userId;
            this.favNote = favNote;
        }

        public String getFavNote() {
            return this.favNote;
        }

        public String getUserId() {
            return this.userId;
        }
    }

    /**
     * isFav is a String and not a boolean, and it is not parsed here, so the receiver decides
     * which string values mean what.
     */
    public static class CollectUserEvent {
        public String userId;
        public String isFav;

        public CollectUserEvent(String userId, String isFav) {
            this.userId = userId;
            this.isFav = isFav;
        }

        public String getIsFav() {
            return this.isFav;
        }

        public String getUserId() {
            return this.userId;
        }
    }

    /**
     * Wraps one MemberCentersEntity by reference, and a null result is stored as null.
     */
    public static class HomePageInfoEvent {
        public HomePageInfoEvent(MemberCentersEntity result) {
            this.result = result;
        }

        public MemberCentersEntity result;
    }

    /**
     * Carries the Status passed in by the publisher, by reference.
     */
    public static class PublishResultEvent {
        public Status status;

        public PublishResultEvent(Status status) {
            this.status = status;
        }
    }

    /**
     * operateState is an unparsed String, and the same shape is used again in
     * GetInterestOperationEvent. Only the class type tells a receiver which of the two it got.
     */
    public static class BlackUserEvent {
        public String userId;
        public String operateState;

        public BlackUserEvent(String userId, String operateState) {
            this.userId = userId;
            this.operateState = operateState;
        }

        public String getOperateState() {
            return this.operateState;
        }

        public String getUserId() {
            return this.userId;
        }
    }

    /**
     * areaId is a String id, while NewAreaEvent below carries an int count, so the two are not
     * interchangeable.
     */
    public static class PublishAreaEvent {
        public String areaId;
        public PublishAreaEvent(String areaId) {
            this.areaId = areaId;
        }
    }

    /**
     * areaNum is a primitive int, so it is always set; zero and negative values are stored as
     * given.
     */
    public static class NewAreaEvent {
        public int areaNum;

        public NewAreaEvent(int areaNum) {
            this.areaNum = areaNum;
        }
    }

    /**
     * The first argument, conversations, goes into list0 and the second, otherConversations, into
     * list1. Both lists are kept by reference, and either may be null.
     */
    public static class NewMessageEvent {
        public List<Conversation> list0;
        public List<Conversation> list1;

        public NewMessageEvent(List<Conversation> conversations, List<Conversation> otherConversations) {
            this.list0 = conversations;
            this.list1 = otherConversations;
        }
    }

    /**
     * interweaveState is stored as an unchecked String.
     */
    public static class GetMatchEvent {

        public String interweaveState;

        public GetMatchEvent(String interweaveState) {
            this.interweaveState = interweaveState;
        }

        public String getInterweaveState() {
            return interweaveState;
        }
    }

    public static class GetInterestOperationEvent {
        public String userId;
        public String operateState;

        public GetInterestOperationEvent(String userId, String operateState) {
            this.userId = userId;
            this.operateState = operateState;
        }

        public String getOperateState() {
            return this.operateState;
        }

        public String getUserId() {
            return this.userId;
        }
    }

    /**
     * All three arguments are Strings in the order userId, operateState, friendship, so swapping
     * two of them compiles without any warning.
     */
    public static class InterestOperationEvent {
        public String userId;
        public String operateState;
        public String friendship;

        public InterestOperationEvent(String userId, String operateState, String friendship) {

            this.userId = userId;
            this.operateState = operateState;
            this.friendship = friendship;
        }

        public String getFriendship() {
            return this.friendship;
        }

        public String getOperateState() {
            return this.operateState;
        }

        public String getUserId() {
            return this.userId;
        }
    }

    /**
     * This has the same single Message field as ReceiveMessageEvent, so only the class type tells
     * a receiver whether the message was sent or received.
     */
    public static class SentMessageEvent {
        public Message message;
        public SentMessageEvent(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }
    }

    public static class ReceiveMessageEvent {
        public Message message;
        public ReceiveMessageEvent(Message message) {
            this.message = message;
        }

        public Message getMessage() {
            return message;
        }
    }

    /**
     * operatorId comes first and userId second. Both are Strings, so swapped arguments compile
     * without error.
     */
    public static class RealNameAcceptedMessage {
        public String operatorId;
        public String userId;

        public RealNameAcceptedMessage(String operatorId, String userId) {
            this.operatorId = operatorId;
            this.userId = userId;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getUserId() {
            return userId;
        }
    }

    /**
     * The order is userId, vuserId, groupId, all Strings. NewGroupMessageEvent uses the same
     * order, so a call can be moved between them without reordering.
     */
    public static class RemoveGroupMessageEvent {
        public String userId;
        public String vuserId;
        public String groupId;

        public RemoveGroupMessageEvent(String userId, String vuserId, String groupId) {
            this.userId = userId;
            this.vuserId = vuserId;
            this.groupId = groupId;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getUserId() {
            return userId;
        }

        public String getVuserId() {
            return vuserId;
        }
    }

    /**
     * Holds just one groupId, which is stored as given.
     */
    public static class GroupCreateMessageEvent {
        public String groupId;
        public GroupCreateMessageEvent(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupId() {
            return groupId;
        }
    }

    public static class NewGroupMessageEvent {
        public String userId;
        public String vuserId;
        public String groupId;

        public NewGroupMessageEvent(String userId, String vuserId, String groupId) {
            this.userId = userId;
            this.vuserId = vuserId;
            this.groupId = groupId;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getUserId() {
            return userId;
        }

        public String getVuserId() {
            return vuserId;
        }
    }

    /**
     * Carries only a user id, and a null id is stored as given.
     */
    public static class SeeMemberCenterEvent {
        public String userId;
        public SeeMemberCenterEvent(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }


    /**
     * This is the only carrier in the file with a setter, though since status is public it can
     * also be reassigned directly.
     */
    public static class EditStatusEvent {
        public Status status;
        public EditStatusEvent(Status status) {
            this.status = status;
        }

        public Status getStatus() {
            return status;
        }

        public void setStatus(Status status) {
            this.status = status;
        }
    }

    /**
     * Holds the id of a status as a String. No comment text is carried.
     */
    public static class CommentStatusEvent {

        public String statusId;

        public CommentStatusEvent(String statusId) {
            this.statusId = statusId;
        }

        public String getStatusId() {
            return statusId;
        }
    }

    /**
     * The order is userId, statusId, isPraise. isPraise is a String and not a boolean, so its
     * values are left for the receiver to interpret.
     */
    public static class StatusPraiseEvent {

        public String userId;
        public String statusId;
        public String isPraise;

        public StatusPraiseEvent(String userId, String statusId, String isPraise) {
            this.userId = userId;
            this.statusId = statusId;
            this.isPraise = isPraise;
        }

        public String getIsPraise() {
            return isPraise;
        }

        public String getStatusId() {
            return statusId;
        }

        public String getUserId() {
            return userId;
        }
    }

    /**
     * GetCommentEvent, GetHiEvent, SayHiEvent and ChatUserEvent all hold a single userId.
     * Receivers tell them apart by class, not by their contents.
     */
    public static class GetCommentEvent {
        public String userId;

        public GetCommentEvent(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }

    public static class GetHiEvent {
        public String userId;

        public GetHiEvent(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }

    public static class SayHiEvent {
        public String userId;

        public SayHiEvent(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }

    public static class ChatUserEvent {
        public String userId;

        public ChatUserEvent(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }

    /**
     * The field is named friendId rather than userId, so code reading this event must use
     * getFriendId.
     */
    public static class FriendRequestAcceptEvent {
        public String friendId;

        public FriendRequestAcceptEvent(String friendId) {
            this.friendId = friendId;
        }

        public String getFriendId() {
            return friendId;
        }
    }

    /**
     * messageId is a primitive int, unlike the String ids used elsewhere in the file.
     */
    public static class ReceivedFriendRequestMessageEvent {
        public int messageId;

        public ReceivedFriendRequestMessageEvent(int messageId) {
            this.messageId = messageId;
        }

        public int getMessageId() {
            return messageId;
        }
    }

    /**
     * This has the same shape as DeleteStatusEvent. Having two separate types lets a receiver
     * react to one and ignore the other.
     */
    public static class DeletePostFromServerEvent {
        public String statusId;

        public DeletePostFromServerEvent(String statusId) {
            this.statusId = statusId;
        }

        public String getStatusId() {
            return statusId;
        }
    }

    /**
     * The statusId field is declared after the methods, but it is still set by the constructor
     * before anyone can read it.
     */
    public static class DeleteStatusEvent {
        public DeleteStatusEvent(String statusId) {
            this.statusId = statusId;
        }

        public String getStatusId() {
            return statusId;
        }

        public String statusId;
    }

    /**
     * The order is statusId then content, both Strings, so passing them the other way round
     * compiles silently.
     */
    public static class EditContentEvent {

        public EditContentEvent(String statusId, String content) {
            this.statusId = statusId;
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public String getStatusId() {
            return statusId;
        }

        public String statusId;
        public String content;
    }

    /**
     * Wraps the TweetTask from the local model by reference, so the receiver sees the same task
     * object the sender held.
     */
    public static class BackstagePublishFailMessage {

        public BackstagePublishFailMessage(TweetTask tweetTask) {
            this.tweetTask = tweetTask;
        }

        public TweetTask getTweetTask() {
            return tweetTask;
        }

        public TweetTask tweetTask;
    }

    /**
     * Carries one string whose expected values are the constants declared below. The receiver
     * compares the incoming string against them to choose what to do.
     */
    public static class MessageEvent {

        public String message;

        /**
         * The no-argument constructor leaves message null, so getMessage then returns null and any
         * comparison must be written with the constant on the left or guarded against null.
         */
        public MessageEvent() {
        }

        public String getMessage() {
            return message;
        }

        public MessageEvent(String message) {
            this.message = message;
        }

        /**
         * Each constant in this class has a distinct value, so equals on the message string
         * matches at most one of them.
         */
        public static final String REGISTER = "register";

        //定位移动，更改地点首页成员数量
        public static final String LOCATION_COUNT_CHANGE = "Location_Count_Change";
        /**
         * The value is in lower-case snake style, like most constants here, while some later ones
         * use upper case. Matching is case-sensitive, so the exact case matters.
         */
        public static final String USER_DATA_UPDATE = "user_data_update";
        public static final String GO_HOMEPAGE = "go_homepage";
        public static final String GO_MY_HOMEPAGE = "go_my_homepage";
        public static final String LOGIN = "login";

        /**
         * 登出事件
         */
        public static final String LOGOUT = "logout";

        /**
         * 融云连接事件
         */
        public static final String RONG_CONNECTED = "rong_connected";

        /**
         * 收到消息且处理完了的回调
         */
        public static final String RONG_RECEIVE_MESSAGE = "rong_receive_message";
        public static final String RONG_SEND_MESSAGE = "rong_send_message";

        /**
         * 融云服务器上成员信息发生改变时，刷新聊天列表
         */
        public static final String RONGYUN_MESSAGE_REFRESH = "rongyun_message_refresh";

        /**
         * MAIN_ALL is stored as the string "main_all", and like every constant here it must match
         * exactly.
         */
        public static final String MAIN_ALL = "main_all";

        /**
         * Some values are digit strings rather than words. Two later constants are "301" and
         * "3011", so matching must use equals; a prefix test on "301" would also match "3011".
         */
        public static final String GET_COMMENT = "107";
        /**
         * This is a digit string and is compared as text, not as a number.
         */
        public static final String GET_HI = "108";

        /**
         * This name uses camel case instead of the upper-case style of its neighbours, and its
         * value repeats the name exactly.
         */
        public static final String PrepareTempNewMatches = "PrepareTempNewMatches";

        /**
         * 删除消息
         */
        public static final String DELETE_MESSAGE = "delete_message";

        /**
         * This is another digit string, next to the 107 and 108 used by GET_COMMENT and GET_HI.
         */
        public static final String CHAT_RELATIONSHIP = "106";

        /**
         * SIGN_SUCCESS and PUBLISH_SUCCESS differ only in their first word, so the full string
         * must be compared.
         */
        public static final String SIGN_SUCCESS = "sign_success";
        public static final String PUBLISH_SUCCESS = "publish_success";
        public static final String UPDATE_LOCATION_PHOTOS = "update_location_photos";

        /**
         * The three wish constants have values equal to their own upper-case names.
         */
        public static final String DELETE_WISH = "DELETE_WISH";
        public static final String MAKE_WISH = "MAKE_WISH";
        public static final String COMPLETE_WISH = "COMPLETE_WISH";

        /**
         * 更新置顶列表
         */
        public static final String STICK_IN_TOP_OPERATION = "stick_in_top_operation";
        /**
         * 更新黑名单和已关注列表
         */
        public static final String BLACK_OR_UNBLACK_OPERATION = "black_or_unblack_operation";

        /**
         * 更改头像后进行的操作
         */
        public static final String AVATAR_CHANGED_EVENT = "avatar_changed";


        /**
         * 更改姓名之后进行的操作
         */
        public static final String NAME_CHANGED_EVENT = "name_changed";
        /**
         * 更改预留联系方式后进行的操作
         */
        public static final String PHONE_CHANGED_EVENT = "phone_changed";
        /**
         * 更改个性签名之后进行的操作
         */
        public static final String SIGNATURE_CHANGED_EVENT = "signature_changed";

        /**
         * 跳到已关注页面
         */
        public static final String GO_FOLLEDPAGE = "GO_FOLLEDPAGE";

        /**
         * 删除一个树洞
         */
        public static final String DELETE_HOLE = "DELETE_HOLE";

        /**
         * 强制退出
         */
        public static final String FORCE_EXIT = "301";

        /**
         * 强制退出时,账号过期
         */
        public static final String FORCE_EXIT_EXPIRE = "3011";

        /**
         *  专业修改事件
         */
        public static final String PROFESSION_CHANGED_EVENT = "profession_changed";

        /**
         * 评论了一条消息
         */
        public static final String COMMENT_POST = "comment_post";

        /**
         * 启动获取树洞的Activity
         */
        public static final String START_ACTIVITY_GET_HOLE = "start_activity_get_hole";

        /**
         * 启动获取心愿纸飞机的Activity
         */
        public static final String START_ACTIVITY_GET_WISH = "start_activity_get_wish";

        /**
         * The digit-string constants in this class are 101, 102, 103, 106, 107, 108, 301 and 3011.
         * No constant here uses 104 or 105.
         */
        public static final String FOLLOW_NEWS = "101";
        public static final String NEW_FRIEND = "102";
        /**
         * PUBLISH_NEW differs from PUBLISH_SUCCESS both in name and in value, which is a digit
         * string, so matching one never matches the other.
         */
        public static final String PUBLISH_NEW = "103";

        /**
         * 待上传图片保存到本地成功
         */
        public static final String UPLOAD_UNUSED_PLACE_SUCCESS = "UPLOAD_UNUSED_PLACE_SUCCESS";
    }
}

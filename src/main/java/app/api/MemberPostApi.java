/*
 * Static helpers for member, relation and post requests. Each builds a HashMap of form fields and
 * hands it, with a path and a response entity class, to ApiClient.API. Most take the acting user's
 * id as "operatorId", either from the "userId" preference or from the caller. The wrapping
 * callbacks forward onEmpty and onFailed unchanged and run side effects around the caller's
 * onResult: saving the user to Realm, filling AppConfig.tagCodes, calling ContextUtils.initialize
 * or posting EventBus events. They forward only when the caller's callback is non-null.
 */
package app.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.util.Logger;
import com.dratetia.encounter.AppConfig;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.util2.ContextUtils;
import app.util2.PrefUtils;
import app.util2.ToastUtils;

import com.dratetia.encounter.data.remote.entity.BaseEntity;
import com.dratetia.encounter.data.remote.entity.CheckNumEntity;
import com.dratetia.encounter.data.remote.entity.MemberEntity;
import com.dratetia.encounter.data.remote.entity.RelationshipEntity;
import com.dratetia.encounter.data.remote.entity.TagCodesEntity;
import com.dratetia.encounter.event.Event;

import app.cache.user.RealmDataHelper;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class MemberPostApi {

    //发送验证码
    public static void sendValidateCode(Context activity, String telephone, final ResultCallback2 callback2) {
        HashMap<String, String> params = new HashMap<>();
        params.put("telephone", telephone);
        // The response is typed as CheckNumEntity, so the caller's callback receives that class
        // rather than MemberEntity.
        ApiClient.API.postFormWithContext(activity, "/rest/member/1.0/getValidateNum", params, CheckNumEntity.class, callback2);
    }

    //登录
    public static void login(Context activity, String telephone, String valNumber, ResultCallback2 callback2) {
        HashMap<String, String> params = new HashMap<>();
        params.put("telephone", telephone);
        params.put("valNumber", valNumber);
        ApiClient.API.postFormWithContext(activity, "/rest/member/1.0/login", params, MemberEntity.class, callback2);
    }

    //修改手机号
    public static void updatePhoneNum(Context activity, String telephone, String valNumber, ResultCallback2 callback2) {
        HashMap<String, String> params = new HashMap<>();
        // The operator id comes from the stored "userId" preference. It falls back to an empty
        // string when none is stored, and the request is still sent with that value.
        params.put("operatorId", PrefUtils.getString("userId", ""));
        params.put("telephone", telephone);
        params.put("valNumber", valNumber);
        ApiClient.API.postFormWithContext(activity, "/rest/member/1.0/updatePhoneNum", params, BaseEntity.class, callback2);
    }

    //刷新用户信息
    public static void refreshMember(String userId) {
        HashMap<String, String> params = new HashMap<>();
        // userId is sent only when it differs from the stored id. For the signed-in user, or when
        // both ids are empty, the map stays empty and the request carries no fields.
        if (!PrefUtils.getString("userId", "").equals(userId)) {
            params.put("userId", userId);
        }
        // Unlike the other helpers, this uses postForm without a context and takes no caller
        // callback. Its only visible effects are the log lines, the Realm save and the event.
        ApiClient.API.postForm("/rest/member/1.0/refMember", params, MemberEntity.class, new ResultCallback2() {
            @Override
            public void onEmpty(String msg) {
                Logger.log("refreshMember, onEmpty", msg);
            }

            @Override
            public void onFailed(int code, String msg) {
                Logger.log("refreshMember, onFailed", msg);
            }

            @Override
            public void onResult(Object obj) {
                Logger.log("refreshMember, onResult");
                MemberEntity memberEntity = (MemberEntity) obj;
                if (memberEntity != null) {
                    // The user is saved only when userId, userName and headUrl are all non-empty.
                    // A partial profile is dropped silently and no update event is posted.
                    if (memberEntity.user != null && !TextUtils.isEmpty(memberEntity.user.userId) && !TextUtils.isEmpty(memberEntity.user.userName) && !TextUtils.isEmpty(memberEntity.user.headUrl)) {
                        RealmDataHelper.saveUser(memberEntity.user);
                        // The event is posted after saveUser returns, so listeners that react to
                        // "user_data_update" read the newly saved record.
                        EventBus.getDefault().post(new Event.MessageEvent("user_data_update"));
                    }
                }
            }
        });
    }

    //更新用户信息
    public static void updateMember(Activity activity, String userName, String headUrl, String birthday, ResultCallback2 callback2) {
        HashMap<String, String> params = new HashMap<>();
        // Blank arguments are left out so that only the fields supplied are sent. For example,
        // updateMember(a, "Tom", null, "") sends operatorId and userName only.
        params.put("operatorId", PrefUtils.getString("userId", ""));
        if (!TextUtils.isEmpty(userName)) {
            params.put("userName", userName);
        }
        if (!TextUtils.isEmpty(headUrl)) {
            params.put("headUrl", headUrl);
        }
        if (!TextUtils.isEmpty(birthday)) {
            params.put("birthday", birthday);
        }
        ApiClient.API.postFormWithContext(activity, "/rest/member/2.0/updateMember", params, MemberEntity.class, callback2);
    }

    public static void pushChatMessage(String userId, String msgStr, ResultCallback2 callback2) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // The "apply" field is added only for a non-empty message. A null or empty msgStr sends
        // just userId and operatorId.
        if (!TextUtils.isEmpty(msgStr)) params.put("apply", msgStr);
        params.put("operatorId", PrefUtils.getString("userId", ""));
        ApiClient.API.postForm("/rest/relation/1.0/chatPushMessage", params, BaseEntity.class, callback2);
    }

    //验证黑名单
    public static void checkBlacklistThen(Context context, String userId, Runnable callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", PrefUtils.getString("userId", ""));
        params.put("userId", userId);
        // The caller's Runnable runs only when the check succeeds and neither block flag is set.
        // Every other outcome ends in a toast.
        ApiClient.API.postFormWithContext(context, "/rest/relation/1.0/checkBlacklist", params, RelationshipEntity.class, new ResultCallback2() {
            @Override
            public void onEmpty(String msg) {
                // Empty and failed responses show the server's message through the application
                // context. The Runnable is not run.
                ToastUtils.showSimpleToast(context.getApplicationContext(), msg);
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showSimpleToast(context.getApplicationContext(), msg);
            }

            @Override
            public void onResult(Object obj) {
                RelationshipEntity entity = (RelationshipEntity) obj;
                // isBlack is tested before isBlacked. When both are true, only the first toast
                // appears.
                if (entity.isBlack()) {
                    ToastUtils.showSimpleToast(context.getApplicationContext(), "您已拉黑对方，若要查看对方信息，请先解除黑名单设置");
                } else if (entity.isBlacked()) {
                    ToastUtils.showSimpleToast(context.getApplicationContext(), "由于对方设置，您没有权限操作");
                } else {
                    // A null Runnable is allowed, and the check then only produces toasts.
                    if (null != callback) callback.run();
                }
            }
        });
    }

    //感兴趣
    public static void setInteresting(Context activity, final HashMap<String, String> params, final ResultCallback2 callback2) {
        // params is the caller's own map and is read again in onResult. Changing "operateState" in
        // it before the response arrives changes whether initialize runs.
        ApiClient.API.postFormWithContext(activity, "/rest/relation/1.0/interesting", params, BaseEntity.class, new ResultCallback2() {
            @Override
            public void onEmpty(String msg) {
                if (null != callback2) callback2.onEmpty(msg);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (null != callback2) callback2.onFailed(code, msg);
            }

            @Override
            public void onResult(Object obj) {
                if (null != callback2) callback2.onResult(obj);
                // ContextUtils.initialize runs only after the caller's onResult and only when
                // operateState is exactly "1". Values such as null or "0" skip it.
                if ("1".equals(params.get("operateState"))) {
                    ContextUtils.initialize(activity);
                }
            }
        });
    }

    //点赞
    public static void likePost(Context context, final HashMap<String, String> params, final ResultCallback2 callback) {
        // Follows the same pattern as setInteresting. The caller's callback comes first, then
        // initialize runs only for operateState "1", read from the caller's map when the response
        // arrives.
        ApiClient.API.postFormWithContext(context, "/rest/post/1.0/likePost", params, BaseEntity.class, new ResultCallback2() {
            @Override
            public void onEmpty(String msg) {
                if (null != callback) callback.onEmpty(msg);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (null != callback) callback.onFailed(code, msg);
            }

            @Override
            public void onResult(Object obj) {
                if (null != callback) callback.onResult(obj);
                if ("1".equals(params.get("operateState"))) {
                    ContextUtils.initialize(context);
                }
            }
        });
    }
    //加载标签
    public static void loadTagCodes(Context activity, final String operatorId, String typeCodes, final ResultCallback2 callback) {
        HashMap<String, String> params = new HashMap<>();
        // Unlike updateMember, the operator id here is supplied by the caller rather than read
        // from preferences.
        params.put("operatorId", operatorId);
        params.put("typeCodes", typeCodes);
        ApiClient.API.postFormWithContext(activity, "/rest/common/1.0/getTagCodes", params, TagCodesEntity.class, new ResultCallback2() {
            @Override
            public void onEmpty(String msg) {
                if (null != callback) callback.onEmpty(msg);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (null != callback) callback.onFailed(code, msg);
            }

            @Override
            public void onResult(Object obj) {
                // The result is cast to TagCodesEntity. A null tagCodes list skips caching, and
                // the callback still runs.
                ArrayList<TagCodesEntity.TagCode> tagCodeList = ((TagCodesEntity) obj).tagCodes;
                if (null != tagCodeList) {
                    Iterator<TagCodesEntity.TagCode> it = tagCodeList.iterator();
                    while (it.hasNext()) {
                        TagCodesEntity.TagCode tagCode = it.next();
                        // The cache key depends on which ids are present. An entry with neither
                        // typeCode nor typeCodeId is keyed by its country. Otherwise it is stored
                        // under each non-empty id, so typeCode "A" with typeCodeId "7" is put
                        // under both "A" and "7". A later entry with the same key replaces an
                        // earlier one.
                        if (TextUtils.isEmpty(tagCode.typeCode) && TextUtils.isEmpty(tagCode.typeCodeId)) {
                            AppConfig.tagCodes.put(tagCode.country, tagCode);
                        } else {
                            if (!TextUtils.isEmpty(tagCode.typeCode)) {
                                AppConfig.tagCodes.put(tagCode.typeCode, tagCode);
                            }
                            if (!TextUtils.isEmpty(tagCode.typeCodeId)) {
                                AppConfig.tagCodes.put(tagCode.typeCodeId, tagCode);
                            }
                        }
                    }
                }
                // Forwarding happens after the loop, so the caller's onResult already sees the
                // updated AppConfig.tagCodes.
                if (null != callback) callback.onResult(obj);
            }
        });
    }

    //评论信息
    public static void commentPost(Context activity, final String operatorId, final String statusId, final String content, final ResultCallback2 callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", operatorId);
        params.put("statusId", statusId);
        params.put("content", content);
        ApiClient.API.postFormWithContext(activity, "/rest/post/1.0/commentPost", params, BaseEntity.class, new ResultCallback2() {
            @Override
            public void onEmpty(String msg) {
                if (null != callback) callback.onEmpty(msg);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (null != callback) callback.onFailed(code, msg);
            }

            @Override
            public void onResult(Object obj) {
                // On success the "rong_send_message" event is posted first, then the caller's
                // callback runs, then CommentStatusEvent for this statusId. Listeners of the last
                // event run after the caller has handled the result.
                EventBus.getDefault().post(new Event.MessageEvent("rong_send_message"));
                if (null != callback) callback.onResult(obj);
                EventBus.getDefault().post(new Event.CommentStatusEvent(statusId));
            }
        });
    }

    //收藏用户
    public static void setFavorite(Context activity, final String operatorId, final String userId, final String operateState, final ResultCallback2 callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", operatorId);
        params.put("userId", userId);
        params.put("operateState", operateState);
        ApiClient.API.postFormWithContext(activity, "/rest/relation/1.0/fav", params, BaseEntity.class, new ResultCallback2() {
            @Override
            public void onEmpty(String msg) {
                if (null != callback) callback.onEmpty(msg);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (null != callback) callback.onFailed(code, msg);
            }

            @Override
            public void onResult(Object obj) {
                if (null != callback) callback.onResult(obj);
                // The state is normalised for the event. "1" stays "1", and any other value, such
                // as "2" or null, is reported as "0".
                String collectState = "1".equals(operateState) ? "1" : "0";
                EventBus.getDefault().post(new Event.CollectUserEvent(userId, collectState));
            }
        });
    }

    /**
     * Removes a status on the operator's behalf. After forwarding success it posts
     * DeleteStatusEvent with the statusId, so other screens can drop that status.
     */
    public static void removePost(Context activity, final String operatorId, final String statusId, final ResultCallback2 callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorId", operatorId);
        params.put("statusId", statusId);
        ApiClient.API.postFormWithContext(activity, "/rest/post/1.0/removePost", params, BaseEntity.class, new ResultCallback2() {
            @Override
            public void onEmpty(String msg) {
                if (null != callback) callback.onEmpty(msg);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (null != callback) callback.onFailed(code, msg);
            }

            @Override
            public void onResult(Object obj) {
                if (null != callback) callback.onResult(obj);
                EventBus.getDefault().post(new Event.DeleteStatusEvent(statusId));
            }
        });
    }


}

/*
 * Stores one tree-hole message notification in Realm, keyed by msgId, combining the post, its
 * author and the comment or reply it concerns. Either init overload fills the message fields from
 * a push payload. One reads a parsed PushMessage.ExtrasBean and the other a string map whose keys
 * equal the field names. Neither touches loginUserId or unreadCount, so callers set those through
 * their setters. Flag-like values such as isReply, isFav, islz and treeType are kept as strings,
 * and the constructor presets treeType to "1" before any init call can replace it.
 */
package com.dratetia.encounter.data.local.model;

import com.dratetia.encounter.receiver.PushMessage;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Map;

/**
 * Extending RealmObject lets Realm store instances, and Realm needs the public no-argument
 * constructor below to create them when it reads rows.
 */
public class HoleMsg extends RealmObject {

    /**
     * As the primary key, msgId maps each message to one stored row, so a second object with the
     * same msgId cannot be added as a new row.
     */
    @PrimaryKey
    public String msgId;

    public String loginUserId;// 为了保证每个登陆用户有单独数据库

    public String holeId;//树洞id
    public String holeContent;//树洞内容;
    public String imgUrl;//树洞图片地址
    public String holeUserId;//树洞发布者id
    public String username;//树洞发布者昵称
    public String headUrl;//树洞发布者头像
    public String sex;//树洞发布者性别
    public String lyId;//主动发表留言或评论留言的id
    public String lyUserId;//回复用户id
    public String lyHeadUrl;//回复用户头像
    public String lyUsername;//回复昵称
    public String lySex;//回复性别

    public String cdate;//回复日期
    public String lyContent;//回复内容
    public String isReply;// 0:主动评论留言 1:回复其他留言
    public String repUsername;//被回复者昵称
    public String islz;//是否是楼主
    public String isFav;//0: 未收藏 1:已收藏
    public String favNote;//收藏备注
    public String storyTag;//用户是否曾经将该story标记为tag
    public String treeType;//标记是什么类型的树，是树洞还是密语

    public int unreadCount;// 记录当前 msgId 未读数


    /**
     * Both init overloads assign treeType unconditionally, so this default survives only when init
     * is not called. A map without a treeType key sets it to null.
     */
    public HoleMsg() {
        setTreeType("1");// 默认是树洞
    }

    /**
     * Copies every message field one to one from the push extras, taking the key from the msgId
     * argument rather than from the bean. Values are assigned as they are, so nulls pass straight
     * through.
     */
    public void init(String msgId, PushMessage.ExtrasBean bean) {
        this.msgId = msgId;
        holeId = bean.holeId;
        holeContent = bean.holeContent;
        imgUrl = bean.imgUrl ;
        holeUserId = bean.holeUserId;
        username= bean.username;
        headUrl= bean.headUrl;
        sex= bean.sex;
        lyId= bean.lyId;
        lyUserId = bean.lyUserId;
        lyHeadUrl= bean.lyHeadUrl;
        lyUsername= bean.lyUsername;
        lySex= bean.lySex;
        cdate= bean.cdate;
        lyContent= bean.lyContent;
        isReply = bean.isReply;
        repUsername= bean.repUsername;
        islz= bean.islz;
        isFav= bean.isFav;
        favNote= bean.favNote;
        storyTag= bean.storyTag;
        treeType= bean.treeType;

    }

    /**
     * Does the same mapping as the bean overload but looks each value up by key. A missing key
     * gives null: a map holding only holeId leaves every other field, including treeType, null.
     */
    public void init(String msgId, Map<String, String> m) {
        this.msgId = msgId;
        holeId = m.get("holeId");
        holeContent = m.get("holeContent");
        imgUrl = m.get("imgUrl") ;
        holeUserId = m.get("holeUserId");
        username= m.get("username");
        headUrl= m.get("headUrl");
        sex= m.get("sex");
        lyId= m.get("lyId");
        lyUserId = m.get("lyUserId");
        lyHeadUrl= m.get("lyHeadUrl");
        lyUsername= m.get("lyUsername");
        lySex= m.get("lySex");
        cdate= m.get("cdate");
        lyContent= m.get("lyContent");
        isReply = m.get("isReply");
        repUsername= m.get("repUsername");
        islz= m.get("islz");
        isFav= m.get("isFav");
        favNote= m.get("favNote");
        storyTag= m.get("storyTag");
        treeType= m.get("treeType");

    }



    public String getLoginUserId() {
        return loginUserId;
    }

    /**
     * Neither init sets the owning user, so call this before saving, or the row keeps a null
     * loginUserId.
     */
    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public String getMsgId() {
        return msgId;
    }

    /**
     * Realm rejects changing the primary key of an object already stored, so use this only before
     * the object is saved.
     */
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getHoleId() {
        return holeId;
    }

    public void setHoleId(String holeId) {
        this.holeId = holeId;
    }

    public String getHoleContent() {
        return holeContent;
    }

    public void setHoleContent(String holeContent) {
        this.holeContent = holeContent;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getHoleUserId() {
        return holeUserId;
    }

    public void setHoleUserId(String holeUserId) {
        this.holeUserId = holeUserId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLyId() {
        return lyId;
    }

    public void setLyId(String lyId) {
        this.lyId = lyId;
    }

    public String getLyUserId() {
        return lyUserId;
    }

    public void setLyUserId(String lyUserId) {
        this.lyUserId = lyUserId;
    }

    public String getLyHeadUrl() {
        return lyHeadUrl;
    }

    public void setLyHeadUrl(String lyHeadUrl) {
        this.lyHeadUrl = lyHeadUrl;
    }

    public String getLyUsername() {
        return lyUsername;
    }

    public void setLyUsername(String lyUsername) {
        this.lyUsername = lyUsername;
    }

    public String getLySex() {

        return  lySex;
    }

    public void setLySex(String lySex) {
        this.lySex = lySex;
    }

    public String getCdate() {
        return cdate;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public String getLyContent() {
        return lyContent;
    }

    public void setLyContent(String lyContent) {
        this.lyContent = lyContent;
    }

    public String getIsReply() {

        return isReply; //0:主动评论留言  1:回复其他留言
    }

    public void setIsReply(String isReply) {
        this.isReply = isReply;
    }

    public String getRepUsername() {
        return repUsername;
    }

    public void setRepUsername(String repUsername) {
        this.repUsername = repUsername;
    }

    public String getIslz() {
        return islz;
    }

    public void setIslz(String islz) {
        this.islz = islz;
    }

    public String getIsFav() {

        return isFav; // 0: 未收藏 1:已收藏
    }

    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }

    public String getFavNote() {
        return favNote;
    }

    public void setFavNote(String favNote) {
        this.favNote = favNote;
    }

    public String getStoryTag() {
        return storyTag;
    }

    public void setStoryTag(String storyTag) {
        this.storyTag = storyTag;
    }

    public String getTreeType() {
        return treeType;
    }

    /**
     * The constructor calls this as well. On a stored object, this setter, like every setter here,
     * must run inside a Realm write transaction.
     */
    public void setTreeType(String treeType) {
        this.treeType = treeType;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * unreadCount starts at 0 and neither init changes it, so callers keep the count through this
     * setter.
     */
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }


}

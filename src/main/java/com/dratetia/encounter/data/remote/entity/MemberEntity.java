/*
 * Login or sign-up response carrying credentials, the chat token, registration progress and the
 * user profile; it also acts as an adapter row of type 2.
 */
package com.dratetia.encounter.data.remote.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 登录或注册接口返回实体
 */

public class MemberEntity extends BaseEntity implements MultiItemEntity {

    /**
     * 登录凭证
     */
    public String privateToken;

    /**
     * 融云cloudToken
     */
    public String cloudToken;

    /**
     * 注册完成步骤:0没个人信息，1性别，2未设置头像，3只有单张头像，4设置了多张头像,5填写完个人标签信息
     */
    public String step;

    /**
     * 0不是注册，1是注册
     */
    public String regType;

    /**
     * 1已注册，2未注册，0错误
     */
    public String signState;

    public String createLocationCount;

    /**
     * 用户是否完善信息,1是，其他否
     */
    public String isPerfect;

    /**
     * 否发过类型为0状态
     */
    public String isIssuedStatus;

    /**
     * 消息推送开关
     */
    public String msgPush;

    /**
     * 用户信息
     */
    public User user;

    public String bindPhone;

    public String perfectState;

    /**
     * Returns true for any isPerfect other than exactly "1", including null, so a missing flag
     * still asks the user to complete their profile.
     */
    public boolean needPerfect(){
        return !"1".equals(isPerfect);
    }

    @Override
    public int getItemType() {
        return 2;
    }
}

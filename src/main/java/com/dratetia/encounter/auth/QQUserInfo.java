/*
 * Holds a QQ user profile in public fields: nickname, gender, province and city, avatar addresses
 * in several figureurl fields, VIP and level flags, and the ret and msg status values.
 */
package com.dratetia.encounter.auth;

/**
 * 登录返回的用户信息
 *
 */

public class QQUserInfo {

    public int ret;
    public String figureurl_qq_2;
    public String province;
    public String is_yellow_vip;
    public String vip;
    public String yellow_vip_level;
    public int is_lost;
    public String msg;
    public String city;
    public String figureurl_1;
    public String figureurl_qq_1;
    public String nickname;
    public String figureurl_2;
    public String level;
    public String is_yellow_year_vip;
    public String gender;
    public String figureurl;
}

package com.dratetia.encounter.auth;

import java.util.ArrayList;

/*

参数	说明
openid	普通用户的标识，对当前开发者帐号唯一
nickname	普通用户昵称
sex	普通用户性别，1 为男性，2 为女性
province	普通用户个人资料填写的省份
city	普通用户个人资料填写的城市
country	国家，如中国为 CN
headimgurl	用户头像，最后一个数值代表正方形头像大小（有0、46、64、96、132数值可选，0代表640*640正方形头像），用户没有头像时该项为空
privilege	用户特权信息，json 数组，如微信沃卡用户为（chinaunicom）
unionid
只有在用户将公众号绑定到微信开放平台帐号后，才会出现该字段。
 */
public class WXUserInfo {

    public String openid;// 普通用户的标识，对当前开发者帐号唯一
    public String nickname;// 普通用户昵称
    public int sex;// 普通用户性别，1 为男性，2 为女性
    public String province;// 普通用户个人资料填写的省份
    public String city;// 普通用户个人资料填写的城市
    public String country;// 国家，如中国为 CN
    public String headimgurl;// 用户头像，最后一个数值代表正方形头像大小（有0、46、64、96、132数值可选，0代表640*640正方形头像），用户没有头像时该项为空
    /**
     * Elements stay untyped Objects, and the field stays null until it is assigned.
     */
    public ArrayList<Object> privilege;// 用户特权信息，json 数组，如微信沃卡用户为（chinaunicom）
    public String unionid;// 用户同一个微信 id 的 unionid


    public String getSex() {

      // Any value other than 1 maps to 女, including 0 for an unset int; 2 is never checked.
      return  1 == sex ?  "男" : "女" ;

    }
}

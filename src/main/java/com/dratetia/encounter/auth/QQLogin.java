/*
 * Holds the values of a QQ third-party login result, such as openid, access_token and expires_in,
 * as public fields.
 */
package com.dratetia.encounter.auth;

/**
 * 登录 ，保存 三方qq登录所需 的
 */

public class QQLogin {

    public int ret;
    public String pay_token;
    public String pf;
    public int query_authority_cost;
    public int authority_cost;
    public String openid;
    public String expires_in;
    public String pfkey;
    public String msg;
    public String access_token;
    public int login_cost;


}

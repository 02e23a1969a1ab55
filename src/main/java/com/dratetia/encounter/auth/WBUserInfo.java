package com.dratetia.encounter.auth;

public class WBUserInfo {


    //name	string	用户昵称
    //url	string	用户博客地址
    //profile_image_url	string	用户头像地址（中图），50×50像素
    //description	string	用户个人描述
    //gender	string	性别，m：男、f：女、n：未知
    //id	int64	用户UID

    public String name;
    public String url;
    public String profile_image_url;
    public String description;
    public String gender;
    /**
     * id is kept as a String even though it is listed above as int64.
     */
    public String id;

    /**
     * Any value other than "m", including "n" or null, is reported as 女.
     */
    public String getSex() {
        return "m".equals(gender) ? "男" : "女";
    }

}

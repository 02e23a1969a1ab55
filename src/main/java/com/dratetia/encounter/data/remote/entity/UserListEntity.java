/*
 * Response carrying users in either the userList or the users field, along with nextSearchFlag.
 */
package com.dratetia.encounter.data.remote.entity;

import java.util.ArrayList;

public class UserListEntity extends BaseEntity {

    public String nextSearchFlag;
    public ArrayList<User> userList;
    public ArrayList<User> users;
}

/*
 * Response carrying a list of tag groups, each with named entries.
 */
package com.dratetia.encounter.data.remote.entity;

import java.util.ArrayList;

public class TagEntity extends BaseEntity {
    public ArrayList<Tag> tags;
}

/*
 * Response carrying a single wish in its wishTree field.
 */
package com.dratetia.encounter.data.remote.entity;

public class WishEntity extends BaseEntity {
    public Wish wishTree;
}

/*
 * Response wrapping a single wish-tree post with the shared result fields.
 */
package com.dratetia.encounter.data.remote.entity;

public class HoleEntity extends BaseEntity {
    public Hole hole;
}

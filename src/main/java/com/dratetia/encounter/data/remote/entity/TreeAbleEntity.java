/*
 * Response holding two string flags, enoughRelation and haveTree, kept as returned.
 */
package com.dratetia.encounter.data.remote.entity;

public class TreeAbleEntity extends BaseEntity {
    public String enoughRelation;
    public String haveTree;
}

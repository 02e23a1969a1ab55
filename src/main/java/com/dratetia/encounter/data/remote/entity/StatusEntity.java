/*
 * Server response carrying one post, in either the status or the post field.
 */
package com.dratetia.encounter.data.remote.entity;

public class StatusEntity extends BaseEntity {
    public Status status;
    public Status post;
}

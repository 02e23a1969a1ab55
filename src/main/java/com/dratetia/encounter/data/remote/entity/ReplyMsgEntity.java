/*
 * Response carrying the configured reply message text.
 */
package com.dratetia.encounter.data.remote.entity;

public class ReplyMsgEntity extends BaseEntity {
    /**
     * 回复与接受消息的文本设置
     */
    public String replyMsg;
}

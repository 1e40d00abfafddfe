/*
 * Maps a message both to an ORMLite table and to the API's JSON. Every field except extendParams
 * is a column that ORMLite fills directly; the int flags and time strings are kept exactly as
 * given, with no conversion here.
 */
package com.brivazo.chat.client.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One chat message: a row of the "message" table (TableConstant.MessageTableContants) and an
 * entry of the chat API's "messages" arrays. _id is local; msgId is the server's id.
 */
@DatabaseTable(tableName = "message")
public class Message implements Serializable {

    /**
     * Local key assigned by ORMLite on create. set_id lets a caller point an in-memory Message at
     * an existing row, for example before an update, which finds its row by this id.
     */
    @DatabaseField(generatedId = true, columnName = "_id")
    private long _id;

    @DatabaseField(columnName = "msgId")
    private String msgId;

    @DatabaseField(columnName = "fromUid")
    private String fromUid;

    @DatabaseField(columnName = "toUid")
    private String toUid;

    @DatabaseField(columnName = "groupId")
    private String groupId;

    @DatabaseField(columnName = "msgType")
    private int msgType;

    @DatabaseField(columnName = "contentType")
    private int contentType;

    @DatabaseField(columnName = "status")
    private int status;

    /**
     * createdAt and updatedAt are kept as strings, exactly as supplied; nothing here parses them.
     */
    @DatabaseField(columnName = "createdAt")
    private String createdAt;

    @DatabaseField(columnName = "content")
    private String content;

    @DatabaseField(columnName = "updatedAt")
    private String updatedAt;

    /**
     * isFromMe, isDraft and isRead are ints, not booleans. Each accepts any value, and this class
     * gives none of them a meaning.
     */
    @DatabaseField(columnName = "isFromMe")
    private int isFromMe;

    @DatabaseField(columnName = "isDraft")
    private int isDraft;

    @DatabaseField(columnName = "isRead")
    private int isRead;

    // sent with the message as extend_params, not stored
    private String extendParams;

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFromUid() {
        return fromUid;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public String getToUid() {
        return toUid;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getIsFromMe() {
        return isFromMe;
    }

    public void setIsFromMe(int isFromMe) {
        this.isFromMe = isFromMe;
    }

    public int getIsDraft() {
        return isDraft;
    }

    public void setIsDraft(int isDraft) {
        this.isDraft = isDraft;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    /**
     * The field is not transient, so Java serialization of a Message carries it even though
     * ORMLite never stores it. A Message read back from the table has it null.
     */
    public String getExtendParams() {
        return extendParams;
    }

    public void setExtendParams(String extendParams) {
        this.extendParams = extendParams;
    }
}

/*
 * Maps one conversation entry to an ORMLite table. The annotations name each column, ORMLite fills
 * the fields directly and assigns _id on insert, and it builds rows through the implicit
 * no-argument constructor, which must stay if another constructor is added.
 */
package com.brivazo.chat.client.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A row of the "conversation" table (TableConstant.ConversationTableContants): one per peer user
 * (id = user id) or group (id = "group" + groupId), pointing at its last message's local _id.
 */
@DatabaseTable(tableName = "conversation")
public class Conversation {

    /**
     * The SQLite key, written into the field by ORMLite when the row is created or read. set_id
     * also lets a caller aim an object at an existing row.
     */
    @DatabaseField(generatedId = true, columnName = "_id")
    private long _id;

    @DatabaseField(columnName = "id")
    private String id;

    @DatabaseField(columnName = "groupId")
    private String groupId;

    /**
     * A long like Message._id. It is 0 until set.
     */
    @DatabaseField(columnName = "lastMsgId")
    private long lastMsgId;

    @DatabaseField(columnName = "unreadCount")
    private long unreadCount;

    @DatabaseField(columnName = "lastUserId")
    private String lastUserId;

    @DatabaseField(columnName = "type")
    private int type;

    /**
     * Stays 0 until set, because ORMLite writes the field's Java default as it is.
     */
    @DatabaseField(columnName = "toTopTime")
    private long toTopTime;

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public long getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(long lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public long getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(long unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getLastUserId() {
        return lastUserId;
    }

    public void setLastUserId(String lastUserId) {
        this.lastUserId = lastUserId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getToTopTime() {
        return toTopTime;
    }

    public void setToTopTime(long toTopTime) {
        this.toTopTime = toTopTime;
    }
}

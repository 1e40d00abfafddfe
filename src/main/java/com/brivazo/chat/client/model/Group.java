/*
 * Stores one chat group as a row of chat_group through ORMLite. Members are kept in a single text
 * column, not a separate table, so any change in membership rewrites memberUids as a whole.
 */
package com.brivazo.chat.client.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A row of the group table (TableConstant.GroupTableContants). memberUids holds the member user
 * ids joined by commas, e.g. "12,34".
 */
@DatabaseTable(tableName = "chat_group")
public class Group {

    /**
     * Set only by ORMLite on create or read; there is no setter. groupId carries no unique
     * constraint, so _id is the only key the table enforces.
     */
    @DatabaseField(generatedId = true, columnName = "_id")
    private long _id;

    @DatabaseField(columnName = "groupId")
    private String groupId;

    @DatabaseField(columnName = "memberUids")
    private String memberUids;

    @DatabaseField(columnName = "groupName")
    private String groupName;

    @DatabaseField(columnName = "avatar")
    private String avatar;

    @DatabaseField(columnName = "creatorUid")
    private String creatorUid;

    public long get_id() {
        return _id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMemberUids() {
        return memberUids;
    }

    public void setMemberUids(String memberUids) {
        this.memberUids = memberUids;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(String creatorUid) {
        this.creatorUid = creatorUid;
    }
}

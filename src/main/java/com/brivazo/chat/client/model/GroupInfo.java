/*
 * Unlike Group, which keeps its members in one comma-joined column, this holds them as a list of
 * Friend objects. It is not mapped to any table.
 */
package com.brivazo.chat.client.model;

import java.util.List;

/**
 * A group with its members as friends: an entry of the chat API's "groups" array, or a stored
 * Group joined with the friend table.
 */
public class GroupInfo {

    private String groupId;
    private String groupName;
    private String avatar;
    private String creatorUid;
    /**
     * Stored as given, not copied: a caller that changes the list afterwards changes this group's
     * members. It is null until set.
     */
    private List<Friend> members;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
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

    public List<Friend> getMembers() {
        return members;
    }

    public void setMembers(List<Friend> members) {
        this.members = members;
    }
}

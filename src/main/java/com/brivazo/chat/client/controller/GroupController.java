/*
 * Wraps the local group table and fetches groups from the server. Local methods delegate to
 * GroupDao. They turn its int results into booleans that are true only for a positive result, and
 * insertGroups and isExist combine query, update and insert into an upsert. getGroups instead
 * calls the chat API and stores every member it receives as a friend through FriendController. It
 * returns Group objects built from the reply without writing them to the group table, so the list
 * must go through insertGroups to be stored locally.
 */
package com.brivazo.chat.client.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.chat.client.db.GroupDao;
import com.brivazo.chat.client.model.Friend;
import com.brivazo.chat.client.model.Group;
import com.brivazo.chat.client.model.GroupInfo;
import com.brivazo.chat.client.net.ChatApiClient;
import com.brivazo.chat.client.util.ChatBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

public class GroupController {

    /**
     * Created once per controller from the constructor's context; every local method goes through
     * it.
     */
    private GroupDao groupDao;

    public GroupController(Context mContext) {
        this.groupDao = new GroupDao(mContext);
    }

    /**
     * com.brivazo.chat.client - 查询群
     * @param groupId
     * @return
     */
    public Group query(String groupId) {
        return groupDao.query(groupId);
    }

    /**
     * com.brivazo.chat.client - 获取群列表
     * @return
     */
    public List<Group> queryGroups() {
        return groupDao.queryGroups();
    }

    /**
     * com.brivazo.chat.client - 更新群名
     * @param groupId
     * @param newGroupName
     * @return
     */
    public boolean updateName(String groupId, String newGroupName) {
        return groupDao.updateName(groupId, newGroupName) > 0;
    }

    /**
     * com.brivazo.chat.client - 更新群信息
     * @param group
     * @return
     */
    public boolean update(Group group) {
        return groupDao.update(group) > 0;
    }

    /**
     * com.brivazo.chat.client - 更新群成员
     * @param groupId
     * @param newMembers
     * @return
     */
    public boolean updateMembers(String groupId, String newMembers) {
        return groupDao.updateMembers(groupId, newMembers) > 0;
    }

    /**
     * com.brivazo.chat.client - 插入群列表
     * @param groups
     */
    public void insertGroups(List<Group> groups) {
        // Null or empty lists are ignored. Each group is looked up by id first, so a list seen
        // twice updates existing rows instead of inserting them again.
        if (groups != null && groups.size() > 0) {
            for (Group group : groups) {
                if (isExist(group.getGroupId())) {
                    update(group);
                } else {
                    insert(group);
                }
            }
        }
    }

    /**
     * com.brivazo.chat.client - 新增群
     * @param group
     * @return
     */
    public boolean insert(Group group) {
        return groupDao.insert(group) > 0;
    }

    /**
     * com.brivazo.chat.client - 群是否存在
     * @param groupId
     * @return
     */
    public boolean isExist(String groupId) {
        // A group exists when the DAO query returns a non-null group; no other field is checked.
        return (query(groupId) != null);
    }

    /**
     * com.brivazo.chat.client - 判断用户是否在群里面
     * @param userId
     * @param groupId
     * @return
     */
    public boolean isUserExistInGroup(String userId, String groupId) {
        boolean isExist = false;
        Group group = query(groupId);
        if (group != null) {
            // memberUids holds comma-separated ids in the format getGroups builds. The match is
            // exact, so "12" is not found in "112,13".
            List<String> uids = Arrays.asList(group.getMemberUids().split(","));
            if (uids.contains(userId)) {
                isExist = true;
            }
        }
        return isExist;
    }

    /**
     * com.brivazo.chat.client - 从服务端获取群
     * @param mContext
     * @param groupIds
     * @return
     */
    public List<Group> getGroups(Context mContext, HashSet<String> groupIds) {
        // Returns null, not an empty list, when there is nothing to ask for.
        if (groupIds == null || groupIds.size() == 0) {
            return null;
        }

        List<Group> mList = null;
        StringBuilder ids = new StringBuilder();
        for (String gid : groupIds) {
            ids.append(gid).append(",");
        }
        FriendController friendController = new FriendController(mContext);

        // Drops the trailing comma, so ids {"a","b"} become "a,b". The order follows the set's
        // iteration.
        ids.deleteCharAt(ids.length() - 1);
        JSONObject param = new JSONObject();
        param.put("group_id", ids.toString());
        TypedInput body = new TypedByteArray("application/json", param.toJSONString().getBytes());
        // The reply comes back as the return value of this call, not through a callback, so this
        // method waits for the server on the caller's thread.
        String responseBody = ChatApiClient.getChatApi().getGroups(body);
        JSONObject json = JSON.parseObject(responseBody);
        List<GroupInfo> groupInfos = JSONArray.parseArray(json.getString("groups"), GroupInfo.class);
        mList = new ArrayList<Group>();
        for (GroupInfo groupInfo : groupInfos) {
            StringBuilder uids = new StringBuilder();
            for (Friend friend : groupInfo.getMembers()) {
                uids.append(friend.getUserId()).append(",");
                // Each member is inserted or updated as a friend before the group is built, so
                // friend rows carry the member data from this reply.
                if (!friendController.isFriendExist(friend.getUserId())) {
                    friendController.insertFriend(friend);
                } else {
                    friendController.updateFriend(friend);
                }
            }
            // Members are joined the same way: user ids 5 and 7 give "5,7", the string
            // isUserExistInGroup later splits.
            uids.deleteCharAt(uids.length() - 1);
            Group group = ChatBuilder.buildGroup(groupInfo.getGroupId(), groupInfo.getGroupName(),
                    groupInfo.getAvatar(), uids.toString(), groupInfo.getCreatorUid());
            mList.add(group);
        }
        return mList;
    }
}

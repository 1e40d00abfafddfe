/*
 * Moves friend data between the chat server and the local friend table. getFriends and getUsers
 * join a set of user ids into one delimited string, call the chat API and read its string result
 * directly, then map one JSON array field into Friend objects. The insert, delete, update and
 * query methods delegate to a single FriendDao built from the Context. Most update methods turn
 * the DAO's affected-row count into a boolean that is true only when it is above zero.
 * queryFriendsAndSort drops public accounts and orders the rest by display name under Chinese
 * collation.
 */
package com.brivazo.chat.client.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.chat.client.consts.ChatContant;
import com.brivazo.chat.client.db.FriendDao;
import com.brivazo.chat.client.model.Friend;
import com.brivazo.chat.client.net.ChatApiClient;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

/**
 * 好友控制器
 */
public class FriendController {

    private FriendDao friendDao;

    public FriendController(Context context) {
        this.friendDao = new FriendDao(context);
    }

    /**
     * 从网络获取好友列表
     *
     * @param mIdSet
     * @return
     */
    public List<Friend> getFriends(HashSet<String> mIdSet) {

        // A null or empty set returns null rather than an empty list, so callers must null-check;
        // this also keeps deleteCharAt below from running on an empty builder.
        if (mIdSet == null || mIdSet.size() == 0) {
            return null;
        }
        StringBuilder ids = new StringBuilder();
        Iterator i = mIdSet.iterator();

        while (i.hasNext()) {
            // Ids are separated by semicolons here, so ids 7 and 9 build "7;9;".
            ids.append(i.next()).append(";");
        }
        // Drops the trailing separator: "7;9;" becomes "7;9". Id order follows HashSet iteration
        // and is not fixed.
        ids.deleteCharAt(ids.length() - 1);


        String result = ChatApiClient.getChatApi().getFriends(ids.toString());

        JSONObject jsonObject = JSON.parseObject(result);
        // Friends are read from the response's contacts field.
        return JSONArray.parseArray(jsonObject.getString("contacts"), Friend.class);
    }


    /**
     * 从网络获取用户列表
     *
     * @param mIdSet
     * @return
     */
    public List<Friend> getUsers(HashSet<String> mIdSet) {
        if (mIdSet == null || mIdSet.size() == 0) {
            return null;
        }

        StringBuilder ids = new StringBuilder();


        Iterator i = mIdSet.iterator();

        while (i.hasNext()) {
            // Unlike getFriends, this endpoint takes comma-separated ids, e.g. "7,9".
            ids.append(i.next()).append(",");
        }
        ids.deleteCharAt(ids.length() - 1);

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("user_id", ids.toString());

        // The request body is the JSON object {"user_id":"7,9"}, sent as application/json bytes in
        // the platform default charset.
        TypedInput in = new TypedByteArray("application/json", jsonObject.toJSONString().getBytes());

        String result = ChatApiClient.getChatApi().getUserInfo(in);

        JSONObject jsonObject1 = JSON.parseObject(result);

        // Friends come from the users field here, not from contacts.
        return JSONArray.parseArray(jsonObject1.getString("users"), Friend.class);
    }


    /**
     * 添加多个好友
     *
     * @param friendList
     * @return
     */
    public void insertFriends(List<Friend> friendList) {
        if (friendList == null || friendList.size() == 0) {
            return;
        }

        // Friends are inserted one by one, and the boolean from insertFriend is discarded, so a
        // failed insert is not reported to the caller.
        for (int i = 0; i < friendList.size(); i++) {
            Friend author = friendList.get(i);

            insertFriend(author);
        }
    }

    /**
     * 添加好友
     *
     * @param friend
     */
    public boolean insertFriend(Friend friend) {
        long result = friendDao.add(friend);

        // Any positive DAO result counts as success; zero or below gives false.
        return result > 0 ? true : false;
    }


    /**
     * 清空所有好友
     */
    public void deleteAllFriends() {
        friendDao.deleteAllFriends();
    }


    /**
     * 删除好友
     */
    public int deleteOneFriend(String userId) {
        return friendDao.deleteOneFriend(userId);
    }

    /**
     * 判断好友是否存在
     */
    public boolean isFriendExist(String userId) {
        // Existence is tested by running the full single-friend query and checking for null.
        return queryOneFriend(userId) != null;
    }

    /**
     * 更新好友信息
     */
    public void updateFriend(Friend friend) {
        friendDao.update(friend);
    }

    /**
     * 更新好友状态
     * 1:新的 2:激活 3:成交
     */
    public boolean updateStatus(String userId, int status) {
        int result = friendDao.updateStatus(userId, status);

        return result > 0 ? true : false;
    }

    /**
     * 更新好友最后一次微聊的时间
     */
    public boolean updateLastWechatTime(String userId) {

        // Stored in whole seconds: integer division turns 12345678 ms into 12345.
        int result = friendDao.updateLastWechatAt(userId, System.currentTimeMillis() / 1000);

        return result > 0 ? true : false;
    }

    /**
     * 更新好友 alias（管理员设置的备注名）
     */
    public boolean updateFriendAlias(String userId, String alias) {

        int result = friendDao.updateAlias(userId, alias);

        return result > 0 ? true : false;
    }

    /**
     * 更新好友头像
     */
    public boolean updateImageUrl(String userId, String imageUrl) {

        int result = friendDao.updateImageUrl(userId, imageUrl);

        return result > 0 ? true : false;
    }

    /**
     * 更新好友 ;"需求类型：1为私有”
     */
    public boolean updateDemandType(String userId, int demandType) {

        int result = friendDao.updateDemandType(userId, demandType);

        return result > 0 ? true : false;
    }

    /**
     * 更新好友来源
     */
    public boolean updateSource(String userId, int source) {

        int result = friendDao.updateSource(userId, source);

        return result > 0 ? true : false;
    }

    /**
     * 根据 userId 查询 friend
     */
    public Friend queryOneFriend(String userId) {

        return friendDao.queryOneFriend(userId);
    }


    /**
     * 查询好友且按字母排序
     */
    public List<Friend> queryFriendsAndSort() {
        List<Friend> tempFriendList = friendDao.queryFriends();
        // A null from the DAO is passed straight through as null.
        if (tempFriendList == null) {
            return null;
        }

        // Public accounts are collected here and removed after the loop, instead of being removed
        // from the list during the for-each iteration.
        List<Friend> removeList = new ArrayList<Friend>();

        for (Friend friend : tempFriendList) {
            if (friend.getUserType() == ChatContant.USER_TYPE_PUBLIC) {
                removeList.add(friend);
            }
        }

        tempFriendList.removeAll(removeList);

        Collections.sort(tempFriendList, new Comparator<Friend>() {
            @Override
            public int compare(Friend lhs, Friend rhs) {
                // The sort key is the alias when it is non-empty; otherwise it is the name.
                String str1 = TextUtils.isEmpty(lhs.getAlias()) ? lhs.getName() : lhs.getAlias();
                String str2 = TextUtils.isEmpty(rhs.getAlias()) ? rhs.getName() : rhs.getAlias();

                // A Chinese-locale Collator is fetched on every comparison and orders the keys by
                // Chinese collation rules.
                return Collator.getInstance(Locale.CHINA).compare(str1, str2);
            }
        });

        return tempFriendList;
    }

    /**
     * 按时间顺序查询某城市的经纪人
     */
    public List<Friend> queryBrokersOrderByTime(long cityId) {
        // City filtering and time ordering both happen inside the DAO query, and the list is
        // returned as is.
        List<Friend> list = friendDao.queryBrokersOrderByTime(cityId);
        return list;
    }
}

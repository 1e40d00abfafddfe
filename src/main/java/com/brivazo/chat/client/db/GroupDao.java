/*
 * Stores and looks up Group rows through an ORMLite Dao taken from ChatDbHelper when the object is
 * built. Each method checks that the helper is present and open and starts from a -1 or null
 * result. That result is returned unchanged when the check fails or a SQLException is caught.
 * Lookups, renames, member changes and deletes match on the groupId column, and update alone can
 * fall back to the _id primary key.
 */
package com.brivazo.chat.client.db;

import android.content.Context;
import android.text.TextUtils;

import com.brivazo.chat.client.model.Group;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * 群组DAO
 * 
 */
public class GroupDao {

	private ChatDbHelper helper;
	private Dao<Group, Long> groupDao;

	/**
	 * A SQLException from either call below is printed and not rethrown, leaving the field whose
	 * assignment failed as null.
	 */
	public GroupDao(Context context) {

		try {
			helper = ChatDbHelper.getHelper(context);
			groupDao = helper.getDao(Group.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取群组
	 * 
	 * @param groupId
	 * @return
	 */
	public Group query(String groupId) {
		Group group = null;

		try {
			if (helper != null && helper.isOpen()) {
				QueryBuilder<Group, Long> queryBuilder = groupDao.queryBuilder();
				queryBuilder.where().eq("groupId", groupId);
				// Gives the first row with this groupId, or null; null also results from a closed
				// helper or a caught error.
				group = queryBuilder.queryForFirst();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return group;
	}

	/**
	 * 获取所有群组
	 * 
	 * @return
	 */
	public List<Group> queryGroups() {
		List<Group> groups = null;

		try {
			if (helper != null && helper.isOpen()) {
				// queryForAll gives an empty list for an empty table, whereas null here means the
				// helper was closed or the query failed.
				groups = groupDao.queryForAll();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return groups;
	}

	/**
	 * 插入
	 * 
	 * @param group
	 * @return -1:error, otherwise the _id of the group
	 */
	public long insert(Group group) {
		long result = -1;

		try {
			if (helper != null && helper.isOpen()) {
				// createIfNotExists returns the stored row when one with the same id exists, so
				// inserting an already saved group gives back its existing _id rather than adding
				// a row.
				result = groupDao.createIfNotExists(group).get_id();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 更新
	 * 
	 * @param group
	 * @return
	 */
	public long update(Group group) {
		long result = -1;

		try {
			if (helper != null && helper.isOpen()) {
				UpdateBuilder<Group, Long> updateBuilder = groupDao.updateBuilder();
				// A non-empty groupId chooses the match column; a group whose groupId is null or
				// empty is matched by its local _id, e.g. groupId "" with _id 7 updates row 7.
				if (!TextUtils.isEmpty(group.getGroupId())) {
					updateBuilder.where().eq("groupId", group.getGroupId());
				} else {
					updateBuilder.where().eq("_id", group.get_id());
				}
				// Only groupName, avatar and memberUids are written, and other columns keep their
				// stored values. The int row count from update() is widened into the long result.
				updateBuilder.updateColumnValue("groupName", group.getGroupName());
				updateBuilder.updateColumnValue("avatar", group.getAvatar());
				updateBuilder.updateColumnValue("memberUids", group.getMemberUids());
				result = updateBuilder.update();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 修改群成员
	 * 
	 * @param groupId
	 * @param memberUids
	 * @return
	 */
	public long updateMembers(String groupId, String memberUids) {
		long result = -1;

		try {
			if (helper != null && helper.isOpen()) {
				UpdateBuilder<Group, Long> updateBuilder = groupDao.updateBuilder();
				updateBuilder.where().eq("groupId", groupId);
				// The whole memberUids value is replaced, so the string passed must already hold
				// the complete member list.
				updateBuilder.updateColumnValue("memberUids", memberUids);
				result = updateBuilder.update();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 修改群名
	 * 
	 * @param groupId
	 * @param name
	 * @return
	 */
	public long updateName(String groupId, String name) {
		long result = -1;

		try {
			if (helper != null && helper.isOpen()) {
				UpdateBuilder<Group, Long> updateBuilder = groupDao.updateBuilder();
				updateBuilder.where().eq("groupId", groupId);
				updateBuilder.updateColumnValue("groupName", name);
				result = updateBuilder.update();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 删除群组
	 * 
	 * @param groupId
	 * @return
	 */
	public long delete(String groupId) {
		long result = -1;

		try {
			if (helper != null && helper.isOpen()) {
				DeleteBuilder<Group, Long> deleteBuilder = groupDao.deleteBuilder();
				deleteBuilder.where().eq("groupId", groupId);
				// Returns the number of deleted rows, or 0 when no group has this groupId; the
				// group's messages are left to MessageDao.deleteGroupMessages.
				result = deleteBuilder.delete();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

}

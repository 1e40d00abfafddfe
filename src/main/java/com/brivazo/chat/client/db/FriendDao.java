/*
 * Reads and writes Friend rows through an ORMLite Dao obtained from ChatDbHelper in the
 * constructor. Each data method first checks that the helper is present and open. Most then build
 * an update, query or delete matched on the userId column; add uses createIfNotExists, and
 * queryFriends and deleteAllFriends cover the whole table. Failures are printed and swallowed:
 * write methods return -1 and query methods return null, so callers must read those values as
 * "nothing happened" rather than as row counts or empty results.
 */
package com.brivazo.chat.client.db;

import android.content.Context;

import com.brivazo.chat.client.model.Friend;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.util.List;

public class FriendDao {
	private ChatDbHelper helper;
	private Dao<Friend, Long> friendDao;

	/**
	 * If either call below throws, the exception is only printed, and helper or friendDao stays
	 * null. Later calls then reach their -1 or null fallback, either through the helper guard or
	 * through the catch of Exception.
	 */
	public FriendDao(Context context) {
		try {
			helper = ChatDbHelper.getHelper(context);
			friendDao = helper.getDao(Friend.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * ADD FRIEND
	 * 
	 * @param friend
	 * @return
	 */
	public long add(Friend friend) {
		try {
			if (helper != null && helper.isOpen()) {
				// createIfNotExists looks for a row with the same id and inserts only when none is
				// found, so the returned _id is either the stored row's or the newly assigned one.
				return friendDao.createIfNotExists(friend).get_id();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * UPDATE
	 * 
	 * @return
	 */
	public int update(Friend friend) {
		try {
			if (helper != null && helper.isOpen()) {
				UpdateBuilder<Friend, Long> updateBuilder = friendDao.updateBuilder();
				// Matches on userId rather than the _id primary key, so every row with this userId
				// is rewritten. The result is the number of matched rows, which is 0 when the
				// userId is absent.
				updateBuilder.where().eq("userId", friend.getUserId());

				// userType
				updateBuilder.updateColumnValue("userType", friend.getUserType());
				// phone
				updateBuilder.updateColumnValue("phone", friend.getPhone());
				// name
				updateBuilder.updateColumnValue("name", friend.getName());
				// alias
				updateBuilder.updateColumnValue("alias", friend.getAlias());
				// sex
				updateBuilder.updateColumnValue("sex", friend.getSex());
				// job
				updateBuilder.updateColumnValue("job", friend.getJob());
				// address
				updateBuilder.updateColumnValue("address", friend.getAddress());
				// imgUrl
				updateBuilder.updateColumnValue("imgUrl", friend.getImgUrl());
				// isForbidden
				updateBuilder.updateColumnValue("isForbidden", friend.getIsForbidden());
				// updatedAt
				updateBuilder.updateColumnValue("updatedAt", friend.getUpdatedAt());
				// status
				updateBuilder.updateColumnValue("status", friend.getStatus());
				// source
				updateBuilder.updateColumnValue("source", friend.getSource());
				// isShow
				updateBuilder.updateColumnValue("isShow", friend.getIsShow());

				// Each listed column, cityId included, is overwritten with the friend's current
				// value even when that value is null or a default. lastWechatAt and demandType are
				// not in this list, so values written by updateLastWechatAt and updateDemandType
				// survive a full update.
				updateBuilder.updateColumnValue("cityId", friend.getCityId());

				return updateBuilder.update();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	public int updateStatus(String friendId, int status) {
		// This setter and the ones below share one shape: match on userId, write a single column,
		// and return the affected row count (0 when no friend has that id), or -1 on a closed
		// helper or error.
		try {
			if (helper != null && helper.isOpen()) {
				UpdateBuilder<Friend, Long> updateBuilder = friendDao.updateBuilder();
				updateBuilder.where().eq("userId", friendId);
				// status is stored in isForbidden
				updateBuilder.updateColumnValue("isForbidden", status);
				return updateBuilder.update();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	public int updateLastWechatAt(String friendId, long lastWechatAt) {
		try {
			if (helper != null && helper.isOpen()) {
				// A lastWechatAt of 0 hides the friend from queryBrokersOrderByTime, which skips
				// rows whose lastWechatAt is 0.
				UpdateBuilder<Friend, Long> updateBuilder = friendDao.updateBuilder();
				updateBuilder.where().eq("userId", friendId);
				// lastWechatAt
				updateBuilder.updateColumnValue("lastWechatAt", lastWechatAt);
				return updateBuilder.update();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	public int updateAlias(String friendId, String alias) {
		try {
			if (helper != null && helper.isOpen()) {
				UpdateBuilder<Friend, Long> updateBuilder = friendDao.updateBuilder();
				updateBuilder.where().eq("userId", friendId);
				// alias
				updateBuilder.updateColumnValue("alias", alias);
				return updateBuilder.update();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	public int updateImageUrl(String friendId, String imgUrl) {
		try {
			if (helper != null && helper.isOpen()) {
				UpdateBuilder<Friend, Long> updateBuilder = friendDao.updateBuilder();
				updateBuilder.where().eq("userId", friendId);
				// imgUrl
				updateBuilder.updateColumnValue("imgUrl", imgUrl);
				return updateBuilder.update();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	public int updateDemandType(String userId, int demandType) {
		try {
			if (helper != null && helper.isOpen()) {
				UpdateBuilder<Friend, Long> updateBuilder = friendDao.updateBuilder();
				updateBuilder.where().eq("userId", userId);
				// demandType
				updateBuilder.updateColumnValue("demandType", demandType);
				return updateBuilder.update();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	public int updateSource(String friendId, int source) {
		try {
			if (helper != null && helper.isOpen()) {
				UpdateBuilder<Friend, Long> updateBuilder = friendDao.updateBuilder();
				updateBuilder.where().eq("userId", friendId);
				// source
				updateBuilder.updateColumnValue("source", source);
				return updateBuilder.update();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	public Friend queryOneFriend(String userId) {
		try {
			if (helper != null && helper.isOpen()) {
				QueryBuilder<Friend, Long> queryBuilder = friendDao.queryBuilder();
				queryBuilder.where().eq("userId", userId);
				// queryForFirst returns null when no row has this userId, and null is also
				// returned for a closed helper or an error, so a null result alone does not tell
				// the caller which happened.
				return queryBuilder.queryForFirst();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}
	
	public List<Friend> queryFriends() {
		try {
			if (helper != null && helper.isOpen()) {
				QueryBuilder<Friend, Long> queryBuilder = friendDao.queryBuilder();
				// With no where clause this returns every Friend row, in no order set here.
				return queryBuilder.query();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取isShow=1 按最近回复时间降序
	 * 
	 * @return
	 */
	public List<Friend> queryBrokersOrderByTime(long cityId) {
		try {
			if (helper != null && helper.isOpen()) {
				QueryBuilder<Friend, Long> queryBuilder = friendDao.queryBuilder();

				// A row must meet all four conditions: userType 2, isShow 1, the given cityId, and
				// a lastWechatAt other than 0.
				queryBuilder.where().eq("userType", 2).and().eq("isShow", 1).and()
						.eq("cityId", cityId).and().ne("lastWechatAt", 0);

				// false means descending, so the largest lastWechatAt comes first; stored values
				// 300, 100 and 200 come back as 300, 200, 100.
				queryBuilder.orderBy("lastWechatAt", false);

				return queryBuilder.query();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public int deleteAllFriends() {
		try {
			if (helper != null && helper.isOpen()) {
				DeleteBuilder<Friend, Long> deleteBuilder = friendDao.deleteBuilder();
				// With no where clause this removes every Friend row and returns how many were
				// deleted.
				return deleteBuilder.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	public int deleteOneFriend(String userId) {
		try {
			if (helper != null && helper.isOpen()) {
				DeleteBuilder<Friend, Long> deleteBuilder = friendDao.deleteBuilder();
				// Removes all rows with this userId and returns 0 when there are none; this method
				// leaves messages alone.
				deleteBuilder.where().eq("userId", userId);
				return deleteBuilder.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
}

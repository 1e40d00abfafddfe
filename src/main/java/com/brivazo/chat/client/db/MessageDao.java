/*
 * Persists chat Message rows through an ORMLite Dao obtained from ChatDbHelper at construction,
 * and builds conversation views from them. Writes find a row by its local _id, a msgId, a peer uid
 * or a groupId. Reads page through one peer's or one group's conversation, fetch rows flagged by
 * isDraft, and collect messages newer than given createdAt cutoffs. Paged reads fetch newest-first
 * with limit and offset, then reverse each page so callers get it oldest-first. Each method checks
 * that the helper is present and open, and returns -1 or null when that check fails or a
 * SQLException is caught.
 */
package com.brivazo.chat.client.db;

import android.content.Context;
import android.text.TextUtils;

import com.brivazo.android.commonutils.common.DateUtil;
import com.brivazo.chat.client.model.Message;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageDao {

	private ChatDbHelper helper;
	private Dao<Message, Long> messageDao;

	/**
	 * A SQLException from either call below is printed and not rethrown, leaving the unassigned
	 * field null.
	 */
	public MessageDao(Context context) {
		try {
			helper = ChatDbHelper.getHelper(context);
			messageDao = helper.getDao(Message.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * insert message
	 * 
	 * @param msg
	 * @return -1:insert error!
	 */
	public long add(Message msg) {
		try {
			if (helper != null && helper.isOpen()) {
				// createIfNotExists skips the insert when a row with the same id exists and
				// returns that stored row, so re-adding a saved message yields its existing _id.
				return messageDao.createIfNotExists(msg).get_id();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * delete userid Messages
	 * 
	 * @param userId
	 * @return
	 */
	public int deleteUserMessages(String userId) {
		try {
			if (helper != null && helper.isOpen()) {
				DeleteBuilder<Message, Long> deleteBuilder = messageDao.deleteBuilder();
				// Each nested eq and and call adds a clause to this Where, and the outer or joins
				// the two groups into (isFromMe=1 AND toUid=userId) OR (isFromMe=0 AND
				// fromUid=userId). That covers both directions of the conversation with userId.
				Where<Message, Long> where = deleteBuilder.where();

				where.or(//
						// 发给userId的消息
						where.and(//
								where.eq("isFromMe", 1),//
								where.eq("toUid", userId)//
						),//
						// userId发的消息
						where.and(//
								where.eq("isFromMe", 0),//
								where.eq("fromUid", userId)//
						)//
				);
				return deleteBuilder.delete();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * delete groupid Messages
	 * 
	 * @param groupId
	 * @return
	 */
	public int deleteGroupMessages(String groupId) {
		try {
			if (helper != null && helper.isOpen()) {
				DeleteBuilder<Message, Long> deleteBuilder = messageDao.deleteBuilder();
				// Removes every row with this groupId whether or not isDraft is set, so the
				// group's draft is deleted as well.
				deleteBuilder.where().eq("groupId", groupId);
				return deleteBuilder.delete();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * delete msg by _id
	 * 
	 * @param _id
	 * @return
	 */
	public int deleteMessage(long _id) {
		try {
			if (helper != null && helper.isOpen()) {
				// deleteById returns the number of rows removed, which is 0 when no row has this
				// _id.
				return messageDao.deleteById(_id);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * update sql
	 * 
	 * @return
	 */
	public int update(Message message) {
		try {
			if (helper != null && helper.isOpen()) {
				// Dao.update writes every mapped column of the object to the row with its id, so
				// pass a fully loaded object, e.g. one from queryMessageById, or unset fields
				// overwrite stored values.
				return messageDao.update(message);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * update msg's status
	 * 
	 * @param _id
	 * @param status
	 * @return
	 */
	public int updateStatus(long _id, int status) {
		try {
			if (helper != null && helper.isOpen()) {
				UpdateBuilder<Message, Long> updateBuilder = messageDao.updateBuilder();
				updateBuilder.where().eq("_id", _id);
				// message status
				updateBuilder.updateColumnValue("status", status);
				return updateBuilder.update();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * update exception message status
	 * 
	 * @return
	 */
	public int updateExceptionMsgStatus() {
		try {
			if (helper != null && helper.isOpen()) {
				UpdateBuilder<Message, Long> updateBuilder = messageDao.updateBuilder();
				// Every row still at status 0 moves to status 2 in one statement, and the return
				// value is how many rows changed.
				updateBuilder.where().eq("status", 0);
				// message status
				updateBuilder.updateColumnValue("status", 2);
				return updateBuilder.update();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * update isRead by msgId
	 * 
	 * @param msgId
	 * @param isRead
	 * @return
	 */
	public int updateIsRead(String msgId, int isRead) {
		try {
			if (helper != null && helper.isOpen()) {
				UpdateBuilder<Message, Long> updateBuilder = messageDao.updateBuilder();
				// Matches on msgId rather than _id, so it only reaches rows whose msgId has been
				// stored, for example by add or updateMsgId.
				updateBuilder.where().eq("msgId", msgId);
				// isRead
				updateBuilder.updateColumnValue("isRead", isRead);
				return updateBuilder.update();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * update content by _id
	 * 
	 * @param _id
	 * @param content
	 * @return
	 */
	public int updateContent(long _id, String content) {
		try {
			if (helper != null && helper.isOpen()) {
				UpdateBuilder<Message, Long> updateBuilder = messageDao.updateBuilder();
				updateBuilder.where().eq("_id", _id);
				// content
				updateBuilder.updateColumnValue("content", content);
				return updateBuilder.update();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * update msgid Datas
	 * 
	 * @param _id
	 * @param msgId
	 * @return
	 */
	public int updateMsgId(long _id, String msgId) {
		try {
			if (helper != null && helper.isOpen()) {
				UpdateBuilder<Message, Long> updateBuilder = messageDao.updateBuilder();
				// Links a local row, known by the _id that add returned, to a msgId that
				// updateIsRead can later match.
				updateBuilder.where().eq("_id", _id);
				// msgId
				updateBuilder.updateColumnValue("msgId", msgId);
				return updateBuilder.update();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * query by _id
	 * 
	 * @param id
	 * @return
	 */
	public Message queryMessageById(long id) {
		try {
			if (helper != null && helper.isOpen()) {
				// queryForId returns null when no row has this id.
				return messageDao.queryForId(id);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * query the messages from start_time to stop_time
	 * 
	 * @param startTime
	 * @param stopTime
	 * @return
	 */
	public List<Message> queryMessages(String startTime, String stopTime) {
		List<Message> data = null;
		try {
			if (helper != null && helper.isOpen()) {
				// Loads the whole table and filters it in memory, so the cost grows with the total
				// number of stored messages.
				List<Message> messages = messageDao.queryForAll();

				if (messages != null && messages.size() > 0) {
					data = new ArrayList<Message>();

					// Both bounds and each createdAt go through DateUtil.getLongTime with the same
					// yyyy-MM-dd HH:mm:ss pattern, so all three must be written in that form for
					// the comparison to hold.
					long startLong = DateUtil.getLongTime(startTime, "yyyy-MM-dd HH:mm:ss");
					long stopLong = DateUtil.getLongTime(stopTime, "yyyy-MM-dd HH:mm:ss");

					long messageLong = 0;
					for (Message msg : messages) {
						if (!TextUtils.isEmpty(msg.getCreatedAt())) {
							messageLong = DateUtil.getLongTime(msg.getCreatedAt(), "yyyy-MM-dd HH:mm:ss");
							// Both bounds are exclusive: with start 10:00:00 and stop 11:00:00, a
							// message at exactly 10:00:00 or 11:00:00 is dropped and one at
							// 10:00:01 is kept.
							if (messageLong > startLong && messageLong < stopLong) {
								data.add(msg);
							}
						}
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Null when the table is empty; an empty list when rows exist but none fall inside the
		// window.
		return data;
	}

	/**
	 * query history Datas
	 * 
	 * @param userId
	 *            the friend
	 * @param pageNo
	 *            start With 1
	 * @param countPerPage
	 *            the number of messages
	 * @return
	 */
	public List<Message> queryMessages(String userId, long pageNo, long countPerPage) {
		try {
			if (helper != null && helper.isOpen()) {
				QueryBuilder<Message, Long> queryBuilder = messageDao.queryBuilder();

				// Outgoing rows must be non-draft with msgType 1. Incoming rows from the peer may
				// have msgType 1 or 3 and are not filtered on isDraft.
				Where<Message, Long> where = queryBuilder.where();

				where.or(//
						// 自己发给userId(好友)
						where.and(//
								where.eq("isFromMe", 1),//
								where.eq("toUid", userId),//
								where.eq("isDraft", 0),//
								where.eq("msgType", 1)//
						),//
						// 或 userId(好友)发给自己
						where.and(//
								where.eq("isFromMe", 0),//
								where.eq("fromUid", userId),//
								where.or(//
										where.eq("msgType", 3),//
										where.eq("msgType", 1)//
								)//
						)//
				);

				// createdAt descending is the main order, and msgId descending breaks ties between
				// rows with the same createdAt, so consecutive pages split at a fixed point.
				queryBuilder.orderBy("createdAt", false);
				queryBuilder.orderBy("msgId", false);

				// pageNo counts from 1: pageNo 3 with countPerPage 20 gives offset 40, which
				// selects the 41st to 60th rows counted from the newest.
				List<Message> infoList = queryBuilder.limit(countPerPage).offset((pageNo - 1) * countPerPage).query();

				if (infoList != null && infoList.size() > 0) {
					// Reversing turns the newest-first page into oldest-first order, so the
					// 60th-newest row comes first and the 41st-newest last.
					Collections.reverse(infoList);
				}
				return infoList;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * query history Datas
	 * 
	 * @param groupId
	 * @param pageNo
	 * @param countPerPage
	 * @return
	 */
	public List<Message> queryGroupMessages(String groupId, long pageNo, long countPerPage) {
		try {
			if (helper != null && helper.isOpen()) {
				QueryBuilder<Message, Long> queryBuilder = messageDao.queryBuilder();

				Where<Message, Long> where = queryBuilder.where();

				where.and(//
						where.eq("groupId", groupId),//
						where.eq("isDraft", 0),//
						where.eq("msgType", 2)//
				);

				// Group pages sort by descending _id alone, unlike peer pages, which sort on
				// createdAt and msgId. Limit, offset and the reversal below work as in the peer
				// query.
				queryBuilder.orderBy("_id", false);

				List<Message> infoList = queryBuilder.limit(countPerPage).offset((pageNo - 1) * countPerPage).query();

				if (infoList != null && infoList.size() > 0) {
					Collections.reverse(infoList);
				}
				return infoList;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * query current draft chat message
	 * 
	 * @param userId
	 *            to_user
	 * @return
	 */
	public Message queryDraftMessage(String userId) {
		Message msg = null;

		try {
			if (helper != null && helper.isOpen()) {
				QueryBuilder<Message, Long> queryBuilder = messageDao.queryBuilder();

				Where<Message, Long> where = queryBuilder.where();

				where.and(//
						where.eq("toUid", userId),//
						where.eq("isDraft", 1)//
				);

				// No order is set, so when several draft rows share this toUid, the database
				// chooses which one comes first; the result is null when there are none.
				msg = queryBuilder.queryForFirst();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return msg;
	}

	/**
	 * query current draft chat message
	 * 
	 * @param groupId
	 * @return
	 */
	public Message queryGroupDraftMessage(String groupId) {
		Message msg = null;

		try {
			if (helper != null && helper.isOpen()) {
				QueryBuilder<Message, Long> queryBuilder = messageDao.queryBuilder();

				Where<Message, Long> where = queryBuilder.where();

				where.and(//
						where.eq("groupId", groupId),//
						where.eq("isDraft", 1)//
				);

				// Gives null when the group has no row with isDraft 1.
				msg = queryBuilder.queryForFirst();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return msg;
	}

	/**
	 * 查询发送的信息
	 * 
	 * @param userId
	 * @return
	 */
	public List<Message> querySendedMessages(String userId) {
		if (helper != null && helper.isOpen()) {
			try {
				// 查询我发给userId的消息
				QueryBuilder<Message, Long> queryBuilder = messageDao.queryBuilder();
				Where<Message, Long> where = queryBuilder.where();

				where.and(//
						where.eq("toUid", userId),//
						where.eq("isFromMe", 1)//
				);
				// where.query() runs the query builder that owns this Where. It returns every
				// outgoing message to userId, drafts included, in no order set here.
				return where.query();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * query non-draft messages from userId created after minCreateAt
	 * 
	 * @param userId
	 * @param minCreateAt
	 * @param limitCount
	 * @return
	 */
	public List<Message> queryMsgByUidGreaterCreateAt(String userId, String minCreateAt, long limitCount) {
		List<Message> resultList = null;
		if (helper != null && helper.isOpen()) {
			try {
				QueryBuilder<Message, Long> queryBuilder = messageDao.queryBuilder();
				// Conditions: sent by userId, not a draft, contentType not 15, 106 or 10, and
				// createdAt strictly after minCreateAt. createdAt is compared as stored, and for
				// yyyy-MM-dd HH:mm:ss strings that order matches time order.
				Where<Message, Long> where = queryBuilder.where();

				where.and(//
						where.eq("fromUid", userId),//
						where.eq("isDraft", 0),//
						where.ne("contentType", 15),//
						where.ne("contentType", 106),//
						where.ne("contentType", 10),//
						where.gt("createdAt", minCreateAt)//
				);

				queryBuilder.limit(limitCount);
				// Ascending order plus the limit gives the earliest limitCount matches after the
				// cutoff; with limit 5 and 12 newer messages, the 5 oldest of those 12 come back.
				queryBuilder.orderBy("createdAt", true);

				resultList = queryBuilder.query();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return resultList;
	}

	/**
	 * 查询指定时间之后的消息
	 * 
	 * @param recvUserId
	 *            fromUid
	 * @param recvCreateAt
	 *            fromUid 消息的起始时间
	 * @param sendUserId
	 *            toUid
	 * @param sendCreateAt
	 *            toUid 消息的起始时间
	 * @return
	 */
	public List<Message> queryMsgByToUidOrFromUidGreaterCreateAt(//
			String recvUserId,//
			String recvCreateAt,//
			String sendUserId,//
			String sendCreateAt//
	) {
		List<Message> resultList = null;
		if (helper != null && helper.isOpen()) {
			try {
				QueryBuilder<Message, Long> queryBuilder = messageDao.queryBuilder();
				// Applies two separate cutoffs: messages from recvUserId after recvCreateAt, or
				// messages to sendUserId after sendCreateAt, both non-draft and without
				// contentType 106 or 10. Unlike queryMsgByUidGreaterCreateAt, contentType 15 is
				// kept and no limit is set.
				Where<Message, Long> where = queryBuilder.where();

				where.or(//
						// recvUserId 发出的消息
						where.and(
								where.eq("fromUid", recvUserId),//
								where.eq("isDraft", 0),//
								where.gt("createdAt", recvCreateAt),//
								where.ne("contentType", 106),//
								where.ne("contentType", 10)//
						),//
						// 发给 sendUserId 的消息
						where.and(//
								where.eq("toUid", sendUserId),//
								where.eq("isDraft", 0),//
								where.ne("contentType", 106),//
								where.ne("contentType", 10),//
								where.gt("createdAt", sendCreateAt)//
						)//
				);

				// Rows from both branches come back in one list sorted by createdAt ascending, so
				// callers tell them apart by fromUid or toUid, not by position.
				queryBuilder.orderBy("createdAt", true);
				resultList = queryBuilder.query();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return resultList;
	}

}

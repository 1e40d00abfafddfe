/*
 * Reads and writes the conversation table in the current account's database. Each method first
 * checks that the shared helper is open and otherwise does nothing, returning -1 for counts and
 * ids or null for objects and lists. SQLExceptions are printed and yield those same results. Rows
 * are found by the generated primary key _id, by the string id column, or by groupId.
 * queryConversationsDesc uses raw SQL joined with the message table to order and page non-pinned
 * conversations.
 */
package com.brivazo.chat.client.db;

import android.content.Context;

import com.brivazo.chat.client.model.Conversation;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 会话主表
 * 
 */

public class ConversationDao {

    /**
     * Shared helper from ChatDbHelper.getHelper. It can be closed by an account switch or logout,
     * which is why each method checks isOpen.
     */
    private ChatDbHelper helper;
    /**
     * Stays null if getDao throws in the constructor.
     */
    private Dao<Conversation, Long> conversationDao;

    public ConversationDao(Context mContext) {
        try {
            helper = ChatDbHelper.getHelper(mContext);
            conversationDao = helper.getDao(Conversation.class);
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 增加一条会话记录
     * 
     * @param conversation
     */
    public long add(Conversation conversation) {
        long _id = -1;
        try {
            if (helper != null && helper.isOpen()) {
                // createIfNotExists returns the stored row when one with the same primary key
                // exists, so the returned _id may belong to an existing row rather than a new
                // insert.
                _id = conversationDao.createIfNotExists(conversation).get_id();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return _id;
    }

    /**
     * 更新会话记录
     * 
     * @param conversation
     */
    public int update(Conversation conversation) {
        int response = -1;
        try {
            if (helper != null && helper.isOpen()) {
                // Matches by the object's primary key and returns the DAO's updated-row count.
                response = conversationDao.update(conversation);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 删除一条会话记录
     * 
     * @param id
     * @return
     */
    public int delOne(long id) {
        int response = -1;
        try {
            if (helper != null && helper.isOpen()) {
                // Removes by primary key _id, not by the string id column.
                response = conversationDao.deleteById(id);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 根据groupId删除会话记录
     * 
     * @param groupId
     * @return
     */
    public int deleteByGroupId(String groupId) {
        int response = -1;
        try {
            if (helper != null && helper.isOpen()) {
                DeleteBuilder<Conversation, Long> deleteBuilder = conversationDao.deleteBuilder();
                // Deletes every conversation with this groupId and returns the count.
                deleteBuilder.where().eq("groupId", groupId);
                response = deleteBuilder.delete();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 更新置顶时间
     * 
     * @param _id
     * @param time
     */
    public int updateToTopTime(long _id, long time) {
        int response = -1;
        try {
            if (helper != null && helper.isOpen()) {
                UpdateBuilder<Conversation, Long> builder = conversationDao.updateBuilder();
                builder.where().eq("_id", _id);
                // A time above zero marks the conversation as pinned. queryAllTopConversation
                // selects those rows and queryConversationsDesc takes only rows with toTopTime 0,
                // so setting the value back to 0 unpins it.
                builder.updateColumnValue("toTopTime", time);
                response = builder.update();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 获取所有的置顶会话列表
     * 
     * @return
     */
    public List<Conversation> queryAllTopConversation() {
        List<Conversation> list = null;
        try {
            if (helper != null && helper.isOpen()) {
                QueryBuilder<Conversation, Long> builder = conversationDao.queryBuilder();
                builder.where().gt("toTopTime", 0);
                // Descending, so the most recently pinned conversation comes first: times 300 and
                // 100 come back as 300, then 100.
                builder.orderBy("toTopTime", false);
                list = builder.query();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 未读条数清零
     * 
     * @param id
     */
    public int clearUnReadCount(String id) {
        int response = -1;
        try {
            if (helper != null && helper.isOpen()) {
                UpdateBuilder<Conversation, Long> builder = conversationDao.updateBuilder();
                // Matches the string id column, not _id, and resets unreadCount to 0 on every
                // matching row.
                builder.where().eq("id", id);
                builder.updateColumnValue("unreadCount", 0);
                response = builder.update();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 群会话未读条数清零
     * 
     * @param groupId
     */
    public int clearGroupUnReadCount(String groupId) {
        int response = -1;
        try {
            if (helper != null && helper.isOpen()) {
                UpdateBuilder<Conversation, Long> builder = conversationDao.updateBuilder();
                // Same reset, keyed by groupId instead of id.
                builder.where().eq("groupId", groupId);
                builder.updateColumnValue("unreadCount", 0);
                response = builder.update();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 根据id查询出会话记录
     * 
     * @param id
     * @return
     */
    public Conversation queryOneConversation(String id) {
        Conversation conversation = null;
        try {
            if (helper != null && helper.isOpen()) {
                QueryBuilder<Conversation, Long> queryBuilder = conversationDao.queryBuilder();
                queryBuilder.where().eq("id", id);
                // Returns only the first match, or null when none matches.
                conversation = queryBuilder.queryForFirst();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return conversation;
    }

    /**
     * 根据groupId查询出会话记录
     * 
     * @param groupId
     * @return
     */
    public Conversation queryOneConversationUseGroupId(String groupId) {
        Conversation conversation = null;
        try {
            if (helper != null && helper.isOpen()) {
                QueryBuilder<Conversation, Long> queryBuilder = conversationDao.queryBuilder();
                queryBuilder.where().eq("groupId", groupId);
                conversation = queryBuilder.queryForFirst();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return conversation;
    }

    /**
     * 查询所有会话记录
     * 
     * @return
     */
    public List<Conversation> queryAllConversationsDesc() {
        List<Conversation> list = null;
        try {
            if (helper != null && helper.isOpen()) {
                QueryBuilder<Conversation, Long> queryBuilder = conversationDao.queryBuilder();
                // Newest primary key first; pinned and non-pinned rows are both included.
                queryBuilder.orderBy("_id", false);
                list = queryBuilder.query();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 分页获取非置顶会话列表，按最后一条消息的创建时间降序
     * 
     * @param page
     * @param pageSize
     * @return
     */
    public List<Conversation> queryConversationsDesc(long page, long pageSize) {
        List<Conversation> list = null;
        try {
            if (helper == null || !helper.isOpen() || conversationDao == null) {
                return list;
            }
            // The inner join on lastMsgId = message._id leaves out conversations whose last
            // message row is absent. page is 1-based: page 2 with pageSize 20 gives LIMIT 20
            // OFFSET 20.
            String sql = "SELECT conversation._id,conversation.groupId,"
                    + "conversation.id,conversation.lastMsgId,conversation.lastUserId,conversation.toTopTime,conversation.type,conversation.unreadCount"
                    + " FROM conversation ,message"
                    + " WHERE conversation.lastMsgId = message._id and conversation.toTopTime = 0 ORDER BY message.createdAt DESC LIMIT " + pageSize + " OFFSET " + (page - 1)
                    * pageSize;
            GenericRawResults<Conversation> rawResults = conversationDao.queryRaw(sql,
                    new RawRowMapper<Conversation>() {
                        @Override
                        public Conversation mapRow(String[] columnNames, String[] resultColumns)
                                throws SQLException {

                            Conversation conversation = new Conversation();
                            // Indexes follow the SELECT column order, so adding a column to the
                            // query means shifting these indexes.
                            conversation.set_id(Long.parseLong(resultColumns[0]));
                            conversation.setGroupId(resultColumns[1]);
                            conversation.setId(resultColumns[2]);
                            conversation.setLastMsgId(Long.parseLong(resultColumns[3]));
                            conversation.setLastUserId(resultColumns[4]);
                            conversation.setToTopTime(Long.parseLong(resultColumns[5]));
                            conversation.setType(Integer.parseInt(resultColumns[6]));
                            conversation.setUnreadCount(Long.parseLong(resultColumns[7]));

                            return conversation;
                        }
                    });
            // Copies all rows into a new list; an empty page yields an empty list, not null.
            Iterator<Conversation> itr = rawResults.iterator();
            list = new ArrayList<Conversation>();
            while (itr.hasNext()) {
                Conversation conversation = itr.next();
                list.add(conversation);
            }
            // Releases the raw result cursor once every row has been read.
            rawResults.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }
}

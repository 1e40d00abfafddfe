/*
 * Wraps an ORMLite Dao over ErrorInfo rows, the local store of error logs. Each method first
 * checks that the helper exists and is open, catches any exception, and returns a sentinel (-1 or
 * null) instead of throwing, so callers must test results. Rows move by status: queryAllErrorLog
 * reads status 0, update writes changed rows back, and delAllSended removes status 2.
 */
package com.brivazo.android.errorlog.db;

import android.content.Context;

import com.brivazo.android.errorlog.constant.DbTableConstant.ErrorInfoTableContants;
import com.brivazo.android.errorlog.constant.ErrorLogConstant;
import com.brivazo.android.errorlog.entity.ErrorInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.List;

public class ErrorLogDao {
    private Dao<ErrorInfo, Long> errorInfoDao;
    private static final long MAX_NUM = 50;

    private ErrorLogDbHelper helper;

    /**
     * If the helper or Dao can't be obtained, the error is only printed and the fields stay null;
     * the null check or catch in each method then yields its failure value.
     */
    public ErrorLogDao(Context context) {
        try {
            helper = ErrorLogDbHelper.getHelper(context);
            errorInfoDao = helper.getDao(ErrorInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long add(ErrorInfo errorInfo) {
        try {
            if (helper != null && helper.isOpen()) {
                // createIfNotExists returns the stored row, so get_id gives its id whether it was
                // inserted now or already existed; -1 means the helper was closed or the call
                // threw.
                errorInfo = errorInfoDao.createIfNotExists(errorInfo);
                return errorInfo.get_id();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 删除所有发送完成的日志
     */
    public int delAllSended() {
        try {
            if (helper != null && helper.isOpen()) {
                DeleteBuilder<ErrorInfo, Long> errorInfoDeletedBuilder = errorInfoDao.deleteBuilder();
                // Deletes every row whose status is STATUS_SENDING (2) and returns the count
                // removed; rows still at 0 are kept.
                errorInfoDeletedBuilder.where().eq(ErrorInfoTableContants.STATUS, ErrorLogConstant.STATUS_SENDING);
                return errorInfoDeletedBuilder.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public List<ErrorInfo> queryAllErrorLog() {
        try {
            if (helper != null && helper.isOpen()) {
                // select * from ErrorInfo where status = 0 order by _id DESC limit 50;
                QueryBuilder<ErrorInfo, Long> queryBuilder = errorInfoDao.queryBuilder();
                // limit, orderBy and where all modify the same queryBuilder, so query() returns at
                // most MAX_NUM (50) status-0 rows, highest _id first; null, not an empty list,
                // signals failure.
                Where<ErrorInfo, Long> where = queryBuilder.limit(MAX_NUM).orderBy(ErrorInfoTableContants._ID, false)
                        .where();
                where.eq(ErrorInfoTableContants.STATUS, ErrorLogConstant.STATUS_NOT_SENT);
                List<ErrorInfo> errorInfos = queryBuilder.query();
                return errorInfos;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int update(ErrorInfo errorInfo) {
        try {
            if (helper != null && helper.isOpen()) {
                // Matches by id and returns the number of rows changed, 0 when no row has that id.
                int result = errorInfoDao.update(errorInfo);
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}

/*
 * Plain record that ORMLite maps to a table row and fastjson turns into JSON for upload, with the
 * column names taken from ErrorInfoTableContants. Callers fill it through setters before it is
 * saved; the database assigns _id on insert, and status follows the upload. Only type has a
 * default, so a record saved without setType still says what kind it is.
 */
package com.brivazo.android.errorlog.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.brivazo.android.errorlog.constant.DbTableConstant.ErrorInfoTableContants;
import com.brivazo.android.errorlog.constant.ErrorLogConstant;
import com.j256.ormlite.field.DatabaseField;

/**
 * One error record, a row of the error log table until it is uploaded. type (ErrorLogConstant):
 * "1" API message, "2" API error, "3" local message (the type of a new record), "4" local
 * exception. status: 0 waiting, 2 being sent. _id and status stay out of the uploaded JSON.
 */
public class ErrorInfo {

    /**
     * generatedId makes ORMLite fill this on create; there is no setter, so it reads 0 until the
     * row has been inserted.
     */
    @JSONField(serialize = false)
    @DatabaseField(generatedId = true, columnName = ErrorInfoTableContants._ID)
    private long _id;

    @DatabaseField(columnName = ErrorInfoTableContants.USER_ID)
    private String user_id;

    @DatabaseField(columnName = ErrorInfoTableContants.TITLE)
    private String title;

    @DatabaseField(columnName = ErrorInfoTableContants.DVID)
    private String dvid;

    @DatabaseField(columnName = ErrorInfoTableContants.APP)
    private String app;

    @DatabaseField(columnName = ErrorInfoTableContants.NET_STATE)
    private String net_state;

    @DatabaseField(columnName = ErrorInfoTableContants.CH)
    private String ch;

    @DatabaseField(columnName = ErrorInfoTableContants.VER)
    private String ver;

    @DatabaseField(columnName = ErrorInfoTableContants.MODEL)
    private String model;

    @DatabaseField(columnName = ErrorInfoTableContants.EXCEPTION)
    private String exception;

    /**
     * String.valueOf turns the numeric constant into the text form that the column and the JSON
     * carry.
     */
    @DatabaseField(columnName = ErrorInfoTableContants.TYPE)
    private String type = String.valueOf(ErrorLogConstant.TYPE_LOCAL_NORMAL);

    @DatabaseField(columnName = ErrorInfoTableContants.MEMORY)
    private String memory;

    /**
     * An int, so a new record starts at 0, the waiting state; like _id it is kept out of the JSON.
     */
    @JSONField(serialize = false)
    @DatabaseField(columnName = ErrorInfoTableContants.STATUS)
    private int status;

    @DatabaseField(columnName = ErrorInfoTableContants.APP_CREATE_AT)
    private String app_created_at;

    /**
     * error_request has no getter or setter in this class; ORMLite reads and writes it directly by
     * field.
     */
    @DatabaseField(columnName = ErrorInfoTableContants.ERROR_REQUEST)
    private String error_request;

    /**
     * Holds JSON text such as the output of ApiResponseError.toString.
     */
    @DatabaseField(columnName = ErrorInfoTableContants.ERROR_RESPONSE)
    private String error_response;

    /**
     * Returns 0 for a record that has not yet been created in the table.
     */
    public long get_id() {
        return _id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDvid() {
        return dvid;
    }

    public void setDvid(String dvid) {
        this.dvid = dvid;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getNet_state() {
        return net_state;
    }

    public void setNet_state(String net_state) {
        this.net_state = net_state;
    }

    public String getCh() {
        return ch;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMemory() {
        return memory;
    }

    public void setMemory(String memory) {
        this.memory = memory;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getApp_created_at() {
        return app_created_at;
    }

    public void setApp_created_at(String app_created_at) {
        this.app_created_at = app_created_at;
    }

    public String getError_response() {
        return error_response;
    }

    public void setError_response(String error_response) {
        this.error_response = error_response;
    }
}

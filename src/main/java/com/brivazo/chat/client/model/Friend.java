/*
 * The same object is read from API JSON by fastjson and written as a row by ORMLite. ORMLite fills
 * the annotated fields directly, assigns _id on insert, and builds rows through the implicit
 * no-argument constructor.
 */
package com.brivazo.chat.client.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A chat contact: a row of the "friend" table (TableConstant.FriendTableContants) and an entry of
 * the chat API's "contacts" and "users" arrays. Rows are looked up by userId, not by _id.
 */
@DatabaseTable(tableName = "friend")
public class Friend implements Serializable {

    /**
     * Has no setter. Only ORMLite writes it, through the field, when the row is created or read.
     */
    @DatabaseField(generatedId = true, columnName = "_id")
    private long _id;

    /**
     * The key callers match on. No unique constraint is declared on the column, so the annotations
     * alone do not stop two rows for one userId.
     */
    @DatabaseField(columnName = "userId")
    private String userId;

    @DatabaseField(columnName = "alias")
    private String alias;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "job")
    private String job;

    @DatabaseField(columnName = "phone")
    private String phone;

    @DatabaseField(columnName = "imgUrl")
    private String imgUrl;

    @DatabaseField(columnName = "sex")
    private int sex;

    @DatabaseField(columnName = "address")
    private String address;

    @DatabaseField(columnName = "updatedAt")
    private String updatedAt;

    @DatabaseField(columnName = "userType")
    private int userType;

    @DatabaseField(columnName = "demandType")
    private int demandType;

    @DatabaseField(columnName = "cityId")
    private long cityId;

    @DatabaseField(columnName = "source")
    private int source;

    @DatabaseField(columnName = "lastWechatAt")
    private long lastWechatAt;

    /**
     * Like every int field except isShow, it is 0 until set, because ORMLite leaves Java's default
     * in place.
     */
    @DatabaseField(columnName = "status")
    private int status;

    @DatabaseField(columnName = "isForbidden")
    private int isForbidden;

    // shown in the lists unless the server says otherwise, as the column's default
    @DatabaseField(columnName = "isShow")
    private int isShow = 1;

    public long get_id() {
        return _id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getDemandType() {
        return demandType;
    }

    public void setDemandType(int demandType) {
        this.demandType = demandType;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public long getLastWechatAt() {
        return lastWechatAt;
    }

    public void setLastWechatAt(long lastWechatAt) {
        this.lastWechatAt = lastWechatAt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsForbidden() {
        return isForbidden;
    }

    public void setIsForbidden(int isForbidden) {
        this.isForbidden = isForbidden;
    }

    /**
     * Together with setIsShow this forms the bean property isShow, which carries the raw int in
     * JSON.
     */
    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    /**
     * Kept out of serialization because fastjson would otherwise read this getter as a second
     * property, show, and write it next to isShow. Only the value 1 counts as shown: 0, 2 or any
     * other value gives false.
     */
    @JSONField(serialize = false)
    public boolean isShow() {
        return isShow == 1;
    }
}

/*
 * A persisted record of optional text attributes that a Log points to. ORMLite maps each annotated
 * field to a column, and fastjson writes the same values when the object becomes JSON. Every
 * value, times included, is kept as a String, and any of them may be null. The generated key is
 * marked not to serialize, so JSON output carries only the attribute values. Rows get their key on
 * insert, and a Log can reference an Extend only through that key.
 */
package com.brivazo.android.applog.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;

public class Extend {


    /**
     * 自增变量
     */
    @JSONField(serialize = false)
    @DatabaseField(generatedId = true)
    private long _id;

    @DatabaseField
    private String vpid;             // VPID
    @DatabaseField
    private String aid;              // 资源ID
    @DatabaseField
    private String chatUserId;       // 聊天对方ID
    @DatabaseField
    private String brokerId;       // 经纪人Id
    @DatabaseField
    private String visitId;          // Session ID
    @DatabaseField
    private String bp;               // bp参数
    @DatabaseField
    private String dynamicType;      // 动态类型
    /**
     * Open, close and staying times are free-form strings. Nothing here parses them or checks them
     * against each other, so their format is whatever the caller writes.
     */
    @DatabaseField
    private String appOpenTime;      // app打开时间
    @DatabaseField
    private String appCloseTime;     // app关闭时间
    @DatabaseField
    private String stayingTime;      // 停留时间
    /**
     * Stored and serialized like the other strings; no rule here limits its content.
     */
    @DatabaseField
    private String cols;
    @DatabaseField
    private String cardType;         //聊天页面  客户点击卡片的时候  告诉对方这是什么类型的卡片
    @DatabaseField
    private String cardID;           //聊天页面  客户点击卡片的时候  告诉对方这是哪个房源的卡片
    @DatabaseField
    private String userId;           // 当前登陆的用户id

    /**
     * Accessors only copy references. No field is validated, trimmed or defaulted, so unset values
     * stay null in both the table and the JSON.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStayingTime() {
        return stayingTime;
    }

    public void setStayingTime(String stayingTime) {
        this.stayingTime = stayingTime;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getChatUserId() {
        return chatUserId;
    }

    public void setChatUserId(String chatUserId) {
        this.chatUserId = chatUserId;
    }

    public String getVpid() {

        return vpid;
    }

    public void setVpid(String vpid) {
        this.vpid = vpid;
    }

    public String getBp() {
        return bp;
    }

    public void setBp(String bp) {
        this.bp = bp;
    }

    public String getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public String getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }

    public String getAppOpenTime() {
        return appOpenTime;
    }

    public void setAppOpenTime(String appOpenTime) {
        this.appOpenTime = appOpenTime;
    }

    public String getAppCloseTime() {
        return appCloseTime;
    }

    public void setAppCloseTime(String appCloseTime) {
        this.appCloseTime = appCloseTime;
    }

    public String getCols() {
        return cols;
    }

    public void setCols(String cols) {
        this.cols = cols;
    }

    public String getCardID() {
        return cardID;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }


    /**
     * Unlike the JSON form, this includes _id, which stays 0 until ORMLite assigns it on insert.
     * The card id is printed under the key cartID.
     */
    @Override
    public String toString() {
        return "Extend{" +
                "_id=" + _id +
                ", vpid='" + vpid + '\'' +
                ", aid='" + aid + '\'' +
                ", chatUserId='" + chatUserId + '\'' +
                ", brokerId='" + brokerId + '\'' +
                ", visitId='" + visitId + '\'' +
                ", bp='" + bp + '\'' +
                ", dynamicType='" + dynamicType + '\'' +
                ", appOpenTime='" + appOpenTime + '\'' +
                ", appCloseTime='" + appCloseTime + '\'' +
                ", stayingTime='" + stayingTime + '\'' +
                ", cols='" + cols + '\'' +
                ", cardType='" + cardType + '\'' +
                ", cartID='" + cardID + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }

}

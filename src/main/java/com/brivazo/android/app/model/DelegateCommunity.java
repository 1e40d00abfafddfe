/*
 * Carries one community returned by the commission search. It is identified by two long ids, its
 * own and its city's, plus display text. It has no logic beyond accessors.
 */
package com.brivazo.android.app.model;

/**
 * 委托时搜索到的小区
 */
public class DelegateCommunity {

    /**
     * The server's id for the community; as a primitive long it reads 0 until it is set.
     */
    private long id;

    private String name;

    private String address;

    /**
     * The id of the city the community belongs to; like id, it is 0 until set.
     */
    private long cityId;

    // 小区委托情况的说明
    private String commissionDesc;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public String getCommissionDesc() {
        return commissionDesc;
    }

    public void setCommissionDesc(String commissionDesc) {
        this.commissionDesc = commissionDesc;
    }
}

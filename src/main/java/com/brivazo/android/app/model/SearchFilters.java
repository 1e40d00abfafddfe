/*
 * Groups the filter choices a search screen offers as one data object: distance, price, unit
 * price, two property-type lists, room layout, sort order, broker business and districts, and
 * metro. Most getters hide a missing filter by returning ClassUtil.createEmptyObj for the field's
 * type in place of null, while the fields themselves stay null until a setter runs.
 */
package com.brivazo.android.app.model;

import com.brivazo.android.commonutils.common.ClassUtil;

import java.util.LinkedList;
import java.util.List;

public class SearchFilters {

    /**
     * 距离
     */
    private FilterItem distance;

    /**
     * 价格
     */
    private FilterItem price;

    /**
     * 单价
     */
    private FilterItem unitPrice;

    /**
     * 楼盘类型
     * loupan_type
     */
    private FilterItem loupanPropertyType;

    /**
     * 房源类型
     * inventory_type
     */
    private FilterItem inventoryPropertyType;

    /**
     * 户型
     */
    private FilterItem bedrooms;

    /**
     * 排序
     */
    private FilterItem sort;

    /**
     * 经纪人擅长业务
     */
    private FilterItem brokerGoodBusinesses;

    /**
     * 经纪人擅长区域
     */
    private List<District> brokerDistricts = new LinkedList<District>();

    /**
     * 地铁
     */
    private MetroFilterItem metro;

    /**
     * When distance is null, the substitute from createEmptyObj is returned but not stored, so the
     * field stays null and each later call asks for a new substitute; the other FilterItem getters
     * and getMetro follow this pattern.
     */
    public FilterItem getDistance() {
        return distance == null ? ClassUtil.createEmptyObj(FilterItem.class) : distance;
    }

    public void setDistance(FilterItem distance) {
        this.distance = distance;
    }

    public FilterItem getPrice() {
        return price == null ? ClassUtil.createEmptyObj(FilterItem.class) : price;
    }

    public void setPrice(FilterItem price) {
        this.price = price;
    }

    public FilterItem getLoupanPropertyType() {
        return loupanPropertyType == null ? ClassUtil.createEmptyObj(FilterItem.class) : loupanPropertyType;
    }

    public void setLoupanPropertyType(FilterItem loupanPropertyType) {
        this.loupanPropertyType = loupanPropertyType;
    }

    public FilterItem getInventoryPropertyType() {
        return inventoryPropertyType == null ? ClassUtil.createEmptyObj(FilterItem.class) : inventoryPropertyType;
    }

    public void setInventoryPropertyType(FilterItem inventoryType) {
        this.inventoryPropertyType = inventoryType;
    }

    public FilterItem getBedrooms() {
        return bedrooms == null ? ClassUtil.createEmptyObj(FilterItem.class) : bedrooms;
    }

    public void setBedrooms(FilterItem bedrooms) {
        this.bedrooms = bedrooms;
    }

    public FilterItem getSort() {
        return sort == null ? ClassUtil.createEmptyObj(FilterItem.class) : sort;
    }

    public FilterItem getUnitPrice() {
        return unitPrice == null ? ClassUtil.createEmptyObj(FilterItem.class) : unitPrice;
    }

    public void setUnitPrice(FilterItem unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setSort(FilterItem sort) {
        this.sort = sort;
    }

    /**
     * Unlike the other filter getters, this one has no empty-object fallback and returns null when
     * the field was never set.
     */
    public FilterItem getBrokerGoodBusinesses() {
        return brokerGoodBusinesses;
    }

    public void setBrokerGoodBusinesses(FilterItem brokerGoodBusinesses) {
        this.brokerGoodBusinesses = brokerGoodBusinesses;
    }

    /**
     * Starts as an empty LinkedList, so it is non-null unless setBrokerDistricts is given null;
     * the list itself is returned, so a caller's changes affect this object.
     */
    public List<District> getBrokerDistricts() {
        return brokerDistricts;
    }

    public void setBrokerDistricts(List<District> brokerDistricts) {
        this.brokerDistricts = brokerDistricts;
    }

    public MetroFilterItem getMetro() {
        return metro == null ? ClassUtil.createEmptyObj(MetroFilterItem.class) : metro;
    }

    public void setMetro(MetroFilterItem metro) {
        this.metro = metro;
    }

    /**
     * Reads the fields directly, so an unset filter prints as null; unitPrice, the two property
     * types and metro are not included.
     */
    @Override
    public String toString() {
        return "SearchFilters{" +
                "distance=" + distance +
                ", price=" + price +
                ", bedrooms=" + bedrooms +
                ", sort=" + sort +
                ", brokerGoodBusinesses=" + brokerGoodBusinesses +
                ", brokerDistricts=" + brokerDistricts +
                '}';
    }
}

/*
 * Represents a city as an ORMLite row in the base info database and as a Parcelable that carries
 * its loaded districts along. initDistricts fills the in-memory district list with one district
 * query plus one block query per district, and getActiveDistricts filters that list. A new City
 * starts with an empty list, so initDistricts must run before either district getter returns
 * stored data.
 */
package com.brivazo.android.app.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.brivazo.android.app.db.BaseInfoDbHelper;
import com.brivazo.android.commonutils.common.DevUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市. Rows are found by the server id "id"; _id is the local key that createOrUpdate matches.
 * hash is the version of the district data stored for the city, sent back so the server can
 * answer 304 when nothing changed.
 */
@DatabaseTable(tableName = "city")
public class City implements Parcelable {

    /**
     * Generated local key, written to parcels too, so a city rebuilt from a parcel keeps the key
     * createOrUpdate matches.
     */
    @DatabaseField(generatedId = true, columnName = "_id")
    private int _id;

    /**
     * Server id; indexed, and the value district rows hold in cityId.
     */
    @DatabaseField(columnName = "id", index = true)
    private long id;

    @DatabaseField(columnName = "name")
    private String name;

    // 城市区号, 与定位结果的 cityCode 比较
    @DatabaseField(columnName = "areaCode")
    private String areaCode;

    @DatabaseField(columnName = "hash")
    private String hash;

    /**
     * Filled from the database by initDistricts, heaviest first. Not stored with the city.
     */
    private List<District> districts = new ArrayList<District>();

    public City() {
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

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

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    /**
     * Loads this city's districts from the base info database, heaviest first, each with its
     * blocks, heaviest first. The list is replaced, so earlier ticks are gone. On a database error
     * the districts stay as they were.
     */
    public void initDistricts(Context context) {
        // Runs on the calling thread; each query below blocks until the database answers.
        BaseInfoDbHelper baseInfoDb = BaseInfoDbHelper.getHelper(context);
        try {
            QueryBuilder<District, Long> districtQb = baseInfoDb.getDistrictDao().queryBuilder();
            // SelectArg binds the id as a query parameter instead of placing it in the SQL text.
            districtQb.where().eq("cityId", new SelectArg(id));
            // false means descending; true would put the lightest first.
            districtQb.orderBy("weight", false);
            List<District> loaded = districtQb.query();

            Dao<Block, Long> blockDao = baseInfoDb.getBlockDao();
            // One block query per district, so a city with 20 districts costs 21 queries in all.
            for (District district : loaded) {
                QueryBuilder<Block, Long> blockQb = blockDao.queryBuilder();
                blockQb.where().eq("districtId", new SelectArg(district.getId()));
                blockQb.orderBy("weight", false);
                district.setBlocks(blockQb.query());
            }

            // Assigned only after every block query succeeds, so a failure part way never leaves a
            // half-filled list.
            this.districts = loaded;
        } catch (SQLException e) {
            // The exception goes to DevUtil.e and is not rethrown, so the method returns normally
            // either way.
            DevUtil.e(City.class.getName(), "initDistricts " + id, e);
        }
    }

    @JSONField(serialize = false)
    public List<District> getDistricts() {
        return districts;
    }

    /**
     * 有服务的区域, in the order of getDistricts. A new list on each call, so callers may reorder
     * it.
     */
    @JSONField(serialize = false)
    public List<District> getActiveDistricts() {
        List<District> activeDistricts = new ArrayList<District>();
        // Guards against a null list, which the Parcel constructor produces when null was written.
        if (districts != null) {
            for (District district : districts) {
                // Activity is decided by District.isActive; this method only filters.
                if (district.isActive()) {
                    activeDistricts.add(district);
                }
            }
        }
        return activeDistricts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor; the districts list goes last as a typed
        // list.
        dest.writeInt(this._id);
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.areaCode);
        dest.writeString(this.hash);
        dest.writeTypedList(this.districts);
    }

    protected City(Parcel in) {
        this._id = in.readInt();
        this.id = in.readLong();
        this.name = in.readString();
        this.areaCode = in.readString();
        this.hash = in.readString();
        // Rebuilt with District.CREATOR; no database access happens here.
        this.districts = in.createTypedArrayList(District.CREATOR);
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel source) {
            return new City(source);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}

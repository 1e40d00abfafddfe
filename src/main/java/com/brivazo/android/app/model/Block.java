/*
 * Models a block inside a district as an ORMLite row, a Parcelable and a SubItem for the
 * multi-choice pickers. Rows are tied to their district through districtId; isSelected and
 * subItemType never reach the table, and createUnlimited builds the in-memory clear entry.
 * writeToParcel and the Parcel constructor must list fields in the same order.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.brivazo.android.app.widget.SubItemMultiChoice.SubItem;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 板块 (商圈). Stored in the base info database under its district; the selection flag and the
 * item type only live in memory for the location pickers.
 */
@DatabaseTable(tableName = "block")
public class Block implements Parcelable, SubItem {

    /**
     * Local row key generated by the database; the parcel does not carry it, so a Block rebuilt
     * from a parcel has _id 0.
     */
    @DatabaseField(generatedId = true, columnName = "_id")
    private long _id;

    /**
     * Server id, indexed; getId returns this value rather than _id, so the pickers see the server
     * id.
     */
    @DatabaseField(columnName = "id", index = true)
    private long id;

    @DatabaseField(columnName = "name")
    private String name;

    /**
     * Indexed because City.initDistricts queries blocks by this column, once per district.
     */
    @DatabaseField(columnName = "districtId", index = true)
    private long districtId;

    // 排序权重, 大的在前
    @DatabaseField(columnName = "weight")
    private int weight;

    // 1: 有经纪人服务的板块. Taken as served when the server leaves it out.
    @DatabaseField(columnName = "isActive")
    private int isActive = 1;

    /**
     * Picker tick state, kept out of the table and the JSON; carried through parcels as one byte.
     */
    private boolean isSelected;

    /**
     * Defaults to TYPE_NORMAL; within this class only createUnlimited and the Parcel constructor
     * change it, as there is no setter.
     */
    private int subItemType = TYPE_NORMAL;

    public Block() {
    }

    /**
     * The "不限" entry that heads a district's items in the pickers: id 0, type TYPE_CLEAR. It is
     * never stored.
     */
    static Block createUnlimited() {
        // id and districtId stay 0 and isActive keeps its default 1, so the entry counts as
        // active.
        Block block = new Block();
        block.name = "不限";
        block.subItemType = TYPE_CLEAR;
        return block;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(long districtId) {
        this.districtId = districtId;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Exposes the stored int as a boolean where only 1 is true, so 0, 2 or -1 are all inactive;
     * the JSON name keeps the key isActive.
     */
    @JSONField(name = "isActive")
    public boolean isActive() {
        return isActive == 1;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    @JSONField(serialize = false)
    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setIsSelected(boolean selected) {
        this.isSelected = selected;
    }

    @JSONField(serialize = false)
    @Override
    public int getSubItemType() {
        return subItemType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeLong(this.districtId);
        dest.writeInt(this.weight);
        dest.writeInt(this.isActive);
        // Booleans go as a byte, 1 for true; the constructor treats any nonzero byte as true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.subItemType);
    }

    protected Block(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.districtId = in.readLong();
        this.weight = in.readInt();
        this.isActive = in.readInt();
        this.isSelected = in.readByte() != 0;
        this.subItemType = in.readInt();
    }

    public static final Creator<Block> CREATOR = new Creator<Block>() {
        @Override
        public Block createFromParcel(Parcel source) {
            return new Block(source);
        }

        @Override
        public Block[] newArray(int size) {
            return new Block[size];
        }
    };
}

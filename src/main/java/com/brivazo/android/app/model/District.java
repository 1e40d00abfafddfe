/*
 * Represents a district in three roles: a row in the district table through ORMLite, a group in
 * the multi-choice area picker, and a Parcelable passed between screens. Blocks are not a table
 * column, so a district read from the database starts with an empty list until one is set.
 * getSubItems builds the picker items from blocks once and caches them. setBlocks clears that
 * cache, so the next call rebuilds it from the new list. The active and inactive views split
 * blocks by Block.isActive and keep the server's order.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.brivazo.android.app.widget.SubItemMultiChoice.GroupItem;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域. Stored in the base info database under its city; its blocks come nested in the server's
 * reply and are stored as their own rows.
 */
@DatabaseTable(tableName = "district")
public class District implements Parcelable, GroupItem {

    /**
     * A local primary key generated by ORMLite, separate from the server id below. It is not
     * parcelled, so a copy made through a Parcel has _id 0.
     */
    @DatabaseField(generatedId = true, columnName = "_id")
    private long _id;

    /**
     * The server's id for the district, indexed for lookups; it is never the same field as _id.
     */
    @DatabaseField(columnName = "id", index = true)
    private long id;

    @DatabaseField(columnName = "name")
    private String name;

    /**
     * An indexed column that links the district to its city.
     */
    @DatabaseField(columnName = "cityId", index = true)
    private long cityId;

    // 排序权重, 大的在前
    @DatabaseField(columnName = "weight")
    private int weight;

    // 1: 有经纪人服务的区域. Taken as served when the server leaves it out.
    @DatabaseField(columnName = "isActive")
    private int isActive = 1;

    /**
     * Not a DatabaseField, so it is never stored in this row; it is still parcelled with the other
     * fields.
     */
    private List<Block> blocks = new ArrayList<Block>();

    /**
     * The picker items: "不限" first, then the active blocks. Built once from blocks and kept, so
     * the ticks the pickers set stay on the same objects.
     */
    private List<Block> subItems;

    public District() {
    }

    /**
     * Leaves cityId, weight and blocks at their defaults, and isActive at 1.
     */
    public District(long id, String name) {
        this.id = id;
        this.name = name;
    }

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

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Makes the boolean view go out under the key isActive when the district is serialized.
     */
    @JSONField(name = "isActive")
    public boolean isActive() {
        return isActive == 1;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public List<Block> getBlocks() {
        return blocks;
    }

    public void setBlocks(List<Block> blocks) {
        this.blocks = blocks;
        // Drops the cached picker items so getSubItems rebuilds them from the new blocks; without
        // this the picker would keep showing the old ones.
        this.subItems = null;
    }

    /**
     * 有服务的板块, in the order of blocks. Never null.
     */
    @JSONField(serialize = false)
    public List<Block> getActiveBlocks() {
        List<Block> activeBlocks = new ArrayList<Block>();
        // A null blocks list gives an empty result rather than throwing.
        if (blocks != null) {
            for (Block block : blocks) {
                if (block.isActive()) {
                    activeBlocks.add(block);
                }
            }
        }
        return activeBlocks;
    }

    /**
     * 没有服务的板块, in the order of blocks. Never null.
     */
    @JSONField(serialize = false)
    public List<Block> getUnActiveBlocks() {
        List<Block> unActiveBlocks = new ArrayList<Block>();
        if (blocks != null) {
            for (Block block : blocks) {
                if (!block.isActive()) {
                    unActiveBlocks.add(block);
                }
            }
        }
        return unActiveBlocks;
    }

    /**
     * The names of the blocks without service joined by "、", e.g. "A、B"; "" when there are none.
     */
    @JSONField(serialize = false)
    public String getUnActiveBlocksString() {
        // With blocks A active, B inactive and C inactive, the loop yields "B、C".
        StringBuilder sb = new StringBuilder();
        for (Block block : getUnActiveBlocks()) {
            // Adds the separator only before the second and later names, so a single block gives
            // just its name.
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(block.getName());
        }
        return sb.toString();
    }

    /**
     * Not serialized, so the picker list with its unlimited entry never goes into the JSON.
     */
    @JSONField(serialize = false)
    @Override
    public List<Block> getSubItems() {
        // Built on the first call only, so blocks changed in place afterwards, without setBlocks,
        // are not reflected. For example, blocks [A active, B inactive, C active] give [the
        // unlimited item, A, C].
        if (subItems == null) {
            subItems = new ArrayList<Block>();
            subItems.add(Block.createUnlimited());
            subItems.addAll(getActiveBlocks());
        }
        return subItems;
    }

    @Override
    public String toString() {
        // Shows only id and name, which is enough to tell districts apart in logs.
        return "District{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The picker items are not written; a copy builds them again from its blocks.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the server id, never _id. The order here is the order the Parcel constructor
        // reads, field for field.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeLong(this.cityId);
        dest.writeInt(this.weight);
        dest.writeInt(this.isActive);
        // Each Block is written through its own Parcelable code and read back below with
        // Block.CREATOR.
        dest.writeTypedList(this.blocks);
    }

    /**
     * Reads in writeToParcel's order. _id stays 0 and subItems stays null until getSubItems is
     * first called.
     */
    protected District(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.cityId = in.readLong();
        this.weight = in.readInt();
        this.isActive = in.readInt();
        // A blocks list written as null comes back null and replaces the empty default; the block
        // getters above allow for that.
        this.blocks = in.createTypedArrayList(Block.CREATOR);
    }

    public static final Creator<District> CREATOR = new Creator<District>() {
        @Override
        public District createFromParcel(Parcel source) {
            return new District(source);
        }

        @Override
        public District[] newArray(int size) {
            return new District[size];
        }
    };
}

/*
 * Collects tag edits: ids of tags to add, new tag names, ids to delete, and a UserTag list shown
 * as text. toJSONObject builds an object from the two add lists only. getTextString joins the
 * UserTag names, and the Parcel methods carry all four lists.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedList;
import java.util.List;

public class TagEditor implements Parcelable {

    /**
     * The lists are public, and each setter stores the caller's list reference. Edits made through
     * either handle therefore change the same list.
     */
    public List<Long> addTagIds = new LinkedList<>();

    public List<String> addTagNames = new LinkedList<>();

    public List<Long> deleteTagIds = new LinkedList<>();

    public List<UserTag> userTags = new LinkedList<>();

    public TagEditor() {

    }

    /**
     * deleteTagIds and userTags are not put in the object. The two add lists are put as they are,
     * so an empty list stays an empty list.
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        // 添加已推荐的标签
        jsonObject.put("add_tag_ids", addTagIds);
        // 添加输入的标签
        jsonObject.put("add_tag_name", addTagNames);
        return jsonObject;
    }

    /**
     * Puts a full-width comma between names but not after the last one, so names A, B, C give
     * "A，B，C" and an empty list gives "".
     */
    public String getTextString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < userTags.size(); i++) {
            sb.append(userTags.get(i).getName());
            if (i < userTags.size() - 1) {
                sb.append("，");
            }
        }
        return sb.toString();
    }

    public List<Long> getAddTagIds() {
        return addTagIds;
    }

    public void setAddTagIds(List<Long> addTagIds) {
        this.addTagIds = addTagIds;
    }

    public List<String> getAddTagNames() {
        return addTagNames;
    }

    public void setAddTagNames(List<String> addTagNames) {
        this.addTagNames = addTagNames;
    }

    public List<Long> getDeleteTagIds() {
        return deleteTagIds;
    }

    public void setDeleteTagIds(List<Long> deleteTagIds) {
        this.deleteTagIds = deleteTagIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.addTagIds);
        dest.writeList(this.addTagNames);
        dest.writeList(this.deleteTagIds);
        dest.writeTypedList(this.userTags);
    }

    /**
     * The field initializers run before this body, so readList and readTypedList fill fresh empty
     * LinkedLists. They do so in the same order the lists were written.
     */
    private TagEditor(Parcel in) {
        in.readList(this.addTagIds, List.class.getClassLoader());
        in.readList(this.addTagNames, List.class.getClassLoader());
        in.readList(this.deleteTagIds, List.class.getClassLoader());
        in.readTypedList(this.userTags, UserTag.CREATOR);
    }

    public static final Parcelable.Creator<TagEditor> CREATOR = new Parcelable.Creator<TagEditor>() {
        @Override
        public TagEditor createFromParcel(Parcel source) {
            return new TagEditor(source);
        }

        @Override
        public TagEditor[] newArray(int size) {
            return new TagEditor[size];
        }
    };
}

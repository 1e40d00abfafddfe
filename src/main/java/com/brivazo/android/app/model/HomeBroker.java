/*
 * Plain holder for one recommended broker's id and display strings, with no Parcel support and no
 * logic; every string stays null until its setter runs.
 */
package com.brivazo.android.app.model;

/**
 * 推荐经纪人
 *
 */
public class HomeBroker {

    /**
     * Primitive long, so an instance whose id was never set reports 0 rather than null, and a
     * caller cannot tell an unset id from a real id of 0.
     */
    private long id;

    // 名字
    private String name;

    // 手机号
    private String assignedPhone;

    // 级别
    private String level;

    // 头像
    private String avatarImage;

    // 工作经验
    private String workExperience;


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

    public String getAssignedPhone() {
        return assignedPhone;
    }

    public void setAssignedPhone(String assignedPhone) {
        this.assignedPhone = assignedPhone;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getAvatarImage() {
        return avatarImage;
    }

    public void setAvatarImage(String avatarImage) {
        this.avatarImage = avatarImage;
    }

    public String getWorkExperience() {
        return workExperience;
    }

    public void setWorkExperience(String workExperience) {
        this.workExperience = workExperience;
    }
}

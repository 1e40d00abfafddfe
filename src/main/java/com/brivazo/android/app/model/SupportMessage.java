/*
 * Holds one notice about the user's diaries together with the acting member and the diary; it
 * cannot be put in a Parcel. type and supportTime are strings kept as received, while id is a
 * long.
 */
package com.brivazo.android.app.model;

/**
 * A notice to the user about their diaries: who (user), on which diary, when (supportTime) and
 * what. type "1" is a like, "2" a new follower (no diary), "3" and "4" comments with their text in
 * comment. id orders the notices; the next page starts after the last id.
 */
public class SupportMessage {

    /**
     * A long, so ids beyond the int range still compare correctly when paging.
     */
    private long id;
    private String type;
    private Member user;
    private Diary diary;
    private String supportTime;
    private String comment;

    /**
     * Empty constructor: all references stay null and id stays 0 until set.
     */
    public SupportMessage() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Member getUser() {
        return user;
    }

    public void setUser(Member user) {
        this.user = user;
    }

    public Diary getDiary() {
        return diary;
    }

    public void setDiary(Diary diary) {
        this.diary = diary;
    }

    public String getSupportTime() {
        return supportTime;
    }

    public void setSupportTime(String supportTime) {
        this.supportTime = supportTime;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}

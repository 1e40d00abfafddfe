/*
 * Holds one row of the score history as strings exactly as received, including the score itself
 * and its unit, so no arithmetic is done here. Unlike the Parcelable models nearby, it cannot be
 * put in a Parcel.
 */
package com.brivazo.android.app.model;

/**
 * One entry of the user's score history. io is "in" for points earned and anything else for
 * points spent; expiredAt is empty for points that do not expire.
 */
public class ScoreDetail {

    private String content;
    private String date;
    /**
     * Kept as a string; callers that need a number must parse it themselves.
     */
    private String score;
    private String scoreUnit;
    private String io;
    /**
     * Not parsed here; an empty or null value is stored as is.
     */
    private String expiredAt;

    public ScoreDetail() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScoreUnit() {
        return scoreUnit;
    }

    public void setScoreUnit(String scoreUnit) {
        this.scoreUnit = scoreUnit;
    }

    public String getIo() {
        return io;
    }

    public void setIo(String io) {
        this.io = io;
    }

    public String getExpiredAt() {
        return expiredAt;
    }

    public void setExpiredAt(String expiredAt) {
        this.expiredAt = expiredAt;
    }
}

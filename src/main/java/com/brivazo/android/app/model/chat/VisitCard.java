/*
 * Holds the text fields of a visit chat card: id, title, time, description and meeting place.
 */
package com.brivazo.android.app.model.chat;

/**
 * A visit sent as a chat card. id is the visit's id as numeric text.
 */
public class VisitCard {

    /**
     * Kept as a String, so converting it to a number is left to whoever reads it.
     */
    private String id;
    private String title;
    /**
     * Display text; nothing here parses it into a date or time.
     */
    private String visitTime;
    private String visitDesc;
    private String meetingPlace;

    public VisitCard() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public String getVisitDesc() {
        return visitDesc;
    }

    public void setVisitDesc(String visitDesc) {
        this.visitDesc = visitDesc;
    }

    public String getMeetingPlace() {
        return meetingPlace;
    }

    public void setMeetingPlace(String meetingPlace) {
        this.meetingPlace = meetingPlace;
    }
}

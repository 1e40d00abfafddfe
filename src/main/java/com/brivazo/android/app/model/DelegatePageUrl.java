/*
 * Holds three link strings used by Commission's url field. It only stores and returns them, with
 * no validation, so each may be null or empty.
 */
package com.brivazo.android.app.model;

public class DelegatePageUrl {

    private String communityTraded;
    
    private String communityPriceChat;
    
    private String houseDynamic;

    public String getCommunityTraded() {
        // Returned as stored, with no check that it is a well-formed link.
        return communityTraded;
    }

    public void setCommunityTraded(String communityTraded) {
        this.communityTraded = communityTraded;
    }

    public String getCommunityPriceChat() {
        return communityPriceChat;
    }

    public void setCommunityPriceChat(String communityPriceChat) {
        this.communityPriceChat = communityPriceChat;
    }

    public String getHouseDynamic() {
        return houseDynamic;
    }

    public void setHouseDynamic(String houseDynamic) {
        this.houseDynamic = houseDynamic;
    }

    
}

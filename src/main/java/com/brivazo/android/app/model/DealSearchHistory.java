/*
 * One search history entry, holding either a typed keyword or a chosen community. toString gives
 * the text to show, and equals decides when two entries count as the same.
 */
package com.brivazo.android.app.model;

public class DealSearchHistory {
    
    /**
     * 前端自定义参数
     */
    private String keyWord;
    
    
    /**
     * 后端返回参数
     */
    private Community community;
    
    public DealSearchHistory(String keyWord) {
        this.keyWord = keyWord;
    }
    
    public DealSearchHistory(Community community) {
        this.community = community;
    }
    
    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public Community getCommunity() {
        return community;
    }

    public void setCommunity(Community community) {
        this.community = community;
    }

    public DealSearchHistory() {
    }
    
    
    @Override
    public String toString() {
        String history;
        // A community with id 0 counts as absent, so such an entry shows the keyword instead. That
        // keyword is null when the community constructor was used.
        if (community == null || community.getId() == 0) {
            history = keyWord;
        } else {
            history = community.getName();
        }
        return history;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        
        DealSearchHistory that = (DealSearchHistory) o;
        
        // Keywords must match, with two nulls counting as equal. Communities then match by id
        // only, so the same id with different names counts as equal.
        if (keyWord != null ? !keyWord.equals(that.keyWord) : that.keyWord != null) return false;
        if (community == null) {
            return that.community == null;
        } else {
            return that.community != null && community.getId() == that.community.getId();
        }
    }

    @Override
    public int hashCode() {
        int result = keyWord != null ? keyWord.hashCode() : 0;
        result = 31 * result + (community != null ? community.hashCode() : 0);
        return result;
    }

}

/*
 * Represents one search history entry that is either a typed keyword or a chosen Community, with
 * display text and equality based on whichever is set.
 */
package com.brivazo.android.app.model;

/**
 * 搜索记录数据结构
 */
public class SearchHistory {

    private String keyWord;
    private Community community;

    public SearchHistory(String keyWord) {
        this.keyWord = keyWord;
    }

    public SearchHistory(Community community) {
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

    public SearchHistory() {
        super();
    }

    /**
     * Shows the community name only when a community with a non-zero id is present; otherwise,
     * including a community with id 0, it falls back to keyWord, which may be null.
     */
    @Override
    public String toString() {
        if (community != null && community.getId() != 0) {
            return community.getName();
        }
        return keyWord;
    }

    /**
     * Equal when the keyWords match, with two nulls counting as a match, and the communities are
     * either both null or share the same id; other community fields are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SearchHistory that = (SearchHistory) o;

        if (keyWord != null ? !keyWord.equals(that.keyWord) : that.keyWord != null) return false;
        if (community == null) {
            if (that.community != null) return false;
            else return true;
        }
        if (that.community == null) return false;

        return community.getId() == that.community.getId();
    }

    @Override
    public int hashCode() {
        int result = keyWord != null ? keyWord.hashCode() : 0;
        result = 31 * result + (community != null ? community.hashCode() : 0);
        return result;
    }
}

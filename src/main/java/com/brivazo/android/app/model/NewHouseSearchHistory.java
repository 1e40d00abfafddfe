/*
 * One entry of a new-house search history: either a typed keyword or a chosen NewHouse, each set
 * through its own constructor. toString shows the house title when a house with a non-zero id is
 * held and the keyword otherwise, and equals matches entries by keyword and by house id.
 */
package com.brivazo.android.app.model;

public class NewHouseSearchHistory {
    private String keyWord;
    private NewHouse newHouse;

    public NewHouseSearchHistory(String keyWord) {
        this.keyWord = keyWord;
    }

    public NewHouseSearchHistory(NewHouse newHouse) {
        this.newHouse = newHouse;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public NewHouse getNewHouse() {
        return newHouse;
    }

    public void setNewHouse(NewHouse newHouse) {
        this.newHouse = newHouse;
    }

    public NewHouseSearchHistory() {
    }

    @Override
    public String toString() {
        // A house with id 0 counts as no house, so an entry built from such a house prints its
        // keyword, which is null unless set.
        if (newHouse != null && newHouse.getId() != 0) {
            return newHouse.getTitle();
        }

        return keyWord;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        NewHouseSearchHistory that = (NewHouseSearchHistory) other;
        return (keyWord != null ? keyWord.equals(that.keyWord) : that.keyWord == null)
                && (newHouse == null ? that.newHouse == null : (that.newHouse != null && newHouse.getId() == that.newHouse.getId()));
    }

    @Override
    public int hashCode() {
        int hashcode = keyWord != null ? keyWord.hashCode() : 0;
        return 31 * hashcode + (newHouse != null ? newHouse.hashCode() : 0);
    }
}

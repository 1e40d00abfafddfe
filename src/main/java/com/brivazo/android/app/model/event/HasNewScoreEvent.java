/*
 * Carries a boolean flag and a ScoreDetail, both set by the constructor and changeable through
 * setters. The detail is stored as given, null included, and nothing here ties it to the flag.
 */
package com.brivazo.android.app.model.event;

import com.brivazo.android.app.model.ScoreDetail;

public class HasNewScoreEvent {

    private boolean hasNewScore;

    private ScoreDetail scoreDetail;

    public boolean isHasNewScore() {
        return hasNewScore;
    }

    public void setHasNewScore(boolean hasNewScore) {
        this.hasNewScore = hasNewScore;
    }

    public ScoreDetail getScoreDetail() {
        return scoreDetail;
    }

    public void setScoreDetail(ScoreDetail scoreDetail) {
        this.scoreDetail = scoreDetail;
    }

    public HasNewScoreEvent(boolean hasNewScore, ScoreDetail scoreDetail) {
        this.hasNewScore = hasNewScore;
        this.scoreDetail = scoreDetail;
    }
}

/*
 * Carries three visit review counts, bad, good and total, passed to the constructor in that order
 * and exposed through getters and setters.
 */
package com.brivazo.android.app.model.event;

public class BrokerCommentNumChangeEvent {

    private int visitReviewBadCount;
    private int visitReviewGoodCount;
    private int visitReviewCount;

    public int getVisitReviewBadCount() {
        return visitReviewBadCount;
    }

    public void setVisitReviewBadCount(int visitReviewBadCount) {
        this.visitReviewBadCount = visitReviewBadCount;
    }

    public int getVisitReviewGoodCount() {
        return visitReviewGoodCount;
    }

    public void setVisitReviewGoodCount(int visitReviewGoodCount) {
        this.visitReviewGoodCount = visitReviewGoodCount;
    }

    public int getVisitReviewCount() {
        return visitReviewCount;
    }

    public void setVisitReviewCount(int visitReviewCount) {
        this.visitReviewCount = visitReviewCount;
    }

    /**
     * Argument order matters: (2, 5, 7) gives bad 2, good 5 and total 7. The total is stored as
     * given and is not derived from the other two.
     */
    public BrokerCommentNumChangeEvent(int badCount, int goodCount, int allCount) {
        this.visitReviewBadCount = badCount;
        this.visitReviewGoodCount = goodCount;
        this.visitReviewCount = allCount;
    }

}

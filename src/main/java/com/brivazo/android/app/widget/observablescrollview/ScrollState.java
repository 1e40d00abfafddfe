package com.brivazo.android.app.widget.observablescrollview;

/**
 * Indicates the direction when the ObservableScrollView has been scrolled.
 *
 */
public enum ScrollState {
    /**
     * Not moving in either direction.
     */
    STOP,
    UP,
    DOWN;
}

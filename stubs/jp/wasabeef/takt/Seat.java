// Stand-in for the frame-rate overlay library's positions (jp.wasabeef.takt.Seat).
package jp.wasabeef.takt;

public enum Seat {
    TOP_RIGHT, TOP_LEFT, TOP_CENTER, CENTER, RIGHT_CENTER, LEFT_CENTER, BOTTOM_RIGHT, BOTTOM_LEFT, BOTTOM_CENTER
}

/*
 * Declares an empty public class with no members.
 */
package com.brivazo.android.app.angejiatraffic.core;

public class TrafficPin {
}

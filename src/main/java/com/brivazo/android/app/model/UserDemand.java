/*
 * An empty type with only a no-argument constructor and no state.
 */
package com.brivazo.android.app.model;

/**
 * The buyer a house selection belongs to (SelectHouse's "user"). The app reads none of it, so it
 * holds nothing.
 */
public class UserDemand {

    public UserDemand() {
    }
}

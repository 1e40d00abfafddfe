/*
 * An empty marker type with no fields and no declared constructor.
 */
package com.brivazo.android.app.model.event;

public class GetFollowEvent {
}

/*
 * Carries one public int, supportCount, set at construction with no range check.
 */
package com.brivazo.android.app.model.event;

public class GetSupportEvent {

    public int supportCount;

    public GetSupportEvent(int supportCount) {
        this.supportCount = supportCount;
    }
}

/*
 * A marker type with no fields and only an empty public constructor.
 */
package com.brivazo.android.app.model.event;

public class CreateDiaryEvent {


    public CreateDiaryEvent() {
    }
}

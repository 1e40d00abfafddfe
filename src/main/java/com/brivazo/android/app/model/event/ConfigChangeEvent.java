/*
 * An empty marker type with no fields; only its type carries meaning.
 */
package com.brivazo.android.app.model.event;

public class ConfigChangeEvent {
}

/*
 * Declares an empty class with no fields or methods.
 */
package com.brivazo.android.app.utils;

public class PropReadUtil {
}

/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.brivazo.android.app.receiver;

public class TmpReceiver
{
}

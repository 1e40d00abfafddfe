/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.brivazo.android.app.manager;

public class TempManager
{
}

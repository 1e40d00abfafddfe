/*
 * Declares an empty class with no fields, methods or endpoints.
 */
package com.brivazo.android.app.net;

public class DemandApi {

}

package com.brivazo.android.app.model;

/**
 * The same commission result as DelegateResult, under the misspelt name that SellPropertyFragment
 * uses. It adds nothing.
 */
public class DelegrateResult extends DelegateResult {
}

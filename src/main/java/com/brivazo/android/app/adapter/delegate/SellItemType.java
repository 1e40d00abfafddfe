package com.brivazo.android.app.adapter.delegate;

/**
 * These values are used directly as ListView view types, so they must stay unique and below
 * SellPropertyAdapter's view type count of 10.
 */
public class SellItemType {
    // 等待响应item type
    public static final int TYPE_WAIT = 0;

    // 委托成功 Item type
    public static final int TYPE_DELEGATE_SUCCESS = 1;

    // 挂牌 Item type
    public static final int TYPE_ON_SELL = 2;

    // 取消委托 item type
    public static final int TYPE_CANCEL_DELEGATE = 3;

    // 已售出 item type
    public static final int TYPE_SOLD = 4;

    // 已下架 item type
    public static final int TYPE_OFF_SELL = 5;

}

/*
 * Integer codes for the kinds of chat list rows. Pairs ending in _S and _R separate sent from
 * received versions of the same content. The codes run without gaps from 0 to 22, so
 * TYPE_TOTAL_NUM, 23, equals their count.
 */
package com.brivazo.android.app.adapter.chat;

/**
 * 聊天支持的 item类型设置
 * 
 */
public class ItemType {
    public static final int TYPE_TEXT_S = 0; // 文字（发送）
    public static final int TYPE_TEXT_R = 1; // 文字（接收）
    public static final int TYPE_IMG_S = 2; // 图像（发送）
    public static final int TYPE_IMG_R = 3; // 图像（接收）
    public static final int TYPE_PROPERTY_CARD_S = 4; // 房源卡片（发送）
    public static final int TYPE_PROPERTY_CARD_R = 5; // 房源卡片（接收）
    public static final int TYPE_SYSTEM_MESSAGE = 6; // 系统提示
    public static final int TYPE_SYSTEM_MESSAGE_WITH_BUTTON = 7; // 带按钮的系统提示
    public static final int TYPE_VERSION_LOW = 8; // 当前用户版本过低
    public static final int TYPE_PUBLIC_MESSAGE = 9; // 公共文字消息
    public static final int TYPE_PUBLIC_SINGLE_CARD = 10; // 公共单一卡片
    public static final int TYPE_UNKNOW = 11; // 版本未知
    public static final int TYPE_BROKER_CARD = 12; // 经纪人卡片
    public static final int TYPE_PROPERTY_ASSISTANT = 13; // 房源小助手
    public static final int TYPE_PROPERTY_LIST_CARD = 14; // 房源列表卡片
    public static final int TYPE_PUBLIC_MULTI_ITEM_CARD = 15; // 多房源公共卡片
    public static final int TYPE_SELECT_HOUSE_CARD = 16; // 选房清单卡片
    public static final int TYPE_SELECT_HOUSE_CARD_NEW = 17; // 选房清单卡片(新)

    public static final int TYPE_VISIT = 18; // 到访

    public static final int TYPE_NEW_HOUSE_CARD_S = 19; // 新房卡片(发送)
    public static final int TYPE_NEW_HOUSE_CARD_R = 20; // 新房卡片(接受)

    public static final int TYPE_RECOMMEND_CARD = 21; // 推荐房源卡片
    public static final int TYPE_GO_PROPERTY_DEMAND = 22; // 使用新找房的邀请
    
    /**
     * Must stay one more than the highest code. A new type should take the next value and raise
     * this by one.
     */
    public static final int TYPE_TOTAL_NUM = 23; // 共有多少种类型的Item，Item类型从0开始
    
}

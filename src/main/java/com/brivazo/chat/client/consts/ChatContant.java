package com.brivazo.chat.client.consts;

/**
 * These values are compared directly against stored fields, for example getMsgType() == MSG_GROUP.
 * Changing a number therefore breaks matching with rows already saved. Each group belongs to its
 * own column, and the numbers overlap across groups.
 */
public class ChatContant {
    public static final int MSG_POINT = 1; // SDK 的广播用的

    // 用户 user_type
    public static final int USER_TYPE_COMMON = 1; // 用户
    public static final int USER_TYPE_BROKER = 2; // 经纪人
    public static final int USER_TYPE_DEVICE = 3; // 新手指引的用户
    public static final int USER_TYPE_PUBLIC = 4; // 公众号
    public static final int USER_TYPE_NEWHOUSE_BROKER = 9; // 置业顾问

    // 沟通记录 status
    public static final int MSG_STATUS_SENDING = 0; // 发送中
    public static final int MSG_STATUS_SUCESS = 1; // 已经到达服务器
    public static final int MSG_STATUS_FAIL = 2; // 发送失败

    // 沟通记录 is_draft
    public static final int MSG_IS_DRAFT = 1; // 是草稿
    public static final int MSG_NOT_DRAFT = 0; // 不是草稿

    // 沟通记录 is_read
    public static final int MSG_IS_READ = 1; // 已读
    public static final int MSG_NOT_READ = 0; // 未读

    // 沟通记录 is_from_me
    public static final int MSG_IS_FROMME = 1; // 对方
    /**
     * These two values go into the isFromMe column: 1 for the other side and 0 for self, as the
     * table comment also states.
     */
    public static final int MSG_NOT_FROMME = 0; // 自己

    // 沟通记录 msg_type
    public static final int MSG_GROUP = 2; // 群聊
    public static final int MSG_BROADCAST = 3; // 广播

    // 沟通记录 content_type
    public static final int MSG_TYPE_TXT = 1; // 文本
    public static final int MSG_TYPE_IMG = 2; // 图片
    public static final int MSG_TYPE_PROPERTY_CARD = 3; // APP 特有的消息类型：房源卡片类型
    public static final int MSG_TYPE_PUBLIC_SINGLE_CARD = 4; // 公众号 APP 特有，单图文或多图文的第一个
    public static final int MSG_TYPE_PROPERTY_ASSISTANT = 5; // 房源助手
    public static final int MSG_TYPE_PROPERTY_DEMAND = 6; // 经纪人虚构的用户需求卡片
    public static final int MSG_TYPE_PUBLIC_MESSAGE = 7; // 公众号 APP 特有，单图文或多图文的第一个
    public static final int MSG_TYPE_PUBLIC_MULTI_CARD = 8; // 公众号 APP 特有，多图文的剩余图文
    public static final int MSG_TYPE_USER_DEMAND_TAG = 9; // 用户需求标签卡片

    public static final int MSG_TYPE_TEXT_WITH_BUTTON = 10; // 静默贴源房信息
    public static final int MSG_TYPE_SELLER_SERVICE_REPORT = 11; // 与卖方经纪人沟通报告

    public static final int MSG_TYPE_BROKER_CARD = 12; // 经纪人卡片
    /**
     * No content type is defined for 13.
     */
    public static final int MSG_TYPE_SELECT_PROPERTY_ORDER_CARD = 14; // 选盘工单

    public static final int MSG_TYPE_USER_PROPERTY_DEMAND = 15; // 用户带看卡片

    public static final int MSG_TYPE_SELECT_PROPERTY_CARD = 16; // APP 特有 选盘卡片
    public static final int MSG_TYPE_COMMISSION_CARD = 17; // APP 特有 佣金卡片
    public static final int MSG_TYPE_VISIT_CARD = 18; // APP 特有 带看卡片
    public static final int MSG_TYPE_NEW_HOUSE_CARD = 19; // APP 特有 置业顾问楼盘撮合卡片
    public static final int MSG_TYPE_NON_COOPERATE_CARD = 20; // APP 特有 经纪人非合作卡片
    public static final int MSG_TYPE_RECOMMEND_CARD = 21; // APP 特有 经纪人详情人气、附近新人、看过楼盘、同事 推荐卡片


    /**
     * The system message type sits well apart from the 1 to 21 card range above.
     */
    public static final int MSG_TYPE_SYSTEM_MESSAGE = 106; //系统消息默认106
    /**
     * Action codes form a separate set from content types. Their values 0 to 2 also occur among
     * the status codes, so compare each set only against its own field.
     */
    public static final int ACTION_WEBVIEW = 0;
    public static final int ACTION_NATIVE = 1;
    public static final int ACTION_PHONE = 2;

    //  底层iOS推送时的native跳转标识
    public static final String MSG_NATIVE_PROPERTY_LIST = "openBrivazo://app.brivazo.com/property/list"; // 查看更多房源
    public static final String MSG_NATIVE_BUILDING_DEMAND = "openBrivazo://app.brivazo.com/building/demand"; // 修改楼盘需求。
    // 经纪人端客户管理打开房源或楼盘人工选房
    public static final String MSG_NATIVE_OPEN_NEW_HOUSE = "openBrivazoBroker://app.angejiabroker.com/newHouseDetail";
    // 带看审核页，sellPropId
    public static final String MSG_NATIVE_SEND_PROP_GREETING = "openBrivazoBroker://app.angejiabroker.com/sendPropGreeting";
    // 反馈页，sellPropId、buyer_property_requirement_id
    public static final String MSG_NATIVE_SEND_PROP_ORDER = "openBrivazoBroker://app.angejiabroker.com/sendPropOrder";
    // 房源详情
    public static final String MSG_NATIVE_PROPERTY_DETAIL = "openBrivazoBroker://app.angejiabroker.com/propertyDetail";
    // 推荐房源
    public static final String MSG_NATIVE_BROKER_INVENTORY_SELECTION_DETAIL = "openBrivazoBroker://app.angejiabroker.com/inventorySelection/detail";
    /**
     * This is an int code, unlike the URI strings around it, so it is never matched against a
     * link.
     */
    public static final int MSG_GO_PROPERTY_DEMAND = 22; // APP经纪人点击沟通列表进入楼盘详情需求大表页面
    // 楼盘查看社区房源
    public static final String MSG_NATIVE_COMMUNITY_PROP_LIST = "openBrivazoBroker://app.angejiabroker.com/communityPropList";

    // 用户需要类型 demand_type
    public static final int USER_DEMANDTYPE_NOT_PRIVATE = 0; // 非私有
    public static final int USER_DEMANDTYPE_PRIVATE = 1; // 私有

    // 用户是否屏蔽 is_forbidden
    public static final int USER_NOT_FORBIDDEN = 0; // 未屏蔽
    public static final int USER_IS_FORBIDDEN = 1; // 屏蔽

    // 用户来源 source
    public static final int USER_SOURCE_OTHER = 1; // 其它
    public static final int USER_SOURCE_PAI_KE = 2; // 拍客
    public static final int USER_SOURCE_SQUARE = 3; // 广场
    public static final int USER_SOURCE_RECOMMAND = 4; // 推荐
    public static final int USER_SOURCE_HOUSE_OWNER = 5; // 业主
    public static final int USER_SOURCE_SALE_USER = 6; // 已经在售楼处成交的用户

    //发房源销控 inventory_source
    public static final int INVENTORY_SOURCE_BADGE = 1; // 角标类型
    public static final int INVENTORY_SOURCE_AD = 2; // AD类型
}

package com.brivazo.android.app.adapter.newland;

/**
 * 选房
 */
public class SelectHouseItemType {

    // 列表类型数量
    public static final int TOTAL_NUM = 23;

    // 新选房
    public static final int TYPE_SELECT_HOUSE = 1;
    // 更新需求
    public static final int TYPE_UPDATE_DEMAND = 2;
    // 带看
    public static final int TYPE_VISIT = 3;
    // 心愿单
    public static final int TYPE_WISH = 4;
    // 完成
    public static final int TYPE_DONE = 5;
    // 任务中心提醒模块
    public static final int TYPE_TIP = 6;
    // 等待需求
    public static final int TYPE_DEMAND_WAITTING = 7;
    // 热卖选房
    public static final int TYPE_DEMAND_HOT = 9;
    //跟进需求完成
    public static final int TYPE_DEMAND_RECEIVED= 1;
    //标题
    public static final int TYPE_TITLE= 17;
    //发送选房单
    public static final int TYPE_DELIVER= 18;
    //推荐经纪人 waittingHeader
    public static final int TYPE_BROKER= 19;

}

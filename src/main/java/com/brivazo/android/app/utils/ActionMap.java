/*
 * Declares a holder of public static final String identifiers and nothing else: no methods, no
 * instances and no mutable state, so callers have no call order to respect. Each value is a
 * compile-time constant, which javac copies into every class that reads it, so a changed value
 * reaches a caller only when that caller is recompiled too. Values come in two shapes: one number
 * after the leading 1-, such as 1-960001, or two hyphen-separated numbers, such as 1-80-1.
 * Constants are grouped under Javadoc headings, and a group usually has a base value ending in
 * zeros whose members change only the trailing digits.
 */
package com.brivazo.android.app.utils;

/**
 * User Action Analyze
 */
public class ActionMap {

    /**
     * 首页
     */
    public static final String UA_FIRSTPAGE = "1-960000";
    /**
     * Every value under this heading and under the 顶栏, 底部栏, 我的红点, 通用push统计, 金刚区 and 顶部导航 headings
     * below starts with 1-960, so one number range spans seven headings. Nothing in the class
     * stops two constants from holding the same string, so check all seven headings before adding
     * one. Declaration order is not numeric order: 1-960058 here comes before 1-960050 and
     * 1-960057.
     */
    public static final String UA_FIRSTPAGE_ONVIEW = "1-960001";//进入首页
    public static final String UA_FIRSTPAGE_HELPNONEED = "1-960002";// 我不需要帮助
    public static final String UA_FIRSTPAGE_ZERO = "1-960003";// 完成0套房源需求
    public static final String UA_FIRSTPAGE_ONVIEWDEMAND = "1-960058";//看了我的需求后点击房源列表
    /**
     * Unlike its neighbours this constant has no description; its 1-960050 opens the run 1-960050
     * to 1-960052, which continues with UA_FIRSTPAGE_NODEMAND and UA_FIRSTPAGE_SENDDEMAND further
     * down.
     */
    public static final String UA_FIRSTPAGE_CLICKALLHOUSE = "1-960050";
    public static final String UA_FIRSTPAGE_RELOAD = "1-960057";// 重新加载

    /**
     * These three take 1-960069, 1-960073 and 1-960074, while no constant in the class takes
     * 1-960070 to 1-960072.
     */
    public static final String UA_FIRSTPAGE_PUSH = "1-960069";// 首页配置push的分类
    public static final String UA_FIRSTPAGE_EASYPUSH = "1-960073";// easyPush的访客名
    public static final String UA_FIRSTPAGE_GUESSLIKE = "1-960074";// 首页猜你喜欢

    public static final String UA_FIRSTPAGE_NODEMAND = "1-960051";// 没有需求
    public static final String UA_FIRSTPAGE_SENDDEMAND = "1-960052";// 发需求
    /**
     * At 1-960036 this is the lowest value under the heading, and it sits among the red-dot ids
     * 1-960031 to 1-960034, so the heading does not cover one contiguous block.
     */
    public static final String UA_FIRSTPAGE_ONVIEWLOOKING = "1-960036";// 正在找房
    public static final String UA_FIRSTPAGE_WECHATPAGE = "1-960078";// 微信页面
    public static final String UA_FIRSTPAGE_ADVISERPAGE = "1-960079";// 顾问页
    public static final String UA_FIRSTPAGE_HOUSEDETAIL = "1-960080";// 房源详情页
    public static final String UA_FIRSTPAGE_HOUSEOWNER = "1-960081";// 房东页
    public static final String UA_FIRSTPAGE_SELECTPAGE = "1-960077";// 我选好了介绍
    public static final String UA_FIRSTPAGE_HOUSEPAGE = "1-960091";// 五个页面的统计
    public static final String UA_FIRSTPAGE_SWITCH = "1-960092";// 首页切换
    /**
     * The five values from 1-960124 to 1-960128 are consecutive and are the highest in the whole
     * 1-960 range, so the next unused number above them in this class is 1-960129.
     */
    public static final String UA_FIRSTPAGE_BANNER = "1-960124";// 新首页Banner点击
    public static final String UA_FIRSTPAGE_MENGCENGONVIEW = "1-960125";// 新手引导遮盖层
    public static final String UA_FIRSTPAGE_REDROUTE = "1-960126";// 我的红点
    public static final String UA_FIRSTPAGE_WTATDOYOUWANT = "1-960127";// 您最想看哪种新闻
    public static final String UA_FIRSTPAGE_MAPFORHOUSE = "1-960128";// 查看地图

    /**
     * 顶栏
     */
    public static final String UA_FIRSTPAGE_TABFIRSTHOUSE = "1-960043";// Tab-我的房源(我的顾问页)
    /**
     * The top bar has no base constant of its own and reuses the 1-960 range; 1-960014 for system
     * chat is declared before 1-960013 for the system house list.
     */
    public static final String UA_FIRSTPAGE_SYSTEMCHAT = "1-960014";// 系统消息
    public static final String UA_FIRSTPAGE_SYSTEMHOUSELIST = "1-960013";// 系统消息房源列表
    public static final String UA_FIRSTPAGE_SCORECLICK = "1-960123";// 用户打分
    public static final String UA_FIRSTPAGE_NEWHOUSE = "1-960089";// 新房

    /**
     * 底部栏
     */
    public static final String UA_FIRSTPAGE_ROUTE = "1-960105";// 行程
    /**
     * The bottom bar's two ids, 1-960100 and 1-960105, also fall in the 1-960 range, again with no
     * separate base value.
     */
    public static final String UA_FIRSTPAGE_ALLHOUSE = "1-960100";// 全部房源

    /**
     * 我的红点
     */
    public static final String UA_FIRSTPAGE_CHANGESALEHOUSE = "1-960033";//修改卖房信息
    /**
     * The red-dot ids are 1-960031, 1-960033 and 1-960034. UA_FIRSTPAGE_REDCHANGEWECHAT under the
     * top navigation heading has the same description as UA_FIRSTPAGE_CHANGEWECHAT but a different
     * string, 1-960042, so which name a caller uses decides which id it gets.
     */
    public static final String UA_FIRSTPAGE_CHANGEWECHAT = "1-960031";//修改顾问微信号
    public static final String UA_FIRSTPAGE_CHANGEMYTAB = "1-960034";//修改Tab-我的房源(我的顾问页)

    /**
     * 通用push统计
     */
    public static final String UA_FIRSTPAGE_PRICECHANGEPUSH = "1-960116";// 房源价格变化通知
    /**
     * The push ids do not form one block: numerically they start with 1-960096 to 1-960098 and go
     * on to 1-960110, 1-960111, 1-960115, 1-960116, 1-960118 and 1-960119, and no constant takes
     * 1-960117. UA_FIRSTPAGE_PUBLICNUMBERPUSH is the only one in the group without a description.
     */
    public static final String UA_FIRSTPAGE_NEWSDYNAMICPUSH = "1-960118";// 房源新闻、动态通知
    public static final String UA_FIRSTPAGE_PUBLICNUMBERPUSH = "1-960119";
    public static final String UA_FIRSTPAGE_RECEIVEPUSH = "1-960115";// 只要收到推送，不管有没有点击
    public static final String UA_FIRSTPAGE_PUSHCOMMUNITY = "1-960096";// 小区动态
    public static final String UA_FIRSTPAGE_PUSHREDPACHKET = "1-960097";// 红包提醒
    public static final String UA_FIRSTPAGE_PUSHNOLOGIN = "1-960098";// PUSH没有登录
    public static final String UA_FIRSTPAGE_PUSHNEWHOUSE = "1-960111";// PUSH新房
    public static final String UA_FIRSTPAGE_PUSHUSER = "1-960110";// PUSH用户主页

    /**
     * 金刚区
     */
    public static final String UA_FIRSTPAGE_PUSHCHOICELIST = "1-960010";// 严选列表
    /**
     * Only two ids sit here, 1-960010 and 1-960012, the lowest values in the 1-960 range. Both
     * names contain PUSH, but they are declared under their own heading, apart from the push
     * group.
     */
    public static final String UA_FIRSTPAGE_PUSHMICROCHAT = "1-960012";// PUSH微聊

    /**
     * 顶部导航
     */
    public static final String UA_FIRSTPAGE_REDCHANGEWECHAT = "1-960042";// 修改顾问微信号
    /**
     * UA_FIRSTPAGE_SEARCH takes 1-960064, which falls between the home ids 1-960058 and 1-960069;
     * headings and number ranges do not line up in this part of the class.
     */
    public static final String UA_FIRSTPAGE_SEARCH = "1-960064";// 搜索

    /**
     * 编辑需求
     */
    public static final String UA_EDITMESSAGE = "1-2000000";// 编辑需求
    /**
     * This is the first group with seven digits after 1-, so the digit count is not fixed across
     * the class: six in 1-960000, seven in 1-2000000. Its members run from 1-2000001 to 1-2000009
     * with no gaps, in declaration order.
     */
    public static final String UA_EDITMESSAGE_ONVIEW = "1-2000001";// 进入此页
    public static final String UA_EDITMESSAGE_GOBACK = "1-2000002";//返回键
    public static final String UA_EDITMESSAGE_PRICEINPUT = "1-2000003";// 当用户在 输入价格时，点击该输入框的统计
    public static final String UA_EDITMESSAGE_AREAIINPUT = "1-2000004";// 当用户在 面积输入框框时，点击该输入框的统计
    public static final String UA_EDITMESSAGE_LAYOUTIINPUT = "1-2000005";// 当用户在 户型输入框时，点击该输入框的统计
    public static final String UA_EDITMESSAGE_FLOORINPUT = "1-2000006";// 当用户在楼层输入框时，点击该输入框的统计
    public static final String UA_EDITMESSAGE_RENOVATIONINPUT = "1-2000007";// 当用户装修情况时，点击该输入框的统计
    public static final String UA_EDITMESSAGE_SUBMINT = "1-2000008";// 提交成功
    public static final String UA_EDITMESSAGE_SUCCESS = "1-2000009";// 提交失败弹框，点击在此编辑

    /**
     * 我的
     */
    public static final String UA_MINE_LOGIN = "1-700004";
    /**
     * These 1-7000xx ids go with UA_MINE (1-700000), which is declared further down under the
     * second 我的 heading. Across both headings the range uses 700001, 700003 to 700005, 700007,
     * 700010, 700011 and 700015 to 700024. No constant in the class takes 700002, 700006, 700008,
     * 700009 or 700012 to 700014.
     */
    public static final String UA_MINE_BROKER = "1-700010";
    public static final String UA_MINE_SETTING = "1-700011";
    public static final String UA_MINE_FAVORITE = "1-700007";
    public static final String UA_MINE_REDENVELOPE = "1-700015";
    public static final String UA_MINE_MYREQUIREMENT = "1-700016";
    /**
     * 1-700017 to 1-700024 are eight consecutive ids, declared in numeric order.
     */
    public static final String UA_MINE_QUERYQUALIFICATION = "1-700017";// 查询资格
    public static final String UA_MINE_CALCULATETAX = "1-700018";// 计算税费
    public static final String UA_MINE_BROWSEHOUSE = "1-700019";// 浏览此房
    public static final String UA_MINE_ADDSEEHOUSE = "1-700020";// 添加看房
    public static final String UA_MINE_TRACATION = "1-700021";// 交易资料
    public static final String UA_MINE_RESTRICTIONINQUIRY = "1-700022";// 限购限贷查询
    public static final String UA_MINE_ACCUMULATIONFUND = "1-700023";// 公积金查询
    public static final String UA_MINE_MARKETTRANSACTION = "1-700024";// 市场交易价格趋势

    /**
     * 新房新闻
     */
    public static final String UA_NEWH_NEWS_ONVIEW = "1-8600001";
    public static final String UA_NEWH_NEWS_BACK = "1-8600002";// 返回
    public static final String UA_NEWH_NEWS_HOTPROPERTIES= "1-8600003"; //热销楼盘
    /**
     * The group base, 1-8600000, is declared after its members 1-8600001 to 1-8600003. Each value
     * is a literal, so where it is declared has no effect on it.
     */
    public static final String UA_NEWH_NEWS = "1-8600000";  //新闻

    /**
     * ==================房源地图页
     */
    public static final String UA_MAP = "1-80-0";
    /**
     * The map group uses the three-part shape 1-80-N with an unpadded last number, so 1-80-10 is
     * longer than 1-80-9 and sorts before it as a string. Its ids span 1-80-0 to 1-80-24. 1-80-3
     * is declared far below as UA_MAP_CHANGELIST under the later 搜索 heading, and no constant takes
     * 15, 16, 17 or 23.
     */
    public static final String UA_MAP_ONVIEW = "1-80-1";// 进入地图页
    public static final String UA_MAP_RETURN = "1-80-2";// 返回
    public static final String UA_MAP_WECHAT = "1-80-4";// 打开微聊
    public static final String UA_MAP_REDWECHAT = "1-80-5";// 微聊红点
    public static final String UA_MAP_FILTERAREA = "1-80-6";// 区域筛选按钮
    public static final String UA_MAP_FILTERPRICE = "1-80-7";// 价格筛选按钮
    public static final String UA_MAP_FILTERHOUSETYPE = "1-80-8";// 户型筛选按钮
    /**
     * The district bubble takes 1-80-10 and the business-area bubble takes 1-80-9, so the numbers
     * run against declaration order. Each string is tied to its name, not to its position, so
     * reordering these lines changes nothing.
     */
    public static final String UA_MAP_DISTRICTBUBBLECLICK = "1-80-10";// 区泡泡点击
    public static final String UA_MAP_AREABUBBLECLICK = "1-80-9";// 商区泡泡点击
    public static final String UA_MAP_COMMUNITYBUBBLECLICK = "1-80-11";// 小区泡泡点击
    public static final String UA_MAP_LOCATE = "1-80-12";// 定位
    public static final String UA_MAP_LOCATESUCCESS = "1-80-13";// 定位成功
    public static final String UA_MAP_LOCATFAIL = "1-80-14";// 定位失败
    /**
     * Drag, zoom in and zoom out take the consecutive ids 1-80-18 to 1-80-20; no constant in the
     * group uses 1-80-15 to 1-80-17.
     */
    public static final String UA_MAP_DRAG = "1-80-18";// 拖动地图
    public static final String UA_MAP_ZOOMIN = "1-80-19";// 放大地图
    public static final String UA_MAP_ZOOMOUT = "1-80-20";// 缩小地图
    /**
     * The community card has separate open and close ids, 1-80-21 and 1-80-24, with 1-80-22 for a
     * house card inside it; no constant in the class takes 1-80-23.
     */
    public static final String UA_MAP_COMMUNITYCARD = "1-80-21";// 小区卡片打开：统计触发小区卡片打开；即用户点击小区，小区卡片默认打开
    public static final String UA_MAP_CLICKPROPERTY = "1-80-22";// 房源卡片点击：统计小区卡片中房源卡片每张点击行为
    public static final String UA_MAP_CLOSECOMMUNITYCARD = "1-80-24";// 小区卡片关闭：小区卡片展开时，点击右上角关闭按钮

    /**
     * ==================地图搜索
     */
    public static final String UA_MAPSEARCH = "1-81-0";
    /**
     * Map search uses the neighbouring prefix 1-81. Its eleven members, 1-81-1 to 1-81-11, are
     * consecutive and declared in numeric order after the base 1-81-0.
     */
    public static final String UA_MAPSEARCH_ONVIEW = "1-81-1"; // 进入搜索
    public static final String UA_MAPSEARCH_SEARCHBOX = "1-81-2"; // 点击搜索框
    public static final String UA_MAPSEARCH_CANCEL = "1-81-3"; // 取消搜索
    public static final String UA_MAPSEARCH_HISTORY = "1-81-4"; // 已有的的搜索历史记录
    public static final String UA_MAPSEARCH_CLEARHISTORY = "1-81-5"; // 清空搜索历史记录
    public static final String UA_MAPSEARCH_INPUT = "1-81-6"; // 输入查询
    public static final String UA_MAPSEARCH_DELETE = "1-81-7";//删除历史搜索记录
    public static final String UA_MAPSEARCH_SUGGEST = "1-81-8";//小区推荐
    public static final String UA_MAPSEARCH_CHOSE = "1-81-9";//点击小区百分比
    public static final String UA_MAPSEARCH_NONE = "1-81-10";//无搜索结果
    public static final String UA_MAPSEARCH_SEARCH = "1-81-11";//搜索


    /**
     * ==================我的
     */
    public static final String UA_MINE = "1-700000";
    /**
     * Every six-digit group in this class that has both an entry id and a return id ends the entry
     * in 001 and the return in 003, as 1-700001 and 1-700003 do here. The seven-digit and
     * three-part groups mostly use 1 and 2 instead, so follow the pattern of the neighbouring
     * group when adding an id.
     */
    public static final String UA_MINE_ONVIEW = "1-700001";
    public static final String UA_MINE__RETURN = "1-700003";// 返回
    public static final String UA_MINE_MONEY_ = "1-700005";// 充值

    /**
     * 已经关注的经纪人
     */
    public static final String UA_MINE_BROKER_ONVIEW = "1-750001";
    /**
     * Followed-broker ids are 1-750001 and 1-750003 to 1-750005. Their base value 1-750000 does
     * not carry the broker name; it is UA_MINE_CONTACT, declared just below the group.
     */
    public static final String UA_MINE_BROKER_RETURN = "1-750003";// 返回
    public static final String UA_MINE_BROKER_DETAIL = "1-750004";// 经纪人详情
    public static final String UA_MINE_BROKER_PHONE = "1-750005";// 电话咨询

    public static final String UA_MINE_CONTACT = "1-750000";

    /**
     * 我的收藏
     */
    public static final String UA_MINE_FAV = "1-720000";
    /**
     * The favourites base is UA_MINE_FAV, while its members use the shorter UA_FAV_ prefix. The
     * members take 1-720001 and 1-720003 to 1-720006, and the return id 1-720003 is declared last.
     */
    public static final String UA_FAV_ONVIEW = "1-720001";
    public static final String UA_FAV_PROP = "1-720004";
    public static final String UA_FAV_DELETE = "1-720005";
    public static final String UA_FAV_GO_TO_FIND = "1-720006";
    public static final String UA_FAV_RETURN = "1-720003";// 返回

    /**
     * 登录
     */
    public static final String UA_LOGIN = "1-710000";
    /**
     * Login ids run 1-710001 and 1-710003 to 1-710008 in numeric order. Every member name contains
     * NEW, but the base UA_LOGIN does not.
     */
    public static final String UA_LOGIN_NEW_ONVIEW = "1-710001";
    public static final String UA_LOGIN_NEW_RETURN = "1-710003";// 返回
    public static final String UA_LOGIN_NEW_PHONE = "1-710004";// 手机号
    public static final String UA_LOGIN_NEW_CODE = "1-710005";// 验证码
    public static final String UA_LOGIN_NEW_GET_CODE = "1-710006";// 获取验证码
    public static final String UA_LOGIN_NEW_SUBMIT = "1-710007";// 提交
    public static final String UA_LOGIN_NEW_CONTRACT = "1-710008";// 服务条款

    /**
     * 问顾问
     */
    public static final String UA_WECHAT = "1-520000";
    /**
     * Values starting 1-520 are spread over several headings: here, the next two headings, the
     * single 点击保存按钮 entry, the Tab heading, and a block after 帮我选房. Together they use 1-520000,
     * 1-520001, 1-520003, 1-520006, 1-520007, 1-520009 to 1-520013, 1-520016 to 1-520018, 1-520020
     * to 1-520029 and 1-520031 to 1-520034.
     */
    public static final String UA_WECHAT_ONVIEW = "1-520001";// 进入聊天
    public static final String UA_WECHAT_RETURN = "1-520003";// 返回
    public static final String UA_WECHAT_TAKE_PHOTO = "1-520010";// 拍照
    public static final String UA_WECHAT_SEND_PROPERTY = "1-520017";// 发送房源
    /**
     * Although it is declared among the 1-520 ids, UA_WECHAT_LIST is the base of a separate range,
     * 1-530000. Its members appear under the 微聊列表 heading as 1-530001, 1-530005, 1-530008 and
     * 1-530010.
     */
    public static final String UA_WECHAT_LIST = "1-530000";//微聊列表
    public static final String UA_WECHAT_HOUSECARD = "1-520021";// 房源卡片
    public static final String UA_WECHAT_CLICKHOUSE = "1-520020";// 点击房源卡片(进入房源详情)
    public static final String UA_WECHAT_ADVISERCARDPAGE = "1-520022";// 顾问卡片
    public static final String UA_WECHAT_ADVISERCARDTALK = "1-520023";// 我的房源(我的顾问页)

    /**
     * 按页面使用时间统计——需求填写引导页
     */
    public static final String UA_WECHAT_RECOMMENDHOUSE = "1-520034";// 为您推荐
    /**
     * This heading's five ids are scattered through the 1-520 range, at 1-520011, 1-520024,
     * 1-520032, 1-520033 and 1-520034, and are declared out of numeric order.
     */
    public static final String UA_WECHAT_HOUSEREQUIRE = "1-520024";// 租赁需求
    public static final String UA_WECHAT_PROP = "1-520011";// 推荐房
    public static final String UA_WECHAT_START = "1-520033";// 开始选房
    public static final String UA_WECHAT_OPEN = "1-520032";// 预约看房

    /**
     * 第一次点击以下的按钮
     */
    public static final String UA_WECHAT_WRITEHOUSEREQUIRE = "1-520026";// 提交需求并选房
    /**
     * With UA_WECHAT_MODIFYHOUSEREQUIRE declared last, this heading covers the consecutive block
     * 1-520025 to 1-520029.
     */
    public static final String UA_WECHAT_SENDHOUSEREQUIRE = "1-520027";// 我要看房
    public static final String UA_WECHAT_SEEHOUSECARD = "1-520028";// 约看房源卡片
    public static final String UA_WECHAT_NEWHOUSECARD = "1-520029";// 新房房源卡片
    public static final String UA_WECHAT_MODIFYHOUSEREQUIRE = "1-520025";// 修改需求

    /**
     * 点击保存按钮
     */
    public static final String UA_WECHAT_DETERMINE = "1-520031";

    /**
     * 微聊列表
     */
    public static final String UA_LIST_WECHAT = "1-110018";
    /**
     * Although they are declared under 微聊列表, UA_LIST_WECHAT and UA_LIST_WECHAT_REMIND use 1-110018
     * and 1-110019. Those numbers come from the house-list range based at UA_LIST (1-110000), not
     * from the 1-530 range of the lines that follow.
     */
    public static final String UA_LIST_WECHAT_REMIND = "1-110019";
    public static final String UA_WECHAT_LIST_ONVIEW = "1-530001";//进入页面
    public static final String UA_WECHAT_LIST_REDWECHAT = "1-530008";//红点
    public static final String UA_WECHAT_LIST_SLIDEADVISER = "1-530010";//右滑顾问卡片
    public static final String UA_WECHAT_LIST_WECHAT = "1-530005";//点击滑块

    /**
     * Tab-我的房源(我的顾问页)
     */
    public static final String UA_WECHAT_BROKER_HEAD = "1-520013";// 顾问头像

    /**
     * 找房需求单
     */
    public static final String UA_NEWDEMAND = "1-980000";
    /**
     * The demand form uses 1-980001, 1-980002, 1-980004 to 1-980006, 1-980011 to 1-980022 and
     * 1-980028 to 1-980033. No constant in the class takes 1-980003, 1-980007 to 1-980010 or
     * 1-980023 to 1-980027.
     */
    public static final String UA_NEWDEMAND_ONVIEW = "1-980001";// 进入此页
    public static final String UA_NEWDEMAND_GOBACK = "1-980002";// 返回
    public static final String UA_NEWDEMAND_BUDGETCHOICE = "1-980004";// 确定预算选择
    public static final String UA_NEWDEMAND_LAYOUTCHOICE = "1-980005";// 确定户型选择
    public static final String UA_NEWDEMAND_ARESCHOICE = "1-980006";// 确定区域选择
    public static final String UA_NEWDEMAND_ARESDETERMINE = "1-980011";// 区域确定
    public static final String UA_NEWDEMAND_ARESCANDEL = "1-980012";// 区域取消
    public static final String UA_NEWDEMAND_ELIMINATE = "1-980013";// 排除
    public static final String UA_NEWDEMAND_IDKNOW = "1-980014";// 我不清楚
    public static final String UA_NEWDEMAND_LAEVEDETERMINE = "1-980015";// 楼层面积确定
    public static final String UA_NEWDEMAND_CANDELLAEVE = "1-980016";// 楼层面积取消
    public static final String UA_NEWDEMAND_TRIGGERIDKNOW = "1-980017";// 触发器我不清楚
    public static final String UA_NEWDEMAND_NOPRICE = "1-980018";// 暂时没有预算
    public static final String UA_NEWDEMAND_NOAPARTMENT = "1-980019";// 暂时没有户型
    public static final String UA_NEWDEMAND_NOARSE = "1-980020";// 暂时没有楼层面积
    public static final String UA_NEWDEMAND_OPEN = "1-980021";// 开放式
    public static final String UA_NEWDEMAND_CLOSE = "1-980022";// 封闭式
    /**
     * The last block is declared in the order 030, 031, 029, 028, 032, 033, so scan all six
     * entries before assuming which suffix is next.
     */
    public static final String UA_NEWDEMAND_PERSONALCONDITION = "1-980030";// 专属条件
    public static final String UA_NEWDEMAND_PERSONALFOND = "1-980031";// 专属基金
    public static final String UA_NEWDEMAND_PROPERTYTYPE = "1-980029";// 房龄类型
    public static final String UA_NEWDEMAND_OTHER = "1-980028";// 楼层其他类型
    public static final String UA_NEWDEMAND_OPENNEWHOUSE = "1-980032";// 关注楼盘的按钮
    public static final String UA_NEWDEMAND_NEWHOUSETOAST = "1-980033";// 点击关注楼盘后弹框提示

    /** 新租客需求单*/

    /** 预算*/
    public static final String UA_DEMENDBUDGET = "1-1400000";
    /**
     * Budget, type and position follow one pattern, with bases 1-1400000, 1-1500000 and 1-1600000:
     * member 1 for entering, member 2 for going back, then member 3 for next. The position page
     * has no member 3 and uses 1-1600004 for its confirm.
     */
    public static final String UA_DEMENDBUDGET_ONVIEW = "1-1400001";// 进入此页
    public static final String UA_DEMENDBUDGET_GOBACK = "1-1400002";// 返回
    public static final String UA_DEMENDBUDGET_NEXT = "1-1400003";// 下一步
    /** 类型*/
    public static final String UA_DEMENDTYPE = "1-1500000";
    public static final String UA_DEMENDTYPE_ONVIEW = "1-1500001";// 进入此页
    public static final String UA_DEMENDTYPE_GOBACK = "1-1500002";// 返回
    public static final String UA_DEMENDTYPE_NEXT = "1-1500003";// 下一步
    /** 地段*/
    public static final String UA_DEMENDPOSITION = "1-1600000";
    public static final String UA_DEMENDPOSITION_ONVIEW = "1-1600001";// 进入此页
    public static final String UA_DEMENDPOSITION_GOBACK = "1-1600002";// 返回
    public static final String UA_DEMENDPOSITION_DETERMINEB = "1-1600004";// 确定
    /**
    * app使用
    * **/
    public static final String USER_INSTALL_APP_LIST = "1-2600000";//app安装列表
    /**
     * These three use a USER_ prefix instead of UA_. The constant above this one,
     * USER_INSTALL_APP_LIST, holds the zero-ending value 1-2600000 that other groups give to a
     * base constant, and the open and close ids follow as 1-2600001 and 1-2600002.
     */
    public static final String USER_USE_APP_OPEN = "1-2600001";//用户使用app
    public static final String USER_USE_APP_CLOSE = "1-2600002";//用户离开app

    /**
     * 地址搜索
     */
    public static final String UA_AREASEARCH = "1-2500000";
    /**
     * Area search members use 1-2500003 to 1-2500009 consecutively. Its entry id is 1-2500007, not
     * the 1-2500001 that most seven-digit groups give to entering.
     */
    public static final String UA_AREASEARCH_INPUT = "1-2500003";// 输入查询
    public static final String UA_AREASEARCH_CLICKNEARBYAREA = "1-2500004";// 点击附近区域
    public static final String UA_AREASEARCH_NONEARBY = "1-2500005";// 无附近区域模块
    public static final String UA_AREASEARCH_ASSOCIATIONAREA = "1-2500006";// 联想到区域
    public static final String UA_AREASEARCH_ONVIEW = "1-2500007";// 进入看房区域
    public static final String UA_AREASEARCH_SUGGEST = "1-2500008";// 小区推荐
    public static final String UA_AREASEARCH_DELETE = "1-2500009";// 删除历史搜索

    /**
     * 地图页面
     */
    public static final String UA_BROKER_MAP = "1-260000";
    /**
     * Broker map ids are 1-260001, 1-260003 to 1-260005 and 1-260007; no constant takes 1-260002
     * or 1-260006.
     */
    public static final String UA_BROKER_MAP_ONVIEW = "1-260001";
    public static final String UA_BROKER_MAP_RETURN = "1-260003";
    public static final String UA_BROKER_MAP_BORKER = "1-260004";
    public static final String UA_BROKER_MAP_CONTRACT = "1-260005";
    public static final String UA_BROKER_MAP_ARES = "1-260007";// 区域

    /**
     * 经纪人消息动态
     */
    public static final String UA_BROKER_NEWS_LIST = "1-270000";
    /**
     * The broker news group and the recommended-house group below have the same shape: a base
     * ending in 0000, then 001 for entry and 003 for return. Only the house list adds a fourth id,
     * 1-280004.
     */
    public static final String UA_BROKER_NEWS_LIST_ONVIEW = "1-270001";
    public static final String UA_BROKER_NEWS_LIST_RETURN = "1-270003";

    /**
     * 经纪人推荐房源
     */
    public static final String UA_BROKER_PROP_LIST = "1-280000";
    public static final String UA_BROKER_PROP_LIST_ONVIEW = "1-280001";
    public static final String UA_BROKER_PROP_LIST_RETURN = "1-280003";
    public static final String UA_BROKER_PROP_LIST_PROP = "1-280004";

    /**
     * 经纪人信息页面==============================================================
     */
    public static final String UA_BROKER_DETAIL = "1-230000";
    /**
     * Broker detail ids use 1-230001, 1-230003, 1-230007 to 1-230009, 1-230011, 1-230018 and
     * 1-230019.
     */
    public static final String UA_BROKER_DETAIL_ONVIEW = "1-230001";
    public static final String UA_BROKER_DETAIL_RETURN = "1-230003";
    public static final String UA_BROKER_DETAIL_PHONE = "1-230007";
    public static final String UA_BROKER_DETAIL_CHAT = "1-230008";
    public static final String UA_BROKER_DETAIL_ABOUT_ME = "1-230009";// 关于我
    public static final String UA_BROKER_DETAIL_FEEDBACK = "1-230011";// 经纪人信息页面跳转车轮转回复列表
    public static final String UA_BROKER_DETAIL_SALEHOUSELIST = "1-230018";// 经纪人信息页面的代卖房源列表
    public static final String UA_BROKER_DETAIL_SHARE = "1-230019";// 经纪人信息分享

    /**
     * 经纪人信息页面之车轮转更多回复列表
     */
    public static final String UA_BROKER_FEEDBACK_LIST = "1-240000";
    /**
     * The feedback list is based at 1-240000, with members 001 and 003 to 005. Its praise and bad
     * ids are adjacent, 1-240004 then 1-240005.
     */
    public static final String UA_BROKER_FEEDBACK_LIST_ONVIEW = "1-240001";
    public static final String UA_BROKER_FEEDBACK_LIST_RETURN = "1-240003";
    public static final String UA_BROKER_FEEDBACK_LIST_PRAISE = "1-240004";
    public static final String UA_BROKER_FEEDBACK_LIST_BAD = "1-240005";

    /**
     * 经纪人更多信息页面
     */
    public static final String UA_BROKER_DETAIL_MORE_ONVIEW = "1-250001";
    /**
     * The base for this 1-250 range is UA_BROKER_PERSON_DETAIL (1-250000), declared further down
     * under its own heading. Only entry, return and 1-250005 are named here.
     */
    public static final String UA_BROKER_DETAIL_MORE__RETURN = "1-250003";
    public static final String UA_BROKER_DETAIL_MORE_WC = "1-250005";

    /**
     * 小区详情页面=========================================================
     */
    public static final String UA_COMM_DETAIL = "1-200000";
    /**
     * Community detail ids run from 1-200003 to 1-200008 after the entry id 1-200001, and 1-200008
     * is declared before 1-200006 and 1-200007.
     */
    public static final String UA_COMM_DETAIL_ONVIEW = "1-200001";
    public static final String UA_COMM_DETAIL_RETURN = "1-200003";
    public static final String UA_COMM_DETAIL_MAP = "1-200004";
    public static final String UA_COMM_DETAIL_PROP = "1-200005";
    public static final String UA_COMM_DETAIL_MAINADVISE = "1-200008";// 主力户型
    public static final String UA_COMM_DETAIL_PROP_PAGE = "1-200006";
    public static final String UA_COMM_DETAIL_TRANSACTIONHISTORY = "1-200007";
    /**
     * 小区地图=========================================================
     */
    public static final String UA_COMM_MAP = "1-220000";
    /**
     * After entry and return, the community map uses 1-220004 to 1-220009 consecutively: one drag
     * id, then five category ids.
     */
    public static final String UA_COMM_MAP_ONVIEW = "1-220001";
    public static final String UA_COMM_MAP_RETURN = "1-220003";
    public static final String UA_COMM_MAP_MOVE = "1-220004"; // 拖动地图
    public static final String UA_COMM_MAP_EDUCATION = "1-220005"; // 教育
    public static final String UA_COMM_MAP_TRAFFIC = "1-220006"; // 交通
    public static final String UA_COMM_MAP_HOSPITAL = "1-220007"; // 医院
    public static final String UA_COMM_MAP_SHOPPING = "1-220008"; // 购物
    public static final String UA_COMM_MAP_RESTAURANT = "1-220009"; // 餐饮

    /**
     * 小区房源列表============================================================
     */
    public static final String UA_COMM_LIST_PROP = "1-210000";
    /**
     * The community house list uses 1-210001, 1-210003 to 1-210009, 1-210012 and 1-210013.
     * UA_COMM_LIST_PROP__MAINADVISE (1-210012) has the same description as
     * UA_COMM_DETAIL_MAINADVISE (1-200008), but the two are separate strings.
     */
    public static final String UA_COMM_LIST_PROP_ONVIEW = "1-210001";
    public static final String UA_COMM_LIST_PROP_RETURN = "1-210003";
    public static final String UA_COMM_LIST_PROP_PROP = "1-210004";
    public static final String UA_COMM_LIST_PROP_FILTER_PRICE = "1-210005";
    public static final String UA_COMM_LIST_PROP_FILTER_HOUSE_TYPE = "1-210006";
    public static final String UA_COMM_LIST_PROP_SEARCHONVIEW = "1-210007";
    public static final String UA_COMM_LIST_PROP_SEARCH = "1-210008";
    public static final String UA_COMM_LIST_PROP_PRICE = "1-210009";
    public static final String UA_COMM_LIST_PROP__MAINADVISE = "1-210012";// 主力户型
    public static final String UA_COMM_LIST_PROP_NEARLYHOUSE = "1-210013";// 附近房源

    /**
     * 搜索页==========================================================================
     */
    public static final String UA_SEARCH_ONVIEW = "1-120001";
    /**
     * The search page has no base constant here; its base value 1-120000 is UA_LIST_SEARCH under
     * the later 搜索 heading. The members use 1-120001, 1-120003 and 1-120005 to 1-120008.
     */
    public static final String UA_SEARCH_RETURN = "1-120003";
    public static final String UA_SEARCH_SUGGEST = "1-120005";
    public static final String UA_SEARCH_HISRECORDS = "1-120006";
    public static final String UA_SEARCH_DELETERECORDS = "1-120007";
    public static final String UA_SEARCH_NEARLYEARE = "1-120008";

    /**
     * 搜索结果页============================================================================
     */
    public static final String UA_SEARCH__RESULT_ONVIEW = "1-170001";
    /**
     * Likewise, the results base 1-170000 is UA_LIST_SEARCH_RESULT further down. The members are
     * 1-170001 and 1-170003 to 1-170006, and the return id is declared last.
     */
    public static final String UA_SEARCH_RESULT_PROP = "1-170004";
    public static final String UA_SEARCH_RESULT_FILTER_PRICE = "1-170005";
    public static final String UA_SEARCH_RESULT_FILTER_HOUSE_TYPE = "1-170006";
    public static final String UA_SEARCH_RESULT_RETURN = "1-170003";

    /**
     * 房源列表
     */
    public static final String UA_LIST = "1-110000";
    /**
     * The house-list range 1-110000 also holds entries declared under other headings. Across the
     * class it uses 1-110001, 1-110003 to 1-110007, 1-110018 to 1-110025 and 1-110028 to 1-110032.
     * Of these, 1-110018 and 1-110019 are the chat-list ids, and 1-110021 and 1-110022 are the
     * result-count ids below.
     */
    public static final String UA_LIST_ONVIEW = "1-110001";
    public static final String UA_LIST_RETURN = "1-110003";
    public static final String UA_LIST_PROP = "1-110004";
    public static final String UA_LIST_FILTER_AREA = "1-110005";
    public static final String UA_LIST_FILTER_PRICE = "1-110006";// 价格
    public static final String UA_LIST_FILTER_HOUSE_TYPE = "1-110007";
    public static final String UA_LIST_MORESORT = "1-110029";// 更多排序
    public static final String UA_LIST_MORETYPE = "1-110028";// 更多户型
    public static final String UA_LIST_NEARBY = "1-110023";
    public static final String UA_LIST_REGION = "1-110024";
    public static final String UA_LIST_METRO = "1-110025";
    public static final String UA_LIST_VILLAGE = "1-110032";
    /**
     * The second area option, 1-110031, is declared before the first, 1-110030, just as 1-110029
     * is declared before 1-110028 above.
     */
    public static final String UA_LIST_ARESSECEND = "1-110031";// 区域第二个选项
    public static final String UA_LIST_ARESONE = "1-110030";// 区域第一个选项
    public static final String UA_LIST_LIKEPROP = "1-110020";

    /**
     * 搜索结果统计
     */
    public static final String UA_LIST_SUCCESS = "1-110021";// 搜索结果不为零
    /**
     * The non-zero and zero outcomes take the adjacent ids 1-110021 and 1-110022, which fall
     * numerically between UA_LIST_LIKEPROP and UA_LIST_NEARBY.
     */
    public static final String UA_LIST_FAIL = "1-110022";// 搜索结果为零

    /**
     * 我的看房
     */
    public static final String UA_MINE_SEEHOUSE = "1-4500000";
    /**
     * My-viewings ids use 1-4500001 to 1-4500003 after the base 1-4500000, with entry and back on
     * 1 and 2 as in most seven-digit groups.
     */
    public static final String UA_MINE_SEEHOUSEP_ONVIEW = "1-4500001";
    public static final String UA_MINE_SEEHOUSE_GOBACK = "1-4500002";
    public static final String UA_MINE_SEEHOUSE_SEEHOUSEPAGE = "1-4500003";

    /**
     * 我的交易
     */
    public static final String UA_MYTRANS = "1-78-0";
    /**
     * My-transactions uses the three-part shape, with 1-78-0 as its base and consecutive members
     * 1-78-1 to 1-78-5.
     */
    public static final String UA_MYTRANS_ONVIEW = "1-78-1";// 进入页面
    public static final String UA_MYTRANS_GOBACK = "1-78-2";// 返回
    public static final String UA_MYTRANS_WECHAT = "1-78-3";// 打开微聊
    public static final String UA_MYTRANS_PHONE = "1-78-4";// 电话
    public static final String UA_MYTRANS_PICTURE = "1-78-5";// 图片

    /**
     * 评价
     */
    public static final String UA_EVALUATION = "1-910000";
    /**
     * Evaluation members run consecutively from 1-910001 to 1-910005. Unlike most six-digit groups
     * it has no return id, and 1-910002 is praise rather than a back action.
     */
    public static final String UA_EVALUATION_ONVIEW = "1-910001";// 进入页面
    public static final String UA_EVALUATION_PRAISE = "1-910002";// 好评
    public static final String UA_EVALUATION_BAD = "1-910003";// 差评
    public static final String UA_EVALUATION_SUBMIT = "1-910004";// 提交
    public static final String UA_EVALUATION_SEE = "1-910005";// 我的点评

    /**
     * 经纪人个人详情
     */
    public static final String UA_BROKER_PERSON_DETAIL = "1-250000";

    /**
     * 经纪人图片
     */
    public static final String UA_BROKER_PHOTO = "1-290000";
    /**
     * Broker photos and house photos below share the same member numbers: 001 for entry, 003 for
     * return and 004 for switching. They differ only in the base, 1-290000 versus 1-150000.
     */
    public static final String UA_BROKER_PHOTO_ONVIEW = "1-290001";// 进入页面
    public static final String UA_BROKER_PHOTO_RETURN = "1-290003";// 返回
    public static final String UA_BROKER_PHOTO_SWITCH = "1-290004";// 图片切换

    /**
     * 房源图片
     */
    public static final String UA_PROP_PHOTO = "1-150000";
    public static final String UA_PROP_PHOTO_ONVIEW = "1-150001";// 进入页面
    public static final String UA_PROP_PHOTO_RETURN = "1-150003";// 返回
    public static final String UA_PROP_PHOTO_SWITCH = "1-150004";// 图片切换

    /**
     * 帮我选房
     */
    public static final String UV_REGIONDEAL = "1-59-0";// 区域筛选
    /**
     * The three 帮我选房 screens use the three-part bases 1-59, 1-57 and 1-58, declared in that order.
     * Each uses suffixes 0 to 4, with 0 as the base.
     */
    public static final String UV_REGIONDEAL_ONVIEW = "1-59-1";// 进入页面
    public static final String UV_REGIONDEAL_GOBACK = "1-59-2";// 返回
    public static final String UV_REGIONDEAL_WECHAT = "1-59-3";// 微聊
    public static final String UV_REGIONDEAL_REDWECHAT = "1-59-4";// 微聊红点

    public static final String UV_SEARCHDEAL = "1-57-0";// 搜索小区
    public static final String UV_SEARCHDEAL_ONVIEW = "1-57-1";
    public static final String UV_SEARCHDEAL_CANCEL = "1-57-2";// 取消
    public static final String UV_SEARCHDEAL_LENOVO = "1-57-3";// 联想小区
    public static final String UV_SEARCHDEAL_DETERMINE = "1-57-4";// 确定

    public static final String UV_SEARCHRESULT = "1-58-0";// 搜索结果
    public static final String UV_SEARCHRESULT_ONVIEW = "1-58-1";
    public static final String UV_SEARCHRESULT_GOBACK = "1-58-2";
    public static final String UV_SEARCHRESULT_WECHAT = "1-58-3";// 微聊
    public static final String UV_SEARCHRESULT_REDWECHAT = "1-58-4";// 微聊红点

    /**
     * These chat ids, 1-520006, 1-520007 and 1-520009, belong to the 1-520 range started by
     * UA_WECHAT even though they are declared after the 帮我选房 block. No constant takes 1-520008.
     */
    public static final String UA_WECHAT_INPUT = "1-520006";// 输入框
    public static final String UA_WECHAT_ICON = "1-520007";// 选择照片的icon
    public static final String UA_WECHAT_PHOTO = "1-520009";// 照片选择

    public static final String UA_WECHAT_SEND = "1-520016";// 微聊发送消息

    public static final String UA_WECHAT_SEND_TELEPHONE = "1-520018";// 微聊拨打电话

    /**
     * UA_WECHAT_MORE_ABOUT takes 1-520012, between the recommended-house id 1-520011 and the
     * adviser-head id 1-520013.
     */
    public static final String UA_WECHAT_MORE_ABOUT = "1-520012";


    /**
     * 房源详情页
     */
    public static final String UA_PROP = "1-100000";
    /**
     * The house detail page spreads its ids over four headings that all share 1-100: this one,
     * 房源详情, 分享 and 还需要看房的房源. The stay-time id 1-100034 is declared before the entry id 1-100001.
     */
    public static final String UA_PROP_STAYINGTIME = "1-100034";// 停留时间
    public static final String UA_PROP_ONVIEW = "1-100001";
    public static final String UA_PROP_RETURN = "1-100003";
    /**
     * Favorite and unfavorite are the adjacent ids 1-100004 and 1-100005. No constant takes
     * 1-100002, 1-100006 or 1-100007.
     */
    public static final String UA_PROP_FAVORITE = "1-100004";
    public static final String UA_PROP_UNFAVORITE = "1-100005";
    public static final String UA_PROP_CLICK_CALL = "1-100008";

    public static final String UA_PROP_WETALK = "1-100009";// 微聊
    public static final String UA_PROP_COMMBTN = "1-100010";// 小区按钮
    public static final String UA_PROP_COMM_LIST = "1-100011";// 小区列表
    public static final String UA_PROP_BROKE_INFO = "1-100014";// 查看经纪人信息
    public static final String UA_PROP_GUESSYOULIKE = "1-100038";// 猜你喜欢
    public static final String UA_PROP_CLICKEARS = "1-100040";// 监听耳机


    /**
     * 房源详情
     */
    public static final String UA_PROP_CLICKADVISERPIC = "1-100049";// 点击顾问头像
    /**
     * The ids under 房源详情 are 1-100049 and 1-100051 to 1-100054, then 1-100062, 1-100064 and
     * 1-100071.
     */
    public static final String UA_PROP_SHARE = "1-100051";
    public static final String UA_PROP_CLICKLOCATION = "1-100052";
    public static final String UA_PROP_CLICKMESSAGE = "1-100053";//撩当前顾问
    public static final String UA_PROP_REDCHANGEMESSAGE = "1-100054";// 联系当前顾问红点点击
    public static final String UA_PROP_TRANSACTIONHISTORY = "1-100062";// 成交历史
    public static final String UA_PROP_MORELOOKPICTURE = "1-100064";// 楼层户型更多图片
    public static final String UA_PROP_CALCULATOR = "1-100071";// 计算器

    /**
     * 分享
     */
    public static final String UA_PROP_SHARE_CLICKADVISER = "1-100055"; // 所要分享的现增加顾问按钮
    // 更多
    public static final String UA_PROP_SHARE_CLICKMORE = "1-100056";
    /**
     * The share heading takes the consecutive block 1-100055 to 1-100061 in declaration order; the
     * adviser button comes first and cancel comes last.
     */
    public static final String UA_PROP_SHARE_CLICKWECHAT = "1-100057";// 微信
    public static final String UA_PROP_SHARE_DISCOVER = "1-100058"; // 朋友圈
    public static final String UA_PROP_SHARE_CLICKMESSAGE = "1-100059"; // 短信分享
    public static final String UA_PROP_SHARE_CLICKCOPYLINK = "1-100060"; // 复制链接
    public static final String UA_PROP_SHARE_CLICKCANCEL = "1-100061";// 取消

    /**
     * 还需要看房的房源
     */
    public static final String UA_PROP_APSEEHOUSELIST = "1-100069";
    /**
     * This heading's five ids are 1-100063 and 1-100066 to 1-100069, with 1-100069 declared first.
     * 1-100064 belongs to the 房源详情 heading above, and no constant takes 1-100065 or 1-100070.
     */
    public static final String UA_PROP_LOOKPICTURE = "1-100063";// 查看图片
    public static final String UA_PROP_NEARLY = "1-100066";//附近房
    public static final String UA_PROP_MORENEARLY = "1-100067";//更多附近房
    public static final String UA_PROP_DOWNAPSEEHOUSE = "1-100068";//预约看房|取消看房

    /**
     *查看房源
     */
    public static final String UA_LOOKDEMAND = "1-4700000";
    /**
     * Two groups carry the heading 查看房源: this one, based at 1-4700000, and UA_LOOKDEMANDA, based
     * at 1-5500000 further down. Their names differ by a single trailing letter, so the name a
     * caller chooses decides which range the id comes from.
     */
    public static final String UA_LOOKDEMAND_ONVIEW = "1-4700001";
    public static final String UA_LOOKDEMAND_GOBACK = "1-4700002";
    public static final String UA_LOOKDEMAND_WECHAT = "1-4700004";       //点击微聊
    public static final String UA_LOOKDEMAND_REDWECHAT = "1-4700005";     //点击微聊红点
    public static final String UA_LOOKDEMAND_SEECONSULTANTPAGE = "1-4700006";  //查看顾问主页

    /**
     *房东服务数据统计
     */
    public static final String UA_LANDLORD = "1-2700000";
    /**
     * Landlord ids use 1-2700001, 1-2700002, 1-2700004 to 1-2700008 and 1-2700010 to 1-2700015,
     * with 1-2700015 declared before 1-2700008.
     */
    public static final String UA_LANDLORD_ONVIEW = "1-2700001"; //进入大家都在提哪些问题
    public static final String UA_LANDLORD_ONVIEWINITIAL = "1-2700002"; //进入大家都在提哪些问题的icon
    public static final String UA_LANDLORD_ONVIEWPHOTO = "1-2700004"; //进入房东实体照，通过点击照片进入
    public static final String UA_LANDLORD_ONVIEWSELL = "1-2700005"; //进入房东服务页面问大家，通过点击银行等icon进入
    public static final String UA_LANDLORD_SEESINGLEPAGE = "1-2700006"; //点击进入朋友圈
    public static final String UA_LANDLORD_ADVISER = "1-2700007"; //房东服务页面我都选好了按钮点击
    public static final String UA_LANDLORD_DEAL = "1-2700015"; //点击进入详情页面
    public static final String UA_LANDLORD_WECHAT = "1-2700008"; //打开微信
    public static final String UA_LANDLORD_WECHATPHOTO = "1-2700010"; //微聊发送图片
    public static final String UA_LANDLORD_WECHATSELL = "1-2700011"; //微聊发送问题icon
    public static final String UA_LANDLORD_MOREDYNAMINC = "1-2700012"; //点击查看更多广告
    public static final String UA_LANDLORD_PRICETREND = "1-2700013"; //点击房价走势图进入详情页面
    public static final String UA_LANDLORD_SELLHOUSE = "1-2700014"; //点击卖房小助手进入详情页面

    /**
     *用户主页
     */
    public static final String UV_USERPAGE = "1-63-0";
    /**
     * The user page uses the three-part ids 1-63-1 to 1-63-20, and no constant takes 1-63-3. From
     * 1-63-10 onward the last part has two digits.
     */
    public static final String UV_USERPAGE_ONVIEW = "1-63-1";
    public static final String UV_USERPAGE_GOBACK = "1-63-2";
    public static final String UV_USERPAGE_BROWSEHOUSE = "1-63-4";    //推入看房列表
    public static final String UV_USERPAGE_CHANGETAB = "1-63-5";    //切换动态，回复icon
    public static final String UV_USERPAGE_CLICKZAMBIA = "1-63-6";    //点击赞按钮
    public static final String UV_USERPAGE_VIEWPHOTO = "1-63-7";    //查看全部图片
    public static final String UV_USERPAGE_CHANGEPHOTO = "1-63-8";    //切换头像
    public static final String UV_USERPAGE_FOLLOW = "1-63-9";    //点击关注
    public static final String UV_USERPAGE_CANCEL = "1-63-10";    //点击取消关注
    public static final String UV_USERPAGE_DETERCANCELFOLLOW = "1-63-11";    //确定取消关注
    public static final String UV_USERPAGE_CLOSE = "1-63-12";    //确定取消关注后点击跳过
    public static final String UV_USERPAGE_OPEN = "1-63-13";    //点击进入对话页
    public static final String UV_USERPAGE_CLICKCOMMENT = "1-63-14";    //点击进入话题页
    public static final String UV_USERPAGE_REPLYCOMMENT = "1-63-15";    //点击回复
    public static final String UV_USERPAGE_OPENCOMMENT = "1-63-16";    //点击打开输入框
    public static final String UV_USERPAGE_PACKCOMMENT = "1-63-17";    //点击收起输入框
    public static final String UV_USERPAGE_DELETECOMMENTS = "1-63-18";    //点击删除评论
    public static final String UV_USERPAGE_DETERMINEDELETE = "1-63-19";    //点击确定删除
    public static final String UV_USERPAGE_CANCELDELETE = "1-63-20";    //取消删除

    /**
     *搜索
     */
    public static final String UA_LIST_SEARCH_RESULT = "1-170000";//搜索结果页
    /**
     * UA_LIST_SEARCH_RESULT above and UA_LIST_SEARCH here are the bases of the search-results and
     * search-page groups declared earlier. UA_MAP_CHANGELIST supplies 1-80-3, the only value
     * between 1-80-2 and 1-80-4 in the map group.
     */
    public static final String UA_LIST_SEARCH = "1-120000";//搜索页
    public static final String UA_MAP_CHANGELIST = "1-80-3"; // 查看列表

    /**
     *app启动
     */
    public static final String UA_STARTSERVICE_OPENAPP = "1-930005";//开启app
    /**
     * App-start ids take 1-930005 to 1-930007. The two layout ids, 1-950004 and 1-950006, use a
     * different range, and UA_STARTLAYOUT_ALLOWPUSH has no description.
     */
    public static final String UA_STARTSERVICE_CLOCEAPP = "1-930006";//关闭app
    public static final String UA_STARTSERVICE_TABHOMEAPP = "1-930007";//进入顾问页面
    public static final String UA_STARTLAYOUT_ALLOWPOSITION = "1-950004";//圈子内允许存取位置信息
    public static final String UA_STARTLAYOUT_ALLOWPUSH = "1-950006";



    /**
     *新房 搜索
     */
    public static final String UV_NEWHOUSESSEARCH = "1-5100000";
    /**
     * New-house search members run consecutively from 1-5100001 to 1-5100007; here 1-5100002
     * clears history instead of going back.
     */
    public static final String UV_NEWHOUSESSEARCH_ONVIEW = "1-5100001";  //进入该页
    public static final String UV_NEWHOUSESSEARCH_CLEARE = "1-5100002";  //清空历史纪录
    public static final String UV_NEWHOUSESSEARCH_CANCEL = "1-5100003";  //取消搜索
    public static final String UV_NEWHOUSESSEARCH_LENOVO = "1-5100004";  //联想小区 小区名词+排查类型
    public static final String UV_NEWHOUSESSEARCH_HISTORY = "1-5100005";  //点击历史搜索小区
    public static final String UV_NEWHOUSESSEARCH_DELETE = "1-5100006";  //点击历史搜索删除icon
    public static final String UV_NEWHOUSESSEARCH_DETERMINE = "1-5100007";  //自定义

    /**
     *新房 楼盘查询结果
     */
    public static final String UV_NEWHOUSERRECULT = "1-5200000";
    /**
     * Result members 1-5200001 to 1-5200009 are consecutive and declared in numeric order.
     */
    public static final String UV_NEWHOUSERRECULT_ONVIEW = "1-5200001";  //进入该页
    public static final String UV_NEWHOUSERRECULT_SEEHOUSEPAGE = "1-5200002";  //查看楼盘详情key
    public static final String UV_NEWHOUSERRECULT_REGION = "1-5200003";  //按区域搜索
    public static final String UV_NEWHOUSERRECULT_PRICE = "1-5200004";  //按价格整 快速选取
    public static final String UV_NEWHOUSERRECULT_ROOM = "1-5200005";  //按空间搜索
    public static final String UV_NEWHOUSERRECULT_NONE = "1-5200006";  //取消按各种条件搜索
    public static final String UV_NEWHOUSERRECULT_SELLING = "1-5200007";  //在售筛选查看
    public static final String UV_NEWHOUSERRECULT_WECHAT = "1-5200008";  //点击微聊
    public static final String UV_NEWHOUSERRECULT_REDWECHAT = "1-5200009";  //点击微聊红点

    /**
     *新房 楼盘户型
     */
    public static final String UV_NEWH_NEWHOUSEROOM = "1-5000000";
    /**
     * Layout-page ids use 1-5000001 to 1-5000004 and 1-5000006 to 1-5000008.
     * UV_NEWH_NEWHOUSEROOM_ADVISECALL and UV_NEWH_NEWHOUSEROOM_PHONE share a description but hold
     * 1-5000006 and 1-5000008, and the chat id 1-5000007 is declared after both.
     */
    public static final String UV_NEWH_NEWHOUSEROOM_ONVIEW = "1-5000001";  //进入该页
    public static final String UV_NEWH_NEWHOUSEROOM_GOBACK = "1-5000002";  //返回按钮
    public static final String UV_NEWH_NEWHOUSEROOM_SLIDEPICTURE = "1-5000003";  //按左右滑屏切换户型图
    public static final String UV_NEWH_NEWHOUSEROOM_SEEPICTURE = "1-5000004";  //单击户型图 查看大图

    public static final String UV_NEWH_NEWHOUSEROOM_ADVISECALL = "1-5000006";//顾问电话
    public static final String UV_NEWH_NEWHOUSEROOM_PHONE = "1-5000008";//顾问电话
    public static final String UV_NEWH_NEWHOUSEROOM_WECHAT = "1-5000007"; // 微聊按钮

    /**
     *看楼盘
     */
    public static final String UV_CHOOSEHOUSE = "1-4400000";
    /**
     * Building-picker ids run from 1-4400001 to 1-4400004; the second of them is a cancel, not a
     * back.
     */
    public static final String UV_CHOOSEHOUSE_ONVIEW = "1-4400001";  //进入该页
    public static final String UV_CHOOSEHOUSE_CLICKCANCEL = "1-4400002";  //点击取消按钮
    public static final String UV_CHOOSEHOUSE_COLLECTHOUSE = "1-4400003";  //点击收藏的房源卡片
    public static final String UV_CHOOSEHOUSE_HISTORYHOUSE = "1-4400004";  //点击浏览历史

    /**
     *房源记录
     */
    public static final String UV_MYHOUSERECORD = "1-4100000";
    /**
     * Here the back id is 1-4100003 and 1-4100002 is the card click, unlike the 2 that most
     * seven-digit groups give to going back.
     */
    public static final String UV_MYHOUSERECORD_ONVIEW = "1-4100001";  //进入该页
    public static final String UV_MYHOUSERECORD_CLICKHOUSE = "1-4100002";  //点击卡片
    public static final String UV_MYHOUSERECORD_GOBACK = "1-4100003";  //返回按钮

    /**
     *新房列表
     */
    public static final String UV_NEWHOUSELISE = "1-4800000";
    /**
     * New-house list ids run from 1-4800001 to 1-4800009 and from 1-4800011 to 1-4800018; no
     * constant takes 1-4800010. UV_NEWHOUSELISE_WECHAR (1-4800004) and UV_NEWHOUSELISE_WECHAT
     * (1-4800016) differ by one letter and hold different strings.
     */
    public static final String UV_NEWHOUSELISE_ONVIEW = "1-4800001";  //进入该页
    public static final String UV_NEWHOUSELISE_SEARCH = "1-4800003";
    public static final String UV_NEWHOUSELISE_GOBACK = "1-4800002";
    public static final String UV_NEWHOUSELISE_WECHAR = "1-4800004";
    public static final String UV_NEWHOUSELISE_SEEHOUSEPAGE = "1-4800005"; //新房选房列表点击卡片进入新房详情页

    /**
     *新房列表筛选项按钮
     */
    public static final String UV_NEWHOUSELISE_REGION = "1-4800006";// 快速选取
    public static final String UV_NEWHOUSELISE_PRICE = "1-4800007";//按价格筛选
    public static final String UV_NEWHOUSELISE_ROOM = "1-4800008";//按房间数量筛选
    public static final String UV_NEWHOUSELISE_NONE = "1-4800009";//取消筛选
    public static final String UV_NEWHOUSELISE_TYPE = "1-4800011"; //装修类型
    public static final String UV_NEWHOUSELISE_SUBWAYROOM = "1-4800012"; //首开时间
    public static final String UV_NEWHOUSELISE_NOTLIMITED = "1-4800013"; //首付低 不限
    public static final String UV_NEWHOUSELISE_LOWPRICE = "1-4800014"; //单价低
    public static final String UV_NEWHOUSELISE_IMPROVEMENT = "1-4800015"; //完成度
    public static final String UV_NEWHOUSELISE_WECHAT = "1-4800016";//点击微聊按钮
    public static final String UV_NEWHOUSELISE_REDWECHAT = "1-4800017";//点击微聊红点
    public static final String UV_NEWHOUSELISE_SELLING = "1-4800018";//正在售筛选小区

    /**
     *看楼盘列表
     */
    public static final String UV_LISTDETAILS = "1-1100000";
    /**
     * List-details members run from 1-1100001 to 1-1100004 after the base 1-1100000.
     */
    public static final String UV_LISTDETAILS_ONVIEW = "1-1100001";  //进入该页
    public static final String UV_LISTDETAILS_GOBACK = "1-1100002";  //返回按钮
    public static final String UV_LISTDETAILS_SEECONSULTANTPAGE = "1-1100003"; //看顾问主页
    public static final String UV_LISTDETAILS_SEEHOUSEPAGE = "1-1100004";   //看房源页

    /**
     *行程
     */
    public static final String UV_ROUTE = "1-112-0";
    /**
     * The route group uses 1-112-0 as its base and every value from 1-112-1 to 1-112-18, with no
     * gaps. UV_ROUTE_ONLINESRCORE and UV_ROUTE_ONLINEARROW are the two without a description.
     */
    public static final String UV_ROUTE_ONLINEONVIEW = "1-112-1";//行程默认
    public static final String UV_ROUTE_ONLINEHELPNONEED = "1-112-2";//我又不需要帮助
    public static final String UV_ROUTE_ONLINEZERO = "1-112-3";//完成0套房源需求

    public static final String UV_ROUTE_ONLINESRCORE = "1-112-4";
    public static final String UV_ROUTE_ONLINEADD = "1-112-5";//增加需求
    public static final String UV_ROUTE_ONLINEUPDATEDEMAND = "1-112-6";//更新我的需求
    public static final String UV_ROUTE_ONLINEPUBLIC = "1-112-7";//订阅号
    public static final String UV_ROUTE_ONLINEARROW = "1-112-8";
    public static final String UV_ROUTE_ONLINETAB = "1-112-9";//行程房源列表
    public static final String UV_ROUTE_SEEHOUSETAB = "1-112-10";//已约看
    public static final String UV_ROUTE_SEEHOUSELEFTARROW = "1-112-11";//已约看左箭头
    public static final String UV_ROUTE_SEEHOUSRIGHTARROW = "1-112-12";//已约看右箭头
    public static final String UV_ROUTE_SEEHOUSECARD = "1-112-13";//已约看房源卡片
    public static final String UV_ROUTE_SEEHOUSECARDDETAIL = "1-112-14";//已约看房源卡片进入详情页
    public static final String UV_ROUTE_TRACATIONTAB = "1-112-15";//交易中
    public static final String UV_ROUTE_TRACATIONLEFTARROW = "1-112-16";//交易中左箭头
    public static final String UV_ROUTE_TRACATIONWECHAT = "1-112-17";//交易中的微聊
    public static final String UV_ROUTE_TRACATIONPHONE = "1-112-18";//交易中的电话

    /**
     * Two screens here have no Javadoc heading. UV_HOUSESALING is based at 1-3500000 with members
     * 1 to 4, and its back id 1-3500002 is declared after contact, 1-3500003. UV_EAREUNSERVICE is
     * based at 1-3200000 with members 1 to 3.
     */
    public static final String UV_HOUSESALING = "1-3500000";
    public static final String UV_HOUSESALING_ONVIEW = "1-3500001"; //事务门店进入该页
    public static final String UV_HOUSESALING_CONTACTSERVICE = "1-3500003";//事务门店联系客服
    public static final String UV_HOUSESALING_GOBACK = "1-3500002";//事务门店返回icon
    public static final String UV_HOUSESALING_CLOCED = "1-3500004"; //事务门店关闭

    public static final String UV_EAREUNSERVICE = "1-3200000";
    public static final String UV_EAREUNSERVICE_ONVIEW = "1-3200001"; //进入该页
    public static final String UV_EAREUNSERVICE_GOBACK = "1-3200002";//返回
    public static final String UV_EAREUNSERVICE_CLOCED = "1-3200003"; //关闭

    /**
     *户型录入
     */
    public static final String UV_INPUTLAYOUT = "1-3600000";
    /**
     * Layout-entry members 1-3600001 to 1-3600005 run in both numeric and declaration order.
     */
    public static final String UV_INPUTLAYOUT_ONVIEW = "1-3600001";//进入该页
    public static final String UV_INPUTLAYOUT_GOBACK = "1-3600002";//返回
    public static final String UV_INPUTLAYOUT_RELEAS = "1-3600003";//发布
    public static final String UV_INPUTLAYOUT_CHOOSE = "1-3600004";//选择
    public static final String UV_INPUTLAYOUT_SUCCESS = "1-3600005";//成功

    /**
     *兑换
     */
    public static final String UA_MONEY = "1-800000";
    /**
     * Exchange ids are 1-800001, 1-800003 and 1-800005 to 1-800007. The exchange-entry group below
     * has its own base, 1-820000, with members 1-820001 and 1-820003 to 1-820006.
     */
    public static final String UA_MONEY_ONVIEW = "1-800001";
    public static final String UA_MONEY_RETURN = "1-800003";// 返回
    public static final String UA_MONEY_GET_CLICK = "1-800005";// 兑换小区
    public static final String UA_MONEY_MORE = "1-800006";// more按钮
    public static final String UA_MONEY_HELP = "1-800007";// 帮助

    /**
     *兑换入口
     */
    public static final String UA_MONEY_GET = "1-820000";
    public static final String UA_MONEY_GET_ONVIEW = "1-820001";
    public static final String UA_MONEY_GET_RETURN = "1-820003";// 返回
    public static final String UA_MONEY_GET_INPUT = "1-820004";// 兑换码输入框
    public static final String UA_MONEY_GET_COMFIRM = "1-820005";// 确定兑换
    public static final String UA_MONEY_GET_HELP = "1-820006";// 帮助

    /**
     *发现档案
     */
    public static final String UV_FIRSTSEARCH = "1-60-0";
    /**
     * Discovery ids run from 1-60-0 to 1-60-9 with no gaps.
     */
    public static final String UV_FIRSTSEARCH_ONVIEW = "1-60-1";//进入新房首页
    public static final String UV_FIRSTSEARCH_CANCEL = "1-60-2";//取消
    public static final String UV_FIRSTSEARCH_CHANGENEWHOUSE = "1-60-3";//切换想看的新房选项
    public static final String UV_FIRSTSEARCH_NEARLY = "1-60-4";//优质附近新房推荐
    public static final String UV_FIRSTSEARCH_HISTORY = "1-60-5";//历史搜索
    public static final String UV_FIRSTSEARCH_CLEARHISTORY = "1-60-6";//清除所有纪录
    public static final String UV_FIRSTSEARCH_NEWHISTORY = "1-60-7";//首页发现清除所有纪录
    public static final String UV_FIRSTSEARCH_CEARLHISTORY = "1-60-8";//首页清除搜索记录
    public static final String UV_FIRSTSEARCH_SUGGEST = "1-60-9";//小区提示

    /**
     *设置
     */
    public static final String UA_SETTING = "1-830000";
    /**
     * Setting ids use 1-830001, 1-830003, 1-830005 and 1-830007 to 1-830009, then jump to
     * 1-830013.
     */
    public static final String UA_SETTING_ONVIEW = "1-830001";//进入设置页面
    public static final String UA_SETTING_RETURN = "1-830003";//返回
    public static final String UA_SETTING_USER_FEEDBACK_CLICK = "1-830005";//用户反馈
    public static final String UA_SETTING_ABOUT = "1-830007";//关于
    public static final String UA_SETTING_CONTRACT = "1-830008";//服务条款
    public static final String UA_SETTING_QUIT = "1-830009";//退出
    public static final String UA_SETTING_EVALUATE = "1-830013";//评价

    /**
     *更换手机号
     */
    public static final String UA_SETTING_CHANGE_PHONE = "1-840000";
    /**
     * Change-phone ids use 1-840001, 1-840003 and 1-840005 to 1-840008. The bind-phone heading
     * below has no base of its own and carries the same 1-8400xx numbering on from 1-840009 to
     * 1-840013.
     */
    public static final String UA_MODIFY_PHONE_ONVIEW = "1-840001";//进入该页
    public static final String UA_MODIFY_PHONE_RETURN = "1-840003";//返回
    public static final String UA_MODIFY_PHONE_NEW = "1-840005";//新手机号
    public static final String UA_MODIFY_PHONE_GET_CODE = "1-840006";//获取验证码
    public static final String UA_MODIFY_PHONE_CODE = "1-840007";//验证码
    public static final String UA_MODIFY_PHONE_SUBMIT = "1-840008";//提交

    /**
     *绑定手机号
     */
    public static final String UA_SETTING_BINDING_PHONE = "1-840009";
    public static final String UA_SETTING_BINDING_INPUT = "1-840010";//输入手机号
    public static final String UA_SETTING_BINDING_OBTAINCODE = "1-840011";//获取验证码
    public static final String UA_SETTING_BINDING_CODE = "1-840012";//验证码
    public static final String UA_SETTING_BINDING_SUBMIT = "1-840013";//提交

    /**
     *用户反馈
     */
    public static final String UA_SETTING_USER_FEEDBACK = "1-850000";
    /**
     * Feedback ids are 1-850001 and 1-850003 to 1-850006. The later 用户反馈 heading, with
     * UA_UA_TAKEFEEDBACK, uses the separate range 1-920000, so the two headings never share a
     * string.
     */
    public static final String UA_USER_FEEDBACK_ONVIEW = "1-850001";//进入反馈页面
    public static final String UA_USER_FEEDBACK_RETURN = "1-850003";//返回
    public static final String UA_USER_FEEDBACK_CONTENT = "1-850004";//反馈内容
    public static final String UA_USER_FEEDBACK_PHONE = "1-850005";//联系方式
    public static final String UA_USER_FEEDBACK_SUBMIT = "1-850006";//提交

    /**
     *新楼盘详情页
     */
    public static final String UV_FLOORPAGE = "1-4900000";
    /**
     * The building detail page uses 1-4900001 to 1-4900007, 1-4900013, 1-4900014, 1-4900019,
     * 1-4900025 and the unbroken run 1-4900027 to 1-4900053.
     */
    public static final String UV_FLOORPAGE_ONVIEW = "1-4900001";//进入该页
    public static final String UV_FLOORPAGE_GOBACK = "1-4900002";//点击返回键
    public static final String UV_FLOORPAGE_WECHATBUBBLE = "1-4900003";//微聊消息气泡,key=电话、微聊
    public static final String UV_FLOORPAGE_SEEPICTURE = "1-4900004";//点击看大图 icon 或点击 banner 图
    public static final String UV_FLOORPAGE_SLIDEPICTURE = "1-4900005";//按左右滑屏切换楼盘图片
    public static final String UV_FLOORPAGE_ADDMAP = "1-4900006";//点击打开地图 icon 。地图地址合并
    public static final String UV_FLOORPAGE_MOREINFORMATION = "1-4900007";//点击查看更多信息。key=‘更多’
    public static final String UV_FLOORPAGE_ROOMPAGE = "1-4900013";//点击查看楼盘户型
    public static final String UV_FLOORPAGE_MAP = "1-4900014";//点击地图展开(查看地图)
    public static final String UV_FLOORPAGE_COLLECTION = "1-4900019";//收藏
    public static final String UV_FLOORPAGE_MOREMAP = "1-4900025";//查看更多交通信息
    public static final String UV_FLOORPAGE_CENCELCOLLECTION = "1-4900027";//取消收藏
    public static final String UV_FLOORPAGE_HOTPROPERTIES = "1-4900028";//热销楼盘
    public static final String UV_FLOORPAGE_SHARE = "1-4900029";//点击分享
    public static final String UV_FLOORPAGE_REDWECHAT = "1-4900030";//微聊红点
    /**
     * UV_FLOORPAGE_WSHARE (1-4900031) starts the run of four share ids from 1-4900031 to 1-4900034
     * and is the only one of them without a description.
     */
    public static final String UV_FLOORPAGE_WSHARE = "1-4900031";
    public static final String UV_FLOORPAGE_MOSHARE = "1-4900032";//点击右上方分享按钮 icon
    public static final String UV_FLOORPAGE_MESHARE = "1-4900033";//点击 banner 分享按钮
    public static final String UV_FLOORPAGE_LSHARE = "1-4900034";//点击楼盘动态的分享按钮
    public static final String UV_FLOORPAGE_PRIVILEGE = "1-4900035";//查看更多特权
    public static final String UV_FLOORPAGE_SEEHOUSE = "1-4900036";//预约看房按钮
    public static final String UV_FLOORPAGE_CHANGEPRICE = "1-4900037";//查看价格变历史记录
    public static final String UV_FLOORPAGE_NEWS = "1-4900038";//查看楼盘新闻
    public static final String UV_FLOORPAGE_NEWSTEXT = "1-4900039";//查看楼盘动态
    public static final String UV_FLOORPAGE_MORENEWS = "1-4900040";//点击查看更多
    public static final String UV_FLOORPAGE_MOREHOUSETYPE = "1-4900041";//点击查看更多楼户型
    public static final String UV_FLOORPAGE_400PHONE = "1-4900042";//400电话
    public static final String UV_FLOORPAGE_BOSEEHOUSE = "1-4900043";//上部预约
    public static final String UV_FLOORPAGE_BOWECHAT = "1-4900044";//上部微聊
    /**
     * Two booking flows follow. The store booking takes 1-4900045 to 1-4900050: open, close,
     * phone, code request, code, submit. The plain booking takes 1-4900051 to 1-4900053.
     */
    public static final String UV_FLOORPAGE_BOOKNP = "1-4900045";//门店预约
    public static final String UV_FLOORPAGE_BOOKNP_CLOSE = "1-4900046";//门店预约弹框关闭按钮
    public static final String UV_FLOORPAGE_BOOKNP_INPUTPHONE = "1-4900047";//输入手机号
    public static final String UV_FLOORPAGE_BOOKNP_GETCODE = "1-4900048";//获取验证码按钮
    public static final String UV_FLOORPAGE_BOOK_INPUTCODE= "1-4900049";//输入验证码
    public static final String UV_FLOORPAGE_BOOKNP_SUBMIT= "1-4900050";//门店预约之提交按钮
    public static final String UV_FLOORPAGE_BOOKP = "1-4900051";//普通预约
    public static final String UV_FLOORPAGE_BOOKP_CLOSE = "1-4900052";//普通预约关闭按钮
    public static final String UV_FLOORPAGE_BOOKP_SUBMIT= "1-4900053";//普通预约之提交按钮

    /**
     *微聊登录
     */

    public static final String UV_WECHAT = "1-1000000";
    /**
     * UV_WECHAT (1-1000000) and UA_WECHAT (1-520000) differ only in their UV or UA prefix but name
     * separate ranges. The chat-login members are 1-1000001 to 1-1000003.
     */
    public static final String UV_WECHAT_ONVIEW = "1-1000001";//进入该页
    public static final String UV_WECHAT_CLICKLOGIN = "1-1000002";//点击登录按钮
    public static final String UV_WECHAT_TELEPHONELOGIN = "1-1000003";//输入手机号登录

    /**
     *我的需求
     */
    public static final String UV_MYDEMEND = "1-64-0";
    /**
     * My-demand ids are the three-part values 1-64-0 to 1-64-3.
     */
    public static final String UV_MYDEMEND_ONVIEW = "1-64-1";
    public static final String UV_MYDEMEND_GOBACK = "1-64-2";
    public static final String UV_MYDEMEND_UPDATEDEMAND = "1-64-3";//更新需求


    /**
     *用户反馈
     */
    public static final String UA_UA_TAKEFEEDBACK = "1-920000";
    /**
     * Members 1-920001 and 1-920002 follow the base 1-920000, and the group has no return id.
     */
    public static final String UA_UA_TAKEFEEDBACK_ONVIEW = "1-920001";//用户反馈
    public static final String UA_UA_TAKEFEEDBACK_CONTACT = "1-920002";//用户联系方式

    /**
     *区域房源列表
     */
    public static final String UV_DEALLIST = "1-56-0";
    /**
     * Deal-list ids run consecutively from 1-56-0 to 1-56-5. Together with 1-57, 1-58 and 1-59
     * above, every base from 1-56 to 1-59 is in use.
     */
    public static final String UV_DEALLIST_ONVIEW = "1-56-1";
    public static final String UV_DEALLIST_GOBACK = "1-56-2";
    public static final String UV_DEALLIST_REGIONSCREEN = "1-56-3"; //区域
    public static final String UV_DEALLIST_PRICESREEN = "1-56-4"; //价格
    public static final String UV_DEALLIST_SEARCH = "1-56-5"; //搜索

    /**
     *查看房源
     */
    public static final String UA_LOOKDEMANDA = "1-5500000";
    /**
     * Members 1-5500001 to 1-5500003 follow the base 1-5500000.
     */
    public static final String UA_LOOKDEMANDA_ONVIEW = "1-5500001";//进入该页
    public static final String UA_LOOKDEMANDA_GOBACK = "1-5500002";//返回
    public static final String UA_LOOKDEMANDA_PROP = "1-5500003";    //卡片


     /**
      * 卖房  元素 ID
      */
     public static final String UA_PROPERTY = "1-106-1";//请选择房产类型--弹框出现
     /**
      * The sell flow uses the three-part bases 1-106, 1-108 and 1-110 with suffixes 1 to 9 and no
      * suffix 0. The first constant of each block, such as UA_PROPERTY at 1-106-1, is therefore a
      * member and not a base. The extra hyphen keeps the 1-110 strings here distinct from the
      * six-digit 1-110000 house-list range.
      */
     public static final String UA_PROPERTY_ONVIEWB = "1-106-9";//请选择房产类型--弹框出现
     public static final String UA_PROPERTY_APPEAR = "1-106-5";//点击关闭
     public static final String UA_PROPERTY_CLOSE = "1-106-4";//点击关闭
     public static final String UA_PROPERTY_ONVIEW = "1-106-2";//选择
     public static final String UA_PROPERTY_CHOICE = "1-106-3";//选择
     public static final String UA_PROPERTY_DERERMINE = "1-106-7";//确定
     public static final String UA_PROPERTY_CENCLE = "1-106-6";//取消
     public static final String UA_PROPERTY_NEXT = "1-106-8";//下一步

     /**
      * The 1-108 block repeats the 1-106 layout exactly. Each name ending maps to the same suffix,
      * for example ONVIEWB to 9 and NEXT to 8, and both blocks are declared in the same order.
      */
     public static final String UA_PERSONALCONDITION = "1-108-1";//请您选择专属条件--弹出
     public static final String UA_PERSONALCONDITION_ONVIEWB= "1-108-9";//请您选择专属条件--弹出
     public static final String UA_PERSONALCONDITION_APPEAR = "1-108-5";//点击关闭
     public static final String UA_PERSONALCONDITION_CLOSE = "1-108-4";//点击关闭
     public static final String UA_PERSONALCONDITION_ONVIEW = "1-108-2";//选择
     public static final String UA_PERSONALCONDITION_CHOICE = "1-108-3";//选择
     public static final String UA_PERSONALCONDITION_DERERMINE = "1-108-7";//点击确定
     public static final String UA_PERSONALCONDITION_CENCLE = "1-108-6";//取消
     public static final String UA_PERSONALCONDITION_NEXT = "1-108-8";//下一步

     /**
      * The 1-110 block keeps the same mapping from name ending to suffix as 1-106 and 1-108 even
      * though it declares its members in another order; UA_PERSONALFONDN_NEXT is still suffix 8.
      */
     public static final String UA_PERSONALFOND = "1-110-1";//个人资金
     public static final String UA_PERSONALFONDN_NEXT = "1-110-8";//下一步
     public static final String UA_PERSONALFOND_ONVIEWB = "1-110-9";
     public static final String UA_PERSONALFOND_APPEAR = "1-110-5";
     public static final String UA_PERSONALFOND_CENCLE = "1-110-6";//取消
     public static final String UA_PERSONALFOND_CHOICE= "1-110-3";//选择
     public static final String UA_PERSONALFOND_CLOSE= "1-110-4";//点击关闭
     public static final String UA_PERSONALFOND_DERERMINE = "1-110-7";//确定
     public static final String UA_PERSONALFOND_ONVIEW = "1-110-2";

     /**
      * 修改需求
      */
     public static final String UA_MODIFYPRICE = "1-96-0";//修改价格
     /**
      * The modify groups 1-96, 1-97, 1-98 and 1-104 start at 0 and use 1 for entry, 2 for close or
      * back and 3 for the action. The groups 1-107, 1-109 and 1-111 start at 1 and shift each role
      * up by one, so UA_MODIFPROPERTY_ONVIEW is 1-107-2 while UA_MODIFYPRICE_ONVIEW is 1-96-1.
      */
     public static final String UA_MODIFYPRICE_ONVIEW = "1-96-1";
     public static final String UA_MODIFYPRICE_CLOSE = "1-96-2";
     public static final String UA_MODIFYPRICE_CLICK = "1-96-3";

     public static final String UA_MODIFLAYOUT = "1-97-0";//修改户型
     public static final String UA_MODIFLAYOUT_ONVIEW = "1-97-1";
     public static final String UA_MODIFLAYOUT_CLOSE = "1-97-2";
     public static final String UA_MODIFLAYOUT_CLICK = "1-97-3";

     public static final String UA_MODIFPOSITION = "1-98-0";//修改地段
     public static final String UA_MODIFPOSITION_ONVIEW = "1-98-1";
     public static final String UA_MODIFPOSITION_CLOSE = "1-98-2";
     public static final String UA_MODIFPOSITION_CLICK = "1-98-3";

     public static final String UA_MODIFCONTENT = "1-104-0";//修改内容
     public static final String UA_MODIFCONTENT_ONVIEW = "1-104-1";
     public static final String UA_MODIFCONTENT_GOBACK = "1-104-2";
     public static final String UA_MODIFCONTENT_PRESERVATION = "1-104-3";//保存

     /**
      * Each of these modify blocks sits one number above its sell block: 1-107 after 1-106, 1-109
      * after 1-108, and 1-111 after 1-110. Only 1-111 adds a fifth member, the confirm at 1-111-5.
      */
     public static final String UA_MODIFPROPERTY = "1-107-1";//修改房产类型
     public static final String UA_MODIFPROPERTY_ONVIEW = "1-107-2";
     public static final String UA_MODIFPROPERTY_CLOSE = "1-107-3";
     public static final String UA_MODIFPROPERTY_CLICK = "1-107-4";

     public static final String UA_MODIFPERSONALCONDITION = "1-109-1";//修改专属条件
     public static final String UA_MODIFPERSONALCONDITION_ONVIEW = "1-109-2";
     public static final String UA_MODIFPERSONALCONDITION_CLOSE = "1-109-3";
     public static final String UA_MODIFPERSONALCONDITION_CLICK = "1-109-4";

     public static final String UA_MODIFPERSONALFOND = "1-111-1";//修改个人资金
     public static final String UA_MODIFPERSONALFOND_ONVIEW = "1-111-2";
     public static final String UA_MODIFPERSONALFOND_CLOSE = "1-111-3";
     public static final String UA_MODIFPERSONALFOND_CLICK = "1-111-4";
     public static final String UA_MODIFPERSONALFOND_DETERMINE = "1-111-5";//确定

     /**
      * 新房专家
      */
     public static final String UA_NEWEXPERT = "1-105-0";
     /**
      * New-house expert ids run consecutively from 1-105-0 to 1-105-5. The 1-105 base lies between
      * the 1-104 modify-content block and the 1-106 sell block.
      */
     public static final String UA_NEWEXPERT_ONVIEW = "1-105-1";//进入该页
     public static final String UA_NEWEXPERT_GOBACK = "1-105-2";//返回
     public static final String UA_NEWEXPERT_PAGE = "1-105-3";
     public static final String UA_NEWEXPERT_PHONE = "1-105-4";//电话
     public static final String UA_NEWEXPERT_WECHAT = "1-105-5";//微聊

     /**
      * 绑定手机号
      */
     public static final String UA_BINDPHONE = "1-61-0";
     /**
      * Phone binding here uses the three-part 1-61 range, separate from the six-digit 1-840009 to
      * 1-840013 under the setting headings. It uses 1-61-1 to 1-61-6 and 1-61-8 to 1-61-12, and no
      * constant takes 1-61-7.
      */
     public static final String UA_BINDPHONE_ONVIEW = "1-61-1";//进入该页
     public static final String UA_BINDPHONE_SKIP = "1-61-2";//跳过
     public static final String UA_BINDPHONE_PHONEBOX = "1-61-3";//手机号输入框
     public static final String UA_BINDPHONE_GETCODE = "1-61-4";//获取验证码
     public static final String UA_BINDPHONE_CLICKCODEBOX = "1-61-5";//验证码输入框
     public static final String UA_BINDPHONE_COMPELETE = "1-61-6";//完成
     public static final String UA_BINDPHONE_BOMBBOX = "1-61-8";//弹框
     public static final String UA_BINDPHONE_CHANGENUB = "1-61-9";//更换号码
     public static final String UA_BINDPHONE_SKIPPHONE = "1-61-10";
     public static final String UA_BINDPHONE_CLOSE = "1-61-11";//关闭
     public static final String UA_BINDPHONE_CLEARNUMBER = "1-61-12";//清空号码

    /**
     * 看房详情
     */
    public static final String UV_SEEHOUSEDETAILS = "1-4600000";
    /**
     * See-house detail ids use 1-4600001 to 1-4600004, 1-4600006 to 1-4600015 and 1-4600021 to
     * 1-4600024. UV_SEEHOUSEDETAILS_RECOVERY (1-4600009) has no description.
     */
    public static final String UV_SEEHOUSEDETAILS_ONVIEW = "1-4600001";//进入该页
    public static final String UV_SEEHOUSEDETAILS_GOBACK = "1-4600002";//返回
    public static final String UV_SEEHOUSEDETAILS_MEETPLACE = "1-4600003";//见面地点
    public static final String UV_SEEHOUSEDETAILS_CELLNAME = "1-4600004";//小区名
    public static final String UV_SEEHOUSEDETAILS_WECHAT = "1-4600006";//微聊
    public static final String UV_SEEHOUSEDETAILS_PHONE = "1-4600007";//电话
    public static final String UV_SEEHOUSEDETAILS_HOUSE = "1-4600008";//房源
    public static final String UV_SEEHOUSEDETAILS_RECOVERY = "1-4600009";
    public static final String UV_SEEHOUSEDETAILS_EVALUATIONSERBICE = "1-4600010";//评价服务
    public static final String UV_SEEHOUSEDETAILS_OPNEAPP = "1-4600011";//打开app
    public static final String UV_SEEHOUSEDETAILS_GOOD = "1-4600012";//好评
    public static final String UV_SEEHOUSEDETAILS_BAD = "1-4600013";//差评
    public static final String UV_SEEHOUSEDETAILS_INPUTBOX = "1-4600014";//输入框
    public static final String UV_SEEHOUSEDETAILS_BUTTON = "1-4600015";//按钮
    public static final String UV_SEEHOUSEDETAILS_REMIND = "1-4600021";//提醒
    public static final String UV_SEEHOUSEDETAILS_INVITAIONEEVALUATE = "1-4600022";//邀请评价
    public static final String UV_SEEHOUSEDETAILS_REACHPLACE = "1-4600023";//到达地点
    public static final String UV_SEEHOUSEDETAILS_NEWHOUSE = "1-4600024";//新房

    /**
     * 查看图片
     */
    public static final String UV_SEEPICTURE = "1-5300000";
    /**
     * The picture viewer and the layout-picture viewer below mirror each other, with member 1 for
     * entry, 2 for swiping and 3 for closing. They differ only in the base, 1-5300000 versus
     * 1-5400000.
     */
    public static final String UV_SEEPICTURE_ONVIEW = "1-5300001";//进入该页
    public static final String UV_SEEPICTURE_SLIDEPICURE = "1-5300002";//左右滑动图片
    public static final String UV_SEEPICTURE_CLOSE = "1-5300003";//关闭

    /**
     * 查看户型图片
     */
    public static final String UV_SEEROOMPICTURE = "1-5400000";
    public static final String UV_SEEROOMPICTURE_ONVIEW = "1-5400001";//进入该页
    public static final String UV_SEEROOMPICTURE_SLIDEPICURE = "1-5400002";//左右滑动图片
    public static final String UV_SEEROOMPICTURE_CLOSE = "1-5400003";//关闭


}

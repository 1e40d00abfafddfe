/*
 * Records user actions for analytics. Each reporting path builds a Log holding the action name and
 * the click time in whole seconds, and usually attaches an Extend with the ids or JSON columns the
 * caller supplied. It hands both to ActionLog together with a Usage snapshot of the current user,
 * city and location. The action name is also sent to MobclickAgent. The overloads differ mainly in
 * which Extend fields they set and in how absent ids are written: as null or as the string 0.
 */
package com.brivazo.android.app.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.model.LatLng;
import com.brivazo.android.app.model.User;
import com.brivazo.android.applog.ActionLog;
import com.brivazo.android.applog.entity.Extend;
import com.brivazo.android.applog.entity.Log;
import com.brivazo.android.applog.entity.Usage;
import com.brivazo.android.commonutils.common.DevUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 埋点工具类
 *
 */
public class ActionUtil {

    /**
     * Reports the event name to Umeng analytics; this is skipped while the application instance is
     * not available.
     */
    private static void setUmengAction(String action) {
        if (BrivazoApp.getInstance() != null) {
            MobclickAgent.onEvent(BrivazoApp.getInstance(), action);
        }
    }

    public static void setAction(String action) {

        setAction(action, 0, null, 0, 0, 0);
    }

    /**
     * Numeric ids equal to 0 are treated as absent and passed on as null; other ids become decimal
     * strings, e.g. vpid 42 becomes the string 42. The aid field is always the string 0 on this
     * path.
     */
    public static void setAction(String action, long vpid, String bp, long chatUserId, long brokerId, long visitId) {
        setAction(action, vpid == 0 ? null : vpid + "", bp, chatUserId == 0 ? null : chatUserId + "", brokerId == 0 ? null : brokerId + "", visitId == 0 ? null : visitId + "", "0");
        setUmengAction(action);
    }

    public static void setActionWithBp(String action, String bp) {
        setAction(action, 0, bp, 0, 0, 0);
    }

    public static void setActionWithVpid(String action, long vpid) {
        setAction(action, vpid, null, 0, 0, 0);
    }


    /**
     * Wraps the single id in a one-entry map so that it is reported as a JSON cols string, e.g.
     * communityId 5 gives {"communityId":"5"}.
     */
    public static void setActionWithCommunityId(String action, long communityId) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("communityId", String.valueOf(communityId));
        setActionWithCols(action, maps);
    }

    public static void setActionWitHouseType(String action, String htid) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("htid", htid);
        setActionWithCols(action, maps);
    }

    public static void setActionWithContentId(String action, String contentId) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("contentId", contentId);
        setActionWithCols(action, maps);
    }

    /**
     * Writes vpid and aid as decimal strings even when they are 0, unlike the long overload of
     * setAction, which drops zero ids.
     */
    public static void setActionWithVpid(String action, long vpid, long aid, String bp) {
        Log log = new Log();
        log.setAction(action);
        // Integer division by 1000 gives whole seconds, so 12,345 ms is recorded as 12.
        log.setClickTime(System.currentTimeMillis() / 1000 + "");

        Extend extend = new Extend();
        extend.setVpid(vpid + "");
        extend.setAid(aid + "");
        extend.setBp(bp);
        log.setExtend(extend);

        DevUtil.d("action_log", "setAction：" + log);
        ActionLog.setAction(getUsage(), log);
        setUmengAction(action);
    }

    /**
     * cols: {"appPackage": "...", "appName": "..."}
     */
    public static void setAction(String action, String appName, String appPackage) {
        Log log = new Log();
        log.setAction(action);
        log.setClickTime(System.currentTimeMillis() / 1000 + "");

        Extend extend = new Extend();
        // Values are concatenated in exactly as given, so a null appName, for instance, is written
        // as "appName":"null".
        extend.setCols("{\"appPackage\":\"" + appPackage + "\", \"appName\":\"" + appName + "\"}");
        log.setExtend(extend);

        DevUtil.d("action_log", "setAction：" + log);
        ActionLog.setAction(getUsage(), log);
        setUmengAction(action);
    }


    /**
     * cols: {"lp": "经济开发区" ,"mp": "86", "rp": "北京华联"}
     */
    public static void setActionInSelectBar(String action, String lp, String mp, String rp) {
        Log log = new Log();
        log.setAction(action);
        log.setClickTime(System.currentTimeMillis() / 1000 + "");

        Extend extend = new Extend();
        // Built by the same concatenation, so lp, mp and rp appear in the JSON exactly as passed.
        extend.setCols("{\"lp\":\"" + lp + "\", \"mp\":\"" + mp + "\", \"rp\":\"" + rp + "\"}");
        log.setExtend(extend);

        DevUtil.d("action_log", "setAction：" + log);
        ActionLog.setAction(getUsage(), log);
        setUmengAction(action);
    }

    /**
     * Converts the map to JSON with fastjson. A null or empty map leaves the Log with no Extend at
     * all. HashMap iteration order is not fixed, so key order in the JSON can vary.
     */
    public static void setActionWithCols(String action, HashMap<String, String> map) {
        Log log = new Log();
        log.setAction(action);
        log.setClickTime(System.currentTimeMillis() / 1000 + "");
        if (map != null && map.size() > 0) {
            Extend extend = new Extend();
            extend.setCols(JSONObject.toJSONString(map));
            log.setExtend(extend);
        }
        DevUtil.d("action_log", "setActionWithCols：" + log);
        ActionLog.setAction(getUsage(), log);
        setUmengAction(action);
    }

    /**
     * Unlike setActionWithCols, the Extend is always attached here because it carries vpid; cols
     * are added only for a non-empty map.
     */
    public static void setActionWithVpidAndCols(String action, long vpid, HashMap<String, String> map) {
        Log log = new Log();
        log.setAction(action);
        Extend extend = new Extend();
        extend.setVpid(String.valueOf(vpid));
        log.setClickTime(System.currentTimeMillis() / 1000 + "");
        if (map != null && map.size() > 0) {
            extend.setCols(JSONObject.toJSONString(map));
        }
        log.setExtend(extend);
        DevUtil.d("action_log", "setActionWithVpidAndCols：" + log);
        ActionLog.setAction(getUsage(), log);
        setUmengAction(action);
    }

    /**
     * A null or empty anchor is reported as an empty string, and any Exception raised while
     * reporting is swallowed so that it does not reach the caller.
     */
    public static void setActionPushReceive(String action, String anchor) {

        try {

            HashMap<String, String> maps = new HashMap<>();
            maps.put("pushAnchor", TextUtils.isEmpty(anchor) ? "" : anchor);
            setActionWithCols(action, maps);
        } catch (Exception e) {

        }

    }


    public static void setActionWithDiaryId(String action, String diaryId) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("diaryId", diaryId);
        setActionWithCols(action, maps);
    }

    public static void setActionWithCommentId(String action, String commentId) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("commentId", commentId);
        setActionWithCols(action, maps);
    }


    /**
     * Also records how long the user stayed, written as a decimal string next to vpid and aid.
     */
    public static void setActionWithVpid(String action, long vpid, long aid, long stayTime) {
        Log log = new Log();
        log.setAction(action);
        log.setClickTime(System.currentTimeMillis() / 1000 + "");

        Extend extend = new Extend();
        extend.setVpid(vpid + "");
        extend.setAid(aid + "");
        extend.setStayingTime(stayTime + "");
        log.setExtend(extend);

        DevUtil.d("action_log", "setAction：" + log);
        ActionLog.setAction(getUsage(), log);
        setUmengAction(action);
    }


    public static void setActionWithChatid(String action, long chatId) {
        setAction(action, 0, null, chatId, 0, 0);
    }

    /**
     * propId is reported as vpid, and the broker and visit ids are sent as the string 0.
     */
    public static void setActionWithChatid(String action, String chatId, long propId, String aid) {
        setAction(action, propId + "", null, chatId, "0", "0", aid);
    }

    /**
     * These string-based helpers fill unused ids with the string 0, whereas the long overload of
     * setAction leaves zero ids null.
     */
    public static void setActionWithBrokerIdAndVistId(String action, long brokerId, String visitId) {
        setAction(action, "0", null, "0", brokerId + "", visitId, "0");
    }

    public static void setActionWithBrokerId(String action, long brokerId) {
        setAction(action, "0", null, "0", brokerId + "", "0", "0");
    }

    public static void setActionWithVistId(String action, String visitId) {
        setAction(action, "0", null, "0", "0", visitId, "0");
    }


    public static void setActionWithChatid(String action, String chatId, String vpid, String bp) {
        setAction(action, vpid, bp, chatId, "0", "0", "0");
    }

    public static void setActionWithBrokerIdAndVpid(String action, long brokerId, long vpid) {
        setAction(action, vpid + "", null, "0", brokerId + "", "0", "0");
    }


    public static void setActionWithDynamicTypeAndVpid(String action, String vpid, String dynamicType) {
        Log log = new Log();
        log.setAction(action);
        log.setClickTime(System.currentTimeMillis() / 1000 + "");

        Extend extend = new Extend();
        extend.setVpid(vpid);
        extend.setDynamicType(dynamicType);
        log.setExtend(extend);

        DevUtil.d("action_log", "setAction：" + log);
        ActionLog.setAction(getUsage(), log);
        setUmengAction(action);
    }


    /**
     * Common sink for the id-based overloads: every argument is copied into the Extend as given,
     * without turning 0 into null.
     */
    public static void setAction(String action, String vpid, String bp, String chatUserId, String brokerId, String visitId, String aid) {
        Log log = new Log();
        log.setAction(action);
        log.setClickTime(System.currentTimeMillis() / 1000 + "");

        Extend extend = new Extend();
        extend.setBp(bp);
        extend.setChatUserId(chatUserId);
        extend.setVpid(vpid);
        extend.setBrokerId(brokerId);
        extend.setVisitId(visitId);
        extend.setAid(aid);
        log.setExtend(extend);

        DevUtil.d("action_log", "setAction：" + log);
        ActionLog.setAction(getUsage(), log);
        setUmengAction(action);
    }


    /**
     * 上传卡片上报
     */
    public static void setActionWithCard(String action, String cardType, String cardID, String stayTime) {
        Log log = new Log();
        log.setAction(action);
        log.setClickTime(System.currentTimeMillis() / 1000 + "");
        Extend extend = new Extend();
        log.setExtend(extend);
        extend.setCardID(cardID);
        extend.setCardType(cardType);
        // Concatenating with an empty string turns a null stayTime into the text null.
        extend.setStayingTime(stayTime + "");

        log.setExtend(extend);
        DevUtil.d("action_log", "setAction：" + log);
        ActionLog.setAction(getUsage(), log);
        setUmengAction(action);
    }


    /**
     * 上传卡片上报(房源属性的)
     */
    public static void setActionWithCardAndProperty(String action, String cardId, String propId) {
        Log log = new Log();
        log.setAction(action);
        log.setClickTime(System.currentTimeMillis() / 1000 + "");
        Extend extend = new Extend();
        log.setExtend(extend);
        extend.setCardID(cardId);
        extend.setVpid(propId);

        log.setExtend(extend);
        DevUtil.d("action_log", "setAction：" + log);
        ActionLog.setAction(getUsage(), log);
        setUmengAction(action);
    }

    /**
     * 上报卡片和经纪人(微聊经纪人的)
     */
    public static void setActionWithCardAndBroker(String action, String cardId, String brokerId) {
        Log log = new Log();
        log.setAction(action);
        log.setClickTime(System.currentTimeMillis() / 1000 + "");
        Extend extend = new Extend();
        log.setExtend(extend);
        extend.setCardID(cardId);
        extend.setBrokerId(brokerId);

        log.setExtend(extend);
        DevUtil.d("action_log", "setAction：" + log);
        ActionLog.setAction(getUsage(), log);
        setUmengAction(action);
    }

    /**
     * 上传用户ID
     */
    public static void setActionWithUserId(String action, String userId) {
        Log log = new Log();
        log.setAction(action);
        log.setClickTime(System.currentTimeMillis() / 1000 + "");
        Extend extend = new Extend();
        log.setExtend(extend);
        extend.setUserId(userId);

        DevUtil.d("action_log", "setAction:" + log);
        ActionLog.setAction(getUsage(), log);
        setUmengAction(action);
    }

    /**
     * 获取当前的用户信息,上报用户使用情况表
     *
     * @return Usage对象
     */
    private static Usage getUsage() {

        // Builds the Usage sent with every log. The user id is empty when getUser_2 returns null,
        // and the current city id is converted to text. Geo is the latitude and longitude joined
        // by a hyphen, e.g. 39.9 and 116.4 give 39.9-116.4, or empty when no location is known.
        User user = BrivazoApp.getUser_2();
        LatLng myLocation = BrivazoApp.getInstance().getMyLocation();
        String geo = "";
        if (myLocation != null) {
            // A negative coordinate keeps its own minus sign, so 10.0 and -5.0 give 10.0--5.0.
            geo = myLocation.getLat() + "-" + myLocation.getLng();
        }


        Usage usage = new Usage(user == null ? "" : user.getUserId(), BrivazoApp.getInstance().getCurrentCityId() + "", "", geo);
        return usage;
    }
}

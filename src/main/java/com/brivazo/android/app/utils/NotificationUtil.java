/*
 * Shows an alert for a new message either inside the app or as a system notification. When the app
 * is active with a top activity (and, on the generic paths, the screen is unlocked), the top
 * activity is cast to BaseActivity and its showNotice draws the notice; otherwise
 * NotificationCompat builds a notification that NotificationManager posts. Chat alerts add to a
 * per-sender count, take their text from the last message via getNotifyContent, and use the
 * sender's numeric user id as notification id, which cancelOneMsgNotify later cancels.
 */
package com.brivazo.android.app.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.ChatActivity;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.model.chat.PropertyAssistant;
import com.brivazo.android.app.model.chat.PublicMultiCardMessage;
import com.brivazo.android.app.model.chat.PublicSingleCardMessage;
import com.brivazo.android.app.model.chat.RecommendPropCardMessage;
import com.brivazo.android.app.model.chat.SystemItemWithAction;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.commonutils.view.ScreenUtil;
import com.brivazo.chat.client.ChatManager;
import com.brivazo.chat.client.model.Friend;
import com.brivazo.chat.client.model.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 创建通知
 */
public class NotificationUtil {

    // 默认通知ID
    private static final int NOTIFY_ID = 11213;

    /**
     * Running count of notified chat messages per sender uid; showChatNotifyMessage adds each
     * batch's size and prints the total at the start of the notification text.
     */
    public static Map<String, Integer> chatNoticaNum = new HashMap<>();
    /**
     * One stored message per sender uid for notifyAble; cancelOneMsgNotify removes one sender's
     * entry and cancelAllNotify removes all of them.
     */
    private static ConcurrentHashMap<String, Message> pushMessages = new ConcurrentHashMap<>();

    /**
     * Returns true only when no message from this sender is stored yet, and stores this one; later
     * calls for the same uid return false until the entry is removed.
     */
    private static boolean notifyAble(Message pushMessage) {
        boolean flag = true;
        if (pushMessages.containsKey(pushMessage.getFromUid())) {
            flag = false;
        } else {
            pushMessages.put(pushMessage.getFromUid(), pushMessage);
        }
        return flag;
    }

    /**
     * Builds an explicit Intent for the activity class on the application context and shows it
     * under the default id NOTIFY_ID.
     */
    public static void showNotifyToActivity(Context mContext, String title, Class<?> activity){
        Intent messageItent = new Intent(BrivazoApp.getInstance(), activity);
        showNotifyToActivityWithExtra(mContext, title, messageItent);
    }

    public static void showNotifyToActivityWithExtra(Context mContext, String title, Intent messageIntent) {
        showNotifyToActivityWithExtra(mContext, title, messageIntent, NOTIFY_ID);
    }

    /**
     * In the foreground with the screen unlocked, no notice is shown at all and only a non-null
     * event is posted on the EventHelper bus. Otherwise a notification is shown, with notifyId 0
     * standing for the default: 0 becomes 11213, while 7 stays 7.
     */
    public static void showNotifyToActivityWithEventExtra(Context mContext, String title, Intent messageIntent, Object event, int notifyId) {
        if (BrivazoApp.isActive && BrivazoApp.getInstance().getTopActivity() != null && !ScreenUtil.isScreenLock(mContext)) {
            // 应用在前台且未锁屏时只发送事件
            if (event != null) {
                EventHelper.getHelper().post(event);
            }
        } else {
            showNotifyToActivityWithExtra(mContext, title, messageIntent, notifyId == 0 ? NOTIFY_ID : notifyId);
        }
    }

    /**
     * A null or empty title becomes an empty string, so the ticker and text are never null. The
     * in-app branch requires the top activity to extend BaseActivity, or the cast throws
     * ClassCastException.
     */
    public static void showNotifyToActivityWithExtra(Context mContext, String title, Intent messageIntent, int notifyId) {

        if (TextUtils.isEmpty(title)) {
            title = "";
        }

        Bitmap bitmap = getNotifyLargeIcon(mContext, R.drawable.ic_launcher);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);

        // 应用在前台且未锁屏时在界面内提示, 否则发系统通知
        if (BrivazoApp.isActive && BrivazoApp.getInstance().getTopActivity() != null && !ScreenUtil.isScreenLock(mContext)) {

            ((BaseActivity)BrivazoApp.getInstance().getTopActivity()).showNotice(bitmapDrawable, messageIntent, "", title, 0L);
        } else {

            // 创建一个NotificationCompat.Builder对象
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.drawable.ic_icon_notify)
                .setLargeIcon(getNotifyLargeIcon(mContext, R.drawable.ic_launcher))
                .setTicker(title + "")
                .setContentTitle("")
                .setContentText(title)
                .setOnlyAlertOnce(false)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

            // 设置通知的点击行为：这里启动一个有Activity的Intent
            messageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // setFlags replaces any flags the caller set with CLEAR_TOP and SINGLE_TOP before
            // NEW_TASK is added, and this changes the caller's intent object in place.
            messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 创建PendingIntent
            PendingIntent pendingIntent = PendingIntent.getActivity(BrivazoApp.getInstance(), notifyId, messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // notifyId is also the request code, and FLAG_UPDATE_CURRENT is set. A later call with
            // the same id therefore updates the extras of the earlier pending intent instead of
            // adding a second one.
            builder.setContentIntent(pendingIntent);
            try {
                NotificationManager manager = (NotificationManager)BrivazoApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                // Posting with an id that is already shown replaces that notification. Any
                // exception here is printed and dropped.
                manager.notify(notifyId, builder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns without any alert when the sender is not a known friend or has no user id.
     * messageList must hold at least one message, since its last element is read after the count
     * is updated.
     */
    public static void showChatNotifyMessage(Context mContext, String fromUid, List<Message> messageList) {
        Friend friend = ChatManager.queryOneFriend(mContext, fromUid);
        if (friend == null || TextUtils.isEmpty(friend.getUserId())) {
            return;
        }

        if (chatNoticaNum.containsKey(fromUid)) {
            // Counts accumulate across calls: 2 messages and then 3 messages from the same sender
            // store 5.
            chatNoticaNum.put(fromUid, chatNoticaNum.get(fromUid) + messageList.size());
        } else {
            chatNoticaNum.put(fromUid, messageList.size());
        }

        Message lastMessage = messageList.get(messageList.size() - 1);
        StringBuilder showMessageBuilder = new StringBuilder();
        // The text starts with "[" and the total, followed directly by the ticker: a count of 5
        // and the ticker "hello" give "[5hello". Only the last message decides the ticker.
        showMessageBuilder.append("[" + String.valueOf(chatNoticaNum.get(fromUid)) + "");
        String name = friend.getAlias();
        if (TextUtils.isEmpty(name)) {
            name = friend.getName();
        }

        String ticker = getNotifyContent(friend, lastMessage);
        String contentText = showMessageBuilder.append(ticker).toString();
        Intent messageItent = new Intent(BrivazoApp.getInstance(), ChatActivity.class);
        messageItent.putExtra(ChatActivity.INTENT_KEY_TOUID, friend.getUserId());
        messageItent.putExtra(ChatActivity.INTENT_KEY_FROM_PUSH_TYPE, lastMessage.getContentType());
        messageItent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        messageItent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Bitmap bitmap = getNotifyLargeIcon(mContext, R.drawable.ic_launcher);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);

        // 应用在前台时在界面内提示(聊天页除外), 否则发系统通知
        if (BrivazoApp.isActive && BrivazoApp.getInstance().getTopActivity() != null) {

            // While ChatActivity is on top, nothing is shown. Unlike the generic path, this check
            // ignores screen lock, so an active app on a locked screen gets no system notification
            // either.
            if (BrivazoApp.getInstance().getTopActivity().getClass().equals(ChatActivity.class)) {
            } else {
                ((BaseActivity)BrivazoApp.getInstance().getTopActivity())
                      .showNotice(bitmapDrawable, messageItent, name, ticker, 0L);
            }
        } else {
            // 创建一个NotificationCompat.Builder对象
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                    .setLargeIcon(getNotifyLargeIcon(mContext, R.drawable.ic_launcher))
                    .setSmallIcon(R.drawable.ic_icon_notify).setTicker(ticker).setContentTitle(name).setContentText(contentText)
                    .setOnlyAlertOnce(false).setAutoCancel(true).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

            // The friend's user id must parse as an int, because it is the request code here and
            // the notification id below, which gives each sender a single notification. A
            // non-numeric id throws NumberFormatException, and this method does not catch it.
            PendingIntent contentIntent =PendingIntent.getActivity(BrivazoApp.getInstance(), Integer.parseInt(friend.getUserId()), messageItent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(contentIntent);

            Intent pushIntent = new Intent();
            pushIntent.setAction("com.brivazo.android.app.notification.cancel");
            // The delete intent broadcasts a fixed action with request code 0 for every sender, so
            // all chat notifications share one pending broadcast.
            PendingIntent delIntent = PendingIntent.getBroadcast(BrivazoApp.getInstance(), 0, pushIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setDeleteIntent(delIntent);

            NotificationManager manager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(Integer.parseInt(friend.getUserId()), builder.build());
        }
    }

    /**
     * 取消所有通知
     */
    public static void cancelAllNotify() {
        // Empties the sender map before cancelling, so notifyAble returns true again for every
        // sender.
        pushMessages.clear();
        NotificationManager manager = (NotificationManager)BrivazoApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    /**
     * Takes a sender uid. Its map entry is removed first, then the notification with the same
     * numeric id is cancelled. A non-numeric id fails at parsing after the entry is already gone,
     * and the exception is only printed.
     */
    public static void cancelOneMsgNotify(String id) {

        try {
            if (pushMessages.containsKey(id)) {
                pushMessages.remove(id);
            }

            int intid = Integer.parseInt(id);
            NotificationManager manager = (NotificationManager)BrivazoApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(intid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Bitmap getNotifyLargeIcon(Context ctx, int rid) {
        // The resource must be a bitmap drawable, since the cast throws ClassCastException for any
        // other drawable type.
        BitmapDrawable bd = (BitmapDrawable)ctx.getResources().getDrawable(rid);
        Bitmap largeIcon = bd.getBitmap();
        return largeIcon;
    }

    private static String getNotifyTitle(Friend friend) {
        StringBuilder title = new StringBuilder("");
        return title.toString();
    }

    /**
     * Uses the alias if it is non-empty, otherwise the name. A null friend or an empty result
     * gives an empty string, never null.
     */
    private static String getFriendName(Friend friend) {
        String name = "";
        if (friend != null) {
            if (TextUtils.isEmpty(friend.getAlias())) {
                name = friend.getName();
            } else {
                name = friend.getAlias();
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        return name;
    }

    /**
     * Builds the alert text from the content type. Type 1 uses the raw content. Card types parse
     * the JSON content with fastjson and put the friend's name and a colon in front. Types 2, 3,
     * 106 and any unlisted type give an empty string. A failure inside a case is printed and
     * leaves the text empty.
     */
    private static String getNotifyContent(Friend friend,Message chatMessage) {
        StringBuilder content = new StringBuilder("");
        switch (chatMessage.getContentType()) {

            case 1:
                content.append(chatMessage.getContent());
                break;
            case 2:
                content.append("");
                break;
            case 3:
                content.append("");
                break;
            case 4:
                PublicSingleCardMessage pubSingleMessage;
                if (chatMessage != null && chatMessage.getContent() != null) {
                    try {
                        pubSingleMessage = JSON.parseObject(chatMessage.getContent(), PublicSingleCardMessage.class);
                        content.append(getFriendName(friend) + ":" + pubSingleMessage.getTitle());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 5:
                if (chatMessage.getContent() != null) {
                    try {
                        PropertyAssistant propertyAssistant = JSON.parseObject(chatMessage.getContent(), PropertyAssistant.class);
                        content.append(getFriendName(friend) + ":" + propertyAssistant.getText());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 7:
                if (chatMessage.getContent() != null) {
                    try {
                        SystemItemWithAction propertyAssistant = JSON.parseObject(chatMessage.getContent(), SystemItemWithAction.class);
                        content.append(getFriendName(friend) + ":" + propertyAssistant.getText());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 8:
                PublicMultiCardMessage pubMultiMessage;
                try {
                    pubMultiMessage = JSON.parseObject(chatMessage.getContent(), PublicMultiCardMessage.class);
                    content.append(getFriendName(friend) + ":" + pubMultiMessage.getText());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 14:
                if (chatMessage.getContent() != null) {
                    try {
                        // Types 14 and 16 give the same fixed recommendation text after the name,
                        // reading the content only for its null check.
                        content.append(getFriendName(friend) + ":我为您推荐了房源");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 16:
                if (chatMessage.getContent() != null) {
                    try {
                        content.append(getFriendName(friend) + ":我为您推荐了房源");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 18:
                if (chatMessage.getContent() != null) {
                    try {
                        content.append(getFriendName(friend) + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 19:
                if (chatMessage.getContent() != null) {
                    try {
                        content.append(getFriendName(friend) + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 21:
                if (chatMessage.getContent() != null) {
                    try {
                        RecommendPropCardMessage recommendPropCardMessage = JSON.parseObject(chatMessage.getContent(), RecommendPropCardMessage.class);
                        // The name is joined to the title with no separator. If parsing or
                        // getTitle throws, nothing has been appended yet, so the catch appends the
                        // name alone.
                        content.append(getFriendName(friend) + recommendPropCardMessage.getTitle());
                    } catch (Exception e) {
                        e.printStackTrace();
                        content.append(getFriendName(friend) + "");
                    }
                }
                break;
            case 22:
                // Type 22 shows a fixed invitation text, ignoring both the friend and the content.
                content.append("邀请你使用最新的找房方式, 找房更轻松");
                break;
            case 106:
                content.append("");
                break;
            default:
                break;
        }
        return content.toString();
    }
}

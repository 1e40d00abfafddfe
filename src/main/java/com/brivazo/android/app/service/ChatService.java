/*
 * Sends chat messages, uploads chat images before their messages are sent, and turns fetched
 * messages into notifications and bus events. onCreate publishes the instance statically and
 * registers on the event bus, which the upload handlers depend on. An image upload first fetches a
 * token, then starts ImageUploadService with source 1 and an index taken from the size of
 * imageMessages. The completion and error events map that index back to the queued message.
 * Received messages are grouped by sender, notified unless that sender's chat is open, and posted
 * per sender as MessageReceiveEvent.
 */
package com.brivazo.android.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.activity.ChatActivity;
import com.brivazo.android.app.manager.NotificationCenter;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.receiver.message.MessageReceiveEvent;
import com.brivazo.android.app.utils.NotificationUtil;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.commonutils.view.ActivityUtil;
import com.brivazo.android.imageupload.event.OneErrorImageUploadEvent;
import com.brivazo.android.imageupload.event.OneOkImageUploadEvent;
import com.brivazo.android.imageupload.model.BaseImage;
import com.brivazo.android.imageupload.service.ImageUploadService;
import com.brivazo.chat.client.ChatManager;
import com.brivazo.chat.client.callback.IMessageReceiveCallback;
import com.brivazo.chat.client.model.Message;
import com.brivazo.chat.client.model.MessageBody;
import com.brivazo.chat.client.util.GetuiInitUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

/**
 * 聊天服务，主要目的是拉取消息
 *
 */

public class ChatService extends Service implements IMessageReceiveCallback {

    /**
     * Assigned in onCreate and read through getInstance, for example by MessageReceiver; it stays
     * null until the service is created.
     */
    public static ChatService instance;

    private EventHelper mEventHelper;

    /**
     * Messages waiting on image uploads, in the order their uploads were started. An upload
     * event's index is a position in this list, and the shown code only appends to it.
     */
    private ArrayList<MessageBody> imageMessages;

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder whose getService hands the caller this same service
        // object.
        return new ChatBinder();
    }

    public class ChatBinder extends Binder {
        public ChatService getService() {
            return ChatService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mEventHelper = EventHelper.getHelper();
        mEventHelper.register(this);


        // Makes the running service reachable through getInstance without binding.
        instance = this;

        imageMessages = new ArrayList<>();

        // 重新尝试初始化个推客户端ID
        DevUtil.d("zj_clientId", "clientId try again");
        GetuiInitUtil.getInstance(getApplicationContext()).tryInitCliendId();
    }

    public static ChatService getInstance() {
        return instance;
    }

    /**
     * Null messages are ignored. This path passes true as ChatManager's third argument, while
     * sendTryAgainMessage and the upload-complete handler pass false.
     */
    public void sendMessage(MessageBody message) {
        if (message != null) {
            ChatManager.sendMessage(this, message, true);
        }
    }

    public void sendTryAgainMessage(MessageBody message) {
        if (message != null) {
            ChatManager.sendMessage(this, message, false);
        }
    }

    /**
     * Fetches an upload token for the configured chat bucket, then starts one upload and queues
     * its message. If the token request fails, the message status is set to 2 and nothing is
     * queued.
     */
    public void addPicToUploadService(BaseImage image, int source, final MessageBody message) {

        final BaseImage baseImage = image;
        final int imgType = source;


        JSONObject params = new JSONObject();
        params.put("bucket", BrivazoApp.getInstance().getConfig().getBucket().getChat());

        // The request body is the JSON object with a single "bucket" key, sent as application/json
        // bytes.
        byte[] keyMob = params.toJSONString().getBytes();
        TypedInput jsonType = new TypedByteArray("application/json", keyMob);
        ApiClient.getImageApi().getChatImageToken(jsonType, new Callback<String>() {
            @Override
            public void success(String str, Response response) {
                DevUtil.e("lyn", "上传凭证token获取成功");
                JSONObject jsonObject = JSON.parseObject(str);
                // The token used is the first entry of the "items" array in the response.
                List<String> token = JSON.parseArray(jsonObject.getString("items"), String.class);
                // The index is read before the add, so it equals the position the message takes.
                // For example, with two messages already queued, the upload gets index 2 and the
                // message becomes imageMessages.get(2).
                ImageUploadService.startUploadImage(1, ChatService.this, baseImage, imgType, imageMessages.size(), token.get(0));
                imageMessages.add(message);
            }

            @Override
            public void failure(RetrofitError error) {
                DevUtil.e("lyn", "上传凭证token获取失败，暂时不能上传");
                ChatManager.updateMessageStatus(ChatService.this, message.getMessage(), 2);
            }
        });
    }

    /**
     * Same flow for a batch: the current queue size is passed as the base index and all messages
     * are appended afterwards. If the token request fails, every message in the batch gets status
     * 2.
     */
    public void addPicsToUploadService(ArrayList<BaseImage> mImages, int source, final ArrayList<MessageBody> mMessages) {

        final ArrayList<BaseImage> images = mImages;
        final int imgType = source;


        JSONObject params = new JSONObject();
        params.put("bucket", BrivazoApp.getInstance().getConfig().getBucket().getChat());

        byte[] keyMob = params.toJSONString().getBytes();
        TypedInput jsonType = new TypedByteArray("application/json", keyMob);
        ApiClient.getImageApi().getChatImageToken(jsonType, new Callback<String>() {
            @Override
            public void success(String str, Response response) {
                DevUtil.e("lyn", "上传凭证token获取成功");
                JSONObject jsonObject = JSON.parseObject(str);
                List<String> token = JSON.parseArray(jsonObject.getString("items"), String.class);
                ImageUploadService.startUploadImages(1, ChatService.this, images, imgType, imageMessages.size(), token.get(0));
                imageMessages.addAll(mMessages);
            }

            @Override
            public void failure(RetrofitError error) {
                DevUtil.e("lyn", "上传凭证token获取失败，暂时不能上传");

                for (int i = 0; i< mMessages.size(); i++) {
                    MessageBody body = mMessages.get(i);
                    ChatManager.updateMessageStatus(ChatService.this, body.getMessage(), 2);
                }
            }
        });
    }


    /**
     * Only events with source 1, the source this service passes to ImageUploadService, are
     * handled. The message at the event's index gets the uploaded URL as its content and is then
     * sent with the false flag.
     */
    @Subscribe
    public void onOneImageUploadCompleted(OneOkImageUploadEvent event) {

        int source = event.getSource();
        int index = event.getIndex();
        String imageUrl = event.getUrl();

        if (source == 1){
            DevUtil.e("lyn", "单张上传完成");

            MessageBody messageBody = imageMessages.get(index);
            ChatManager.updateMessageContent(ChatService.this, messageBody.getMessage(), imageUrl);
            ChatManager.sendMessage(ChatService.this, messageBody, false);
        }

    }

    /**
     * A failed upload marks its queued message with status 2, the same status used when the token
     * request fails.
     */
    @Subscribe
    public void onOneImageUploadError(OneErrorImageUploadEvent event) {

        int source = event.getSource();
        int index = event.getIndex();
        if (source == 1){
            DevUtil.e("lyn", "单张上传失败");
            MessageBody messageBody = imageMessages.get(index);
            ChatManager.updateMessageStatus(ChatService.this, messageBody.getMessage(), 2);
        }
    }

    /**
     * Null or empty batches do nothing. Messages are bucketed by sender, keeping arrival order
     * within each bucket. For example, A1, B1, A2 gives A:[A1, A2] and B:[B1]. Because a HashMap
     * is used, the order in which senders are processed is not fixed.
     */
    @Override
    public void onReceiveNewMessages(List<Message> msgs) {
        // 通知栏
        if ( msgs != null && msgs.size() != 0) {

            /* 按照from_uid 分组*/
            Map<String, List<Message>> map = new HashMap<String, List<Message>>();
            for (int i =0; i< msgs.size(); i++) {
                Message message = msgs.get(i);
                if (map.containsKey(message.getFromUid())) {
                    map.get(message.getFromUid()).add(message);
                } else {
                    List<Message> mList = new ArrayList<Message>();
                    mList.add(message);
                    map.put(message.getFromUid(), mList);
                }
            }

            Set<Map.Entry<String, List<Message>>> set = map.entrySet();

            // 先发广播
            NotificationCenter.getInstance().postNotificationName(NotificationCenter.didLoadWechatUnread);

            for (Map.Entry<String, List<Message>> entry : set) {
                String userId = entry.getKey();
                List<Message> messageList = entry.getValue();

                // 如果在chatActivity 不更新notificatino
                String className = ActivityUtil.getCurrentActivityName(this);
                // A notification is skipped only when the foreground activity is ChatActivity, its
                // instance exists, and its current user id equals this sender. For example, while
                // chatting with A, a batch from A and B notifies only for B, and didLoadWechatNum
                // is posted once per notified sender.
                if (!"com.brivazo.android.app.activity.ChatActivity".equals(className)
                        || ChatActivity.getInstance() == null
                        || !ChatActivity.getInstance().getCurrentUserId().equals(userId)) {
                    NotificationUtil.showChatNotifyMessage(this, userId, messageList);
                    NotificationCenter.getInstance().postNotificationName(NotificationCenter.didLoadWechatNum);
                }

                // 通过event 发送给消息的activity
                try {
                    // The event is posted for every sender whether or not a notification was
                    // shown. A failure in posting is printed and does not stop the loop over the
                    // remaining senders.
                    mEventHelper.post(new MessageReceiveEvent(userId, messageList));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering stops bus delivery to a destroyed service.
        super.onDestroy();
        mEventHelper.unregister(this);
    }
}

/*
 * Runs one chat screen: initChat reads the target user and optional broker, property or new-house
 * extras into per-chat fields, builds a fresh ChatAdapter over the shared mMessages list, and
 * starts paging stored messages through a MessageLoader. Outgoing messages go through buildBody
 * and then to ChatService when it runs, or straight to ChatManager otherwise. Their progress comes
 * back through the IMessageSendCallback methods, which append or refresh entries in mMessages.
 * Incoming messages arrive on the event bus as MessageReceiveEvent and are filtered by user.
 * ChatAdapter reports taps on rows through the OnMessageListener methods, which find the message
 * by the view's position tag.
 */
package com.brivazo.android.app.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.activity.newhouse.NewHouseDetailActivity;
import com.brivazo.android.app.activity.newland.NewPropDemandActivity;
import com.brivazo.android.app.activity.property.BrokerDetailActivity;
import com.brivazo.android.app.activity.property.PropDetailActivity;
import com.brivazo.android.app.activity.visit.VisitDetailActivity;
import com.brivazo.android.app.adapter.chat.ChatAdapter;
import com.brivazo.android.app.adapter.chat.OnMessageListener;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.model.NewHouse;
import com.brivazo.android.app.model.Property;
import com.brivazo.android.app.model.chat.NewHouseCard;
import com.brivazo.android.app.model.chat.PropertyCard;
import com.brivazo.android.app.net.helper.AppConfigHelper;
import com.brivazo.android.app.receiver.message.MessageReceiveEvent;
import com.brivazo.android.app.service.ChatService;
import com.brivazo.android.app.utils.NotificationUtil;
import com.brivazo.android.app.utils.RedirectUtil;
import com.brivazo.android.app.utils.statistics.WechatStatistics;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.imageupload.model.BaseImage;
import com.brivazo.chat.client.ChatManager;
import com.brivazo.chat.client.callback.DBCallback;
import com.brivazo.chat.client.callback.IMessageSendCallback;
import com.brivazo.chat.client.loader.MessageLoader;
import com.brivazo.chat.client.model.Friend;
import com.brivazo.chat.client.model.Message;
import com.brivazo.chat.client.model.MessageBody;
import com.brivazo.chat.client.util.ChatBuilder;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 微聊: the chat with one user (a broker). It lists the messages kept in the chat db, newest at the
 * bottom, loads older pages when scrolled to the top, and sends text, emoji, phrase-book, image
 * (album or camera), property and new-house card messages. Messages that ChatService receives for
 * this user arrive as MessageReceiveEvent and are marked read while the screen is in front.
 */
public class ChatActivity extends BaseActivity implements IMessageSendCallback, OnMessageListener,
        EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener,
        View.OnClickListener {

    /**
     * Extra with the chat partner's user id. The broker factories fill it from the broker's id,
     * initChat falls back to the broker's id when it is missing, and onNewIntent compares it with
     * the open chat to decide whether to switch.
     */
    public static final String INTENT_KEY_TOUID = "intent_key_touid";
    public static final String INTENT_KEY_FROM_PUSH_TYPE = "intent_key_from_push_type";

    /**
     * Private extras, written only by the newIntent factories below and read back in initChat, so
     * outside callers can set them only through those factories.
     */
    private static final String EXTRA_BROKER = "extra_broker";
    private static final String EXTRA_PROPERTY = "extra_property";
    private static final String EXTRA_NEW_HOUSE = "extra_new_house";
    private static final String EXTRA_MESSAGE = "extra_message";
    private static final String EXTRA_AUTO_SEND = "extra_auto_send";
    private static final String EXTRA_SOURCE = "extra_source";
    private static final String EXTRA_TARGET_ID = "extra_target_id";
    private static final String EXTRA_TARGET_TYPE = "extra_target_type";

    // CameraTrickActivity's extras
    private static final String EXTRA_PHOTO_PATH = "photoPath";
    private static final String EXTRA_REQUEST_CODE = "requestCode";
    private static final String EXTRA_ALBUM_NAME = "albumName";

    /**
     * Both codes are matched in onActivityResult; the camera code is also handed to
     * CameraTrickActivity as an extra.
     */
    private static final int REQUEST_CODE_SELECT_PICTURE = 1000;
    private static final int REQUEST_CODE_TAKE_PHOTO = 2000;

    /**
     * Upper bound on pictures picked in one go, handed to ImageGridActivity as its "num" extra.
     */
    private static final int MAX_PICK_NUM = 9;
    /**
     * Messages per stored page. It is also the hasMore threshold: a page shorter than this ends
     * paging.
     */
    private static final int PAGE_SIZE = 20;
    /** The image type handed to the upload service with chat pictures. */
    private static final int IMAGE_TYPE_CHAT = 1;

    /**
     * Content type codes passed to ChatBuilder.buildMessage and compared with getContentType in
     * onImage, onTryAgain and onLongClick, so they must equal the codes that stored messages
     * carry.
     */
    private static final int CONTENT_TEXT = 1;
    private static final int CONTENT_IMAGE = 2;
    private static final int CONTENT_PROPERTY = 3;
    private static final int CONTENT_NEW_HOUSE = 19;

    /**
     * The screen created last that passed the sign-in check. Only that same screen clears it in
     * onDestroy.
     */
    private static ChatActivity instance;

    private ListView lvChat;
    private EmojiconEditText etMsg;
    private TextView tvSend;
    private View flFace;
    private View llMore;
    private ListView lvPhrase;
    private View llCard;
    private TextView tvCardTitle;

    /**
     * Per-chat state written by initChat and replaced as a whole when onNewIntent switches to
     * another user.
     */
    private String mToUid;
    private String mMyUid;
    private Friend mFriend;
    private Broker mBroker;
    private Property mProperty;
    private NewHouse mNewHouse;
    private int mSource;
    private String mTargetId;
    private int mTargetType;
    /**
     * Statistics inputs from the opening intent, used once per chat by sendStatisticsOnce.
     */
    private String mPathKey;
    private WechatStatistics.LinkParm mLinkParm;
    private boolean isStatisticsSent;

    /**
     * Displayed messages, oldest first. The list is handed to the ChatAdapter constructor, so it
     * is changed in place: older pages are inserted at the front and new messages are added at the
     * end.
     */
    private final List<Message> mMessages = new ArrayList<Message>();
    private ChatAdapter mAdapter;
    private MessageLoader mLoader;
    /**
     * Count of pages requested so far; 0 before the first load. Page 1 holds the newest messages.
     */
    private long mPage;
    private boolean hasMore;
    /**
     * Blocks a second request while one is in flight. It is reset by both the success and the
     * failure callback of the loader.
     */
    private boolean isLoading;
    /**
     * True between onResume and onPause. Messages are only marked read while it is set.
     */
    private boolean isResumed;

    public static ChatActivity getInstance() {
        return instance;
    }

    /**
     * A chat with the broker; null when there is no broker.
     */
    public static Intent newIntent(Context context, Broker broker) {
        // Every other factory builds on this one and passes the null through, so all of them
        // return null for a missing broker.
        if (broker == null) {
            return null;
        }
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(INTENT_KEY_TOUID, String.valueOf(broker.getId()));
        intent.putExtra(EXTRA_BROKER, broker);
        return intent;
    }

    /**
     * source goes with every message sent from the screen.
     */
    public static Intent newIntent(Context context, Broker broker, int source) {
        Intent intent = newIntent(context, broker);
        if (intent != null) {
            intent.putExtra(EXTRA_SOURCE, source);
        }
        return intent;
    }

    /**
     * The id of what the chat is about (a seller's commission or property) and its type go with every
     * message sent from the screen, as target_id and target_type of content_ext.
     */
    public static Intent newIntent(Context context, Broker broker, String targetId, int targetType) {
        Intent intent = newIntent(context, broker);
        if (intent != null) {
            intent.putExtra(EXTRA_TARGET_ID, targetId);
            intent.putExtra(EXTRA_TARGET_TYPE, targetType);
        }
        return intent;
    }

    /**
     * Opens with msg in the input box.
     */
    public static Intent newIntentWithMsg(Context context, Broker broker, String msg) {
        Intent intent = newIntent(context, broker);
        if (intent != null) {
            intent.putExtra(EXTRA_MESSAGE, msg);
        }
        return intent;
    }

    /**
     * Opens with the property above the messages, sent as a card when its button is tapped.
     */
    public static Intent newIntentWithProperty(Context context, Broker broker, Property property) {
        Intent intent = newIntent(context, broker);
        if (intent != null) {
            intent.putExtra(EXTRA_PROPERTY, property);
        }
        return intent;
    }

    /**
     * Sends the property card as soon as the chat opens.
     */
    public static Intent newIntentWithAutoSendProperty(Context context, Broker broker, Property property) {
        Intent intent = newIntentWithProperty(context, broker, property);
        if (intent != null) {
            intent.putExtra(EXTRA_AUTO_SEND, true);
        }
        return intent;
    }

    /**
     * Sends the property card and then msg as soon as the chat opens; msg is sent only once to this
     * user.
     */
    public static Intent newIntentWithAutoSendPropertyAndMessage(Context context, Broker broker, Property property, String msg) {
        // The chain adds the property extra, then the auto-send flag, then msg, so the intent
        // carries broker, property, auto-send and text together.
        Intent intent = newIntentWithAutoSendProperty(context, broker, property);
        if (intent != null) {
            intent.putExtra(EXTRA_MESSAGE, msg);
        }
        return intent;
    }

    /**
     * Opens with the new house above the messages (sent as a card when its button is tapped) and msg,
     * when given, in the input box.
     */
    public static Intent newIntentWithNewHouse(Context context, Broker broker, NewHouse newHouse, String msg) {
        Intent intent = newIntent(context, broker);
        if (intent != null) {
            intent.putExtra(EXTRA_NEW_HOUSE, newHouse);
            intent.putExtra(EXTRA_MESSAGE, msg);
        }
        return intent;
    }

    /**
     * Sends the new house card and then msg as soon as the chat opens; msg is sent only once to this
     * user.
     */
    public static Intent newIntentWithAutoSendNewHouse(Context context, Broker broker, NewHouse newHouse, String msg) {
        // The text extra is already put by newIntentWithNewHouse, so this factory only adds the
        // auto-send flag.
        Intent intent = newIntentWithNewHouse(context, broker, newHouse, msg);
        if (intent != null) {
            intent.putExtra(EXTRA_AUTO_SEND, true);
        }
        return intent;
    }

    /**
     * The user this chat is with.
     */
    public String getCurrentUserId() {
        return mToUid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (BrivazoApp.getUser_2() == null) {
            // The chat needs a signed-in user: sign in first, then come back here.
            RedirectUtil.loginAndRedirct(this, getIntent());
            finish();
            return;
        }

        setContentView(R.layout.activity_chat);
        // Set only after the sign-in check. A screen that finished early never becomes the
        // instance, and so never unregisters anything in onDestroy.
        instance = this;
        initView();

        // Both registrations come before initChat, which can send auto-send messages at once.
        ChatManager.registerMessageCallback(this);
        EventHelper.getHelper().register(this);

        initChat(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A notification of another user opens his chat in this screen.
        if (intent.getStringExtra(INTENT_KEY_TOUID) != null && !intent.getStringExtra(INTENT_KEY_TOUID).equals(mToUid)) {
            // Stored so that later getIntent calls see the new chat's extras.
            setIntent(intent);
            initChat(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // mToUid is null only when no chat was set up, so there is nothing to clear or mark.
        if (mToUid != null) {
            NotificationUtil.cancelOneMsgNotify(mToUid);
            NotificationUtil.chatNoticaNum.remove(mToUid);
            // Marks every shown message, including any that arrived while the screen was paused
            // and so stayed unread.
            markRead(mMessages);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    protected void onDestroy() {
        // An older ChatActivity destroyed after a newer one was created skips this block, so the
        // newer screen keeps its message callback and bus registration.
        if (instance == this) {
            instance = null;
            ChatManager.unRegisterMessageCallback();
            EventHelper.getHelper().unregister(this);
        }
        super.onDestroy();
    }

    private void initView() {
        lvChat = (ListView) findViewById(R.id.lv_chat);
        etMsg = (EmojiconEditText) findViewById(R.id.et_chat_msg);
        tvSend = (TextView) findViewById(R.id.tv_chat_send);
        flFace = findViewById(R.id.fl_chat_face);
        llMore = findViewById(R.id.ll_chat_more);
        lvPhrase = (ListView) findViewById(R.id.lv_chat_phrase);
        llCard = findViewById(R.id.ll_chat_card);
        tvCardTitle = (TextView) findViewById(R.id.tv_chat_card_title);

        tvSend.setOnClickListener(this);
        etMsg.setOnClickListener(this);
        findViewById(R.id.tv_chat_face).setOnClickListener(this);
        findViewById(R.id.tv_chat_more).setOnClickListener(this);
        findViewById(R.id.tv_chat_album).setOnClickListener(this);
        findViewById(R.id.tv_chat_camera).setOnClickListener(this);
        findViewById(R.id.tv_chat_phrase).setOnClickListener(this);
        findViewById(R.id.tv_chat_card_send).setOnClickListener(this);

        etMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input leaves the send button disabled. For example, "  " trims
                // to length 0.
                tvSend.setEnabled(s.toString().trim().length() > 0);
            }
        });

        // 常用语
        lvPhrase.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, AppConfigHelper.getChatPhraseBooks()));
        lvPhrase.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A phrase is sent as it is, without going through the input box; sendText still
                // drops blank entries.
                lvPhrase.setVisibility(View.GONE);
                sendText((String) parent.getItemAtPosition(position));
            }
        });

        // Older messages load when the list rests at its top.
        lvChat.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires once each time scrolling stops at the top rather than on every scroll
                // frame; loadNextPage drops repeats while a load runs or when paging is done.
                if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0) {
                    loadNextPage();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void initChat(Intent intent) {
        // onCreate has already checked getUser_2 for null; the onNewIntent path relies on that
        // same signed-in user.
        mMyUid = BrivazoApp.getUser_2().getUserId();
        mBroker = intent.getParcelableExtra(EXTRA_BROKER);
        mToUid = intent.getStringExtra(INTENT_KEY_TOUID);
        // Intents built without the uid extra can still open a chat from the broker's id.
        if (TextUtils.isEmpty(mToUid) && mBroker != null) {
            mToUid = String.valueOf(mBroker.getId());
        }
        if (TextUtils.isEmpty(mToUid)) {
            // Without a user id there is no chat to show, so the screen closes.
            finish();
            return;
        }
        mProperty = intent.getParcelableExtra(EXTRA_PROPERTY);
        mNewHouse = intent.getParcelableExtra(EXTRA_NEW_HOUSE);
        mSource = intent.getIntExtra(EXTRA_SOURCE, 0);
        mTargetId = intent.getStringExtra(EXTRA_TARGET_ID);
        mTargetType = intent.getIntExtra(EXTRA_TARGET_TYPE, 0);
        mPathKey = intent.getStringExtra(WechatStatistics.EXTRA_PATH_KEY);
        mLinkParm = intent.getParcelableExtra(WechatStatistics.EXTRA_LINK_PARM);
        // Reset per chat, so a switch through onNewIntent counts the first message of the new chat
        // again.
        isStatisticsSent = false;

        initFriend();

        // Clearing the list, building a new adapter and loader for the new uid, and zeroing the
        // counters make the first load page 1, which scrolls to the bottom in onPageLoaded.
        mMessages.clear();
        mAdapter = new ChatAdapter(this, mMessages, mFriend, this);
        lvChat.setAdapter(mAdapter);
        mLoader = new MessageLoader(this, mToUid, PAGE_SIZE, new DBCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> result) {
                onPageLoaded(result);
            }

            @Override
            public void onFailed(Exception e) {
                isLoading = false;
            }
        });
        mPage = 0;
        hasMore = true;
        isLoading = false;
        loadNextPage();

        // Done here as well as in onResume so that a switch through onNewIntent while the screen
        // is in front also clears the new user's notification.
        NotificationUtil.cancelOneMsgNotify(mToUid);
        NotificationUtil.chatNoticaNum.remove(mToUid);

        String text = intent.getStringExtra(EXTRA_MESSAGE);
        // Hidden first so that a card from the previous chat does not stay visible after a switch.
        llCard.setVisibility(View.GONE);
        if (intent.getBooleanExtra(EXTRA_AUTO_SEND, false)) {
            // Sends in a fixed order: the property card, then the new-house card, then the text.
            if (mProperty != null) {
                sendPropertyCard(mProperty);
            }
            if (mNewHouse != null) {
                sendNewHouseCard(mNewHouse);
            }
            // The same greeting is not sent twice to one user.
            if (!TextUtils.isEmpty(text) && !ChatManager.isSendedSpecialMessage(this, mToUid, text)) {
                sendText(text);
            }
        } else {
            if (mProperty != null) {
                llCard.setVisibility(View.VISIBLE);
                PropertyCard card = propertyCard(mProperty);
                // With no name the title is the description alone; otherwise it is the name, a
                // space, then the description.
                tvCardTitle.setText((card.getName() == null ? "" : card.getName() + " ") + card.getDes());
            } else if (mNewHouse != null) {
                llCard.setVisibility(View.VISIBLE);
                tvCardTitle.setText(mNewHouse.getTitle());
            }
            if (!TextUtils.isEmpty(text)) {
                etMsg.setText(text);
                // Puts the cursor after the prefilled text.
                etMsg.setSelection(etMsg.getText().length());
            }
        }
    }

    /**
     * The friend row of the chat db; a broker opened for the first time is added from the broker
     * given, and a user not known yet is asked from the chat host.
     */
    private void initFriend() {
        // The row from the chat db, or null for a user never stored.
        mFriend = ChatManager.queryOneFriend(this, mToUid);
        if (mFriend == null) {
            mFriend = new Friend();
            mFriend.setUserId(mToUid);
            if (mBroker != null) {
                mFriend.setName(mBroker.getName());
                mFriend.setImgUrl(mBroker.getAvatar());
                // User type 2 is the value onClickLeftIcon tests before opening the broker detail
                // page. The new row is stored right away, so the next opening finds it.
                mFriend.setUserType(2);
                mFriend.setCityId(BrivazoApp.getInstance().getCurrentCityId());
                ChatManager.insertFriend(this, mFriend);
            } else {
                // Until the reply comes, mFriend holds only the uid and the title is empty.
                requestFriend();
            }
        }
        refreshTitle();
    }

    private void requestFriend() {
        // Captured so that a reply arriving after onNewIntent switched to another user is dropped
        // by the uid check below.
        final String uid = mToUid;
        ChatManager.getOneFriend(uid, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
                // The reply's "contacts" field is parsed as an array of Friend; only the first
                // entry is used.
                List<Friend> friends = JSON.parseArray(JSON.parseObject(s).getString("contacts"), Friend.class);
                if (friends == null || friends.isEmpty() || isFinishing() || !uid.equals(mToUid)) {
                    return;
                }
                // Stored in the chat db, so the next opening finds the friend there.
                ChatManager.updateFriends(ChatActivity.this, friends);
                Friend friend = friends.get(0);
                // The adapter holds mFriend, so it is filled in place.
                mFriend.setName(friend.getName());
                mFriend.setAlias(friend.getAlias());
                mFriend.setImgUrl(friend.getImgUrl());
                mFriend.setUserType(friend.getUserType());
                refreshTitle();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    private void refreshTitle() {
        // The alias wins over the name; when both are missing the title is empty.
        String name = TextUtils.isEmpty(mFriend.getAlias()) ? mFriend.getName() : mFriend.getAlias();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(name == null ? "" : name);
        }
    }

    private void loadNextPage() {
        // Example: while page 2 is loading, a second scroll to the top returns here, and after a
        // short page hasMore is false so nothing more is requested.
        if (isLoading || !hasMore) {
            return;
        }
        isLoading = true;
        // Pages are counted from 1, so the first call asks the loader for page 1.
        mPage++;
        mLoader.loadMessage(mPage);
    }

    /**
     * A page comes oldest first and goes above what is shown; messages already shown (sent or received
     * meanwhile) are not repeated.
     */
    private void onPageLoaded(List<Message> page) {
        isLoading = false;
        if (page == null) {
            page = new ArrayList<Message>();
        }
        // Example: 20 messages keep hasMore true and 7 end paging. A full last page costs one more
        // request, which comes back empty and then ends paging.
        hasMore = page.size() >= PAGE_SIZE;
        List<Message> older = new ArrayList<Message>();
        for (Message message : page) {
            // A message that was sent or received while the page was loading is already in
            // mMessages and is skipped.
            if (indexOf(message) < 0) {
                older.add(message);
            }
        }
        // Inserted at the front because a page is older than everything shown.
        mMessages.addAll(0, older);
        mAdapter.notifyDataChange(mMessages);
        if (mPage == 1) {
            // The first page scrolls to the newest message.
            lvChat.setSelection(mMessages.size() - 1);
        } else {
            // Later pages keep the view still. Example: 20 older messages are inserted, so
            // selecting position 20 keeps the message that was at the top before the load.
            lvChat.setSelection(older.size());
        }
        if (isResumed) {
            markRead(older);
        }
    }

    /**
     * Linear search matching on _id; returns -1 when the message is not shown.
     */
    private int indexOf(Message message) {
        for (int i = 0; i < mMessages.size(); i++) {
            if (mMessages.get(i).get_id() == message.get_id()) {
                return i;
            }
        }
        return -1;
    }

    private boolean isOfThisChat(Message message) {
        // Messages of msgType 2 never appear in this list.
        if (message.getMsgType() == 2) {
            return false;
        }
        // A sent message belongs here when it went to mToUid, and a received one when it came from
        // mToUid.
        return message.getIsFromMe() == 1 ? mToUid.equals(message.getToUid()) : mToUid.equals(message.getFromUid());
    }

    private void append(List<Message> messages) {
        boolean added = false;
        for (Message message : messages) {
            // Drops messages of other chats and those already shown, so repeated callbacks for one
            // message do not add it twice.
            if (isOfThisChat(message) && indexOf(message) < 0) {
                mMessages.add(message);
                added = true;
            }
        }
        if (added) {
            mAdapter.notifyDataChange(mMessages);
            // Only scrolls to the end when something was actually added.
            lvChat.setSelection(mMessages.size() - 1);
        }
    }

    /**
     * Clears the conversation's unread count and tells the chat host which received messages were read.
     */
    private void markRead(List<Message> messages) {
        List<Message> unread = new ArrayList<Message>();
        for (Message message : messages) {
            // Only received, unread messages that have a msgId qualify. The flag is set on the
            // object itself, so later calls skip it.
            if (message.getIsFromMe() == 0 && message.getIsRead() == 0 && !TextUtils.isEmpty(message.getMsgId())) {
                message.setIsRead(1);
                unread.add(message);
            }
        }
        // Called on every markRead, also with an empty list.
        ChatManager.setMessageReaded(this, unread, mToUid);
    }

    @Subscribe
    public void onMessageReceive(MessageReceiveEvent event) {
        // The bus delivers messages for every conversation; only events for this user pass.
        if (mToUid == null || !mToUid.equals(event.getUserId()) || event.getMessageList() == null) {
            return;
        }
        append(event.getMessageList());
        if (isResumed) {
            // While paused, the messages are shown but stay unread until onResume marks them.
            markRead(event.getMessageList());
        }
    }

    // ---------------------------------------------------------------- sending

    private MessageBody buildBody(Message message) {
        MessageBody body = new MessageBody(message);
        // A source of 0, the default of initChat, is left out of the body.
        if (mSource > 0) {
            body.setSource(mSource);
        }
        // Example: target id "123" with type 5 gives content_ext {target_id: "123", target_type:
        // 5}. With no target id there is no content_ext at all.
        if (!TextUtils.isEmpty(mTargetId)) {
            Map<String, Object> ext = new HashMap<String, Object>();
            ext.put("target_id", mTargetId);
            ext.put("target_type", mTargetType);
            body.setContentExt(ext);
        }
        return body;
    }

    /**
     * Stores the message, shows it and sends it through ChatService.
     */
    private void send(Message message) {
        MessageBody body = buildBody(message);
        // The running ChatService sends when present; otherwise ChatManager sends directly.
        // onTryAgain passes false as the last argument on the same fallback path.
        if (ChatService.getInstance() != null) {
            ChatService.getInstance().sendMessage(body);
        } else {
            ChatManager.sendMessage(this, body, true);
        }
        // Counted on both send paths.
        sendStatisticsOnce();
    }

    /**
     * The first message of a visit that came with a path key counts as a chat of that path.
     */
    private void sendStatisticsOnce() {
        if (isStatisticsSent || TextUtils.isEmpty(mPathKey)) {
            return;
        }
        isStatisticsSent = true;
        // A missing LinkParm is replaced by an empty one, and its brokerUid is filled from mToUid
        // only when it is null.
        WechatStatistics.LinkParm linkParm = mLinkParm != null ? mLinkParm : new WechatStatistics.LinkParm();
        if (linkParm.brokerUid == null) {
            linkParm.brokerUid = mToUid;
        }
        WechatStatistics.putSku(mPathKey);
        WechatStatistics.requestStatistics(WechatStatistics.ACTION_WEILIAO, linkParm);
    }

    private void sendText(String text) {
        // The send button, the phrase list and auto-send all pass through here, so null or blank
        // text is never sent.
        if (text == null || text.trim().length() == 0) {
            return;
        }
        send(ChatBuilder.buildMessage(1, mMyUid, mToUid, text, CONTENT_TEXT));
    }

    private static PropertyCard propertyCard(Property property) {
        PropertyCard card = new PropertyCard();
        // The image url is null when the property has none; the community name is preferred over
        // the title for the card's name.
        card.setImg(property.getImage() != null ? property.getImage().getUrl() : null);
        card.setName(property.getCommunity() != null ? property.getCommunity().getName() : property.getTitle());
        // Example: a floor area of 89.5 makes the description end in " 89.5㎡".
        card.setDes(property.getHouseTypeString() + " " + property.getFloorArea() + "㎡");
        // A missing price becomes an empty string in the card.
        card.setPrice(property.getPrice() == null ? "" : property.getPrice());
        return card;
    }

    private void sendPropertyCard(Property property) {
        // The card itself is the message content, as JSON.
        Message message = ChatBuilder.buildMessage(1, mMyUid, mToUid, JSON.toJSONString(propertyCard(property)), CONTENT_PROPERTY);
        // The card opens the property again: its id goes with the message.
        JSONObject params = new JSONObject();
        // onPropertyCard reads these two keys back to open PropDetailActivity.
        params.put("id", property.getId());
        params.put("aid", property.getAid());
        message.setExtendParams(params.toJSONString());
        send(message);
    }

    private void sendNewHouseCard(NewHouse newHouse) {
        // The new-house card carries its own id inside the JSON content; no extend params are set.
        NewHouseCard card = new NewHouseCard();
        card.setId(newHouse.getId());
        card.setTitle(newHouse.getTitle());
        card.setDistrictName(newHouse.getDistrictName());
        card.setBlockName(newHouse.getBlockName());
        card.setTags(newHouse.getTags());
        card.setUnitPrice(newHouse.getUnitPrice());
        card.setDiscountDesc(newHouse.getDiscountDesc());
        card.setCoverImage(newHouse.getCoverImage());
        send(ChatBuilder.buildMessage(1, mMyUid, mToUid, JSON.toJSONString(card), CONTENT_NEW_HOUSE));
    }

    /**
     * Each picture is stored and shown at once with its local path; ChatService uploads it and then
     * sends the message with the picture's address.
     */
    private void sendImages(List<BaseImage> images) {
        // Parallel lists: entry i of uploads and entry i of bodies belong to the same picture.
        ArrayList<BaseImage> uploads = new ArrayList<BaseImage>();
        ArrayList<MessageBody> bodies = new ArrayList<MessageBody>();
        for (BaseImage image : images) {
            // Entries with no path are skipped and create no message.
            if (image == null || TextUtils.isEmpty(image.getUrl())) {
                continue;
            }
            Message message = ChatBuilder.buildMessage(1, mMyUid, mToUid, image.getUrl(), CONTENT_IMAGE);
            // Each message is stored before any upload starts, so it exists in the db even if
            // nothing is sent.
            ChatManager.insertMessage(this, message);
            uploads.add(image);
            bodies.add(buildBody(message));
        }
        if (uploads.isEmpty()) {
            return;
        }
        ChatService service = ChatService.getInstance();
        // Without ChatService nothing is uploaded; each message gets status 2, the same value
        // onTryAgain sets in that case, and keeps its local path for a later retry.
        if (service == null) {
            for (MessageBody body : bodies) {
                ChatManager.updateMessageStatus(this, body.getMessage(), 2);
            }
        } else if (uploads.size() == 1) {
            service.addPicToUploadService(uploads.get(0), IMAGE_TYPE_CHAT, bodies.get(0));
        } else {
            service.addPicsToUploadService(uploads, IMAGE_TYPE_CHAT, bodies);
        }
        // Counted whenever at least one picture was accepted, also when no service was running.
        sendStatisticsOnce();
    }

    /**
     * Wraps one local path so the camera shot goes through the same path as album pictures.
     */
    private void sendImage(String path) {
        BaseImage image = new BaseImage();
        image.setUrl(path);
        List<BaseImage> images = new ArrayList<BaseImage>();
        images.add(image);
        sendImages(images);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or shot, or one returning no data, sends nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_SELECT_PICTURE:
                // The picker returns its pictures under the "images" key.
                ArrayList<BaseImage> images = data.getParcelableArrayListExtra("images");
                if (images != null) {
                    sendImages(images);
                }
                break;
            case REQUEST_CODE_TAKE_PHOTO:
                String path = data.getStringExtra(EXTRA_PHOTO_PATH);
                // A camera that wrote nothing leaves an empty file.
                if (path != null && new File(path).length() > 0) {
                    sendImage(path);
                }
                break;
        }
    }

    // ---------------------------------------------------------------- input bar

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_chat_send:
                // The box is cleared even when the text was blank and sendText dropped it.
                sendText(etMsg.getText().toString());
                etMsg.getText().clear();
                break;
            case R.id.et_chat_msg:
                // Tapping the input box closes the panels so they do not show together with the
                // keyboard.
                hidePanels();
                break;
            case R.id.tv_chat_face:
                togglePanel(flFace);
                // The emoji fragment is added on the first opening only and stays in the container
                // afterwards; commitAllowingStateLoss does not throw when the state has already
                // been saved.
                if (getSupportFragmentManager().findFragmentById(R.id.fl_chat_face) == null) {
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.fl_chat_face, EmojiconsFragment.newInstance(false)).commitAllowingStateLoss();
                }
                break;
            case R.id.tv_chat_more:
                togglePanel(llMore);
                break;
            case R.id.tv_chat_phrase:
                togglePanel(lvPhrase);
                break;
            case R.id.tv_chat_album:
                hidePanels();
                Intent pick = new Intent(this, ImageGridActivity.class);
                pick.putExtra("num", MAX_PICK_NUM);
                startActivityForResult(pick, REQUEST_CODE_SELECT_PICTURE);
                break;
            case R.id.tv_chat_camera:
                hidePanels();
                // Taking a photo needs mounted external storage; otherwise only a toast is shown.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    Intent camera = new Intent(this, CameraTrickActivity.class);
                    // Album name and request code go to CameraTrickActivity as the extras declared
                    // above.
                    camera.putExtra(EXTRA_ALBUM_NAME, "brivazo");
                    camera.putExtra(EXTRA_REQUEST_CODE, REQUEST_CODE_TAKE_PHOTO);
                    startActivityForResult(camera, REQUEST_CODE_TAKE_PHOTO);
                } else {
                    showToast("存储卡不可用，不能拍照");
                }
                break;
            case R.id.tv_chat_card_send:
                // When both are set, the property is sent and the new house is not; the bar is
                // hidden afterwards, so the card is sent only once per initChat.
                if (mProperty != null) {
                    sendPropertyCard(mProperty);
                } else if (mNewHouse != null) {
                    sendNewHouseCard(mNewHouse);
                }
                llCard.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * One of the panels below the input bar (emoji, more, phrase book) shows at a time.
     */
    private void togglePanel(View panel) {
        // Read before hidePanels, which would make every panel GONE. Example: with the emoji panel
        // open, tapping emoji closes all panels; tapping more instead closes emoji and opens more.
        boolean show = panel.getVisibility() != View.VISIBLE;
        hidePanels();
        if (show) {
            // The keyboard is hidden so the panel takes its place.
            hideSoftInput();
            panel.setVisibility(View.VISIBLE);
        }
    }

    private void hidePanels() {
        flFace.setVisibility(View.GONE);
        llMore.setVisibility(View.GONE);
        lvPhrase.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back closes any open panel first and only leaves the screen when none is open.
        if (flFace.getVisibility() == View.VISIBLE || llMore.getVisibility() == View.VISIBLE || lvPhrase.getVisibility() == View.VISIBLE) {
            hidePanels();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // The emoji grid types into and deletes from the message box.
        EmojiconsFragment.input(etMsg, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(etMsg);
    }

    // ---------------------------------------------------------------- IMessageSendCallback

    @Override
    public void onPrepareSend(Message message) {
        // Wrapped in a list for append, which drops the message if it belongs to another chat or
        // is already shown.
        List<Message> one = new ArrayList<Message>();
        one.add(message);
        append(one);
    }

    @Override
    public void onUpdate(Message message) {
        // Update, success and failure all just redraw the shown copy of the message.
        refresh(message);
    }

    @Override
    public void onSendSuccess(Message message) {
        refresh(message);
    }

    @Override
    public void onSendFail(Message message) {
        refresh(message);
    }

    private void refresh(Message message) {
        // Messages not in this list, such as those of other chats, are ignored.
        int index = indexOf(message);
        if (index < 0) {
            return;
        }
        Message shown = mMessages.get(index);
        // When the callback delivers a different object with the same _id, its status, content and
        // msgId are copied onto the shown one, which is the object the adapter draws.
        if (shown != message) {
            shown.setStatus(message.getStatus());
            shown.setContent(message.getContent());
            shown.setMsgId(message.getMsgId());
        }
        mAdapter.notifyDataSetChanged();
    }

    // ---------------------------------------------------------------- OnMessageListener

    private Message messageAt(View v) {
        // The view's tag holds the message's position in mMessages; a missing tag or a position
        // out of range gives null.
        if (v.getTag() instanceof Integer) {
            int position = (Integer) v.getTag();
            if (position >= 0 && position < mMessages.size()) {
                return mMessages.get(position);
            }
        }
        return null;
    }

    @Override
    public void onGoPropertyDemand() {
        startActivity(NewPropDemandActivity.newIntent(this, null));
    }

    @Override
    public void onClickLeftIcon(View v) {
        // Only friends of user type 2 open a detail page. Long.parseLong throws on a non-numeric
        // uid, which is caught, and nothing opens.
        if (mFriend.getUserType() == 2) {
            try {
                startActivity(BrokerDetailActivity.newIntent(this, Long.parseLong(mToUid)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClickVisit(long id) {
        startActivity(VisitDetailActivity.newIntent(this, id));
    }

    @Override
    public void onPublic(View v) {
        // A public notice carries no link; it is read in place.
    }

    /**
     * Opens the pictures of the chat, at the one tapped.
     */
    @Override
    public void onImage(View v) {
        Message tapped = messageAt(v);
        if (tapped == null) {
            return;
        }
        ArrayList<BaseImage> images = new ArrayList<BaseImage>();
        // current is set to the count of images collected before the tapped one. Example: with
        // image messages A, B and C, tapping B gives index 1. If the tapped message is not among
        // them, the viewer opens at 0.
        int current = 0;
        for (Message message : mMessages) {
            if (message.getContentType() == CONTENT_IMAGE && !TextUtils.isEmpty(message.getContent())) {
                if (message == tapped) {
                    current = images.size();
                }
                BaseImage image = new BaseImage();
                image.setUrl(message.getContent());
                images.add(image);
            }
        }
        startActivity(ImageDetailActivity.newIntent(this, images, current));
    }

    /**
     * Sends a failed message again; a picture that never reached the upload host is uploaded again.
     */
    @Override
    public void onTryAgain(View v) {
        Message message = messageAt(v);
        if (message == null) {
            return;
        }
        // Status 0 is set before resending.
        ChatManager.updateMessageStatus(this, message, 0);
        MessageBody body = buildBody(message);
        ChatService service = ChatService.getInstance();
        // Content not starting with "http" is treated as a local path that was never uploaded, so
        // the picture goes through the upload again.
        if (message.getContentType() == CONTENT_IMAGE && !message.getContent().startsWith("http")) {
            if (service == null) {
                // Without ChatService the picture cannot be uploaded; the status goes back to 2
                // and nothing is sent.
                ChatManager.updateMessageStatus(this, message, 2);
                return;
            }
            BaseImage image = new BaseImage();
            image.setUrl(message.getContent());
            service.addPicToUploadService(image, IMAGE_TYPE_CHAT, body);
        } else if (service != null) {
            // Other messages are resent by the service when it runs, otherwise by ChatManager
            // directly.
            service.sendTryAgainMessage(body);
        } else {
            ChatManager.sendMessage(this, body, false);
        }
    }

    /**
     * Copies the text of the message.
     */
    @Override
    public void onLongClick(View v) {
        Message message = messageAt(v);
        // Only text messages are copied; long presses on other types do nothing.
        if (message == null || message.getContentType() != CONTENT_TEXT) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("message", message.getContent()));
        showToast("已复制");
    }

    /**
     * Shows the text of the message large, on a page of its own.
     */
    @Override
    public void onDoubleClick(View v) {
        Message message = messageAt(v);
        if (message == null) {
            return;
        }
        Intent intent = new Intent(this, ChatContentActivity.class);
        // The content is passed as it is, whatever the content type.
        intent.putExtra("content", message.getContent());
        startActivity(intent);
    }

    @Override
    public void onPropertyCard(View v) {
        Message message = messageAt(v);
        // Without extend params there are no ids to open; a parse error is caught and only
        // printed.
        if (message == null || TextUtils.isEmpty(message.getExtendParams())) {
            return;
        }
        try {
            JSONObject params = JSON.parseObject(message.getExtendParams());
            // fastjson's getLongValue gives 0 for a missing key.
            startActivity(PropDetailActivity.newIntent(this, params.getLongValue("id"), params.getLongValue("aid"), null, 0, true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickNewHouse(long caseId, boolean isJoin) {
        // Opens the project by caseId alone.
        startActivity(NewHouseDetailActivity.newIntent(this, caseId));
    }

    @Override
    public void onLink(String text) {
        // Empty link text is ignored; the text itself is handed on as the page to load.
        if (!TextUtils.isEmpty(text)) {
            startActivity(WebviewActivity.newIntent(this, "", text));
        }
    }
}

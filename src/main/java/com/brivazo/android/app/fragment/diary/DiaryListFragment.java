/*
 * Shows a paged, pull-to-refresh list of diary entries, loaded either for one user (USER_ID
 * argument) or by a source string (ARGUMENT_FROM). It also provides a header button for unread
 * support notices, inline commenting through a SendMessageView, and photo pick or capture that
 * leads to the diary creation screen. Each network call goes through ApiClient tagged with a
 * request code, and onHttpSuccess and onHttpFailed branch on that code. Adapter callbacks store
 * clickPosition and clickCommentPosition so the response handler knows which entry to update. Bus
 * subscriptions trigger reloads and badge updates, while HideMainTabsEvent hides the host tabs
 * while the comment input is open and shows them again afterwards.
 */
package com.brivazo.android.app.fragment.diary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.CameraTrickActivity;
import com.brivazo.android.app.activity.ImageGridActivity;
import com.brivazo.android.app.activity.diary.CreateDiaryActivity;
import com.brivazo.android.app.activity.diary.SupportNoticeListActivity;
import com.brivazo.android.app.adapter.diary.DiaryListAdapter;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.model.Comment;
import com.brivazo.android.app.model.DiaryClient;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.model.Support;
import com.brivazo.android.app.model.UserTag;
import com.brivazo.android.app.model.event.CreateDiaryEvent;
import com.brivazo.android.app.model.event.FollowsChangeEvent;
import com.brivazo.android.app.model.event.GetSupportEvent;
import com.brivazo.android.app.model.event.HideMainTabsEvent;
import com.brivazo.android.app.model.event.UpdateSupportCountEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.AnimationUtil;
import com.brivazo.android.app.utils.SPUserUtil;
import com.brivazo.android.app.utils.imageloader.PauseOnScrollListenerFactory;
import com.brivazo.android.app.widget.HomeLoadingView;
import com.brivazo.android.app.widget.SendMessageView;
import com.brivazo.android.app.widget.titlebar.TitleBar;
import com.brivazo.android.app.widget.titlebar.TitleMenuItem;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.commonutils.concurrent.HandlerUtil;
import com.brivazo.android.commonutils.view.ScreenUtil;
import com.brivazo.android.imageupload.model.BaseImage;
import com.brivazo.android.libs.widget.pulltorefresh.XListView;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 看房日记列表页面
 */
public class DiaryListFragment extends BaseFragment implements XListView.IXListViewListener,
                                                               DiaryListAdapter.ViewOnClickListener,
                                                               DiaryListAdapter.ItemOnClickListener
{
    /**
     * The value "follow" changes the empty-list text, hides the add button and is the only case in
     * which follow changes trigger a reload.
     */
    private static final String ARGUMENT_FROM = "from";

    /**
     * When absent, userId stays -1, which every branch in this class reads as "not a single user's
     * list".
     */
    public static final String USER_ID = "USER_ID";
    // 底部加号按钮
    @InjectView(R.id.btn_add_diary)
    RelativeLayout addDiaryBtn;

    // 发表评论的EidtText
    @InjectView(R.id.send_message)
    SendMessageView sendMessage;
    /**
     * Index of the comment inside the diary at clickPosition. onCommentDelete sets it, and the
     * delete-comment response consumes it.
     */
    int clickCommentPosition;

    UserTag mUserTag;
    // TitleBar
    @InjectView(R.id.titlebar)
    TitleBar titlebar;

    // 列表
    @InjectView(R.id.diary_listview)
    XListView mListView;

    @InjectView(R.id.loadingView)
    HomeLoadingView loadingView;

    // 列表适配器
    DiaryListAdapter mAdapter;

    // 列表数据
    List<DiaryClient> mList = new ArrayList<DiaryClient>();

    // 下一页的页码
    private int nextPage;

    // 被点击的列表项的位置
    int clickPosition;

    // 空白内容提示
    @InjectView(R.id.empty_diary)
    View emptyDiary;
    @InjectView(R.id.tv_empty_diary)
    TextView emptyDiaryTv;

    // 是否点赞成功
    boolean supportIsSuccessed;

    // 可能需要获取未读点赞条数
    Button getSupportCount;

    // 上述按钮的父View
    View headerView;

    // 获取指定用户日志时，用户的Id
    long userId = -1;

    private boolean keyBoardIsShow;

    /**
     * Only the source string is stored, so userId stays -1 and requestDiaryList calls getDiaryList
     * with this source.
     */
    public static DiaryListFragment getInstance(String from) {
        DiaryListFragment diaryListF = new DiaryListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT_FROM, from);
        diaryListF.setArguments(bundle);
        return diaryListF;
    }

    /**
     * 获取某个用户看房日记的方式
     */
    public static DiaryListFragment newInstance(long userId){
        // Only USER_ID is stored, so getString(ARGUMENT_FROM) later returns null and onCreateView
        // uses the default empty text with the add button shown.
        DiaryListFragment fragment = new DiaryListFragment();

        Bundle bundle = new Bundle();
        bundle.putLong(USER_ID, userId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // userId is read here, before onCreateView, because initTitleBar and initView branch on
        // it. Without arguments the default -1 is kept.
        if(getArguments() != null){
            userId = getArguments().getLong(USER_ID, -1);
        }
    }

    /**
     * 初始化TitleBar
     */
    private void initTitleBar() {
        // The title bar is shown with a back action only for a specific user's list. Otherwise it
        // is hidden, although the menu item below is still added to it.
        if(userId != -1){ // 指定用户的日志列表
            titlebar.setVisibility(View.VISIBLE);
            titlebar.setTitle("我的买房日记");
            titlebar.setShowBack(true);
            titlebar.setOnBackListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    getActivity().onBackPressed();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else{
            titlebar.setVisibility(View.GONE);
        }

        // Tapping the camera item opens the image source dialog. A long press opens the creation
        // screen with no images, and returning false leaves the long press unconsumed, so the
        // framework may still run the normal click on release.
        TitleMenuItem titleMenuItem = new TitleMenuItem(mContext);
        // Right menu: Diary
        titleMenuItem.setMenuDrawable(3, R.drawable.icon_date_camera);
        titleMenuItem.setPadding(ScreenUtil.dip2Px(4), 0, ScreenUtil.dip2Px(8), 0);
        titleMenuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                showSelectImageDialog();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        titleMenuItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startActivity(CreateDiaryActivity.newIntent(getActivity(), 2, null));
                return false;
            }
        });
        titlebar.addMenuItem(titleMenuItem);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // inject must run before initTitleBar and initView because both use bound fields. The bus
        // registration made here is undone in onDestroy.
        View view = inflater.inflate(R.layout.fragment_diary_list, container, false);
        ButterKnife.inject(this, view);
        EventHelper.getHelper().register(this);

        initTitleBar();
        // 初始化看房日志列表
        initView();

        // 不确定当前是否有未读的点赞
        requestSupportCount();

        sendMessage.onEditTextGetFocus(false);
        sendMessage.setFragment(this);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When the user starts dragging the list, the comment input loses focus, and 200
                // ms later the host tabs are asked to reappear.
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
                    sendMessage.onEditTextGetFocus(false);

                    HandlerUtil.postDelay(new Runnable() {
                        @Override
                        public void run() {
                            EventHelper.getHelper().post(new HideMainTabsEvent(false));
                        }
                    }, 200);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

        });

        // 判断是否是关注用户的日记列表
        if (getArguments() != null && getArguments().getString(ARGUMENT_FROM) != null && getArguments().getString(ARGUMENT_FROM).equals("follow")) {
            // 空内容提示修改
            emptyDiaryTv.setText("还没有关注用户的日记哦～");
            // Follow lists have no add button; every other source shows it.
            addDiaryBtn.setVisibility(View.GONE);

        } else {
            // 空内容提示修改
            emptyDiaryTv.setText("买房乃人生大事  记录每个点点滴滴");
            addDiaryBtn.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Bound to the add button through the view injector. Both branches end in the image source
     * dialog.
     */
    @OnClick(R.id.btn_add_diary)
    void onAddDiaryClick() {
        if(userId != -1){

        }
        showSelectImageDialog();
    }

    /**
     * 初始化话列表，设置相关属性
     */
    private void initView() {
        // The header is added before setAdapter, which older ListView versions require, and stays
        // empty-looking until a positive unread count arrives.
        headerView = View.inflate(mContext, R.layout.item_get_support, null);
        getSupportCount = (Button) headerView.findViewById(R.id.get_support_count);
        mListView.addHeaderView(headerView);
        getSupportCount.setVisibility(View.GONE);

        // The last argument tells the adapter whether this is a single user's list.
        mAdapter = new DiaryListAdapter(getActivity(), mList, 0, userId != -1);
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        mAdapter.setOnViewClickListener(this);
        mAdapter.setOnItemClickListener(this);

        mListView.setOnScrollListener(PauseOnScrollListenerFactory.createDefaultScrollListener());
        mListView.setXListViewListener(this);
        // Pull-to-load stays off until a list response reports another page; pull-to-refresh is on
        // from the start.
        mListView.setAutoLoadEnable(true);
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The spinner shows only when no entries are held yet, so a list kept from an earlier view
        // shows without it.
        if (mList.size() == 0) {
            loadingView.showLoading();
        }

        // Retry always restarts at page 1, replacing whatever page was current.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                loadingView.showLoading();
                nextPage = 1;
                requestDiaryList(nextPage);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // First load: page 1. A successful response advances nextPage when more pages exist.
        nextPage = 1;
        requestDiaryList(nextPage);
    }

    @Subscribe
    public void getSupportCountEvent(GetSupportEvent event) {
        getSupportCount(event.supportCount);
    }

    /**
     * For count > 0 the drop-down animation plays only if the button is currently GONE, so
     * repeated counts just update the text. A tap clears the badge by posting 0, hides the button
     * and opens the notice list with the count. For count <= 0 the button is hidden. In both cases
     * the count is posted so other subscribers can mirror it; for example, 0 hides the button and
     * posts 0.
     */
    private void getSupportCount(final int count) {
        if (count > 0) {
            if (getSupportCount.getVisibility() == View.GONE) {
                AnimationUtil.show(getSupportCount, AnimationUtil.dropDownAnimation());
            }

            getSupportCount.setText(count + "条新消息");
            getSupportCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    EventHelper.getHelper().post(new UpdateSupportCountEvent(0));
                    getSupportCount.setVisibility(View.GONE);
                    startActivity(SupportNoticeListActivity.newInstance(getActivity(), count));
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            getSupportCount.setVisibility(View.GONE);
        }

        EventHelper.getHelper().post(new UpdateSupportCountEvent(count));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The unread count is re-queried on every resume, in addition to the request made when the
        // view is created.
        requestSupportCount();
    }

    /**
     * 有新的Diary创建成功后，刷新列表
     */
    @Subscribe
    public void onCreateDiaryEvent(CreateDiaryEvent event) {
        // The empty hint is hidden at once, and the reload from page 1 starts 500 ms later.
        emptyDiary.setVisibility(View.GONE);

        HandlerUtil.postDelay(new Runnable() {
            @Override
            public void run() {
                nextPage = 1;
                requestDiaryList(nextPage);
            }
        }, 500);
    }

    /**
     * 当关注用户系统发生变化的回调
     */
    @Subscribe
    public void onFollowsChangeEvent(FollowsChangeEvent event) {
        // Reload only when the stored flag is set and this is the follow list. The flag is then
        // cleared so later events do nothing until it is set again.
        boolean isGetFollow = SPUserUtil.getInstance(getActivity().getApplicationContext()).getBoolean("SP_IS_GET_FOLLOW", false);

        if (isGetFollow && getArguments() != null && "follow".equals(getArguments().getString(ARGUMENT_FROM))) {
            HandlerUtil.postDelay(new Runnable() {
                @Override
                public void run() {
                    nextPage = 1;
                    requestDiaryList(nextPage);
                }
            }, 200);
            SPUserUtil.getInstance(getActivity()).putBoolean("SP_IS_GET_FOLLOW", false);
        }
    }

    // 获取日志列表
    public void requestDiaryList(int nextPage) {
        // Storing the page here lets a successful response advance it: request 1, the server
        // reports more, nextPage becomes 2, and onLoadMore asks for page 2.
        this.nextPage = nextPage;

        // Both branches tag the call with REQUEST_DIARY_LIST, so one response branch serves both
        // list kinds. Without arguments no request is made.
        if(getArguments() != null){
            if(userId != -1){
                // 查询指定用户的日志列表
                ApiClient.getDiaryApi().getDiaryById(getArguments().getLong(USER_ID), nextPage, 8, getCallBack(REQUEST_DIARY_LIST));

            } else{
                // 按来源获取看房日志
                ApiClient.getDiaryApi().getDiaryList(nextPage, 8, getArguments().getString(ARGUMENT_FROM), getCallBack(REQUEST_DIARY_LIST));
            }
        }
    }

    // 点赞或取消点赞
    private void requestSupport(long diaryId) {
        ApiClient.getDiaryApi().support(diaryId, getCallBack(REQUEST_SUPPORT));
    }

    // 删除日志
    private void requestDeleteDiary(long diaryId){
        ApiClient.getDiaryApi().deleteDiary(diaryId, getCallBack(REQUEST_DELETE_DIARY));
    }

    // 不确定当前是否有未读的点赞
    public void requestSupportCount() {
        ApiClient.getDiaryApi().getSupportCount(getCallBack(REQUEST_SUPPORT_COUNT));
    }

    // 发表评论
    public void requestComment(long diaryId, long responseUserId, String content) {
        // responseUserId 0 is what onCommentClick passes when no user is being replied to. The id
        // is sent as a string.
        ApiClient.getDiaryApi().comment(diaryId, String.valueOf(responseUserId), content, getCallBack(REQUEST_COMMENT));
    }

    public void requestDeleteComment(long commentId){
        ApiClient.getDiaryApi().delComment(commentId, getCallBack(REQUEST_DELETE_COMMENT));
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        // The loading view is hidden for any successful request code, not just the list.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        if (requestCode == REQUEST_DIARY_LIST) {
            // The list response is expected to hold an "items" array of diaries and a "pager"
            // object. Page 1 replaces mList with the parsed list and scrolls to the top, while
            // later pages append.
            JSONObject jsonObject = JSON.parseObject(result);
            if (jsonObject != null) {
                List<DiaryClient> diaryClientList = JSON.parseArray(jsonObject.getString("items"), DiaryClient.class);
                Pager pager = JSON.parseObject(jsonObject.getJSONObject("pager").toString(), Pager.class);

                if (pager.getCurrentPage() == 1) {// 第一页
                    mList = diaryClientList;
                    mListView.setSelection(0);

                } else { // 下一页
                    mList.addAll(diaryClientList);
                }

                mListView.stopLoadMore();
                mListView.stopRefresh();

                // The adapter receives mList again because page 1 swaps in a new list object.
                mAdapter.notify(mList);

                // With more pages, pull-to-load is enabled and nextPage moves past the page just
                // shown; otherwise loading more is switched off.
                if (pager.hasNextPage()) {
                    mListView.setPullLoadEnable(true);
                    nextPage++;

                } else {
                    mListView.setPullLoadEnable(false);
                }

                if (mList.size() > 0) {
                    emptyDiary.setVisibility(View.GONE);

                } else {
                    emptyDiary.setVisibility(View.VISIBLE);
                }
            } else {
                emptyDiary.setVisibility(View.VISIBLE);
            }
        } else if(requestCode == REQUEST_DELETE_DIARY){
            // clickPosition was set by delete() for this request. Removing the last entry shows
            // the empty hint and posts a zero unread count.
            mList.remove(clickPosition);
            mAdapter.notifyDataSetChanged();

            if (mList.size() == 0) {
                // 清除点赞按钮的状态
                EventHelper.getHelper().post(new UpdateSupportCountEvent(0));
                emptyDiary.setVisibility(View.VISIBLE);
            } else {
                emptyDiary.setVisibility(View.GONE);
            }

        } else if (requestCode == REQUEST_SUPPORT) {
            // 获取 user model
            UserTag userTag = JSON.parseObject(JSON.parseObject(result).getString("user"), UserTag.class);
            Support support = new Support();
            int supportCount;
            List<UserTag> userTags = mAdapter.getItem(clickPosition).getDiary().getSupport().getUser();
            if (supportIsSuccessed) {
                mAdapter.getItem(clickPosition).getDiary().setIsSupport("1");
                supportCount = mAdapter.getItem(clickPosition).getDiary().getSupport().getCount() + 1;
                if (userTags == null) {
                    userTags = new ArrayList<>();
                }
                userTags.add(userTag);
            } else {
                mAdapter.getItem(clickPosition).getDiary().setIsSupport("0");
                supportCount = mAdapter.getItem(clickPosition).getDiary().getSupport().getCount() - 1;
                // 删除头像
                if (userTags != null) {
                    int size = userTags.size();
                    // The loop stops after the first match, so only one avatar is removed and the
                    // shifted indexes after the removal are never read.
                    for (int i = 0; i < size; i++) {
                        if (userTags.get(i).getId() == userTag.getId()) {
                            userTags.remove(userTags.get(i));
                            break;
                        }
                    }
                }
            }

            // A new Support object replaces the diary's old one, carrying the adjusted count and
            // avatar list.
            support.setCount(supportCount);
            support.setUser(userTags);
            mAdapter.getItem(clickPosition).getDiary().setSupport(support);
            mAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_SUPPORT_COUNT) {
            // The "count" field is parsed and handed to getSupportCount, which both updates the
            // header button and posts the value.
            Integer supportCount = JSON.parseObject(JSON.parseObject(result).getString("count"), Integer.class);

            getSupportCount(supportCount);
        } else if (requestCode == REQUEST_COMMENT) {
            Comment comment = JSON.parseObject(JSON.parseObject(result).getString("comment"), Comment.class);
            // The server's comment is appended to the diary at clickPosition, which onCommentClick
            // set.
            mAdapter.getItem(clickPosition).getDiary().getComment().add(comment);
            mAdapter.notifyDataSetChanged();
        } else if(requestCode == REQUEST_DELETE_COMMENT){
            // remove(int) drops by index, so clickCommentPosition must still point at the same
            // comment when the response arrives.
            mList.get(clickPosition).getDiary().getComment().remove(clickCommentPosition);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        // List failures stop both indicators and hide the empty hint so the loading view's error
        // state with its retry action is visible. Of the other codes, only a comment failure is
        // shown, as a toast with the server message.
        if (requestCode == REQUEST_DIARY_LIST) {
            // 刷新、加载更多结束
            mListView.stopLoadMore();
            mListView.stopRefresh();
            emptyDiary.setVisibility(View.GONE);
            loadingView.showError();

        } else if (requestCode == REQUEST_DELETE_DIARY) {

        } else if (requestCode == REQUEST_SUPPORT) {

        } else if (requestCode == REQUEST_COMMENT) {
            showToast(errorResponse.getMsg());
        }
        return true;
    }

    @Override
    public void onRefresh() {
        // 下拉刷新
        nextPage = 1;
        // Refresh always restarts at page 1, and that response replaces the list.
        requestDiaryList(nextPage);
    }

    @Override
    public void onLoadMore() {
        // 上拉加载更多
        requestDiaryList(nextPage);
    }

    // 删除日志
    @Override
    public void delete(long diaryId, int position) {
        // 回调到网络请求处
        requestDeleteDiary(diaryId);

        // The position is recorded so the delete response knows which entry to remove from mList.
        clickPosition = position;
    }

    @Override
    public void onImageViewClick(long diaryId) {

    }

    @Override
    public void onExpandContentClick() {

    }

    @Override
    public void onShrinkContentClick() {

    }

    @Override
    public void onAnchorBtnClick(long diaryId) {

    }

    @Override
    public void onDeleteClick(long commentId) {

    }

    @Override
    public void onDeleteDiaryDialogCancelClick(long diaryId) {

    }

    @Override
    public void onDeleteDialogCancelClick(long commentId) {

    }

    @Override
    public void onExpandComments(long diaryId) {

    }

    @Override
    public void onShrinkComments(long diaryId) {

    }


    /**
     * 点赞相关回调
     */
    @Override
    public void support(long diaryId, int position, boolean flag) {
        // 判断是否点赞成功
        supportIsSuccessed = flag;
        // The adapter's flag says whether this tap is a like (true) or an unlike (false). The
        // response handler reads it along with the position.
        clickPosition = position;
        requestSupport(diaryId); // 网络请求处理成功或者失败
    }

    /**
     * 看房日记点击评论，弹出输入框,进行评论
     * @param diaryId            日记ID
     * @param userTag            被回复的用户
     * @param position           点击的item的位置
     * @param commentPlaceHolder 提示语内容
     * @param view               点击后的View
     */
    @Override
    public void onCommentClick(final long diaryId, final UserTag userTag, int position, String commentPlaceHolder, View view) {
        // Hides the host tabs and focuses the input. Then, 500 ms later and only if the window's
        // soft input mode is not hidden, the list scrolls by the gap between the clicked view's
        // bottom and the input's top. For example, a bottom of 1200 px with the input at 900 px
        // scrolls 300 px over 1000 ms.
        EventHelper.getHelper().post(new HideMainTabsEvent(true));
        sendMessage.onEditTextGetFocus(true);

        // 被点击View的底部在屏幕上的位置
        final int bottom = ScreenUtil.getYOnScreen(view) + view.getHeight();

        HandlerUtil.postDelay(new Runnable() {
            @Override
            public void run() {
                if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                    float scrollHeight = bottom - ScreenUtil.getYOnScreen(sendMessage);
                    mListView.smoothScrollBy((int) scrollHeight, 1000);
                }
            }
        }, 500);

        // The hint style depends on whether a specific user is being replied to.
        sendMessage.setHintText(userTag == null, commentPlaceHolder);

        // Marks the input as open so the next itemOnClick closes it.
        flag = true;

        clickPosition = position;
        mUserTag = userTag;


        // The send listener is replaced on each comment tap, so it always uses the diaryId and
        // userTag from the latest tap.
        sendMessage.setOnSendClickListener(new SendMessageView.OnSendClickListener() {
            @Override
            public void sendMessage(String commentData) {
                sendMessage.onEditTextGetFocus(false);

                HandlerUtil.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        EventHelper.getHelper().post(new HideMainTabsEvent(false));
                    }
                }, 200);

                // With no reply target the comment goes to the diary with responseUserId 0.
                if (userTag == null) {
                    requestComment(diaryId, 0, commentData);
                } else {
                    requestComment(diaryId, userTag.getId(), commentData);
                }
            }
        });
    }

    @Override
    public void onCommentDelete(long commentId, int diaryPosition, int commentPosition) {
        // The positions are recorded for the delete-comment response, which removes by these
        // indexes.
        requestDeleteComment(commentId);
        clickPosition = diaryPosition;
        clickCommentPosition = commentPosition;
    }

    /**
     * These codes tag each network call so the success and failure handlers can tell responses
     * apart. The values only need to differ from each other.
     */
    private static final int REQUEST_DIARY_LIST = 110;
    private static final int REQUEST_DELETE_DIARY = 112;
    private static final int REQUEST_SUPPORT = 111;
    private static final int REQUEST_SUPPORT_COUNT = 113;
    private static final int REQUEST_COMMENT = 114;
    private static final int REQUEST_DELETE_COMMENT = 115;

    /**
     * Result codes for the album and camera activities, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_SELECT_PICTURE = 1000;
    private static final int REQUEST_CODE_TAKE_PHOTO = 2000;
    // 照相返回的图片path
    private static final String EXTRA_PHOTO_PATH = "photoPath";

    /**
     * Extra keys read by the camera activity: the requested file name and the request code.
     */
    private static final String EXTRA_REQUEST_CODE = "requestCode";
    private static final String EXTRA_ALBUM_NAME = "albumName";


    @Override
    public void onUserCenterClick(long userId) {

    }

    /**
     * True while the comment input is open from onCommentClick; itemOnClick clears it.
     */
    boolean flag = false;

    @Override
    public void itemOnClick(long diaryId) {
        // A tap on a list item closes the input and restores the tabs only when the input was
        // opened by a comment tap.
        if (flag) {
            sendMessage.onEditTextGetFocus(false);
            flag = false;

            HandlerUtil.postDelay(new Runnable() {
                @Override
                public void run() {
                    EventHelper.getHelper().post(new HideMainTabsEvent(false));
                }
            }, 200);
        }
    }

    /**
     * 显示选择图片的Dialog
     */
    public void showSelectImageDialog() {
        // The order matters: item 0 is the album and item 1 is the camera, matching the switch
        // cases on which.
        String[] selectArr = {"从手机相册中选择", "拍照"};

        new MaterialDialog.Builder(getActivity())
                .items(selectArr)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        switch (which) {
                            case 0: // 从手机相册中选择
                                Intent mPicPictureIntent = new Intent(getActivity(), ImageGridActivity.class);
                                mPicPictureIntent.putExtra("num", 9);
                                startActivityForResult(mPicPictureIntent, REQUEST_CODE_SELECT_PICTURE);
                                break;
                            case 1: // 拍照
                                // The camera is offered only when external storage is mounted;
                                // otherwise a toast is shown instead.
                                if (hasSdcard()) {
                                    Intent cameraIntent = new Intent(getActivity(), CameraTrickActivity.class);
                                    cameraIntent.putExtra(EXTRA_ALBUM_NAME, getPhotoFileName());
                                    cameraIntent.putExtra(EXTRA_REQUEST_CODE, REQUEST_CODE_TAKE_PHOTO);
                                    startActivityForResult(cameraIntent, REQUEST_CODE_TAKE_PHOTO);
                                } else {
                                    showToast("存储卡不可用，不能拍照");
                                }
                                break;
                        }
                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_SELECT_PICTURE: // 从相册中选择
                if (data != null) {
                    DevUtil.e("grj", "选择图片完成");

                    // The picked images arrive as a parcelable "images" list and are forwarded
                    // unchanged to the creation screen.
                    ArrayList<BaseImage> selectedImages = data.getParcelableArrayListExtra("images");
                    startActivity(CreateDiaryActivity.newIntent(getActivity(), 1, selectedImages));
                }
                break;

            case REQUEST_CODE_TAKE_PHOTO:
                DevUtil.e("grj", "拍照完成");
                // The camera returns one file path, which is wrapped in a one-element BaseImage
                // list for the creation screen.
                if (data != null && data.getExtras() != null) {
                    String photoPath = data.getStringExtra(EXTRA_PHOTO_PATH);

                    BaseImage baseImage = new BaseImage();
                    baseImage.setUrl(photoPath);
                    ArrayList<BaseImage> list = new ArrayList<>();
                    list.add(baseImage);
                    startActivity(CreateDiaryActivity.newIntent(getActivity(), 1, list));
                }
                break;
        }
    }

    /**
     * 使用当前系统时间作为上传图片的名称
     */
    @SuppressLint("SimpleDateFormat")
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());

        // The quoted literal gives the name an IMG prefix followed by the date and the time to the
        // second, plus ".jpg", so two photos taken within the same second get the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");

        return dateFormat.format(date) + ".jpg";
    }

    /**
     * @return true:sd卡可读，false: sd卡不可读
     */
    private boolean hasSdcard() {
        // Only the fully mounted state counts; read-only or absent storage returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Posting the show event here stops the host tabs from staying hidden after this screen
        // stops while the input is open.
        EventHelper.getHelper().post(new HideMainTabsEvent(false));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreateView, so bus events stop reaching this fragment
        // once it is destroyed.
        EventHelper.getHelper().unregister(this);
    }
}

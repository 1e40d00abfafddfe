/*
 * Shows one user's diary entries in a pull-to-refresh list, fetched ten per page from the diary
 * API for the user id held in the fragment arguments. Every network call passes getCallBack a
 * request code, and onHttpSuccess and onHttpFailed branch on that code to update the list, the
 * adapter and the loading view. Like and delete-diary taps store the tapped row in clickPosition,
 * and the reply handler reads that index back. Comment input uses the SendMessageView owned by the
 * parent UserHomePageFragment. Events posted on the shared EventHelper bus report list totals and
 * deletions to other screens.
 */
package com.brivazo.android.app.fragment.diary;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.diary.DiaryListAdapter;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.model.DiaryClient;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.model.Support;
import com.brivazo.android.app.model.UserTag;
import com.brivazo.android.app.model.event.CreateDiaryEvent;
import com.brivazo.android.app.model.event.UserHomeEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.imageloader.PauseOnScrollListenerFactory;
import com.brivazo.android.app.widget.ExceptLoadingView;
import com.brivazo.android.app.widget.SendMessageView;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.libs.widget.pulltorefresh.XListView;
import com.brivazo.android.retrofit.response.ErrorResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserDiaryListFragment extends BaseFragment implements XListView.IXListViewListener {

    /**
     * Bundle key under which newInstanceUserID stores the user id and from which onActivityCreated
     * reads it back.
     */
    private static final String ARGUMENT_USER_ID = "ARGUMENT_USER_ID";

    /**
     * Request code for one page of the diary list; the private codes below route the replies to
     * row actions in onHttpSuccess.
     */
    public static final int REQUEST_LIST = 0x01;

    //点赞
    private static final int REQUEST_SUPPORT = 0x6F;
    //删除日记
    private static final int REQUEST_DELETE_DIARY = 0x70;
    //评论
    private static final int REQUEST_COMMENT = 0x72;
    //删除回复
    private static final int REQUEST_DELETE_COMMENT = 0x73;


    @InjectView(R.id.id_stickynavlayout_innerscrollview)
    XListView mListView;
    @InjectView(R.id.loadingView)
    ExceptLoadingView loadingView;

    /**
     * Whose diaries are shown; read from the arguments in onActivityCreated, and 0 if the key is
     * absent.
     */
    private long userId;

    /**
     * Backing list for the adapter; the parsed list replaces it when page 1 arrives, and later
     * pages are appended to it.
     */
    List<DiaryClient> mList = new ArrayList<>();
    DiaryListAdapter mAdapter;

    SendMessageView layoutDiaryFragmentSendMessage;

    /**
     * Page number sent with the next list request; reset to 1 on refresh and retry, and advanced
     * only after a page whose pager reports another page.
     */
    int nextPage = 1;

    /**
     * Row index of the last like or delete-diary tap, read back when that request's reply arrives.
     */
    int clickPosition;

    /**
     * 销毁视图时是否需要发送CreateDiaryEvent事件
     */
    private boolean atomicEvent = false;
    /**
     * 是否为点赞操作（否则为取消赞）
     */
    boolean supportIsSuccessed;

    /**
     * Putting the id in the arguments bundle lets the framework restore it when it recreates the
     * fragment.
     */
    public static UserDiaryListFragment newInstanceUserID(long id) {
        UserDiaryListFragment fragment = new UserDiaryListFragment();
        Bundle args = new Bundle();
        args.putLong(ARGUMENT_USER_ID, id);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_vp_element_diary, container, false);

        // Views must be injected before initView touches mListView and loadingView; the event
        // registration is undone in onDestroyView.
        ButterKnife.inject(this, view);
        EventHelper.getHelper().register(this);
        initView();

        return view;
    }

    private void initView() {

        // The adapter, listeners and list setup are created only under UserHomePageFragment,
        // because the comment input box belongs to that parent.
        if (getParentFragment() instanceof UserHomePageFragment) {

            layoutDiaryFragmentSendMessage = ((UserHomePageFragment) getParentFragment()).getLayoutDiaryFragmentSendMessage();
            layoutDiaryFragmentSendMessage.onEditTextGetFocus(false);
            loadingView.setEmptyIcon(R.drawable.pic_diary);
            loadingView.setEmptyText("Ta还没有发表过日记哦~");
            mAdapter = new DiaryListAdapter(getActivity(), mList, 0, true);
            mAdapter.setOnItemClickListener(new DiaryListAdapter.ItemOnClickListener() {
                @Override
                public void itemOnClick(long id) {
                    // Tapping a row takes focus away from the shared input box.
                    layoutDiaryFragmentSendMessage.onEditTextGetFocus(false);
                }
            });
            mListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            mAdapter.setOnViewClickListener(new DiaryListAdapter.ViewOnClickListener() {

                @Override
                public void onExpandContentClick() {

                }

                @Override
                public void onShrinkContentClick() {

                }

                // A successful comment delete reloads the list from page 1, so this reply needs no
                // row index.
                @Override
                public void onCommentDelete(long commentId, int diaryPosition, int commentPosition) {
                    ActionUtil.setAction("1-63-19");
                    requestDeleteComment(commentId);
                    clickCommentPosition = commentPosition;
                }

                @Override
                public void delete(long id, int position) {
                    requestDeleteDiary(id);
                    clickPosition = position;
                }

                // isSupport tells whether this tap likes or unlikes; it and the row are stored
                // before the request so the reply handler adjusts the right row.
                @Override
                public void support(final long id, int position, boolean isSupport) {
                    supportIsSuccessed = isSupport;
                    clickPosition = position;
                    requestSupport(id);
                    ActionUtil.setActionWithDiaryId("1-63-6", String.valueOf(id));
                }

                int clickCommentPosition;

                UserTag mUserTag;

                // Focuses the shared input box with a hint for either a new comment (userTag null)
                // or a reply to that user, and rebinds its send handler to this diary; a null
                // userTag is sent as reply-to user 0.
                @Override
                public void onCommentClick(final long id, final UserTag userTag, final int position, String userName, View v) {
                    ActionUtil.setActionWithDiaryId("1-63-14", String.valueOf(id));
                    layoutDiaryFragmentSendMessage.onEditTextGetFocus(true);
                    layoutDiaryFragmentSendMessage.setHintText(userTag == null, userName);
                    mUserTag = userTag;
                    layoutDiaryFragmentSendMessage.setOnSendClickListener(new SendMessageView.OnSendClickListener() {
                        @Override
                        public void sendMessage(String message) {
                            ActionUtil.setActionWithDiaryId("1-63-15", String.valueOf(id));
                            if (userTag == null) {
                                requestComment(id, 0, message);
                            } else {
                                requestComment(id, userTag.getId(), message);
                            }
                        }
                    });
                }

                @Override
                public void onUserCenterClick(long userId) {

                }

                @Override
                public void onImageViewClick(long id) {
                    ActionUtil.setActionWithDiaryId("1-63-7", String.valueOf(id));
                }

                @Override
                public void onDeleteClick(long id) {
                    ActionUtil.setAction("1-63-18");
                }

                @Override
                public void onDeleteDialogCancelClick(long id) {
                    ActionUtil.setAction("1-63-20");
                }

                @Override
                public void onDeleteDiaryDialogCancelClick(long id) {

                }

                @Override
                public void onExpandComments(long diaryId) {
                    ActionUtil.setActionWithDiaryId("1-63-16", String.valueOf(diaryId));
                }

                @Override
                public void onShrinkComments(long diaryId) {
                    ActionUtil.setActionWithDiaryId("1-63-17", String.valueOf(diaryId));
                }

                @Override
                public void onAnchorBtnClick(long diaryId) {
                    ActionUtil.setActionWithDiaryId("1-63-13", String.valueOf(diaryId));
                }
            });
            mListView.setOnScrollListener(PauseOnScrollListenerFactory.createDefaultScrollListener());

            mListView.setXListViewListener(this);
            // Loading more starts off; onHttpSuccess turns it on only when the pager reports
            // another page.
            mListView.setAutoLoadEnable(true);
            mListView.setPullLoadEnable(false);
            mListView.setPullRefreshEnable(true);

            // Retry after a failed load starts again from page 1 and shows the loading state.
            loadingView.setOnRetryClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    nextPage = 1;
                    request();
                }
            });
        }

    }

    /**
     * 点赞
     *
     * @param id 日记ID
     */
    private void requestSupport(long id) {
        ApiClient.getDiaryApi().support(id, getCallBack(REQUEST_SUPPORT));
    }

    /**
     * 删除日记
     *
     * @param id 日记ID
     */
    private void requestDeleteDiary(long id) {
        ApiClient.getDiaryApi().deleteDiary(id, getCallBack(REQUEST_DELETE_DIARY));
    }

    /**
     * 回复
     *
     * @param id            日记ID
     * @param response_user 被回复用户ID
     * @param message       回复内容
     */
    public void requestComment(long id, long response_user, String message) {
        // The reply-to user id goes out as a string, and 0 stands for a plain comment.
        ApiClient.getDiaryApi().comment(id, String.valueOf(response_user), message, getCallBack(REQUEST_COMMENT));
    }

    /**
     * 删除回复
     *
     * @param id 回复ID
     */
    public void requestDeleteComment(long id) {
        ApiClient.getDiaryApi().delComment(id, getCallBack(REQUEST_DELETE_COMMENT));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments no user id is known, so nothing is requested.
        if (getArguments() != null) {
            userId = getArguments().getLong(ARGUMENT_USER_ID, 0);
            request();
        }
    }

    /**
     * Used for the first load and for retry; refresh and load-more call loadData directly, so the
     * list stays visible while it loads.
     */
    private void request() {
        loadingView.showLoading();
        loadData();
    }

    protected void loadData() {
        // Asks for 10 entries of page nextPage; after page 1 reports a next page, nextPage is 2
        // and onLoadMore fetches the second page.
        ApiClient.getDiaryApi().getDiaryById(userId, nextPage, 10, getCallBack(REQUEST_LIST));
    }

    @Override
    protected void onHttpSuccess(int requestCode, String data, Response response) {
        // Every successful reply, whatever its request code, hides the loading view and takes
        // focus from the shared input box.
        loadingView.setVisibility(View.GONE);
        layoutDiaryFragmentSendMessage.onEditTextGetFocus(false);
        if (requestCode == REQUEST_LIST) {

            // The reply holds an items array of diaries and a pager object.
            JSONObject jsonObject = JSON.parseObject(data);
            List<DiaryClient> list = JSON.parseArray(jsonObject.getString("items"), DiaryClient.class);
            Pager pager = JSON.parseObject(jsonObject.getString("pager"), Pager.class);
            // Page 1 replaces the list and reports the pager total in a UserHomeEvent; any later
            // page is appended.
            if (pager.getCurrentPage() == 1) {
                EventHelper.getHelper().post(new UserHomeEvent(0,pager.getTotal()));
                mList = list;
            } else {
                mList.addAll(list);
            }

            stopLoad();

            mAdapter.notify(mList);

            // Example: page 1 with a next page turns load-more on and moves nextPage from 1 to 2;
            // on the last page load-more is turned off and nextPage stays.
            if (pager.hasNextPage()) {
                mListView.setPullLoadEnable(true);
                nextPage++;
            } else {
                mListView.setPullLoadEnable(false);
            }

            if (mList.size() > 0) {
                loadingView.hide();
            } else {
                loadingView.showEmpty();
            }
        } else if (requestCode == REQUEST_DELETE_DIARY) {
            // Removes the tapped row locally instead of reloading, sets atomicEvent so
            // onDestroyView announces the change, and posts a UserHomeEvent.
            if (mList != null && mList.size() > 0) {
                atomicEvent = true;
                mList.remove(clickPosition);
                mAdapter.notify(mList);
                if (mList.size() > 0) {

                    loadingView.hide();
                } else {
                    loadingView.showEmpty();
                }
                EventHelper.getHelper().post(new UserHomeEvent(0,0, -1));
            }
        } else if (requestCode == REQUEST_SUPPORT) {//点赞或取消赞
            // The reply carries the acting user, who is added to the liked-by list or matched
            // against it by id.
            JSONObject jsonObject = JSON.parseObject(data);
            UserTag userTag = JSON.parseObject(jsonObject.getString("user"), UserTag.class);
            Support support = new Support();
            List<UserTag> userList = mAdapter.getItem(clickPosition).getDiary().getSupport().getUser();
            int count = 0;
            // Example: a count of 5 becomes 6 and the user is appended on like, or becomes 4 and
            // every entry with that user id is removed on unlike.
            if (supportIsSuccessed) {//点赞
                //赞的状态变化
                mAdapter.getItem(clickPosition).getDiary().setIsSupport("1");
                //赞的人数变化
                count = mAdapter.getItem(clickPosition).getDiary().getSupport().getCount() + 1;
                //赞的人列表变化
                userList.add(userTag);
            } else {//取消赞
                //赞的状态变化
                mAdapter.getItem(clickPosition).getDiary().setIsSupport("0");
                //赞的人数变化
                count = mAdapter.getItem(clickPosition).getDiary().getSupport().getCount() - 1;
                //赞的人列表变化
                for (Iterator<UserTag> iterator = userList.iterator(); iterator.hasNext(); ) {
                    UserTag tag = iterator.next();
                    if (tag.getId() == userTag.getId()) {
                        iterator.remove();
                    }
                }
            }

            // A new Support holding the adjusted count and the edited user list replaces the
            // diary's support before the rows are redrawn.
            support.setCount(count);
            support.setUser(userList);

            mAdapter.getItem(clickPosition).getDiary().setSupport(support);
            mAdapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_COMMENT || requestCode == REQUEST_DELETE_COMMENT) {
            // Comment changes are shown by reloading from page 1 rather than by editing the row.
            onRefresh();
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorInfo) {
        // Only a list failure shows the error state with its retry button and returns true; any
        // other failure hides the loading view and returns false.
        if (requestCode == REQUEST_LIST) {
            mListView.stopLoadMore();
            mListView.stopRefresh();
            loadingView.showError();
        } else {
            loadingView.hide();
            return false;
        }

        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // atomicEvent is set only by a successful diary delete.
        if (atomicEvent) {
            EventHelper.getHelper().post(new CreateDiaryEvent());
        }
        // Nulls the injected view fields; unregistering matches the register call in onCreateView.
        ButterKnife.reset(this);
        EventHelper.getHelper().unregister(this);

    }

    /**
     * Ends both the pull-to-refresh and the load-more progress indicators.
     */
    private void stopLoad() {
        mListView.stopLoadMore();
        mListView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        nextPage = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

}

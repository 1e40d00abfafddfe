/*
 * Shows a single diary entry with its comments and lets the user like it, comment on it, delete it
 * or delete comments. The entry arrives either as a parcelled DiaryClient or only as an id;
 * onActivityCreated resolves the id, draws any parcelled copy at once and then fetches a fresh
 * copy from the API. Each request passes a request code to getCallBack, and the replies are
 * handled in onHttpSuccess and onHttpFailed by that code: a diary fetch rebinds the view, a diary
 * delete closes the screen, and any other success fetches the diary again. The entry is drawn by
 * taking one row view from DiaryListAdapter instead of showing a list.
 */
package com.brivazo.android.app.fragment.diary;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.diary.DiaryListAdapter;
import com.brivazo.android.app.fragment.base.BaseFragment;
import com.brivazo.android.app.model.DiaryClient;
import com.brivazo.android.app.model.UserTag;
import com.brivazo.android.app.model.event.CreateDiaryEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.widget.CustomPtrFrameHeader;
import com.brivazo.android.app.widget.ExceptLoadingView;
import com.brivazo.android.app.widget.SendMessageView;
import com.brivazo.android.app.widget.titlebar.SearchTitleBar;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class DiaryFragment extends BaseFragment implements DiaryListAdapter.ViewOnClickListener {

    @InjectView(R.id.complex_title_bar)
    SearchTitleBar complexTitleBar;
    @InjectView(R.id.ptr_diary_fragment)
    PtrClassicFrameLayout swipeRefreshLayout;
    @InjectView(R.id.diary_exception_loading)
    ExceptLoadingView diaryExceptionLoading;
    @InjectView(R.id.layout_diary_fragment_container)
    LinearLayout layoutDiaryFragmentContainer;
    @InjectView(R.id.layout_diary_fragment_send_message)
    SendMessageView layoutDiaryFragmentSendMessage;
    @InjectView(R.id.scrollView_diary_fragment)
    View mScrollView;

    /**
     * Id of the diary to load; 0 means unknown and closes the screen in onActivityCreated.
     */
    private long diaryId;

    private DiaryListAdapter adapter;

    private DiaryClient diaryClient;

    public static final String DIARY_ID = "DIARY_ID";
    private static final String DIARY = "DIARY";


    /**
     * Request codes given to getCallBack and matched in onHttpSuccess; only REQUEST_DIARY and
     * REQUEST_DELETE_DIARY have their own branch there, and every other code falls into the
     * refetch default.
     */
    private static final int REQUEST_DIARY = 1;
    private static final int REQUEST_SUPPORT = 111;
    private static final int REQUEST_DELETE_DIARY = 112;

    private static final int REQUEST_SUPPORT_COUNT = 113;
    private static final int REQUEST_COMMENT = 114;
    private static final int REQUEST_DELETE_COMMENT = 115;

    int clickCommentPosition;
    UserTag mUserTag;

    /**
     * Only the id is passed; the diary is drawn after the fetch in onActivityCreated returns.
     */
    public static DiaryFragment newInstance(long diaryId) {
        Bundle bundle = new Bundle();
        bundle.putLong(DIARY_ID, diaryId);
        DiaryFragment fragment = new DiaryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Passes the whole entry so it can be drawn before the network reply; its id still drives the
     * refetch.
     */
    public static DiaryFragment newInstance(DiaryClient diaryClient) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(DIARY, diaryClient);
        DiaryFragment fragment = new DiaryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diary, container, false);
        ButterKnife.inject(this, view);

        // A touch-down anywhere on the scroll area takes focus from the message box; returning
        // false leaves the event to the scroll view so scrolling still works.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        layoutDiaryFragmentSendMessage.onEditTextGetFocus(false);
                        break;
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initTitleBar();
        initPtr();

        // Both keys are read; a missing id defaults to 0 and a missing parcel gives null.
        if (getArguments() != null) {
            diaryId = getArguments().getLong(DIARY_ID, 0);
            diaryClient = getArguments().getParcelable(DIARY);
        }

        // A parcelled diary with a non-zero id takes priority over the id argument.
        if (diaryClient != null && diaryClient.getDiary().getId() != 0) {
            diaryId = diaryClient.getDiary().getId();
        }

        // With no usable id there is nothing to request, so the screen closes and setup stops
        // before any listener or request is set.
        if (diaryId == 0) {
            showToastInCenter("该日记不存在");
            getActivity().onBackPressed();
            return;
        }
        diaryExceptionLoading.setEmptyIcon(R.drawable.pic_diary);
        diaryExceptionLoading.setEmptyText("该日记不存在");

        // A parcelled diary is shown at once; only without one does the loading view cover the
        // screen while requestDiary runs.
        bindData(diaryClient);
        if (diaryClient == null) {
            diaryExceptionLoading.showLoading();
        }
        diaryExceptionLoading.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                diaryExceptionLoading.showLoading();
                requestDiary();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        layoutDiaryFragmentSendMessage.onEditTextGetFocus(false);
        layoutDiaryFragmentSendMessage.setFragment(this);
        requestDiary();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 触发自动刷新
     */
    public void performAutoRefresh() {
        requestDiary();
    }

    /**
     * Rebuilds the container from scratch: old views are removed, the entry is marked to show its
     * full text and comments, and a one-item DiaryListAdapter builds row 0 with this fragment as
     * its click listener. A null diary leaves the current view untouched.
     */
    private void bindData(DiaryClient diaryClient) {
        if (diaryClient == null) {
            return;
        }
        if (layoutDiaryFragmentContainer.getChildCount() > 0) {
            layoutDiaryFragmentContainer.removeAllViews();
        }
        diaryClient.setFullComment(true);
        diaryClient.setFullText(true);
        List<DiaryClient> list = new ArrayList<>();
        list.add(diaryClient);
        adapter = new DiaryListAdapter(getActivity(), list, 2, false);
        adapter.setOnViewClickListener(this);
        View view = adapter.getView(0, null, null);
        layoutDiaryFragmentContainer.addView(view);

    }

    public void initPtr() {
        swipeRefreshLayout.setEnabled(true);
        // Horizontal drags do not start a pull.
        swipeRefreshLayout.disableWhenHorizontalMove(true);

//        为PtrClassicFrameLayout设置HeaderView
        CustomPtrFrameHeader customPtrFrameHeader = new CustomPtrFrameHeader(getActivity());
        swipeRefreshLayout.setHeaderView(customPtrFrameHeader);
        // The header is added both as the header view and as a UI handler so it follows the pull
        // progress.
        swipeRefreshLayout.addPtrUIHandler(customPtrFrameHeader);

        swipeRefreshLayout.setOffsetToKeepHeaderWhileLoading(getResources().getDimensionPixelSize(R.dimen.OffsetToKeepHeaderWhileLoading));

//        为PtrClassicFrameLayout绑定回调
        swipeRefreshLayout.setPtrHandler(new PtrHandler() {

//            检测是否是刷新操作
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View view1) {
                    // A pull starts a refresh only when the content cannot scroll further up; the
                    // refresh is ended by refreshComplete in either HTTP callback.
                    return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, view1);
            }

//            刷新操作
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                requestDiary();
            }
        });


    }

    /**
     * 点赞处理
     *
     * @param diaryId
     */

    @Override
    public void support(long diaryId, int position, boolean isLike) {
        // Only the request is sent; the new like state appears through the refetch that follows a
        // successful reply.
        requestSupport(diaryId);
    }

    /**
     * 删除日记处理
     *
     * @param diaryId
     */
    @Override
    public void delete(long diaryId, int position) {
        // On success onHttpSuccess posts an event and leaves the screen.
        requestDeleteDiary(diaryId);
    }

    @Override
    public void onExpandContentClick() {

    }

    @Override
    public void onShrinkContentClick() {


    }

    @Override
    public void onExpandComments(long diaryId) {

    }

    @Override
    public void onImageViewClick(long diaryId) {

    }

    @Override
    public void onAnchorBtnClick(long diaryId) {

    }

    @Override
    public void onUserCenterClick(long userId) {

    }

    @Override
    public void onDeleteDiaryDialogCancelClick(long diaryId) {

    }

    @Override
    public void onDeleteClick(long commentId) {

    }

    @Override
    public void onShrinkComments(long diaryId) {

    }

    @Override
    public void onCommentClick(final long diaryId, final UserTag userTag, int position, String hintName, View view) {
        layoutDiaryFragmentSendMessage.onEditTextGetFocus(true);
        layoutDiaryFragmentSendMessage.setHintText(userTag == null, hintName);
        mUserTag = userTag;
        layoutDiaryFragmentSendMessage.setOnSendClickListener(new SendMessageView.OnSendClickListener() {
            @Override
            public void sendMessage(String msg) {
                if (userTag == null) {
                    requestComment(diaryId, 0, msg);
                } else {
                    requestComment(diaryId, userTag.getId(), msg);
                }
            }
        });
    }

    @Override
    public void onCommentDelete(long commentId, int diaryPosition, int commentPosition) {
        requestDeleteComment(commentId);
        this.clickCommentPosition = commentPosition;
    }

    @Override
    public void onDeleteDialogCancelClick(long commentId) {

    }


    /**
     * Only back is handled; it closes the screen the same way as the system back key.
     */
    private void initTitleBar() {
        complexTitleBar.setOnSearchTitleBarEventListener(new SearchTitleBar.OnSearchTitleBarEventListener() {
            @Override
            public void onSearchFilterClick(View v) {

            }

            @Override
            public void onMenuClick(View v, int status) {

            }

            @Override
            public void onBackClick(View v) {
                getActivity().onBackPressed();
            }

            @Override
            public void launchQuerySearch(String query) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * 请求日记详情
     */
    private void requestDiary() {
        ApiClient.getDiaryApi().getDiary(diaryId, getCallBack(REQUEST_DIARY));
    }

    private void requestSupport(long diaryId) {
        ApiClient.getDiaryApi().support(diaryId, getCallBack(REQUEST_SUPPORT));
    }

    private void requestDeleteDiary(long diaryId) {
        ApiClient.getDiaryApi().deleteDiary(diaryId, getCallBack(REQUEST_DELETE_DIARY));
    }

    /**
     * 评论
     *
     * @param diaryId
     */

    public void requestComment(long diaryId, long userId, String msg) {
        // userId is sent as a string, so a comment on the diary itself sends "0".
        ApiClient.getDiaryApi().comment(diaryId, String.valueOf(userId), msg, getCallBack(REQUEST_COMMENT));
    }

    /**
     * 删除评论
     *
     * @param commentId
     */

    public void requestDeleteComment(long commentId) {
        ApiClient.getDiaryApi().delComment(commentId, getCallBack(REQUEST_DELETE_COMMENT));
    }

    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {

        diaryExceptionLoading.hide();
        swipeRefreshLayout.refreshComplete();
        layoutDiaryFragmentSendMessage.onEditTextGetFocus(false);
        switch (requestCode) {
            case REQUEST_DIARY:
                // The diary is read from the "item" key and replaces the field. If it parses to
                // null, the empty state shows and bindData returns early, so the previous entry
                // stays drawn.
                JSONObject jsonObject = JSON.parseObject(result);
                String json = jsonObject.getString("item");
                diaryClient = JSON.parseObject(json, DiaryClient.class);
                if (diaryClient == null) {
                    diaryExceptionLoading.showEmpty();
                } else {
                    diaryExceptionLoading.hide();
                }
                bindData(diaryClient);
                break;
            case REQUEST_DELETE_DIARY:
                // Before leaving, a CreateDiaryEvent is posted and RESULT_OK is set for the
                // calling activity.
                EventHelper.getHelper().post(new CreateDiaryEvent());
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().onBackPressed();
                break;
            default:
                // Likes, comments and comment deletes all end in a fresh fetch of the diary.
                performAutoRefresh();
                break;
        }
    }

    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        swipeRefreshLayout.refreshComplete();
        if (requestCode == REQUEST_DIARY) {
            diaryExceptionLoading.showError(); //主要是防止，在弱网络情况下，在未获取到数据的情况下出现显示列表的情况
        } else {
            diaryExceptionLoading.hide();
        }
        return super.onHttpFailed(requestCode, error, errorResponse);

    }

}

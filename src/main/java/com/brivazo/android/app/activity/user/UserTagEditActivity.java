/*
 * Screen for editing the user's liked or disliked tags: it loads the user's own tags and the
 * recommended ones, lets the user type new tags or toggle recommended ones, and records removals.
 * onCreate reads the type and mode and starts the load, and onHttpSuccess fills myTags and
 * recommendTags before initView builds the views. addMyTag and removeMyTag keep myTags,
 * deleteTagIds and the two tag containers in step. createTagEditor turns that shared state into a
 * TagEditor. requestSave posts it as JSON in normal mode, or the select-mode paths hand it back to
 * the caller through setResult.
 */
package com.brivazo.android.app.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.model.TagEditor;
import com.brivazo.android.app.model.UserTag;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.libs.widget.AutoNewLineView;
import com.brivazo.android.libs.widget.DynamicBox;
import com.brivazo.android.retrofit.response.ErrorResponse;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

public class UserTagEditActivity extends BaseActivity {

    private static final String EXTRA_MODE = "EXTRA_MODE";
    private static final String EXTRA_TYPE = "EXTRA_TYPE";

    /**
     * Result extra holding the TagEditor built from the edits; it is set on the returned intent
     * after a successful save or an OK in select mode.
     */
    public static final String EXTRA_TAG_EDITOR = "EXTRA_TAG_EDITOR";
    
    /**
     * type picks the like or dislike endpoints and action codes; mode picks between saving to the
     * server (normal) and returning the edits to the caller (select).
     */
    public static final int TYPE_TAGS_LIKE = 1;
    public static final int TYPE_TAGS_DISLIKE = 2;
    public static final int MODE_NORMAL = 1;
    public static final int MODE_SELECT = 2;

    /**
     * Request codes passed to getCallBack and switched on in onHttpSuccess and onHttpFailed.
     */
    private static final int REQUEST_TAGS = 1;
    private static final int REQUEST_SAVE = 2;
    
    /**
     * Upper bound on tag length, checked on the IME action and reported as an overflow hint while
     * typing.
     */
    private static final int MAX_TAG_LENGTH = 10;

    private int type;
    private int mode;
    @InjectView(R.id.scrollView)
    ScrollView scrollView;
    @InjectView(R.id.tags_my)
    AutoNewLineView myTagsView;
    @InjectView(R.id.tags_recommend)
    AutoNewLineView recommendTagsView;
    @InjectView(R.id.tv_hint)
    TextView hintTv;
    @InjectView(R.id.tv_tag_length_hint)
    TextView tagLengthHintTv;

    /**
     * Replaced with a new window on each showDeletePop call; the delete click dismisses whichever
     * one was shown last.
     */
    private PopupWindow deletePopupWindow;
    /**
     * Server ids of tags the user removed; each TagEditor shares this list by reference, and
     * addMyTag takes an id out again when that tag comes back.
     */
    List<Long> deleteTagIds = new LinkedList<Long>();
    /**
     * Kept in the same order as myTagsView's children, which also hold the input row as the last
     * child, so a list index doubles as a view index.
     */
    private List<UserTag> myTags = new ArrayList<UserTag>();
    /**
     * Index i matches child i of recommendTagsView, since initView adds one view per tag in list
     * order.
     */
    private List<UserTag> recommendTags = new ArrayList<UserTag>();
    /**
     * Snapshot made by requestSave; onHttpSuccess returns it in the result once the save succeeds.
     */
    TagEditor tagEditor;
    
    public static Intent newIntent(Context context, int type, int mode) {
        Intent intent = new Intent(context, UserTagEditActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_MODE, mode);
        return intent;
    }

    /**
     * Omits the mode extra, so onCreate falls back to MODE_NORMAL.
     */
    public static Intent newIntent(Context context, int type) {
        Intent intent = new Intent(context, UserTagEditActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dynamicBox = new DynamicBox(this, R.layout.activity_user_tag_edit);
        ButterKnife.inject(this);

        type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_TAGS_LIKE);
        mode = getIntent().getIntExtra(EXTRA_MODE, MODE_NORMAL);
        
        // Select mode uses one hint and title for either type; normal mode chooses them by type
        // and records a page action.
        if (mode == MODE_SELECT) {
            hintTv.setText("以下是你喜欢的买房条件吗？");
            setTitle("我重点关注的");
        } else {
            if (type == TYPE_TAGS_LIKE) {
                ActionUtil.setActionWithBp("1-780001", getBeforePageId());
                hintTv.setText("以下是你喜欢的买房条件吗？");
                setTitle("我喜欢的");
            } else {
                ActionUtil.setActionWithBp("1-790001", getBeforePageId());
                hintTv.setText("以下是你不喜欢的买房条件吗？");
                setTitle("我不喜欢的");
            }
        }
        
        // The tag views are built only in initView, after the tag load answers.
        dynamicBox.showLoadingLayout();
        requestData();
    }

    /**
     * Runs after the tag load: adds one view per own tag, then the input row last so that addMyTag
     * can insert before it, then one view per recommended tag.
     */
    private void initView() {
        
        // 自己标签
        for (UserTag userTag : myTags) {
            myTagsView.addView(createMyTag(userTag));
        }
        
        View layout = View.inflate(this, R.layout.item_user_tag_add, null);
        final EditText editText = (EditText) layout.findViewById(R.id.et_tag);
        
        editText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL arrives for Enter rather than a named editor action. Text of 1 to
                // MAX_TAG_LENGTH characters becomes a new tag, while longer text stays in the
                // field. true is returned either way, so the key is consumed.
                if (actionId == EditorInfo.IME_NULL) {
                    if (type == TYPE_TAGS_DISLIKE) {
                        ActionUtil.setAction("1-790005");
                    } else {
                        ActionUtil.setAction("1-780005");
                    }

                    String tagStr = v.getText().toString();
                    if (tagStr.length() > 0 && tagStr.length() <= MAX_TAG_LENGTH) {
                        UserTag userTag = new UserTag();
                        userTag.setName(tagStr);
                        addMyTag(userTag, true);
                        v.clearFocus();
                        v.setText("");
                    }
                    return true;
                }
                return false;
            }
        });
        
        editText.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A newline typed into the field also commits a tag: for "ab" followed by a
                // newline, the last character is cut and "ab" is added. Only a length of at least
                // 1 is checked on this path. Clearing the text re-enters this callback with an
                // empty string, which does not end in a newline.
                if (s.toString().endsWith("\n")) {
                    String tagStr = editText.getText().toString();
                    if (tagStr.length() >= 1) {
                        tagStr = tagStr.substring(0, tagStr.length() - 1);
                        UserTag userTag = new UserTag();
                        userTag.setName(tagStr);
                        addMyTag(userTag, true);
                        editText.clearFocus();
                        editText.setText("");
                    }
                }
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // With 13 characters the hint reports 3 over the limit; the scroll keeps the hint
                // in view below the input.
                if (s.length() > MAX_TAG_LENGTH) {
                    tagLengthHintTv.setVisibility(View.VISIBLE);
                    scrollToBottom();
                    tagLengthHintTv.setText("标签最多支持" + MAX_TAG_LENGTH + "个字，已经超过" + (s.length() - MAX_TAG_LENGTH) + "个字");
                } else {
                    tagLengthHintTv.setVisibility(View.GONE);
                }
            }
        });
        
        // Added after all own tags, so it stays the last child of myTagsView.
        myTagsView.addView(layout);
        scrollToBottom();
        
        // 建议标签
        for (UserTag userTag : recommendTags) {
            recommendTagsView.addView(createRecommendTag(userTag));
        }
    }

    /**
     * Only the two known types issue a load; any other value just shows an error toast.
     */
    void requestData() {
        if (type == TYPE_TAGS_LIKE) {
            ApiClient.getUserApi().getLikeTags(getCallBack(REQUEST_TAGS));
        } else if (type == TYPE_TAGS_DISLIKE) {
            ApiClient.getUserApi().getDislikeTags(getCallBack(REQUEST_TAGS));
        } else {
            showToast("错误的type");
        }
    }

    /**
     * New tags are split by id: typed tags have id 0 and go by name, while selected recommended
     * tags carry an id. The editor shares deleteTagIds and myTags with this activity rather than
     * copying them. For example, myTags [{id 5, old}, {id 0 "x", new}, {id 12, new}] gives
     * addTagNames [x] and addTagIds [12].
     */
    private TagEditor createTagEditor() {
        TagEditor tagEditor = new TagEditor();
        tagEditor.addTagIds = new LinkedList<Long>();
        tagEditor.addTagNames = new LinkedList<String>();
        tagEditor.deleteTagIds = deleteTagIds;
        tagEditor.userTags = myTags;
        
        // 分开新的标签, 直接填写和点击建议标签的
        for (UserTag userTag : myTags) {
            if (userTag.isNew) {
                if (userTag.getId() == 0) {
                    tagEditor.addTagNames.add(userTag.getName());
                } else {
                    tagEditor.addTagIds.add(userTag.getId());
                }
            }
        }
        return tagEditor;
    }

    /**
     * Sends nothing when all three change lists are empty. Otherwise it posts JSON with
     * add_tag_ids, delete_tag_ids and add_tag_name to the like or dislike save endpoint, with a
     * loading indicator that onHttpFailed dismisses on error.
     */
    private void requestSave() {
        tagEditor = createTagEditor();

        if (tagEditor.addTagIds.size() == 0 && tagEditor.deleteTagIds.size() == 0
                && tagEditor.addTagNames.size() == 0) {
            showToast("没有更改");
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("add_tag_ids", tagEditor.addTagIds);
            jsonObject.put("delete_tag_ids", deleteTagIds);
            jsonObject.put("add_tag_name", tagEditor.addTagNames);
    
            TypedInput body = new TypedByteArray("text/json", jsonObject.toJSONString()
                    .getBytes());
    
            if (type == TYPE_TAGS_LIKE) {
                showLoading();
                ApiClient.getUserApi().saveLikeTags(body, getCallBack(REQUEST_SAVE));
            } else if (type == TYPE_TAGS_DISLIKE) {
                showLoading();
                ApiClient.getUserApi().saveDislikeTags(body, getCallBack(REQUEST_SAVE));
            } else {
                showToast("错误的type");
            }
        }
    }

    /**
     * The click listener sits on the inner TextView, which carries the UserTag as its tag; the
     * outer layout that is returned is what myTagsView holds.
     */
    private View createMyTag(UserTag userTag) {
        View layout = View.inflate(this, R.layout.item_user_tag_my, null);
        TextView tv = (TextView) layout.findViewById(R.id.tv_tag);
        tv.setText(userTag.getName());
        tv.setTag(userTag);

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection marks the tag while its delete popup is open; the popup's dismiss
                // listener clears it.
                v.requestFocus();
                v.setSelected(!v.isSelected());
                showDeletePop(v);
            }
        });
        return layout;
    }

    /**
     * Builds a popup whose click removes the tag. The content is measured unconstrained to learn
     * its size before it is shown. Since showAsDropDown places the popup below the anchor, the
     * offsets centre it horizontally and lift it above. For an anchor 100 by 40 and a popup 60 by
     * 30, offsetX is 20 and offsetY is -70.
     */
    private void showDeletePop(final View v) {
        final UserTag userTag = (UserTag) v.getTag();
        View popView = getLayoutInflater().inflate(R.layout.pop_tag_delete, null);
        popView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (type == TYPE_TAGS_DISLIKE) {
                    ActionUtil.setAction("1-790006");
                } else {
                    ActionUtil.setAction("1-780006");
                }
                deletePopupWindow.dismiss();
                removeMyTag(userTag);
            }
        });
        deletePopupWindow = new PopupWindow(popView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, true);
        deletePopupWindow.setTouchable(true);
        deletePopupWindow.setOutsideTouchable(true);
        deletePopupWindow.setFocusable(true);
        // With a background set, touches outside the popup dismiss it; ColorDrawable(0) makes that
        // background transparent.
        deletePopupWindow.setBackgroundDrawable(new ColorDrawable(0));

        deletePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                v.setSelected(false);
            }
        });

        popView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int popHeight = popView.getMeasuredHeight();
        int popWidth = popView.getMeasuredWidth();

        int offsetX = (v.getWidth() / 2 - popWidth / 2);
        int offsetY = -v.getHeight() - popHeight;
        deletePopupWindow.showAsDropDown(v, offsetX, offsetY);
    }

    /**
     * Recommended tags toggle: selecting adds this same UserTag object to myTags and deselecting
     * removes it, so removeMyTag finds it with lastIndexOf.
     */
    private View createRecommendTag(final UserTag userTag) {
        TextView tv = (TextView) View.inflate(this, R.layout.item_user_tag_recommend, null);
        tv.setText(userTag.getName());
        tv.setTag(userTag);

        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (type == TYPE_TAGS_DISLIKE) {
                    ActionUtil.setAction("1-790004");
                } else {
                    ActionUtil.setAction("1-780004");
                }
                UserTag userTag = (UserTag) v.getTag();
                if (v.isSelected()) {
                    v.setSelected(false);
                    removeMyTag(userTag);
                } else {
                    v.setSelected(true);
                    // isUniq false skips the name match, so the tag is added as its own entry even
                    // if an own tag has the same name.
                    addMyTag(userTag, false);
                }
            }
        });
        return tv;
    }
    
    /**
     * With isUniq, an existing tag of the same name is moved to the end and reused, keeping its id
     * and isNew state instead of counting as new; retyping an own tag named "a" only reorders it.
     * The tag's id is dropped from deleteTagIds, so a tag removed and then added back is not
     * deleted on save. The view is inserted at childCount - 1 so it stays before the input row.
     */
    private void addMyTag(UserTag userTag, boolean isUniq) {
        // 重复的的情况下需要将旧的去掉
        boolean reused = false;
        if (isUniq) {
            for (int i = 0; i < myTags.size(); i++) {
                UserTag old = myTags.get(i);
                if (old.getName().equals(userTag.getName())) {
                    myTags.remove(i);
                    // Index i is valid for the view too, because myTagsView mirrors the order of
                    // myTags.
                    myTagsView.removeViewAt(i);
                    userTag = old;
                    reused = true;
                    break;
                }
            }
        }
        
        // 去掉待删除标签中相同的
        deleteTagIds.remove(userTag.getId());
        
        // 新增的标签
        if (!reused) {
            userTag.isNew = true;
        }
        myTags.add(userTag);
        myTagsView.addView(createMyTag(userTag), myTagsView.getChildCount() - 1);
        scrollToBottom();
    }
    
    /**
     * A server tag (non-zero id, not new) is queued in deleteTagIds, while a tag added in this
     * session is simply dropped. isNew is reset, so adding the tag again marks it new once more.
     * The matching recommended view, if there is one, is deselected.
     */
    private void removeMyTag(UserTag userTag) {
        // 从我的标签中找到后删除
        int index = myTags.lastIndexOf(userTag);
        // The index is -1 when the tag is not among the own tags; the recommended view below is
        // still deselected.
        if (index != -1) {
            // 新增的待删除标签id为0
            if (userTag.getId() != 0 && !userTag.isNew) {
                deleteTagIds.add(userTag.getId());
            }
            userTag.isNew = false;
            myTags.remove(index);
            myTagsView.removeViewAt(index);
        }
        
        // 从建议标签中找到去掉选中
        int recommendIndex = recommendTags.lastIndexOf(userTag);
        if (recommendIndex != -1) {
            View v = recommendTagsView.getChildAt(recommendIndex);
            if (v.isSelected()) {
                v.setSelected(false);
            }
        }
    }

    /**
     * The tag response carries myTags and recommendTags arrays, which replace both lists before
     * initView builds the views. A successful save returns the TagEditor kept by requestSave.
     */
    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {
        if (requestCode == REQUEST_TAGS) {
            JSONObject jsonObject = JSON.parseObject(result);
            myTags = JSON.parseArray(jsonObject.getJSONArray("myTags").toString(), UserTag.class);
            recommendTags = JSON.parseArray(jsonObject.getJSONArray("recommendTags").toString(), UserTag.class);

            for (UserTag userTag : recommendTags) {
                // The flag stays on the object when a recommended tag is added to myTags and
                // passed on in TagEditor.userTags.
                userTag.isFromRecomend = true;
            }

            initView();
        } else if (requestCode == REQUEST_SAVE) {
            showToast("保存成功");
            Intent intent = getIntent().putExtra(EXTRA_TAG_EDITOR, tagEditor);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * The 50 ms delay lets the scroll run after the views just added or shown have been laid out;
     * the Handler is bound to the calling thread.
     */
    private void scrollToBottom() {
        // 延迟滚动到底部
        new Handler().postDelayed(new Runnable() {
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 50);
    }

    /**
     * Only a failed save is handled here, closing the loading indicator; false is returned for
     * every other code, including REQUEST_TAGS.
     */
    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {
        switch (requestCode) {
            case REQUEST_SAVE:
                dismissLoading();
                showToast("保存失败");
                return true;
            default:
                return false;
        }
    }

    /**
     * Changes exist when any own tag is new or a deletion is queued; without them the screen just
     * closes. Otherwise a dialog offers to save. In normal mode saving posts to the server, and in
     * select mode it returns the TagEditor. Declining closes without setting a result.
     */
    @Override
    public void onBackPressed() {
        if (type == TYPE_TAGS_DISLIKE) {
            ActionUtil.setAction("1-790003");
        } else {
            ActionUtil.setAction("1-780003");
        }
        
        boolean isAdded = false;
        for (UserTag userTag : myTags) {
            if (userTag.isNew) {
                isAdded = true;
                break;
            }
        }
        
        if (!isAdded && deleteTagIds.size() == 0) {
            finish();
        } else {
            new MaterialDialog.Builder(this)
                    .content("是否要保存")
                    .positiveText("保存")
                    .negativeText("不保存")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            if (mode == MODE_NORMAL) {
                                requestSave();
                            } else {
                                Intent intent = getIntent().putExtra(EXTRA_TAG_EDITOR, createTagEditor());
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                        
                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            finish();
                        }
                        
                    })
                    .show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu resource depends on mode; onOptionsItemSelected handles action_save and
        // action_ok.
        if (mode == MODE_NORMAL) {
            getMenuInflater().inflate(R.menu.user_tag_edit, menu);
        } else {
            getMenuInflater().inflate(R.menu.user_tag_edit_select, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Save finishes the screen only after the server answers with success; OK returns the
            // edits to the caller at once.
            case R.id.action_save:
                if (type == TYPE_TAGS_DISLIKE) {
                    ActionUtil.setAction("1-790007");
                } else {
                    ActionUtil.setAction("1-780007");
                }
                requestSave();
                break;
            case R.id.action_ok:
                Intent intent = getIntent().putExtra(EXTRA_TAG_EDITOR, createTagEditor());
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public String getPageId() {
        // Select mode reports the same page code as the like type, whatever the type.
        if (mode == MODE_SELECT) {
            return "1-780000";
        } else if (type == TYPE_TAGS_DISLIKE) {
            return "1-790000";
        } else {
            return "1-780000";
        }
    }

    /**
     * Fills both lists with fixed sample tags; recommended ids 11 to 14 repeat the names of own
     * ids 1 to 4.
     */
    @Deprecated
    void testData() {
        myTags.add(new UserTag(1, "全明"));
        myTags.add(new UserTag(2, "南北通透"));
        myTags.add(new UserTag(3, "地铁房"));
        myTags.add(new UserTag(4, "测试是是是是是是是"));
        
        myTags.add(new UserTag(5, "a"));
        myTags.add(new UserTag(6, "b"));
        myTags.add(new UserTag(7, "c"));

        recommendTags.add(new UserTag(11, "全明"));
        recommendTags.add(new UserTag(12, "南北通透"));
        recommendTags.add(new UserTag(13, "地铁房"));
        recommendTags.add(new UserTag(14, "测试是是是是是是是"));
    }
}

/*
 * Binds the search-community fragment's views and listeners. inject finds each required view in
 * source by id, casts it and stores it in the matching target field, and attaches listeners that
 * forward events to the fragment's handler methods. reset nulls those same ten fields, so the
 * fragment holds no view references until inject runs again. The fragment reaches inject through
 * ButterKnife.inject in onCreateView and reset through ButterKnife.reset in onDestroyView.
 */
package com.brivazo.android.app.fragment.delegate;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.ClearEditText;
import com.brivazo.android.libs.widget.AutoDivideView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class HomeDelegateSearchCommunityFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivazo.android.app.fragment.delegate.HomeDelegateSearchCommunityFragment target, Object source) {
    View view;
    // The description string names the field, and any handler methods, so a missing view produces
    // a readable error instead of a silently null field.
    view = finder.findRequiredView(source, R.id.ll_community_empty_item, "field 'llCommunityEmptyItem'");
    target.llCommunityEmptyItem = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_marginTop, "field 'viewMarginTop'");
    target.viewMarginTop = view;
    view = finder.findRequiredView(source, R.id.view_marginBottom, "field 'viewMarginBottom'");
    target.viewMarginBottom = view;
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = (TextView) view;
    view = finder.findRequiredView(source, R.id.adv_communities_container_title, "field 'nearByTitle'");
    target.nearByTitle = (TextView) view;
    // One lookup serves both the field and the item-click handler, so the listener sits on the
    // same ListView that is stored in mListView.
    view = finder.findRequiredView(source, R.id.lv_community, "field 'mListView' and method 'onItemClickEvent'");
    target.mListView = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Enter and exit calls on the trace engine bracket the fragment's handler, so the traced
          // click spans exactly the call to onItemClickEvent.
          NBSEventTraceEngine.onItemClickEnter(p1, p2, this);
          target.onItemClickEvent(p0, p1, p2, p3);
          NBSEventTraceEngine.onItemClickExit();
        }
      });
    // The edit text gets three listeners from one lookup. Each forwards to a method on target, and
    // that method's return value decides whether the editor action or touch is consumed.
    view = finder.findRequiredView(source, R.id.et_community, "field 'etCommunity', method 'onEditorAction', method 'onTextChanged', and method 'onEtTouch'");
    target.etCommunity = (ClearEditText) view;
    ((TextView) view).setOnEditorActionListener(
      new android.widget.TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(
          TextView p0,
          int p1,
          KeyEvent p2
        ) {
          return (boolean) (Object)
          target.onEditorAction(p0, p1, p2);
        }
      });
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        // Only onTextChanged is forwarded to the fragment; the before and after callbacks do
        // nothing.
        @Override public void afterTextChanged(Editable p0) {
        }
        @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        }
        @Override public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {
          target.onTextChanged(p0, p1, p2, p3);
        }
      });
    view.setOnTouchListener(
      new android.view.View.OnTouchListener() {
        @Override public boolean onTouch(
          View p0,
          MotionEvent p1
        ) {
          return (boolean) (Object)
          target.onEtTouch(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.adv_communities_container, "field 'advCommunitiesContainer'");
    target.advCommunitiesContainer = (AutoDivideView) view;
    view = finder.findRequiredView(source, R.id.layout_community_tags, "field 'layoutCommunityTags'");
    target.layoutCommunityTags = (ScrollView) view;
  }

  /**
   * Clears every field that inject assigns, so the fragment no longer holds the destroyed view
   * hierarchy. The listeners stay attached to the views themselves.
   */
  public static void reset(com.brivazo.android.app.fragment.delegate.HomeDelegateSearchCommunityFragment target) {
    target.llCommunityEmptyItem = null;
    target.tvTitle = null;
    target.viewMarginTop = null;
    target.viewMarginBottom = null;
    target.tvMsg = null;
    target.nearByTitle = null;
    target.mListView = null;
    target.etCommunity = null;
    target.advCommunitiesContainer = null;
    target.layoutCommunityTags = null;
  }
}

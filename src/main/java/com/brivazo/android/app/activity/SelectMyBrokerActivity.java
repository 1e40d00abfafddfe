/*
 * Lists the chat contacts stored for the current city, ordered by time, and returns the one the
 * user taps. onCreate sets up an empty adapter and the click handler, then queries the chat
 * database. Its callback wraps each Friend in a Broker and hands the list to the adapter.
 */
package com.brivazo.android.app.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.adapter.SelectMyBrokerAdapter;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.chat.client.ChatManager;
import com.brivazo.chat.client.callback.DBCallback;
import com.brivazo.chat.client.model.Friend;

import java.util.LinkedList;
import java.util.List;

public class SelectMyBrokerActivity extends BaseActivity {

    public final static String EXTRA_BROKER = "EXTRA_BROKER";
    @InjectView(R.id.lv)
    ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_my_broker);
        ButterKnife.inject(this);

        final SelectMyBrokerAdapter selectMyBrokerAdapter = new SelectMyBrokerAdapter(this, null);

        lv.setAdapter(selectMyBrokerAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item is cast to Parcelable so it can travel in the launching intent,
                // which is returned with RESULT_OK under EXTRA_BROKER.
                getIntent().putExtra(EXTRA_BROKER, (Parcelable) selectMyBrokerAdapter.getItem(position));
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });

        DBCallback<List<Friend>> dbCallback = new DBCallback<List<Friend>>() {
            @Override
            public void onSuccess(List<Friend> data) {
                // A fresh list is built on each successful query and handed to the adapter; an
                // empty result gives the adapter an empty list.
                List<Broker> brokers = new LinkedList<>();
                for (Friend friend : data) {
                    brokers.add(new Broker(friend));
                    DevUtil.i("grj", friend.getName() + "   ");
                }
                selectMyBrokerAdapter.notify(brokers);
            }

            @Override
            public void onFailed(Exception e) {

            }
        };

        // The adapter stays empty until this query calls back; the ordering comes from the query
        // itself.
        ChatManager.queryBrokersOrderByTime(this, BrivazoApp.getInstance().getCurrentCityId(), dbCallback);
    }
}

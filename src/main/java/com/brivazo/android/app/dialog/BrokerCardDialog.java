/*
 * A dialog fragment that shows a broker's card: avatar, name, rating, visit and deal counts, and a
 * review list. newInstance stores the Broker in the arguments. onCreateView binds the layout,
 * reads that Broker back and draws it at once. It also requests fresh broker info, and the success
 * callback replaces the field and draws again. Any dismissal ends in onDismiss, which calls the
 * optional listener.
 */
package com.brivazo.android.app.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.BrokerCommentAdapter;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.retrofit.request.ApiCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import retrofit.client.Response;

public class BrokerCardDialog extends DialogFragment{

    public static final String EXTRA_BROKER = "EXTRA_BROKER";
    @InjectView(R.id.iv_brokerAvatar)
    ImageView brokerAvatarIv;
    @InjectView(R.id.tv_brokerName)
    TextView brokerNameTv;
    @InjectView(R.id.tv_visitCount)
    TextView visitCountTv;
    @InjectView(R.id.tv_dealCount)
    TextView dealCountTv;

    @InjectView(R.id.tv_no_comment_hint)
    TextView noCommentHintTv;
    @InjectView(R.id.rb_brokerLevel)
    RatingBar brokerLevelRb;

    @InjectView(R.id.lv_comment)
    ListView commentLv;

    private Broker broker;
    BrokerCommentAdapter adapter;
    private OnDismissListener onDismissListener;

    public static BrokerCardDialog newInstance(Broker broker) {
        return newInstance(broker, null);
    }

    public static BrokerCardDialog newInstance(Broker broker, OnDismissListener onDismissListener) {
        BrokerCardDialog brokerCardDialog = new BrokerCardDialog();

        // The listener lives only in a field, not in the arguments, so it is not restored if the
        // system recreates the fragment.
        brokerCardDialog.setOnDismissListener(onDismissListener);

        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_BROKER, broker);
        brokerCardDialog.setArguments(bundle);

        return brokerCardDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_broker_card, container, false);
        ButterKnife.inject(this, rootView);

        // getDialog() already exists by the time onCreateView runs. Color 0 is fully transparent,
        // so only the layout's own background shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // Must be set before requestData, which reads the broker's id.
        broker = getArguments().getParcelable(EXTRA_BROKER);
        adapter = new BrokerCommentAdapter(getActivity(), null);

        commentLv.setAdapter(adapter);

        requestData();

        initView(broker);
        return rootView;
    }

    private void requestData() {
        ApiClient.getPropertyApi()
                .getBrokerInfo("1.0", broker.getId()+"", new ApiCallBack<String>() {
                    @Override
                    protected void onSuccess(String result, Response response) {
                        JSONObject jsonObject = JSON.parseObject(result);
                        // The "broker" object in the response is re-serialized and bound to
                        // Broker, replacing the field before the redraw.
                        broker = JSON.parseObject(jsonObject.getJSONObject("broker").toString(), Broker.class);
                        initView(broker);
                    }
                });
    }

    @OnClick(R.id.iv_close)
    void close() {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog){
        super.onDismiss(dialog);
        // Runs for every dismissal, not only the close icon; a null listener is skipped.
        if (onDismissListener != null) onDismissListener.onDismiss();
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    private void initView(Broker broker) {
        ImageLoader.getInstance().displayImage(broker.getAvatar(), brokerAvatarIv);
        brokerNameTv.setText(broker.getName());

        brokerLevelRb.setRating(broker.getLevel());
        // Appending "" turns the count into text, so the CharSequence setText is chosen; an int
        // passed directly would select setText(int) and be looked up as a resource id.
        dealCountTv.setText(broker.getDealCount()+"");
        visitCountTv.setText(broker.getVisitCount()+"");

        // An empty list only shows the hint and leaves the adapter untouched, so reviews from an
        // earlier draw stay in it.
        if (broker.getReviewList().size() == 0) {
            noCommentHintTv.setVisibility(View.VISIBLE);
        } else {
            noCommentHintTv.setVisibility(View.GONE);
            adapter.notify(broker.getReviewList());
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}

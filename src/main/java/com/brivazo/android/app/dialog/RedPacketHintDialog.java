/*
 * Shows a one-button notice that a red packet of a given amount was won. newInstance stores the
 * amount under "score". onCreateDialog reads it back, inflates and binds the layout, fills in the
 * amount text and builds a MaterialDialog with a single positive button. onDestroyView unbinds the
 * views.
 */
package com.brivazo.android.app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivazo.android.app.R;

public class RedPacketHintDialog extends BaseDialogFragment {

    @InjectView(R.id.image) ImageView image;
    @InjectView(R.id.tv_title) TextView tvTitle;
    @InjectView(R.id.tv_red_packet) TextView tvRedPacket;

    public static RedPacketHintDialog newInstance(String score) {
        RedPacketHintDialog redPacketHintDialog = new RedPacketHintDialog();
        Bundle bundle = new Bundle();
        bundle.putString("score", score);
        redPacketHintDialog.setArguments(bundle);
        return redPacketHintDialog;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only newInstance sets the arguments.
        String score = getArguments().getString("score");

        View view = View.inflate(getActivity(), R.layout.dialog_red_packet_hint, null);
        ButterKnife.inject(this, view);

        // The amount string is inserted as given, so "5" reads as 恭喜获得5元红包, and a null score
        // prints as null.
        tvRedPacket.setText("恭喜获得" + score + "元红包");

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .customView(view, false).positiveText("知道了");

        return builder.build();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}

/*
 * Shows the user's commissions as community names in a list, with a separate drop-down view such
 * as a spinner uses. Both views fall back to a fixed title when the commission has no community or
 * the community has no name. Each kind of view is marked with its own string tag, so a recycled
 * view of the other kind is replaced rather than reused.
 */
package com.brivazo.android.app.adapter.delegate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.adapter.BaseListAdapter;
import com.brivazo.android.app.model.Commission;
import com.brivazo.android.app.model.Community;

import java.util.List;

public class MyPropertyAdapter extends BaseListAdapter<Commission> {

    public MyPropertyAdapter(Context context, List<Commission> values) {
        super(context, values);
    }

    @Override
    protected View getItemView(View convertView, int position) {
        // A view tagged for the drop-down cannot be reused here; any tag other than "NON_DROPDOWN"
        // causes a fresh inflate and retag.
        if (convertView == null ||
                !convertView.getTag().toString().equals("NON_DROPDOWN")) {
            convertView = View.inflate(mContext, R.layout.listitem_my_property, null);
            convertView.setTag("NON_DROPDOWN");
        }

        TextView textView = (TextView) convertView.findViewById(R.id.tv_myproperty_title);

        Commission commission = getItem(position);
        Community community = commission.getCommunity();

        if (community != null && community.getName() != null) {
            textView.setText(community.getName());
        } else {
            // Fixed fallback title, used when the community or its name is null.
            textView.setText("我的房源");
        }

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Mirrors getItemView with the "DROPDOWN" tag and its own layout, so the two kinds of view
        // are never mixed.
        if (convertView == null ||
                !convertView.getTag().toString().equals("DROPDOWN")) {
            convertView = View.inflate(mContext, R.layout.listitem_my_property_dropdown, null);
            convertView.setTag("DROPDOWN");
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tv_myproperty_title);
        Commission commission = getItem(position);
        Community community = commission.getCommunity();
        if (community != null && community.getName() != null) {
            textView.setText(community.getName());
        } else {
            textView.setText("我的房源");
        }
        return convertView;
    }

    /**
     * Annotated holder whose constructor fills tvMypropertyTitle through ButterKnife.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_myproperty_title)
        TextView tvMypropertyTitle;
        private ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}

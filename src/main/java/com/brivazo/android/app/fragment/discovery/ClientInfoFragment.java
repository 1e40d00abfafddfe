/*
 * Shows a client's profile header above a paged list of properties, both fetched by the user id in
 * the arguments. onCreate starts the profile request tagged REQUEST_VISIT_LIST, and
 * BaseListFragment drives loadData with the setParams values for pages tagged REQUEST_LOOK_LIST.
 * onHttpSuccess routes on the tag: list pages go to convertData, while the profile response fills
 * client, wantBuy and multTypeProperties and then builds the header. Tapping a visited property in
 * the header or a list row logs an action and opens the inventory or new-house detail screen.
 */
package com.brivazo.android.app.fragment.discovery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.newhouse.NewHouseDetailActivity;
import com.brivazo.android.app.activity.property.PropDetailActivity;
import com.brivazo.android.app.adapter.MultTypePropertyAdapter;
import com.brivazo.android.app.fragment.base.BaseListFragment;
import com.brivazo.android.app.model.Client;
import com.brivazo.android.app.model.Location;
import com.brivazo.android.app.model.MultTypeProperty;
import com.brivazo.android.app.model.Pager;
import com.brivazo.android.app.model.PropDemand;
import com.brivazo.android.app.model.PropertyTag;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

public class ClientInfoFragment extends BaseListFragment<MultTypeProperty, MultTypePropertyAdapter> {

    /**
     * Request codes passed to getCallBack and read back in onHttpSuccess to tell the two responses
     * apart.
     */
    public static final int REQUEST_LOOK_LIST = 1;
    public static final int REQUEST_VISIT_LIST = 2;

    private static final String ARGUMENT_USER_ID = "ARGUMENT_USER_ID";
    private static final String ARGUMENT_VIEW_INVENTORY = "ARGUMENT_VIEW_INVENTORY";

    /**
     * Filled only by the REQUEST_VISIT_LIST response; headView reads client without a null check,
     * so the header must be built after that response.
     */
    Client client;
    PropDemand wantBuy;
    List<MultTypeProperty> multTypeProperties = new ArrayList<>();

    /**
     * viewInventory becomes the header's browse title and an empty string hides it; headView calls
     * isEmpty() on it, so it must not be null.
     */
    public static ClientInfoFragment newInstancee (long userId, String viewInventory) {
        ClientInfoFragment fragment = new ClientInfoFragment();

        Bundle bundle = new Bundle();
        bundle.putLong(ARGUMENT_USER_ID, userId);
        bundle.putString(ARGUMENT_VIEW_INVENTORY, viewInventory);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts before any view exists; the header is attached later from onHttpSuccess when the
        // response arrives.
        loadVisitData();
    }

    private void addHeaderView () {

        // The header shifts every list position by one, which onChildItemClick undoes by
        // subtracting getHeaderViewsCount(). Each profile response adds another header.
        getListView().addHeaderView(headView());

        adapter.notifyDataSetChanged();
    }

    private View headView () {
        View view = View.inflate(mContext, R.layout.item_similar_client_info, null);
        LinearLayout visitContainer = (LinearLayout)view.findViewById(R.id.client_visit_container);
        TextView visitContainerTitle = (TextView)view.findViewById(R.id.client_visit_container_title);
        RoundedImageView clientAvatar = (RoundedImageView)view.findViewById(R.id.iv_client_avatar);
        TextView clientName = (TextView)view.findViewById(R.id.tv_client_name);
        TextView clientLoginTime = (TextView)view.findViewById(R.id.tv_client_login_date);
        TextView clientDemand = (TextView)view.findViewById(R.id.tv_client_demand);
        TextView clientlike = (TextView)view.findViewById(R.id.tv_client_like);
        TextView clientDislike = (TextView)view.findViewById(R.id.tv_client_dislike);
        TextView viewInventoryTv = (TextView)view.findViewById(R.id.client_browse_title);
        // Shows a placeholder while loading and the default head image for an empty or failed URL.
        // It caches in memory and on disc and decodes as RGB_565.
        DisplayImageOptions headOptions = new DisplayImageOptions.Builder().showImageOnLoading(
                R.drawable.bg_empty_img)
                .showImageForEmptyUri(R.drawable.pic_agent_head)
                .showImageOnFail(R.drawable.pic_agent_head)
                .cacheOnDisc(true)
                .cacheInMemory(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        ImageLoader.getInstance().displayImage(client.getAvatar(), clientAvatar, headOptions);
        clientName.setText(client.getName());
        clientLoginTime.setText(client.getTime());
        // Builds the prefix followed by each present tag, each one followed by '、'. A price tag A,
        // a bedroom tag B and one location C give "想买：A、B、C、" before the trim below.
        StringBuilder wantBuyStr = new StringBuilder();
        wantBuyStr.append("想买：");
        if (wantBuy != null) {
            PropertyTag price = wantBuy.getPrice();
            PropertyTag bedroom = wantBuy.getBedroom();
            List<Location> location = wantBuy.getLocations();
            if (price != null) {
                wantBuyStr.append(price.getName()).append("、");
            }
            if (bedroom != null) {
                wantBuyStr.append(bedroom.getName()).append("、");
            }

            if (location != null) {
                for (Location block : location) {
                    wantBuyStr.append(block.getLocationName()).append("、");
                }
            }

        }
        // Removes only a trailing separator. With no tags the last character is '：', so the text
        // stays as the bare prefix.
        if (wantBuyStr.charAt(wantBuyStr.length() - 1) == '、') {
            wantBuyStr.deleteCharAt(wantBuyStr.length() - 1);
        }
        clientDemand.setText(wantBuyStr.toString());
        // A non-null but empty like list still shows the view with just "喜欢："; the dislike block
        // below behaves the same way.
        if (wantBuy != null && wantBuy.getLikeTag() != null) {
            clientlike.setVisibility(View.VISIBLE);
            List<PropertyTag> likeTag = wantBuy.getLikeTag();
            StringBuilder likeStr = new StringBuilder();
            likeStr.append("喜欢：");
            for (PropertyTag like : likeTag) {
                likeStr.append(like.getName()).append("、");
            }
            if (likeStr.charAt(likeStr.length() - 1) == '、') {
                likeStr.deleteCharAt(likeStr.length() - 1);
            }
            clientlike.setText(likeStr.toString());
        } else {
            clientlike.setVisibility(View.GONE);
        }
        if (wantBuy != null && wantBuy.getDislikeTag() != null) {
            clientDislike.setVisibility(View.VISIBLE);
            List<PropertyTag> dislikeTag = wantBuy.getDislikeTag();
            StringBuilder disLikeStr = new StringBuilder();
            disLikeStr.append("不要：");
            for (PropertyTag dislike : dislikeTag) {
                disLikeStr.append(dislike.getName()).append("、");
            }
            if (disLikeStr.charAt(disLikeStr.length() - 1) == '、') {
                disLikeStr.deleteCharAt(disLikeStr.length() - 1);
            }

            clientDislike.setText(disLikeStr.toString());
        } else {
            clientDislike.setVisibility(View.GONE);
        }
        // Clears earlier rows so the container holds only this response's properties.
        visitContainer.removeAllViews();
        if (multTypeProperties != null && multTypeProperties.size() > 0) {
            // A separate adapter with type 1 is used only to render row views, with no convertView
            // or parent, so each row is a fresh view.
            MultTypePropertyAdapter adapter = new MultTypePropertyAdapter(mContext, multTypeProperties, 1);
            for (int i = 0; i < multTypeProperties.size(); i++) {
                View v = adapter.getView(i, null, null);
                // The tag carries the row's item, so the listener reads it from the clicked view
                // rather than from the loop index.
                v.setTag(multTypeProperties.get(i));
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick (View v) {
                        // An inventory takes precedence over a house; an item with neither does
                        // nothing on click.
                        if (((MultTypeProperty)v.getTag()).getInventory() != null) {
                            ActionUtil.setActionWithVpid("1-63-3", ((MultTypeProperty)v.getTag()).getInventory().getId());
                            Intent intent = PropDetailActivity.newIntent(getActivity(),
                                    ((MultTypeProperty)v.getTag()).getInventory());
                            startActivity(intent);
                        } else if (((MultTypeProperty)v.getTag()).getHouse() != null) {
                            ActionUtil.setActionWithVpid("1-63-3", ((MultTypeProperty)v.getTag()).getHouse().getId());
                            startActivity(NewHouseDetailActivity.newIntent(getActivity(),
                                    ((MultTypeProperty)v.getTag()).getHouse()));
                        }
                    }
                });
                visitContainer.addView(v);
            }
            visitContainer.setVisibility(View.VISIBLE);
            visitContainerTitle.setVisibility(View.VISIBLE);
            // The title shows the visited-property count, for example "实地看房(3套)" for three rows.
            visitContainerTitle.setText("实地看房(" + multTypeProperties.size() + "套)");
        } else {
            visitContainerTitle.setVisibility(View.GONE);
            visitContainer.setVisibility(View.GONE);
        }
        if (!getArguments().getString(ARGUMENT_VIEW_INVENTORY).isEmpty()) {
            viewInventoryTv.setVisibility(View.VISIBLE);
            viewInventoryTv.setText(getArguments().getString(ARGUMENT_VIEW_INVENTORY));
        } else {
            viewInventoryTv.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    protected void initViewAndEvent () {
        // Pull-to-refresh is disabled and loading more pages from the footer is enabled.
        setPullRefresh(false);
        setFootRefresh(true);
    }

    @Override
    protected void setListviewAdapter () {
        adapter = new MultTypePropertyAdapter(mContext, listData, 1);
    }

    @Override
    protected HashMap<String, String> setParams () {
        // pageSize and the per_page request value are both 10 and must stay equal for paging to
        // line up.
        pageSize = 10;
        params.put("per_page", "10");
        return params;
    }

    @Override
    protected void loadData (HashMap params) {
        ApiClient.getUserApi().getSimilarUserPropList(getArguments().getLong(ARGUMENT_USER_ID), params,
                getCallBack(REQUEST_LOOK_LIST));
    }

    private void loadVisitData () {
        ApiClient.getUserApi().getSimilarUserInfo(getArguments().getLong(ARGUMENT_USER_ID), getCallBack(REQUEST_VISIT_LIST));
    }

    @Override
    protected boolean onChildItemLongClick (AdapterView<?>parent, View view, int position, long id) {
        return false;
    }

    @Override
    protected void onChildItemClick (AdapterView<?>parent, View view, int position, long id) {
        // Positions count the header rows, so with one header, position 3 maps to listData index
        // 2. The size check skips positions past the data, such as a footer.
        if (position >= getListView().getHeaderViewsCount()) {
            if (position - getListView().getHeaderViewsCount() < listData.size()) {
                MultTypeProperty multTypeProperty = listData.get(position - getListView().getHeaderViewsCount());
                if (multTypeProperty != null) {
                    if (multTypeProperty.getInventory() != null) {
                        ActionUtil.setActionWithVpid("1-63-4", multTypeProperty.getInventory().getId());
                        Intent intent = PropDetailActivity.newIntent(getActivity(), multTypeProperty.getInventory());
                        startActivity(intent);
                    } else if (multTypeProperty.getHouse() != null) {
                        ActionUtil.setActionWithVpid("1-63-4", multTypeProperty.getHouse().getId());
                        startActivity(NewHouseDetailActivity.newIntent(getActivity(), multTypeProperty.getHouse()));
                    }
                }
            }
        }
    }

    @Override
    protected void onHttpSuccess (int requestCode, String result, Response response) {
        if (requestCode == REQUEST_LOOK_LIST) {
            // A list page response carries an "items" array of properties and a "pager" object,
            // and convertData merges both into listData.
            JSONObject jsonObject = JSON.parseObject(result);
            List<MultTypeProperty> scoreDetails = JSON.parseArray(jsonObject.getString("items"), MultTypeProperty.class);
            Pager pager = JSON.parseObject(jsonObject.getString("pager"), Pager.class);
            convertData(pager, scoreDetails);
        } else if (requestCode == REQUEST_VISIT_LIST) {
            JSONObject jsonObject = JSON.parseObject(result);
            // A profile response carries "indeedInventories", "user" and "wantBuy". All three
            // fields are set before addHeaderView reads them.
            multTypeProperties = JSON.parseArray(jsonObject.getString("indeedInventories"), MultTypeProperty.class);
            client = JSON.parseObject(jsonObject.getString("user"), Client.class);
            wantBuy = JSON.parseObject(jsonObject.getString("wantBuy"), PropDemand.class);
            addHeaderView();
        }
    }
}

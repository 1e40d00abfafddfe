/*
 * A bottom-anchored, full-width share sheet that shows share options chosen by a bit mask and,
 * when brokers are given, up to three broker avatars. Both constructors go through init, which
 * sets up the window and content before initView wires visibility and clicks. Each choice is
 * forwarded to the ShareItemClickListener. show registers with NotificationCenter for the
 * share-success id and dismiss removes it, so that callback reaches the listener only while the
 * sheet is showing.
 */
package com.brivazo.android.app.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.manager.NotificationCenter;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.commonutils.widget.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

@TargetApi(11)
public class ShareDialog extends Dialog implements View.OnClickListener,
        NotificationCenter.NotificationCenterDelegate {

    // 微信分享成功的通知id
    private static final int WX_SHARE_SUCCESS = 9090;

    /*
     *分享的方式
     */
    public class ShareType {

        /**
         * Each type is a separate bit meant to be OR-ed into the visible mask. For example, WXHY |
         * COPYLINK = 4 | 16 = 20 shows only those two options.
         */
        public static final int WEIBO = 1;
        public static final int WXPYQ = 1 << 1;
        public static final int WXHY = 1 << 2; 
        public static final int MSG = 1 << 3; // 短信
        public static final int COPYLINK = 1 << 4; // 复制链接
    }

    /**
     * Read on each event. When it is null, button clicks and share-success notifications are
     * ignored.
     */
    public ShareItemClickListener itemClickListener;
    private Context mContext;
    private List<Broker> mBrokers;
    private boolean isShowTdShare = true;//是否显示分享标题及其分隔线

    public ShareDialog(Context context,
            ShareItemClickListener itemClickListener,
            int visible, List<Broker> brokers,
            boolean isShowTdShare) {
        super(context, R.style.ShareDialog);
        // Must be set before init, because initView reads it to show or hide the heading.
        this.isShowTdShare = isShowTdShare;
        init(context, itemClickListener, visible, brokers);

    }

    /**
     * Leaves isShowTdShare at its default of true, so the heading and its divider are shown.
     */
    public ShareDialog(Context context,
            ShareItemClickListener itemClickListener,
            boolean isDebug, int visible, List<Broker> brokers) {
        super(context, R.style.ShareDialog);
        init(context, itemClickListener, visible, brokers);
    }

    private void init(Context context,
            ShareItemClickListener itemClickListener, int visible,
            List<Broker> brokers) {
        // 去掉Dialog的标题栏
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // 设置Content前设定
        setContentView(R.layout.view_share_property);

        // 得到加载view的dialog窗口
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 获取屏幕的宽度
        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        // Uses the full display width, so with bottom gravity the sheet spans the screen from edge
        // to edge.
        lp.width = getWidth(display);

        dialogWindow.setAttributes(lp);
        // 添加动画
        dialogWindow.setWindowAnimations(R.style.DialogAnimation);

        // 点击空白区域是否取消
        setCanceledOnTouchOutside(true);

        // Assigned after the window setup and before initView, which reads mBrokers. The adapter
        // reads mContext later when it inflates rows.
        mContext = context;
        this.itemClickListener = itemClickListener;
        mBrokers = brokers;
        initView(visible);
    }

    /**
     * Display.getSize exists from API 13, and earlier versions use the deprecated getWidth. Either
     * way the result is the display width in pixels.
     */
    @SuppressWarnings("deprecation")
    private int getWidth(Display display) {
        int x = 0;
        if (Build.VERSION.SDK_INT >= 13) {
            Point p = new Point();
            display.getSize(p);
            x = p.x;
        } else
            x = display.getWidth();
        return x;
    }

    private void initView(final int visible) {
        RelativeLayout rl_wechat = (RelativeLayout) findViewById(R.id.rl_share_property_wx_friend);
        RelativeLayout rl_friends = (RelativeLayout) findViewById(R.id.rl_share_property_wx_friend_circle);
        RelativeLayout rl_sina_weibo = (RelativeLayout) findViewById(R.id.rl_share_property_sina_share_rl);

        View copylink = findViewById(R.id.pop_window_share_property_copy_pro_link_rl);

        TextView bt_cancel = (TextView) findViewById(R.id.pop_window_share_property_cancle_tv);

        LinearLayout ll_brokers = (LinearLayout) findViewById(R.id.ll_share_prop_broker);
        GridView gv_brokers = (GridView) findViewById(R.id.gv_share_prop_broker);
        TextView tv_brokers_more = (TextView) findViewById(R.id.tv_share_prop_broker_more);

        TextView tv_share_prop_to = (TextView) findViewById(R.id.share_prop_to_tv);
        View topline = findViewById(R.id.share_prop_to_tv_topline);
        // A mask of 0 leaves every option as the layout sets it. Otherwise, each of the four
        // mapped options shows only if its bit is set.
        if (visible != 0) {
            rl_wechat.setVisibility((visible & ShareType.WXHY) == ShareType.WXHY?View.VISIBLE:View.GONE);
            rl_friends.setVisibility((visible & ShareType.WXPYQ) == ShareType.WXPYQ?View.VISIBLE:View.GONE);
            rl_sina_weibo.setVisibility((visible & ShareType.WEIBO) == ShareType.WEIBO?View.VISIBLE:View.GONE);
            copylink.setVisibility(((visible & ShareType.COPYLINK) == ShareType.COPYLINK)?View.VISIBLE:View.GONE);
        }
        if(isShowTdShare){
            tv_share_prop_to.setVisibility(View.VISIBLE);
            topline.setVisibility(View.VISIBLE);
        }else{
            tv_share_prop_to.setVisibility(View.GONE);
            topline.setVisibility(View.GONE);
        }

        // With no brokers, the heading reads 分享到 and the broker row is hidden. Otherwise the
        // heading reads 更多分享 and a grid shows at most three brokers; for example, five brokers
        // show three plus the more link.
        if (mBrokers == null || mBrokers.size() <= 0) {
            tv_share_prop_to.setText("分享到");
            ll_brokers.setVisibility(View.GONE);
        } else {
            tv_share_prop_to.setText("更多分享");
            ll_brokers.setVisibility(View.VISIBLE);
            if(mBrokers.size() > 3){
                tv_brokers_more.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the link's space in the row.
                tv_brokers_more.setVisibility(View.INVISIBLE);
            }
            gv_brokers.setAdapter(new BrokersAdapter());
        }
        // Grid positions map straight onto mBrokers because the adapter shows the first three
        // entries in order.
        gv_brokers.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                itemClickListener.onBrokerClick(mBrokers.get(position));
            }
        });

        rl_wechat.setOnClickListener(this);
        rl_friends.setOnClickListener(this);
        rl_sina_weibo.setOnClickListener(this);
        bt_cancel.setOnClickListener(this);
        copylink.setOnClickListener(this);
        tv_brokers_more.setOnClickListener(this);
    }

    /**
     * Dispatches by view id. Only cancel also dismisses the sheet, so other choices leave it open
     * for the listener to close. Without a listener, every click does nothing, cancel included.
     */
    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            if (v.getId() == R.id.rl_share_property_wx_friend) {
                itemClickListener.onWxhyClick();
            } else if (v.getId() == R.id.rl_share_property_wx_friend_circle) {
                itemClickListener.onWxpyqClick();
            } else if (v.getId() == R.id.rl_share_property_sina_share_rl) {
                itemClickListener.onSinaWeiboClick();
            } else if (v.getId() == R.id.pop_window_share_property_cancle_tv) {
                itemClickListener.onCancleClick();
                this.dismiss();
            } else if (v.getId() == R.id.pop_window_share_property_copy_pro_link_rl) {
                itemClickListener.onCopyLink();
            } else if (v.getId() == R.id.tv_share_prop_broker_more) {
                itemClickListener.onBrokerMoreClick();
            }
        }
    }

    /**
     * onWxShareSuccess is driven by the NotificationCenter notification, not by a click in this
     * sheet.
     */
    public interface ShareItemClickListener {

        public void onWxpyqClick();

        public void onWxhyClick();

        public void onSinaWeiboClick();

        public void onCancleClick();

        public void onCopyLink();
        
        public void onWxShareSuccess();

        public void onBrokerClick(Broker b);
        
        public void onBrokerMoreClick();

    }

    private class BrokersAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Caps the row count at three, the same threshold initView uses for the more link. A
            // null list gives 0.
            return mBrokers==null?0:(mBrokers.size()>3?3:mBrokers.size());
        }

        @Override
        public Object getItem(int position) {
            return mBrokers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so clicks are resolved by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when no recycled view is offered, and caches its ViewHolder in
            // the tag so reused rows skip the view lookups.
            if (convertView == null) {
                convertView = LayoutInflater
                        .from(mContext)
                        .inflate(R.layout.item_gridview_share_prop_broker, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // 头像图片
            DisplayImageOptions headOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.bg_empty_img)
                    .showImageForEmptyUri(R.drawable.pic_agent_head)
                    .showImageOnFail(R.drawable.pic_agent_head)
                    .cacheOnDisc(true)
                    .cacheInMemory(true)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            // The avatar options built above show a placeholder while loading and the default head
            // image for an empty or failed URI. They also cache in memory and on disk and decode
            // as RGB_565. The name and avatar both come from the same broker.
            holder.brokerTv.setText(((Broker) getItem(position)).getName());
            ImageHelper
                    .displayImage(((Broker) getItem(position)).getAvatar(), ImageSize.s100x100,
                            holder.brokerPhotoIv, headOptions);

            return convertView;
        }

        private class ViewHolder {

            TextView brokerTv;
            RoundedImageView brokerPhotoIv;

            public ViewHolder(View v) {
                brokerTv = (TextView) v
                        .findViewById(R.id.tv_item_share_prop_broker);
                brokerPhotoIv = (RoundedImageView) v
                        .findViewById(R.id.iv_item_share_prop_broker);
            }
        }
    }

    /**
     * Acts only on WX_SHARE_SUCCESS, the id registered in show, and only when a listener is set.
     * Other ids are ignored.
     */
    @Override
    public void didReceivedNotification(int id, Object... args) {
        if(itemClickListener != null){
            if (id == WX_SHARE_SUCCESS) {
                itemClickListener.onWxShareSuccess();
            }
        }
    }
    
    @Override
    public void show() {
        // Registration follows super.show, so notifications arrive only once the sheet is showing.
        super.show();
        
        NotificationCenter center = NotificationCenter.getInstance();
        center.addObserver(this, WX_SHARE_SUCCESS);
    }
    
    @Override
    public void dismiss() {
        // Also runs on cancel and touch-outside, because Dialog.cancel ends in dismiss, so the
        // observer is removed on every dismissal.
        super.dismiss();
        
        NotificationCenter center = NotificationCenter.getInstance();
        center.removeObserver(this, WX_SHARE_SUCCESS);
    }

}

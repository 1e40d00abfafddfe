/*
 * Reports chat and phone contact events to a statistics endpoint. Callers store an sku once
 * through putSku, which is static state shared by every caller, and then call requestStatistics
 * with an action code and a LinkParm. getWeiliaoParams flattens the LinkParm fields, plus a
 * combined sku-action value, into a request map, and ApiClient sends it with a callback that only
 * defers to the base ApiCallBack handlers. LinkParm is Parcelable so the link fields can travel
 * between Android components.
 */
package com.brivazo.android.app.utils.statistics;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.retrofit.request.ApiCallBack;
import com.brivazo.android.retrofit.response.ErrorResponse;

import java.util.HashMap;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class WechatStatistics {

    // intent bundle key
    public static final String EXTRA_PATH_KEY = "extra_path_key";
    public static final String EXTRA_LINK_PARM = "EXTRA_LINK_PARM";

    private static final String KEY_ARTICLE_ID = "article_id";
    private static final String KEY_INVENTORY_ID = "inventory_id";
    private static final String KEY_BROKER_UID = "broker_uid";
    private static final String KEY_DELEGATE_ID = "delegate_id";
    private static final String KEY_NEW_HOUSE_ID = "new_house_id";
    private static final String KEY_TARGET_ID = "target_id";
    private static final String KEY_SKU = "sku";

    /**
     * Shared by every caller and thread; it keeps its value until putSku is called again, and a
     * null or zero-length value makes getWeiliaoParams fall back to the 0 prefix.
     */
    private static String sku;

    /**
     * Action codes become the suffix of the sku parameter, e.g. sku 7 with ACTION_WEILIAO is sent
     * as 7-wl.
     */
    public static final String ACTION_PHONE_IN_WEILIAO = "wp"; // 微聊电话
    public static final String ACTION_PHONE = "ph";            // app 电话
    public static final String ACTION_WEILIAO = "wl";          // 微聊

    public static final String EDLJ0001 = "EDLJ-0001";
    public static final String EDLJ0002 = "EDLJ-0002";

    public static final String LJ0001 = "LJ-0001";
    public static final String LJ0002 = "LJ-0002";
    public static final String LJ0003 = "LJ-0003";
    public static final String LJ0004 = "LJ-0004";
    public static final String LJ0005 = "LJ-0005";
    public static final String LJ0006 = "LJ-0006";
    public static final String LJ0007 = "LJ-0007";
    public static final String LJ0008 = "LJ-0008";
    public static final String LJ0009 = "LJ-0009";
    public static final String LJ0010 = "LJ-0010";
    public static final String LJ0011 = "LJ-0011";
    public static final String LJ0012 = "LJ-0012";
    public static final String LJ0013 = "LJ-0013";
    public static final String LJ0014 = "LJ-0014";
    public static final String LJ0015 = "LJ-0015";
    public static final String LJ0016 = "LJ-0016";
    public static final String LJ0017 = "LJ-0017";
    public static final String LJ0018 = "LJ-0018";
    public static final String LJ0019 = "LJ-0019";
    public static final String LJ0020 = "LJ-0020";
    public static final String LJ0021 = "LJ-0021";
    public static final String LJ0022 = "LJ-0022";
    public static final String LJ0023 = "LJ-0023";
    public static final String LJ0024 = "LJ-0024";
    public static final String LJ0025 = "LJ-0025";
    public static final String LJ0026 = "LJ-0026";
    public static final String LJ0027 = "LJ-0027";
    public static final String LJ0028 = "LJ-0028";
    public static final String LJ0029 = "LJ-0029";
    public static final String LJ0030 = "LJ-0030";
    public static final String LJ0031 = "LJ-0031";
    public static final String LJ0032 = "LJ-0032";
    public static final String LJ0033 = "LJ-0033";

    // put sku
    public static void putSku (String skuId) {
        // No validation; a null or zero-length skuId makes later requests send 0-action.
        sku = skuId;
    }

    /**
     * request Statistics api
     *
     * @param action   {@link #ACTION_PHONE_IN_WEILIAO} , {@link #ACTION_PHONE} , {@link #ACTION_WEILIAO}
     * @param linkParm {@link LinkParm}
     */
    public static void requestStatistics (String action, LinkParm linkParm){
        // The callback overrides only call through to ApiCallBack, so the caller learns nothing
        // about success or failure; a null linkParm throws NullPointerException inside
        // getWeiliaoParams before any request is sent.
        ApiClient.getNewlandApi().statisticsWeiliao(WechatStatistics.getWeiliaoParams(action, linkParm), new ApiCallBack<String>() {
            @Override
            protected void onFailure (RetrofitError error, ErrorResponse errorResponse) {
                super.onFailure(error, errorResponse);
            }

            @Override
            protected void onSuccess (String s, Response response) {
                super.onSuccess(s, response);
            }
        });
    }

    /**
     * Keys are literals that match the KEY_ constants, and bp has no constant; LinkParm fields
     * left unset are stored as null values, which HashMap accepts.
     */
    public static  HashMap<String, String> getWeiliaoParams (String action, LinkParm linkParm) {
        HashMap<String, String> params = new HashMap<>();

        params.put("article_id", linkParm.articleId);
        params.put("inventory_id", linkParm.inventoryId);
        params.put("broker_uid", linkParm.brokerUid);
        params.put("delegate_id", linkParm.delegateId);
        params.put("new_house_id", linkParm.newHouseId);
        params.put("bp", linkParm.bp);

        // TextUtils.isEmpty is true for null and for zero length, so until putSku sets a non-empty
        // value every request sends the 0 prefix.
        if (!TextUtils.isEmpty(sku)) {
            params.put("sku", sku + "-" + action); // 组合SKU(7-wl)
        } else {
            params.put("sku", "0" + "-" + action); // 组合SKU(0-wl)
        }

        return params;
    }

    /**
     * LinkParm
     */

    public static class LinkParm implements Parcelable {

        /**
         * Public and mutable; each constructor fills only a subset, and callers may set the rest,
         * such as delegateId or bp, directly.
         */
        public String inventoryId;
        public String newHouseId;
        public String articleId;
        public String brokerUid;
        public String delegateId;
        public String bp;

        /**
         * Leaves newHouseId, delegateId and bp null.
         */
        public LinkParm (String inventoryId, String articleId, String brokerUid) {

            this.inventoryId = inventoryId;
            this.articleId = articleId;
            this.brokerUid = brokerUid;
        }

        // Empty parm
        public LinkParm () {}

        /**
         * Sets only newHouseId; every other field stays null.
         */
        public LinkParm (String newHouseId) {

            this.newHouseId = newHouseId;
        }

        /**
         * Parcelable requires this static CREATOR to rebuild instances; it delegates to the
         * protected Parcel constructor.
         */
        public static final Creator<LinkParm> CREATOR = new Creator<LinkParm>() {
            @Override
            public LinkParm createFromParcel (Parcel source) {
                return new LinkParm(source);
            }

            @Override
            public LinkParm[] newArray (int size) {
                return new LinkParm[size];
            }
        };

        @Override
        public int describeContents () {
            // Zero because only strings are written and no file descriptors are involved.
            return 0;
        }

        @Override
        public void writeToParcel (Parcel dest, int flags) {
            // The write order must match the read order in LinkParm(Parcel) exactly; a new field
            // has to be added at the same position in both methods, or every later field is read
            // into the wrong member.
            dest.writeString(this.inventoryId);
            dest.writeString(this.newHouseId);
            dest.writeString(this.articleId);
            dest.writeString(this.brokerUid);
            dest.writeString(this.delegateId);
            dest.writeString(this.bp);
        }

        /**
         * Reads in the same order writeToParcel wrote: inventoryId, newHouseId, articleId,
         * brokerUid, delegateId, bp.
         */
        protected LinkParm (Parcel in) {
            this.inventoryId = in.readString();
            this.newHouseId = in.readString();
            this.articleId = in.readString();
            this.brokerUid = in.readString();
            this.delegateId = in.readString();
            this.bp = in.readString();
        }
    }
}

/*
 * Maps four demand categories (price, house type, personal situation and property type) to a
 * display title, a prompt text and a list of tags. Each lookup is a switch over the same TYPE_
 * constants. An unknown type returns an empty string for the title and text and null for the tags.
 * Tags are read from the app's demand config at call time.
 */
package com.brivazo.android.app.manager;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.model.PropertyTag;

import java.util.List;

public class DemandManager {

    /**
     * The type codes 1 to 4 are shared by getTitle, getText and getTags.
     */
    public static final int TYPE_PRICE = 1;             // 价格
    public static final int TYPE_HOUSE_TYPE = 2;        // 户型
    public static final int TYPE_SELF_TYPE = 3;         // 个人情况
    public static final int TYPE_PROPERTY_TYPE = 4;     // 置业类型

    private static final String EMPTY = "";

    public static String getTitle(int type) {
        // Stays empty for any code outside 1 to 4.
        String title = EMPTY;

        switch (type) {
            case TYPE_PRICE:
                title = "总价";
                break;
            case TYPE_HOUSE_TYPE:
                title = "户型";
                break;
            case TYPE_SELF_TYPE:
                title = "个人情况";
                break;
            case TYPE_PROPERTY_TYPE:
                title = "置业类型";
                break;
            default:
                break;
        }

        return title;
    }

    /**
     * Gives the prompt text; for the personal-situation and property-type codes it equals the
     * title.
     */
    public static String getText(int type) {
        String text = EMPTY;

        switch (type) {
            case TYPE_PRICE:
                text = "想买多少钱的房子";
                break;
            case TYPE_HOUSE_TYPE:
                text = "想买的户型";
                break;
            case TYPE_SELF_TYPE:
                text = "个人情况";
                break;
            case TYPE_PROPERTY_TYPE:
                text = "置业类型";
                break;
            default:
                break;
        }

        return text;
    }

    /**
     * Returns the config's list for the code, or null for an unknown code, so callers must check
     * for null.
     */
    public static List<? extends PropertyTag> getTags(int type) {
        List<? extends PropertyTag> tags = null;

        switch (type) {
            case TYPE_PRICE:
                // Each call reads BrivazoApp.getDemandConfig() again; no copy is kept here.
                tags = BrivazoApp.getDemandConfig().getPrices();
                break;
            case TYPE_HOUSE_TYPE:
                tags = BrivazoApp.getDemandConfig().getBedrooms();
                break;
            case TYPE_SELF_TYPE:
                tags = BrivazoApp.getDemandConfig().getSelfType();
                break;
            case TYPE_PROPERTY_TYPE:
                tags = BrivazoApp.getDemandConfig().getPropertyType();
                break;
            default:
                break;
        }

        return tags;
    }
}

/*
 * Keeps the app-wide AppConfig on BrivazoApp current. getAndSetAppConfig asks the server for a
 * config newer than the stored version, then either installs and caches a new one or falls back to
 * the cached copy and finally to built-in defaults. The cache lives in shared preferences as two
 * entries, the raw config text and its version id, which setLocalConfig always writes together.
 * getChatPhraseBooks reads the installed config, so one must have been set first.
 */
package com.brivazo.android.app.net.helper;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.model.DemandAdvert;
import com.brivazo.android.app.model.Orientation;
import com.brivazo.android.app.model.PropertyTag;
import com.brivazo.android.app.model.config.AppConfig;
import com.brivazo.android.app.model.config.ChatPhraseBook;
import com.brivazo.android.app.model.config.ImageUploadBucket;
import com.brivazo.android.app.model.event.ConfigChangeEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.commonutils.data.SharedPreferencesHelper;
import com.brivazo.android.commonutils.image.ImageUtil;
import com.brivazo.android.imageupload.model.ImageTag;
import com.brivazo.android.retrofit.request.ApiCallBack;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.brivazo.chat.client.ChatClient;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 设置App配置
 */
public class AppConfigHelper {

    static final String Tag = "AppConfigHelper";

    /**
     * 获取默认App配置
     */
    public static AppConfig getDefaultAppConfig() {
        AppConfig conf = new AppConfig();
        conf.setChatQuickReply(getDefaultChatPhraseBooks());
        conf.setBucket(getDefaultBucket());
        conf.setFitmentType(getDefaultFitment());
        conf.setImageTag(getDefaultImageTag());
        conf.setOrientation(getDefaultOrientation());
        return conf;
    }

    /**
     *  获取并设置App配置
     */
    public static void getAndSetAppConfig() {

        // This is empty when nothing has been cached; otherwise it holds the versionUniqueId saved
        // by setLocalConfig.
        String versionid = SharedPreferencesHelper.getInstance(BrivazoApp.getInstance()).getString("app_config_version", "");

        // Probes the chat client first because its id is needed for the request. If getInstance
        // throws, the method returns without contacting the server and leaves the current config
        // untouched.
        try{
            ChatClient.getInstance();
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
        ApiClient.getConfigApi().getAppConfig(ChatClient.getInstance().getClientId() ,versionid, new ApiCallBack<String>() {
            @Override
            public void onSuccess(String response, Response rawResponse) {
                // Status 204 carries no body, so the previously cached text is parsed and
                // installed instead. A thrown error here is only printed, and the config stays as
                // it was.
                if (rawResponse.getStatus() == 204){
                    try {
                        String content = SharedPreferencesHelper.getInstance(BrivazoApp.getInstance()).getString("app_config_content");
                        AppConfig ac = JSON.parseObject(content, AppConfig.class);
                        BrivazoApp.getInstance().setConfig(ac);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    try {
                        // A fresh config is nested under "items". That text is parsed and also
                        // stored verbatim, so the cache and the version sent next time match what
                        // was installed.
                        JSONObject config = JSON.parseObject(response);
                        AppConfig ac = JSON.parseObject(config.getString("items"), AppConfig.class);
                        BrivazoApp.getInstance().setConfig(ac);
                        setLocalConfig(config.getString("items"), ac);

                        // The event is posted only after setConfig, so subscribers reading
                        // BrivazoApp's config see the new values.
                        EventHelper.getHelper().post(new ConfigChangeEvent());

                        // 后台线程加载广告图片
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on AsyncTask's background executor and re-reads the
                                // installed config. The image is fetched only when an advert is
                                // present and is cached under the key demand_ad_image.
                                DemandAdvert demandAdvert = BrivazoApp.getInstance().getConfig().getDemandAdvert();
                                if (demandAdvert != null) {
                                    ImageUtil.getInstance(BrivazoApp.getInstance()).loadBitmapUseSDCard(demandAdvert.getUrl(), "demand_ad_image");
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Any parse or storage error takes the same fallback path as a network
                        // failure.
                        getLocalConfig();
                    }
                }
            }
            @Override
            public void onFailure(RetrofitError error, ErrorResponse errorResponse) {
                getLocalConfig();
            }
        });
    }

    /**
     *  设置本地App配置
     *
     */
    private static void setLocalConfig(String config, AppConfig appConfig) {

        // Content and version are saved as a pair, so the version sent on the next request always
        // describes the cached text.
        SharedPreferencesHelper.getInstance(BrivazoApp.getInstance()).putString("app_config_content", config);
        SharedPreferencesHelper.getInstance(BrivazoApp.getInstance()).putString("app_config_version", appConfig.getVersionUniqueId());
    }

    /**
     *  获取本地App配置
     *
     */
    private static void getLocalConfig() {
        // The null default separates never-cached from cached. With no cache, the built-in
        // defaults are installed.
        String content = SharedPreferencesHelper.getInstance(BrivazoApp.getInstance()).getString("app_config_content", null);
        if (content != null){
            AppConfig ac = JSON.parseObject(content, AppConfig.class);
            BrivazoApp.getInstance().setConfig(ac);
        }else{
            BrivazoApp.getInstance().setConfig(getDefaultAppConfig());
        }
    }
    
    /**
     * Returns the quick-reply names in config order. It falls back to the three built-in phrases
     * when the list is null or empty.
     */
    public static String[] getChatPhraseBooks() {
        List<ChatPhraseBook> books = BrivazoApp.getInstance().getConfig().getChatQuickReply();
        if (books == null || books.size() == 0) {
            books = getDefaultChatPhraseBooks();
        }
        String[] phraseBooks = new String[books.size()];
        for (int i = 0; i < books.size(); i++) {
            phraseBooks[i] = books.get(i).getName();
        }
        return phraseBooks;
    }

    private static List<ChatPhraseBook> getDefaultChatPhraseBooks() {
        List<ChatPhraseBook> pts = new ArrayList<ChatPhraseBook>();
        pts.add(new ChatPhraseBook("1", "这套房源还有吗?"));
        pts.add(new ChatPhraseBook("2", "稍等,我现在有事,等会儿找你!"));
        pts.add(new ChatPhraseBook("3", "早点休息吧!"));
        return pts;
    }

    private static ImageUploadBucket getDefaultBucket() {
        ImageUploadBucket bucket = new ImageUploadBucket();
        bucket.setChat("");
        bucket.setImage("");
        return bucket;
    }


    /**
     * Ten entries: four single directions, four diagonals, then two through-facing pairs, each
     * keyed by compass letters.
     */
    private static List<Orientation> getDefaultOrientation() {
        List<Orientation> orientations = new ArrayList<Orientation>();
        orientations.add(new Orientation("e", "东"));
        orientations.add(new Orientation("w", "西"));
        orientations.add(new Orientation("n", "北"));
        orientations.add(new Orientation("s", "南"));

        orientations.add(new Orientation("ne", "东北"));
        orientations.add(new Orientation("nw", "西北"));
        orientations.add(new Orientation("se", "东南"));
        orientations.add(new Orientation("sw", "西南"));

        orientations.add(new Orientation("sn", "南北"));
        orientations.add(new Orientation("ew", "东西"));

        return orientations;
    }

    private static List<PropertyTag> getDefaultFitment() {
        List<PropertyTag> fitments = new ArrayList<PropertyTag>();
        fitments.add(new PropertyTag(1l, "精装修"));
        fitments.add(new PropertyTag(2l, "普通装修"));
        fitments.add(new PropertyTag(3l, "豪华装修"));
        fitments.add(new PropertyTag(4l, "毛坯"));
        return fitments;
    }

    /**
     * Ids run from 1 to 6 and then jump to 9. The third value is 1 for ids 1 to 5, 2 for id 6 and
     * 5 for id 9.
     */
    private static List<ImageTag> getDefaultImageTag() {
        List<ImageTag> imageTags = new ArrayList<ImageTag>();
        imageTags.add(new ImageTag(1, "客厅", 1));
        imageTags.add(new ImageTag(2, "卧室", 1));
        imageTags.add(new ImageTag(3, "厨房", 1));
        imageTags.add(new ImageTag(4, "卫生间", 1));
        imageTags.add(new ImageTag(5, "阳台", 1));
        imageTags.add(new ImageTag(6, "户型", 2));
        imageTags.add(new ImageTag(9, "其他", 5));
        return imageTags;
    }
}

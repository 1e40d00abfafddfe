/*
 * Holds app-wide configuration as plain getter/setter properties: option lists for image tags,
 * fitment types, demand bedrooms and prices, orientations, review phrases by star level and chat
 * quick replies, plus tab titles, a login tip, an upload bucket, a banner and a demand advert.
 * Most on/off switches are stored as ints and read through boolean accessors that treat only the
 * value 1 as on; some also have a raw int getter. Setters assign the given value directly, with no
 * validation or copying. Fields stay at Java defaults (null or 0) until set, except
 * wechatSkipBindingPhone, which starts as "1".
 */
package com.brivazo.android.app.model.config;

import com.brivazo.android.app.model.Banner;
import com.brivazo.android.app.model.DemandAdvert;
import com.brivazo.android.app.model.Orientation;
import com.brivazo.android.app.model.PropertyTag;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.imageupload.model.ImageTag;

import java.util.List;

public class AppConfig {

    /**
     * Image tag options, returned by getImageTag as the same list reference that was set.
     */
    private List<ImageTag> imageTag;
    /**
     * Option lists for fitment type, demand bedrooms and demand price; demandBedroom is written by
     * setBedrooms and read by getDemandBedrooms.
     */
    private List<PropertyTag> fitmentType;
    private List<PropertyTag> demandBedroom;
    private List<PropertyTag> demandPrice;
    private List<Orientation> orientation;

    /**
     * Phrase lists for one-, two- and three-star reviews, each kept separately and returned as
     * set.
     */
    private List<StringValue> reviewProOneStar;
    private List<StringValue> reviewProTwoStar;
    private List<StringValue> reviewProThreeStar;

    /**
     * Login tip text, stored and returned unchanged.
     */
    private String loginHtmlTip;

    /**
     * Integer switches read through is...() accessors: only exactly 1 means on, so 0, 2 or -1 all
     * read as off.
     */
    private int isUploadAppsLog;
    private int isApiDebug;
    private int isGuest;
    private int isShowNewHouse;
    private int isUploadErrorLog;

    // 是否自拍房
    private int isByoneself;

    /**
     * Raw style type for recommended properties; no range check is applied when it is set or read.
     */
    private int recommendPropertyStyleType;

    // 是否显示需求提示
    private int isShowDemandHint = 0;

    /**
     * Version identifier string, held without interpretation.
     */
    private String versionUniqueId;

    private List<ChatPhraseBook> chatQuickReply;

    /**
     * Image upload bucket settings, returned by getBucket as the object that was set.
     */
    private ImageUploadBucket bucket;

    // 第一个tab标题
    private String indexTab1;
    // 第二个tab标题
    private String indexTab2;
    // 第三个Tab
    private String indexTab3;

    /**
     * Titles for the fourth and fifth tabs, alongside indexTab1 to indexTab3; each is null until
     * set.
     */
    private String indexTab4;

    private String indexTab5;

    // 是否跳过微信登录绑定手机号
    private String wechatSkipBindingPhone = "1";

    // 需求分
    private String necessaryDemandScore;

    // 活动
    private DemandAdvert demandAdvert;

    private Banner banner;

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }


    public String getNecessaryDemandScore() {
        return necessaryDemandScore;
    }

    public void setNecessaryDemandScore(String necessaryDemandScore) {
        this.necessaryDemandScore = necessaryDemandScore;
    }

    public DemandAdvert getDemandAdvert() {
        return demandAdvert;
    }

    public void setDemandAdvert(DemandAdvert demandAdvert) {
        this.demandAdvert = demandAdvert;
    }

    public String getIndexTab3() {
        return indexTab3;
    }

    public void setIndexTab3(String indexTab3) {
        this.indexTab3 = indexTab3;
    }

    public String getIndexTab4() {
        return indexTab4;
    }

    public void setIndexTab4(String indexTab4) {
        this.indexTab4 = indexTab4;
    }

    public String getIndexTab5() {
        return indexTab5;
    }

    public void setIndexTab5(String indexTab5) {
        this.indexTab5 = indexTab5;
    }

    /**
     * True only when isByoneself equals 1, so the default 0 gives false.
     */
    public boolean isByoneself() {
        return 1 == isByoneself;
    }

    public void setIsByoneself(int isByoneself) {
        this.isByoneself = isByoneself;
    }

    public String getIndexTab2() {
        return indexTab2;
    }

    public void setIndexTab2(String indexTab2) {
        this.indexTab2 = indexTab2;
    }

    public String getIndexTab1() {
        return indexTab1;
    }

    public void setIndexTab1(String indexTab1) {
        this.indexTab1 = indexTab1;
    }

    public boolean isSkipBindPhone() {
        // Calling equals on the literal "1" means a null value gives false rather than throwing;
        // the default "1" gives true, while "0" or " 1" give false.
        return "1".equals(wechatSkipBindingPhone);
    }

    public String getWechatSkipBindingPhone() {
        return wechatSkipBindingPhone;
    }

    public void setWechatSkipBindingPhone(String wechatSkipBindingPhone) {
        this.wechatSkipBindingPhone = wechatSkipBindingPhone;
    }

    public int getIsUploadAppsLog() {
        return isUploadAppsLog;
    }

    public void setIsUploadAppsLog(int isUploadAppsLog) {
        this.isUploadAppsLog = isUploadAppsLog;
    }

    public int getIsApiDebug() {
        return isApiDebug;
    }

    public void setIsApiDebug(int isApiDebug) {
        this.isApiDebug = isApiDebug;
    }

    /**
     * True only for isGuest == 1; the default 0 reads as not a guest.
     */
    public boolean isGuest() {
        return 1 == isGuest;
    }

    /**
     * When DevUtil.isDebug() returns true, this returns true regardless of the stored flag. Any
     * exception from that check is caught and ignored, so the stored flag decides instead of the
     * error reaching the caller.
     */
    public boolean isUploadAppsLog() {
        try {
            // DEBUG 包强制上报
            if (DevUtil.isDebug()) {
                return true;
            }
        } catch (Exception e) {

        }
        // Reached when the debug check returned false or threw; for example, isUploadAppsLog 1
        // gives true and 0 gives false. getIsUploadAppsLog returns the raw int without the debug
        // override.
        return (1 == isUploadAppsLog);
    }

    public boolean isApiDebug() {
        return 1 == isApiDebug;
    }

    /**
     * Unlike isUploadAppsLog, this has no debug override: only a stored 1 turns error log upload
     * on.
     */
    public boolean isUploadErrorLog() {
        return (1 == isUploadErrorLog);
    }

    public void setIsGuest(int isGuest) {
        this.isGuest = isGuest;
    }

    public List<PropertyTag> getDemandPrice() {
        return demandPrice;
    }

    public void setDemandPrice(List<PropertyTag> demandPrice) {
        this.demandPrice = demandPrice;
    }

    /**
     * Returns the list stored by setBedrooms; the getter and setter have different names but share
     * the demandBedroom field.
     */
    public List<PropertyTag> getDemandBedrooms() {
        return demandBedroom;
    }

    public void setBedrooms(List<PropertyTag> bedrooms) {
        this.demandBedroom = bedrooms;
    }

    public List<Orientation> getOrientation() {
        return orientation;
    }

    public void setOrientation(List<Orientation> orientation) {
        this.orientation = orientation;
    }

    public List<PropertyTag> getFitmentType() {
        return fitmentType;
    }

    public void setFitmentType(List<PropertyTag> fitmentType) {
        this.fitmentType = fitmentType;
    }

    public List<ImageTag> getImageTag() {
        return imageTag;
    }

    public void setImageTag(List<ImageTag> imageTag) {
        this.imageTag = imageTag;
    }

    public List<StringValue> getReviewProOneStar() {
        return reviewProOneStar;
    }

    public void setReviewProOneStar(List<StringValue> reviewProOneStar) {
        this.reviewProOneStar = reviewProOneStar;
    }

    public List<StringValue> getReviewProTwoStar() {
        return reviewProTwoStar;
    }

    public void setReviewProTwoStar(List<StringValue> reviewProTwoStar) {
        this.reviewProTwoStar = reviewProTwoStar;
    }

    public List<StringValue> getReviewProThreeStar() {
        return reviewProThreeStar;
    }

    public void setReviewProThreeStar(List<StringValue> reviewProThreeStar) {
        this.reviewProThreeStar = reviewProThreeStar;
    }

    public String getLoginHtmlTip() {
        return loginHtmlTip;
    }

    public void setLoginHtmlTip(String loginHtmlTip) {
        this.loginHtmlTip = loginHtmlTip;
    }

    public String getVersionUniqueId() {
        return versionUniqueId;
    }

    public void setVersionUniqueId(String versionUniqueId) {
        this.versionUniqueId = versionUniqueId;
    }

    public List<ChatPhraseBook> getChatQuickReply() {
        return chatQuickReply;
    }

    public void setChatQuickReply(List<ChatPhraseBook> chatQuickReply) {
        this.chatQuickReply = chatQuickReply;
    }

    public ImageUploadBucket getBucket() {
        return bucket;
    }

    public void setBucket(ImageUploadBucket bucket) {
        this.bucket = bucket;
    }

    public int getIsUploadErrorLog() {
        return isUploadErrorLog;
    }

    public void setIsUploadErrorLog(int isUploadErrorLog) {
        this.isUploadErrorLog = isUploadErrorLog;
    }

    /**
     * True only for isShowNewHouse == 1; the default 0 hides it.
     */
    public boolean isShowNewHouse() {
        return 1 == isShowNewHouse;
    }

    public void setIsShowNewHouse(int isShowNewHouse) {
        this.isShowNewHouse = isShowNewHouse;
    }

    /**
     * 推荐房源类型
     */
    public int getRecommendPropertyStyleType() {
        // Returned unchanged; this class gives no meaning to particular values.
        return this.recommendPropertyStyleType;
    }

    public void setRecommendPropertyStyleType(int recommendPropertyStyleType) {
        this.recommendPropertyStyleType = recommendPropertyStyleType;
    }

    /**
     * 是否显示需求描述提示浮窗
     */
    public boolean isShowDemandHint() {
        // False by default because the field starts at 0; only setIsShowDemandHint(1) turns it on.
        return 1 == isShowDemandHint;
    }

    public void setIsShowDemandHint(int isShowDemandHint) {

        this.isShowDemandHint = isShowDemandHint;
    }

}

/*
 * A Parcelable profile record for one broker. It holds identity, contact fields, counters, review,
 * listing and image lists, medal grade and employment status. Setters, or the constructor that
 * takes a chat Friend, fill it in; getters read it back, and a few of them substitute defaults.
 * Several methods build display text from the fields: boolean medal checks on grade and
 * isGoldMedal, a status label, a detail line, and joined name lists. writeToParcel and the
 * protected Parcel constructor move the whole record between Android components, and they must
 * write and read fields in the same order.
 */
package com.brivazo.android.app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brivazo.android.app.model.config.StringValue;
import com.brivazo.android.app.share.Share;
import com.brivazo.android.imageupload.model.BaseImage;
import com.brivazo.chat.client.model.Friend;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field is carried through a Parcel, so a new field needs a matching write in writeToParcel
 * and a matching read in the Parcel constructor, both at the same position in the sequence.
 */
public class Broker implements Parcelable
{
    /**
     * Medal grade values compared against the grade field: isSilverBroker, isGoldenBroker and
     * isDiamondBroker each test for one exact value. A grade of 0, or any value outside 1..3,
     * makes all three return false.
     */
    public static final int MEDAL_NORMAL = 0;
    public static final int MEDAL_SILVER = 1;
    public static final int MEDAL_GOLD = 2;
    public static final int MEDAL_DIAMOND = 3;

    // 员工状态
    public static final int ENTRYING = 1;
    public static final int SERVING = 2;
    public static final int CANCELENTRY = 3;
    public static final int REDUNDANCY = 4;

    /**
     * Set by setId, by setUserId, or by parsing the Friend's user id string in the Friend
     * constructor.
     */
    private long id;
    private String name;
    private String wechatName;
    private String avatar;

    /**
     * May be null. It is parcelled with writeStringArray and createStringArray, which carry a null
     * array across as null.
     */
    private String[] block;

    // 专属经纪人电话（马甲号）
    private String assignedPhone;
    /**
     * visitCount is written both by setVisitCount and by setViewCount, so whichever of them is
     * called last decides the value.
     */
    private int visitCount;
    private int commissionCount; // 成交(参佣)单数
    private int dealCount; // 成交(主成交)单数
    /**
     * Kept separately from reviewList, and nothing in this class keeps the count and the list size
     * equal.
     */
    private int reviewCount;
    /**
     * The list fields start as empty lists, but setters accept null, and the Parcel constructor
     * can restore null, so callers cannot assume a non-null list.
     */
    private List<Review> reviewList = new ArrayList<>();
    private String phone;
    private float level;
    private String imgUrl;
    private BaseImage image;
    private float stars;
    private float star;
    private int isCc; // 增值经纪人标签
    private int serviceSellerCount; // 带看卖家数
    private int visitBuyerCount; // 带看买家数
    private int privateInventoryCount; // 私有房源的数量
    /**
     * Restored with LatLng's class loader in the Parcel constructor; stays null if null was
     * written.
     */
    private LatLng location;
    private String content; // 经纪人自我描述

    private int cityId;

    private String serviceYear; // 经纪人从业年限
    private List<Businesses> goodBusinesses = new ArrayList<>();
    private List<Block> engagedBlocks = new ArrayList<>();
    private List<Community> familiarCommunities = new ArrayList<>();
    private List<BaseImage> lifeImages = new ArrayList<>();
    private List<Review> visitReviews = new ArrayList<>();
    /**
     * Separate from visitReviews.size(); the server-side total can exceed the number of reviews
     * actually held in the list.
     */
    private long visitReviewCount;
    private int surveyCount;
    private String surveyDesc;

    private List<Visit> visits = new ArrayList<>();

    /**
     * Count held independently of the inventories list, which may contain fewer items than this
     * number.
     */
    private long inventoryCount;
    private List<Property> inventories = new ArrayList<>();

    /**
     * When null, getAvatarImage builds a substitute from the avatar string instead of returning
     * null.
     */
    private BaseImage avatarImage;
    private String birthPlaceName;

    //微聊回复率
    private String weiliaoReplyRatio;
    //微聊平均回复时间
    private int weiliaoReplyTime;
    private String identityCardNumber;
    private String workExperience;
    private BrokerDefaultImage defaultLifeImage;
    private String age;

    private Agent agent;

    /**
     * Unlike the other list fields, this one has no initializer, so it stays null until
     * setFlashInventories or unparcelling supplies a list.
     */
    private List<Property> flashInventories;

    private String flashTwTitle; // 经纪人 TW 标题
    private String flashTwUrl; // 经纪人 TW 链接

    /**
     * Values outside 1..4, including the default 0 of a new instance, get an empty label from
     * getStatusStr.
     */
    private int status; // 员工状态, 可能值为 1：待入职, 2：在职, 3：取消入职, 4：离职

    // 服务范围
    private List<Block> surroundingArea = new ArrayList<>();

    // 带看配置字段
    private String reviewVisitRate; // 带看好评率
    private String visitReviewRateUnit; // 带看好评率的百分比前缀
    private String visitReviewGoodCount; // 带看好评总数
    private String visitReviewBadCount; // 带看差评总数

    // 最新评价
    private Review recentlyReview;

    // 是否是金质经纪人
    private int isGoldMedal;

    // 奖章等级
    private int grade;
    // 奖章文案
    private String gradeDesc;

    // 最后一次使用微聊到的时间戳
    private long lastWechatTimestamp;

    /**
     * Written with writeParcelable and restored with Share's class loader; null is carried across
     * as null.
     */
    private Share share;

    // 连续金奖周数
    private String continueGoldWeek;


    //70%好评（8条）
    private String goodReviewCount;
    private String goodReviewCountRate;

    // 今日是否飞人
    private int isWeichatTalent;
    // 飞人文案
    private String weichatTalentDesc;

    // 经纪人主页封面图
    private BaseImage coverLifeImage;

    // 动态列表
    private List<Dynamic> dynamics = new ArrayList<>();

    /**
     * 是否是金牌经纪人
     */
    public boolean isGoldenBroker()
    {
        // Exact equality on grade, so silver or diamond brokers are not reported as golden here.
        return grade == MEDAL_GOLD;
    }

    /**
     * 是否是白银经纪人
     */
    public boolean isSilverBroker()
    {
        return grade == MEDAL_SILVER;
    }

    /**
     * 是否是黑钻经纪人
     */
    public boolean isDiamondBroker()
    {
        return grade == MEDAL_DIAMOND;
    }

    /**
     * 连续周数
     *
     * @return String
     */
    public String getContinueGoldWeek()
    {
        return continueGoldWeek;
    }

    public void setContinueGoldWeek(String continueGoldWeek)
    {
        this.continueGoldWeek = continueGoldWeek;
    }

    /**
     * 是否是金质经纪人
     */
    public boolean isGoldBroker()
    {
        // True when the separate isGoldMedal flag is exactly 1, or when grade equals MEDAL_GOLD.
        // Example: flag 0 with grade 2 gives true, and flag 1 with grade 3 gives true. Flag 0 with
        // grade 3 (diamond) gives false.
        return isGoldMedal == 1 || isGoldenBroker();
    }

    /**
     * 是否是解禁微聊的超人
     * @return 是否为飞人
     */
    public boolean isSuperMan()
    {
        // Only the exact value 1 counts; 0 or any other number gives false.
        return isWeichatTalent == 1;
    }

    /**
     * Declared here but parcelled between surveyDesc and visits; the parcel order, not the
     * declaration order, is what must stay aligned.
     */
    private StringValue team;

    /**
     * Leaves all numbers at 0, strings and objects null, and the initialized lists empty. As a
     * result agent is null, so isBrivazo returns true and showRedEnvelope returns false.
     */
    public Broker() {}

    // 通过聊天好友重新实例化一个新的经纪人
    public Broker(Friend friend)
    {
        // Only name, avatar, id and lastWechatTimestamp are copied; every other field keeps its
        // default.
        this.name = friend.getName();
        this.avatar = friend.getImgUrl();
        // Long.parseLong throws NumberFormatException when the Friend's user id is null or is not
        // a decimal number, so construction fails for such friends.
        this.id = Long.parseLong(friend.getUserId());
        // Converts seconds to milliseconds. Example: 1500 becomes 1,500,000. The long literal
        // 1000L makes the multiplication long, so an int-sized seconds value cannot overflow in
        // the product.
        this.lastWechatTimestamp = friend.getLastWechatAt() * 1000L;
    }

    public StringValue getTeam()
    {
        return team;
    }

    public void setTeam(StringValue team)
    {
        this.team = team;
    }

    /**
     * 带看好评率的百分比前缀
     *
     * @return String
     */
    public String getVisitReviewRateUnit()
    {
        // Falls back to "%" only when the field is null. An empty string set by the server is
        // returned as-is.
        return visitReviewRateUnit == null ? "%" : visitReviewRateUnit;
    }

    public void setVisitReviewRateUnit(String rateUnit)
    {
        this.visitReviewRateUnit = rateUnit;
    }

    /**
     * 飞人文案
     *
     * @return String
     */
    public String getWeichatTalentDesc()
    {
        // Returns "" instead of null, so callers can display the text without a null check.
        return weichatTalentDesc == null ? "" : weichatTalentDesc;
    }

    public void setWeichatTalentDesc(String weichatTalentDesc)
    {
        this.weichatTalentDesc = weichatTalentDesc;
    }

    public int getCityId()
    {
        return cityId;
    }

    public void setCityId(int cityId)
    {
        this.cityId = cityId;
    }

    public int getIsWeichatTalent()
    {
        return isWeichatTalent;
    }

    public void setIsWeichatTalent(int wechatTalent)
    {
        this.isWeichatTalent = wechatTalent;
    }

    public long getLastWechatTimestamp()
    {
        return lastWechatTimestamp;
    }

    /**
     * Stores the int as given, widened to long; no seconds-to-milliseconds conversion happens
     * here, unlike the Friend constructor.
     */
    public void setLastWechatTimestamp(int lastWechatTimestamp)
    {
        this.lastWechatTimestamp = lastWechatTimestamp;
    }

    public Share getShare()
    {
        return share;
    }

    public void setShare(Share share)
    {
        this.share = share;
    }

    public String getGradeDesc()
    {
        return gradeDesc;
    }

    public void setGradeDesc(String gradeDesc)
    {
        this.gradeDesc = gradeDesc;
    }

    public int getIsGoldMedal()
    {
        return isGoldMedal;
    }

    public void setIsGoldMedal(int isGoldMedal)
    {
        this.isGoldMedal = isGoldMedal;
    }

    public String getSurveyDesc()
    {
        return surveyDesc;
    }

    public void setSurveyDesc(String surveyDesc)
    {
        this.surveyDesc = surveyDesc;
    }

    public String getGoodReviewCount()
    {
        return goodReviewCount;
    }

    public void setGoodReviewCount(String goodReviewCount)
    {
        this.goodReviewCount = goodReviewCount;
    }

    public String getGoodReviewCountRate() {
        return goodReviewCountRate;
    }

    public void setGoodReviewCountRate(String goodReviewCountRate) {
        this.goodReviewCountRate = goodReviewCountRate;
    }

    public int getSurveyCount()
    {
        return surveyCount;
    }

    public void setSurveyCount(int surveyCount)
    {
        this.surveyCount = surveyCount;
    }

    public int getServiceSellerCount()
    {
        return serviceSellerCount;
    }

    public void setServiceSellerCount(int serviceSellerCount)
    {
        this.serviceSellerCount = serviceSellerCount;
    }

    public int getVisitBuyerCount()
    {
        return visitBuyerCount;
    }

    public void setVisitBuyerCount(int visitBuyerCount)
    {
        this.visitBuyerCount = visitBuyerCount;
    }

    public List<Block> getSurroundingArea()
    {
        return surroundingArea;
    }

    public void setSurroundingArea(List<Block> surroundingArea)
    {
        this.surroundingArea = surroundingArea;
    }

    public int getGrade()
    {
        return grade;
    }

    public void setGrade(int grade)
    {
        this.grade = grade;
    }

    public Review getRecentlyReview()
    {
        return recentlyReview;
    }

    public void setRecentlyReview(Review recentlyReview)
    {
        this.recentlyReview = recentlyReview;
    }

    public String getReviewVisitRate()
    {
        return reviewVisitRate;
    }

    public void setReviewVisitRate(String reviewVisitRate)
    {
        this.reviewVisitRate = reviewVisitRate;
    }

    public String getVisitReviewGoodCount()
    {
        return visitReviewGoodCount;
    }

    public void setVisitReviewGoodCount(String visitReviewGoodCount)
    {
        this.visitReviewGoodCount = visitReviewGoodCount;
    }

    public String getVisitReviewBadCount()
    {
        return visitReviewBadCount;
    }

    public void setVisitReviewBadCount(String visitReviewBadCount)
    {
        this.visitReviewBadCount = visitReviewBadCount;
    }

    public List<Property> getFlashInventories()
    {
        return flashInventories;
    }

    public void setFlashInventories(List<Property> flashInventories)
    {
        this.flashInventories = flashInventories;
    }

    public String getFlashTwTitle()
    {
        return flashTwTitle;
    }

    public void setFlashTwTitle(String flashTwTitle)
    {
        this.flashTwTitle = flashTwTitle;
    }

    public String getFlashTwUrl()
    {
        return flashTwUrl;
    }

    public void setFlashTwUrl(String flashTwUrl)
    {
        this.flashTwUrl = flashTwUrl;
    }

    public BaseImage getCoverLifeImage()
    {
        return coverLifeImage;
    }

    public void setCoverLifeImage(BaseImage coverLifeImage)
    {
        this.coverLifeImage = coverLifeImage;
    }

    public Agent getAgent()
    {
        return agent;
    }

    public void setAgent(Agent agent)
    {
        this.agent = agent;
    }

    public BrokerDefaultImage getDefaultLifeImage()
    {
        return defaultLifeImage;
    }

    public void setDefaultLifeImage(BrokerDefaultImage defaultLifeImage)
    {
        this.defaultLifeImage = defaultLifeImage;
    }

    public List<Review> getVisitReviews()
    {
        return visitReviews;
    }

    public void setVisitReviews(List<Review> visitReviews)
    {
        this.visitReviews = visitReviews;
    }

    public long getVisitReviewCount()
    {
        return visitReviewCount;
    }

    public void setVisitReviewCount(long visitReviewCount)
    {
        this.visitReviewCount = visitReviewCount;
    }

    public List<Visit> getVisits()
    {
        return visits;
    }

    public void setVisits(List<Visit> visits)
    {
        this.visits = visits;
    }

    public long getInventoryCount()
    {
        return inventoryCount;
    }

    public void setInventoryCount(long inventoryCount)
    {
        this.inventoryCount = inventoryCount;
    }

    public List<Property> getInventories()
    {
        return inventories;
    }

    public void setInventories(List<Property> inventories)
    {
        this.inventories = inventories;
    }

    public BaseImage getAvatarImage()
    {
        // When no avatarImage was set, a new BaseImage is built on every call and not stored.
        // Changes made to the returned object are therefore lost on the next call.
        if (avatarImage == null) {
            BaseImage baseImage = new BaseImage();
            // A null or empty avatar yields a BaseImage whose url is the empty string rather than
            // null. Example: avatar "a.jpg" gives url "a.jpg", and avatar null gives url "".
            if (!TextUtils.isEmpty(avatar)) {
                baseImage.setUrl(avatar);
            } else {
                baseImage.setUrl("");
            }

            return baseImage;
        } else {

            return avatarImage;
        }
    }

    public void setAvatarImage(BaseImage avatarImage)
    {
        this.avatarImage = avatarImage;
    }

    public String getBirthPlaceName()
    {
        return birthPlaceName;
    }

    public void setBirthPlaceName(String birthPlaceName)
    {
        this.birthPlaceName = birthPlaceName;
    }

    public String getWeiliaoReplyRatio()
    {
        return weiliaoReplyRatio;
    }

    public void setWeiliaoReplyRatio(String weiliaoReplyRatio)
    {
        this.weiliaoReplyRatio = weiliaoReplyRatio;
    }

    public int getWeiliaoReplyTime()
    {
        return weiliaoReplyTime;
    }

    public void setWeiliaoReplyTime(int weiliaoReplyTime)
    {
        this.weiliaoReplyTime = weiliaoReplyTime;
    }

    public String getIdentityCardNumber()
    {
        return identityCardNumber;
    }

    public void setIdentityCardNumber(String identityCardNumber)
    {
        this.identityCardNumber = identityCardNumber;
    }

    public String getWorkExperience()
    {
        return workExperience;
    }

    public void setWorkExperience(String workExperience)
    {
        this.workExperience = workExperience;
    }

    public String getAge()
    {
        return age;
    }

    public void setAge(String age)
    {
        this.age = age;
    }

    public List<Dynamic> getDynamics()
    {
        return dynamics;
    }

    public void setDynamics(List<Dynamic> dynamics)
    {
        this.dynamics = dynamics;
    }

    public void setUserId(long userId)
    {
        this.id = userId;
    }

    public String getServiceYear()
    {
        return serviceYear;
    }

    public void setServiceYear(String serviceYear)
    {
        this.serviceYear = serviceYear;
    }

    public List<BaseImage> getLifeImages()
    {
        return lifeImages;
    }

    public void setLifeImages(List<BaseImage> lifeImages)
    {
        this.lifeImages = lifeImages;
    }

    public float getStar()
    {
        return star;
    }

    public void setStar(float star)
    {
        this.star = star;
    }

    public List<Community> getFamiliarCommunities()
    {
        return familiarCommunities;
    }

    public void setFamiliarCommunities(List<Community> familiarCommunities)
    {
        this.familiarCommunities = familiarCommunities;
    }

    public List<Businesses> getGoodBusinesses()
    {
        return goodBusinesses;
    }

    public void setGoodBusinesses(List<Businesses> goodBusinesses)
    {
        this.goodBusinesses = goodBusinesses;
    }

    public List<Block> getEngagedBlocks()
    {
        return engagedBlocks;
    }

    public void setEngagedBlocks(List<Block> engagedBlocks)
    {
        this.engagedBlocks = engagedBlocks;
    }

    public int getPrivateInventoryCount()
    {
        return privateInventoryCount;
    }

    public void setPrivateInventoryCount(int privateInventoryCount)
    {
        this.privateInventoryCount = privateInventoryCount;
    }

    public int getIsCc()
    {
        return isCc;
    }

    public void setIsCc(int isCc)
    {
        this.isCc = isCc;
    }

    public String getImgUrl()
    {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl)
    {
        this.imgUrl = imgUrl;
    }

    public float getStars()
    {
        return stars;
    }

    public void setStars(float stars)
    {
        this.stars = stars;
    }

    public float getLevel()
    {
        return level;
    }

    public void setLevel(float level)
    {
        this.level = level;
    }

    /**
     * 命名错误, 已废弃, 请使用 isBrivazo()<br/>
     * 注意: agent 为空时返回 false
     */
    @Deprecated
    public boolean showRedEnvelope()
    {
        // Returns false when agent is null, while isBrivazo returns true in that same case, so the
        // two methods disagree for an agent-less broker.
        if (agent != null) {
            return agent.getIsBrivazo() == 1;
        } else {
            return false;
        }
    }

    /**
     * True when agent is null or when agent.getIsBrivazo() is exactly 1. Any other agent value,
     * such as 0 or 2, gives false.
     */
    public boolean isBrivazo()
    {
        // 返回没有值的话的容错, 默认为安个家经纪人
        if(agent == null) {
            return true;
        } else {
            return agent.getIsBrivazo() == 1;
        }
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getStatusStr()
    {
        String tmp = "";
        // Maps the four status constants to labels; any other status falls through every case and
        // leaves tmp as "".
        switch (status) {
            case ENTRYING: // 待入职
                tmp = "待入职";
                break;
            case SERVING: // 在职
                tmp = "在职";
                break;
            case CANCELENTRY: // 取消入职
                tmp = "取消入职";
                break;
            case REDUNDANCY: // 离职
                tmp = "离职";
                break;
        }

        return tmp;
    }

    @Deprecated
    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getWechatName() {
        return wechatName;
    }

    public void setWechatName(String wechatName) {
        this.wechatName = wechatName;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public String[] getBlock()
    {
        return block;
    }

    public void setBlock(String[] block)
    {
        this.block = block;
    }

    public String getAssignedPhone()
    {
        return assignedPhone;
    }

    public void setAssignedPhone(String assignedPhone)
    {
        this.assignedPhone = assignedPhone;
    }

    public int getVisitCount()
    {
        return visitCount;
    }

    public void setVisitCount(int visitCount)
    {
        this.visitCount = visitCount;
    }

    /**
     * Writes the same visitCount field as setVisitCount, so data delivered under either name ends
     * up in one counter.
     */
    public void setViewCount(int viewCount)
    {
        this.visitCount = viewCount;
    }

    public int getCommissionCount()
    {
        return commissionCount;
    }

    public void setCommissionCount(int commissionCount)
    {
        this.commissionCount = commissionCount;
    }

    public int getReviewCount()
    {
        return reviewCount;
    }

    public void setReviewCount(int reviewCount)
    {
        this.reviewCount = reviewCount;
    }

    public LatLng getLocation()
    {
        return location;
    }

    public void setLocation(LatLng location)
    {
        this.location = location;
    }

    public String getContent()
    {
        return content;
    }

    public int getDealCount()
    {
        return dealCount;
    }

    public void setDealCount(int dealCount)
    {
        this.dealCount = dealCount;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public List<Review> getReviewList()
    {
        return reviewList;
    }

    public void setReviewList(List<Review> reviewList)
    {
        this.reviewList = reviewList;
    }

    public BaseImage getImage()
    {
        return image;
    }

    public void setImage(BaseImage image)
    {
        this.image = image;
    }

    /**
     * Joins the non-empty parts in a fixed order: birthplace, age, years in the industry, then the
     * company name when isTeam is false. Example: birthPlaceName "X", age "30", serviceYear "5",
     * isTeam false and company name "C" give "X人  30岁  行业工作5年  C ". The trailing spaces are kept.
     */
    public String getBrokerDetail(boolean isTeam)
    {
        String detail = "";
        if (!TextUtils.isEmpty(birthPlaceName)) {
            detail += birthPlaceName + "人  ";
        }
        if (!TextUtils.isEmpty(age)) {
            detail += age + "岁  ";
        }
        if (!TextUtils.isEmpty(serviceYear)) {
            detail += "行业工作" + serviceYear + "年  ";
        }
        // Skipped for team display. Also skipped when agent or agent.getCompany() is null, which
        // avoids a NullPointerException on the chained call.
        if (!isTeam) {
            if (agent != null && agent.getCompany() != null) {
                detail += agent.getCompany().getName() + " ";
            }
        }

        return detail;
    }

    public String getGoodBusinessesStr()
    {
        // Joins business names with a full-width comma and no trailing separator. Example: [A, B,
        // C] gives "A，B，C", a single item gives just its name, and a null or empty list gives "".
        StringBuilder tmp = new StringBuilder();

        if (goodBusinesses != null && goodBusinesses.size() > 0) {
            int len = goodBusinesses.size();
            for (int i = 0; i < len; i++) {
                Businesses businesses = goodBusinesses.get(i);
                tmp.append(businesses.getName());
                // Comparing the index against len - 1 stops a separator from being appended after
                // the last name.
                if (i != len - 1) {
                    tmp.append("，");
                }
            }
        }

        return tmp.toString();
    }

    public String getFamiliarCommunitiesStr()
    {
        // Same joining rule as getGoodBusinessesStr, with a full-width comma between community
        // names. Example: [P, Q] gives "P，Q", and a null list gives "".
        String tmp = "";

        if (familiarCommunities != null && familiarCommunities.size() > 0) {
            int len = familiarCommunities.size();
            for (int i = 0; i < len; i++) {
                Community community = familiarCommunities.get(i);
                tmp += community.getName();
                if (i != len - 1) {
                    tmp += "，";
                }
            }
        }

        return tmp;
    }

    public String getEngagedBlocksStr()
    {
        // Uses the enumeration mark "、" as separator instead of a comma. Example: blocks [M, N, O]
        // give "M、N、O", and an empty list gives "".
        String tmp = "";
        if (engagedBlocks != null && engagedBlocks.size() > 0) {
            int len = engagedBlocks.size();
            for (int i = 0; i < len; i++) {
                Block block = engagedBlocks.get(i);
                tmp += block.getName();
                if (i != len - 1) {
                    tmp += "、";
                }
            }
        }

        return tmp;
    }

    public String getSurroundingAreaStr()
    {
        // Joins surroundingArea block names with a full-width comma. Example: [S, T] gives "S，T",
        // and a null or empty list gives "".
        String tmp = "";
        if (surroundingArea != null && surroundingArea.size() > 0) {
            int len = surroundingArea.size();
            for (int i = 0; i < len; i++) {
                Block block = surroundingArea.get(i);
                tmp += block.getName();
                if (i != len - 1) {
                    tmp += "，";
                }
            }
        }

        return tmp;
    }

    @Override
    public int describeContents()
    {
        // Returning 0 states that the parcel contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Each write here is paired with a read at the same position in the Parcel constructor.
        // Inserting, removing or reordering one side only shifts every later read onto the wrong
        // bytes.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.wechatName);
        dest.writeString(this.avatar);
        dest.writeStringArray(this.block);
        dest.writeString(this.assignedPhone);
        dest.writeInt(this.visitCount);
        dest.writeInt(this.commissionCount);
        dest.writeInt(this.dealCount);
        dest.writeInt(this.reviewCount);
        // writeTypedList writes a marker for a null list, so a null list survives the round trip
        // as null instead of failing.
        dest.writeTypedList(this.reviewList);
        dest.writeString(this.phone);
        dest.writeFloat(this.level);
        dest.writeString(this.imgUrl);
        // writeParcelable records the object's class name before its data, and null is written as
        // a null marker. The reader needs a class loader able to find that class.
        dest.writeParcelable(this.image, flags);
        dest.writeFloat(this.stars);
        dest.writeFloat(this.star);
        dest.writeInt(this.isCc);
        dest.writeInt(this.serviceSellerCount);
        dest.writeInt(this.visitBuyerCount);
        dest.writeInt(this.privateInventoryCount);
        dest.writeParcelable(this.location, flags);
        dest.writeString(this.content);
        dest.writeString(this.serviceYear);
        dest.writeTypedList(this.goodBusinesses);
        dest.writeTypedList(this.engagedBlocks);
        dest.writeTypedList(this.familiarCommunities);
        dest.writeTypedList(this.lifeImages);
        dest.writeTypedList(this.visitReviews);
        dest.writeLong(this.visitReviewCount);
        dest.writeInt(this.surveyCount);
        dest.writeString(this.surveyDesc);
        // team goes out here, after surveyDesc; the constructor reads it at the same point.
        dest.writeParcelable(this.team, flags);
        dest.writeTypedList(this.visits);
        dest.writeLong(this.inventoryCount);
        dest.writeTypedList(this.inventories);
        dest.writeParcelable(this.avatarImage, flags);
        dest.writeString(this.birthPlaceName);
        dest.writeString(this.weiliaoReplyRatio);
        dest.writeInt(this.weiliaoReplyTime);
        dest.writeString(this.identityCardNumber);
        dest.writeString(this.workExperience);
        dest.writeParcelable(this.defaultLifeImage, flags);
        dest.writeString(this.age);
        dest.writeParcelable(this.agent, flags);
        dest.writeTypedList(this.flashInventories);
        dest.writeString(this.flashTwTitle);
        dest.writeString(this.flashTwUrl);
        dest.writeInt(this.status);
        dest.writeTypedList(this.surroundingArea);
        dest.writeString(this.reviewVisitRate);
        dest.writeString(this.visitReviewRateUnit);
        dest.writeString(this.visitReviewGoodCount);
        dest.writeString(this.visitReviewBadCount);
        dest.writeParcelable(this.recentlyReview, flags);
        dest.writeInt(this.isGoldMedal);
        dest.writeInt(this.grade);
        dest.writeString(this.gradeDesc);
        dest.writeLong(this.lastWechatTimestamp);
        dest.writeParcelable(this.share, flags);
        dest.writeString(this.continueGoldWeek);
        dest.writeString(this.goodReviewCount);
        dest.writeString(this.goodReviewCountRate);
        dest.writeInt(this.isWeichatTalent);
        dest.writeString(this.weichatTalentDesc);
        dest.writeParcelable(this.coverLifeImage, flags);
        // dynamics is the final item, so any new field appended after it must also be read after
        // dynamics in the constructor.
        dest.writeTypedList(this.dynamics);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. It overwrites the initialized
     * lists, so a list that was null when written comes back null.
     */
    protected Broker(Parcel in)
    {
        this.id = in.readLong();
        this.name = in.readString();
        this.wechatName = in.readString();
        this.avatar = in.readString();
        this.block = in.createStringArray();
        this.assignedPhone = in.readString();
        this.visitCount = in.readInt();
        this.commissionCount = in.readInt();
        this.dealCount = in.readInt();
        this.reviewCount = in.readInt();
        // createTypedArrayList returns null when a null list was written; otherwise it builds a
        // new ArrayList through Review.CREATOR.
        this.reviewList = in.createTypedArrayList(Review.CREATOR);
        this.phone = in.readString();
        this.level = in.readFloat();
        this.imgUrl = in.readString();
        // The class loader passed here must be able to load the concrete class that
        // writeParcelable recorded for image.
        this.image = in.readParcelable(BaseImage.class.getClassLoader());
        this.stars = in.readFloat();
        this.star = in.readFloat();
        this.isCc = in.readInt();
        this.serviceSellerCount = in.readInt();
        this.visitBuyerCount = in.readInt();
        this.privateInventoryCount = in.readInt();
        this.location = in.readParcelable(LatLng.class.getClassLoader());
        this.content = in.readString();
        this.serviceYear = in.readString();
        this.goodBusinesses = in.createTypedArrayList(Businesses.CREATOR);
        this.engagedBlocks = in.createTypedArrayList(Block.CREATOR);
        this.familiarCommunities = in.createTypedArrayList(Community.CREATOR);
        this.lifeImages = in.createTypedArrayList(BaseImage.CREATOR);
        this.visitReviews = in.createTypedArrayList(Review.CREATOR);
        this.visitReviewCount = in.readLong();
        this.surveyCount = in.readInt();
        this.surveyDesc = in.readString();
        this.team = in.readParcelable(StringValue.class.getClassLoader());
        this.visits = in.createTypedArrayList(Visit.CREATOR);
        this.inventoryCount = in.readLong();
        this.inventories = in.createTypedArrayList(Property.CREATOR);
        this.avatarImage = in.readParcelable(BaseImage.class.getClassLoader());
        this.birthPlaceName = in.readString();
        this.weiliaoReplyRatio = in.readString();
        this.weiliaoReplyTime = in.readInt();
        this.identityCardNumber = in.readString();
        this.workExperience = in.readString();
        this.defaultLifeImage = in.readParcelable(BrokerDefaultImage.class.getClassLoader());
        this.age = in.readString();
        this.agent = in.readParcelable(Agent.class.getClassLoader());
        this.flashInventories = in.createTypedArrayList(Property.CREATOR);
        this.flashTwTitle = in.readString();
        this.flashTwUrl = in.readString();
        this.status = in.readInt();
        this.surroundingArea = in.createTypedArrayList(Block.CREATOR);
        this.reviewVisitRate = in.readString();
        this.visitReviewRateUnit = in.readString();
        this.visitReviewGoodCount = in.readString();
        this.visitReviewBadCount = in.readString();
        this.recentlyReview = in.readParcelable(Review.class.getClassLoader());
        this.isGoldMedal = in.readInt();
        this.grade = in.readInt();
        this.gradeDesc = in.readString();
        this.lastWechatTimestamp = in.readLong();
        this.share = in.readParcelable(Share.class.getClassLoader());
        this.continueGoldWeek = in.readString();
        this.goodReviewCount = in.readString();
        this.goodReviewCountRate = in.readString();
        this.isWeichatTalent = in.readInt();
        this.weichatTalentDesc = in.readString();
        this.coverLifeImage = in.readParcelable(BaseImage.class.getClassLoader());
        // Last read, matching the last write of dynamics.
        this.dynamics = in.createTypedArrayList(Dynamic.CREATOR);
    }

    /**
     * Android uses this CREATOR to rebuild Broker instances and arrays from a Parcel; it delegates
     * to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<Broker> CREATOR = new Parcelable.Creator<Broker>()
    {
        @Override
        public Broker createFromParcel(Parcel source)
        {
            return new Broker(source);
        }

        @Override
        public Broker[] newArray(int size)
        {
            // Returns an array of the requested size with every element null, as the Parcelable
            // contract expects.
            return new Broker[size];
        }
    };
}

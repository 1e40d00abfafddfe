/*
 * Holds one home-buying commission: its id, type, community, property and brokers, progress
 * status, lists of viewers, buyers and comparable properties with their own totals, and timestamps
 * kept as strings. type is compared against TYPE_DELEGATE or TYPE_SELF_SERVICE. The section
 * dividers group fields by flavour, but no code here ties a field to a type. toString builds a
 * short readable label from the community and property, and falls back to the id when there is no
 * community.
 */
package com.brivazo.android.app.model;

import android.text.TextUtils;

import java.util.List;

/**
 * 委托购房
 *
 */
public class Commission {
    
    /**
     * 委托
     */
    public static final int TYPE_DELEGATE = 1;
    
    /**
     *  自助成交
     */
    public static final int TYPE_SELF_SERVICE = 2;
    
    /**
     * 委托失败
     */
    public static final int STATUS_DELEGATE_CANCEL = 0;
    
    /**
     * 委托确认中
     */
    public static final int STATUS_DELEGATE_CHECKING = 1;
    
    /**
     * 委托等待中
     */
    public static final int STATUS_DELEGATE_WAITING = 2;
    
    /**
     * 委托启动中
     */
    public static final int STATUS_DELEGATE_SAILING = 3;
    
    /**
     * 委托预定中
     */
    public static final int STATUS_DELEGATE_RESERVE = 4;
    
    /**
     * 委托已购
     */
    public static final int STATUS_DELEGATE_SOLD = 5;
    
    /**
     * 委托待联系
     */
    public static final int STATUS_DELEGATE_UNCONNECTED = 6;
    
    /**
     * 用户中断
     */
    public static final int STATUS_CANCEL = 0;
    
    /**
     * 委托中
     */
    public static final int STATUS_DELEGATING = 1;
    
    /**
     * 房源已发布
     */
    public static final int STATUS_PUBLISHED = 2;
    
    /**
     * 未看房
     */
    public static final int STATUS_NOT_SEAL = 3;
    
    /**
     * 已购买
     */
    public static final int STATUS_SOLD = 4;
    
    /**
     * 虚假
     */
    public static final int STATUS_FAKE = 5;
    
    /**
     * 委托id
     */
    private long id;
    
    /**
     * 委托购房类型
     */
    private int type;
    
    /**
     * 委托的社区
     */
    private Community community;
    
    /*----------------------------------微社委托字段--------------------------------------*/
    
    private DelegatePageUrl url;
    
    /**
     * 是否显示楼盘信息
     */
    private int isShowImage;
    
    /**
     * 专属经纪人
     */
    private Broker exclusiveBroker;
    
    /**
     * 专属委托的房源
     */
    private Property property;
    
    /**
     * 房源营销的链接
     */
    private String twHouseUrl;
    
    /**
     * 委托进度
     */
    private int status;
    
    /**
     * 正在看
     */
    private List<Consult> consulting;
    
    /**
     * 正在看人数
     */
    private int consultingCount;
    
    /**
     * 虾皮动态
     */
    private List<DelegatePropDynamic> dynamic;
    
    /**
     * 在议买家
     */
    private List<IntendBuyer> intendBuyers;

    /**
     * 成交房源
     */
    private List<Property> tradedProperties;
    
    /**
     * 意向买家总数
     */
    private int intendBuyersCount;
    
    /**
     * 成交房源总数
     */
    private int tradedPropertiesCount;
    
    /**
     * 竞争房源
     */
    private List<Property> competitionProperties;
    
    /**
     * 竞争房源总数
     */
    private int competitionPropertiesCount;
    
    
    /**
     * 当委托到达某个状态不再往下走， 这个字段会显示一个标记在进度条上
     */
    private String statusTip;

    /**
     * broker is a separate field from exclusiveBroker. getBroker and getExclusiveBroker return
     * different references, and nothing here copies one into the other.
     */
    private Broker broker;

    /*----------------------------------自助成交委托字段--------------------------------------*/ 
    
    /**
     * 委托失败时间
     */
    private String removeTime;
    
    /**
     * 买家中断委托时间
     */
    private String cancelTime;
    
    /**
     * 成交时间
     */
    private String soldTime;
    
    
    @Deprecated
    private int commissionStatus;
    
    
    
    /*--------------------------------------------------------------------------*/
    
    public DelegatePageUrl getUrl() {
        // url starts as null and stays null unless setUrl is called.
        return url;
    }

    public void setUrl(DelegatePageUrl url) {
        this.url = url;
    }

    public boolean isShowProgress() {
        // Inverts the flag: only 0 gives true, so 1 and any other value, such as 2, give false.
        return isShowImage == 0;
    }

    public int getIsShowImage() {
        return isShowImage;
    }

    public void setIsShowImage(int isShowImage) {
        this.isShowImage = isShowImage;
    }

    public String getTwHouseUrl() {
        return twHouseUrl;
    }

    public void setTwHouseUrl(String twHouseUrl) {
        this.twHouseUrl = twHouseUrl;
    }
    
    public List<Consult> getConsulting() {
        return consulting;
    }

    public void setConsulting(List<Consult> consulting) {
        this.consulting = consulting;
    }
    
    /**
     * consultingCount is stored apart from the consulting list, and nothing here keeps it equal to
     * consulting.size(). The same is true of the intend buyer, traded and competition counts.
     */
    public int getConsultingCount() {
        return consultingCount;
    }

    public void setConsultingCount(int consultingCount) {
        this.consultingCount = consultingCount;
    }

    public Broker getBroker() {
        return broker;
    }

    public void setBroker(Broker broker) {
        this.broker = broker;
    }

    /**
     * status has two constant sets that reuse numbers: the STATUS_DELEGATE_ set runs 0 to 6 and
     * the plain STATUS_ set runs 0 to 5. For example, 4 is STATUS_DELEGATE_RESERVE in one set and
     * STATUS_SOLD in the other, so a value has meaning only against the set it is compared with.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    
    public int getCompetitionPropertiesCount() {
        return competitionPropertiesCount;
    }

    public void setCompetitionPropertiesCount(int competitionPropertiesCount) {
        this.competitionPropertiesCount = competitionPropertiesCount;
    }

    public int getIntendBuyersCount() {
        return intendBuyersCount;
    }

    public void setIntendBuyersCount(int intendBuyersCount) {
        this.intendBuyersCount = intendBuyersCount;
    }

    public int getTradedPropertiesCount() {
        return tradedPropertiesCount;
    }

    public void setTradedPropertiesCount(int tradedPropertiesCount) {
        this.tradedPropertiesCount = tradedPropertiesCount;
    }
    
    public List<Property> getCompetitionProperties() {
        return competitionProperties;
    }

    public void setCompetitionProperties(List<Property> competitionProperties) {
        this.competitionProperties = competitionProperties;
    }

    public List<IntendBuyer> getIntendBuyers() {
        return intendBuyers;
    }

    public void setIntendBuyers(List<IntendBuyer> intendBuyers) {
        this.intendBuyers = intendBuyers;
    }

    public List<Property> getTradedProperties() {
        return tradedProperties;
    }

    public void setTradedProperties(List<Property> tradedProperties) {
        this.tradedProperties = tradedProperties;
    }
    
    public Community getCommunity() {
        return community;
    }

    public void setCommunity(Community community) {
        this.community = community;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRemoveTime() {
        return removeTime;
    }

    public void setRemoveTime(String removeTime) {
        this.removeTime = removeTime;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getSoldTime() {
        return soldTime;
    }

    public void setSoldTime(String soldTime) {
        this.soldTime = soldTime;
    }

    public int getCommissionStatus() {
        return commissionStatus;
    }

    public void setCommissionStatus(int commissionStatus) {
        this.commissionStatus = commissionStatus;
    }

    public void setInventory(Property inventory) {
        // Alias of setProperty. Both write the same property field, so whichever is called last
        // wins.
        this.property = inventory;
    }

    public Property getProperty() {
        return property;
    }

    public void setProperty(Property property) {
        this.property = property;
    }

    public Broker getExclusiveBroker() {
        return exclusiveBroker;
    }

    public void setExclusiveBroker(Broker exclusiveBroker) {
        this.exclusiveBroker = exclusiveBroker;
    }

    public List<DelegatePropDynamic> getDynamic() {
        return dynamic;
    }

    public void setDynamic(List<DelegatePropDynamic> dynamic) {
        this.dynamic = dynamic;
    }

    /**
     * id is also what toString shows when community is missing.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStatusTip() {
        return statusTip;
    }

    public void setStatusTip(String statusTip) {
        this.statusTip = statusTip;
    }
    
    @Override
    public String toString() {
        StringBuilder sbStr = new StringBuilder();
        // Without a community the label falls back to the id: id 42 gives the fixed label text
        // followed by 42.
        if (community == null) {
            return "委托id："+id;
        }
        sbStr.append(this.community.getName());
		// With a community but no property, the label is just the community name.
		if (this.property == null) {
        	return sbStr.toString();
        }
        // Building number and unit are appended only when the number is non-empty, and an empty
        // unit is replaced by a 号 suffix. Example: name A, number 3 and an empty unit give A3号,
        // followed by a space and the house type text.
        if (!TextUtils.isEmpty(this.property.getBuildingNum())) {
            sbStr.append(this.property.getBuildingNum());
            if (!TextUtils.isEmpty(this.property.getBuildingUnit())) {
                sbStr.append(this.property.getBuildingUnit());
            } else {
                sbStr.append("号");
            }
        }
        
        // Appended even when no building number was added, so the result can be just the name, a
        // space and the house type. A null house type is appended as the text null, as
        // StringBuilder does.
        sbStr.append(" ").append(this.property.getHouseTypeString());
        return  sbStr.toString();
    }
}

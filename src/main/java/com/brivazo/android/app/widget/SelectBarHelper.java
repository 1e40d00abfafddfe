/*
 * Builds the tabs of a SelectBar filter bar from the app's SearchFilters and the local district
 * and block tables, and turns each pick into field changes on one PropFilterParm held by this
 * helper. A tab-adding method reads the bar's tab count as the index of the tab it appends. It
 * builds list models whose entries matching current filter values start selected, which decides
 * the tab's first title and selected position. It then registers a listener that edits propFilter,
 * retitles that tab, hides the popup and passes propFilter to OnParamChangeListener. Nearby
 * choices use the app's cached location or restart a LocClient whose callback finishes through
 * setLocation or setNewHouseLocation. The map district tab instead reports District and Block
 * objects through OnLocationChangeListener.
 */
package com.brivazo.android.app.widget;

import android.text.TextUtils;
import android.widget.ListView;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.db.BaseInfoDbHelper;
import com.brivazo.android.app.model.Block;
import com.brivazo.android.app.model.District;
import com.brivazo.android.app.model.FilterItem;
import com.brivazo.android.app.model.FilterOption;
import com.brivazo.android.app.model.LatLng;
import com.brivazo.android.app.model.MetroLine;
import com.brivazo.android.app.model.MetroStation;
import com.brivazo.android.app.model.PropFilterParm;
import com.brivazo.android.app.model.SearchFilters;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.libs.widget.selectbar.SelectBar;
import com.brivazo.android.libs.widget.selectbar.SelectGroupWrapper;
import com.brivazo.android.libs.widget.selectbar.SelectItemModel;
import com.brivazo.android.libs.widget.selectbar.ThreeListWrapper;
import com.brivazo.android.libs.widget.selectbar.listener.OnItemClickListener;
import com.brivazo.android.libs.widget.selectbar.listener.OnSubItemClickListener;
import com.brivazo.android.libs.widget.selectbar.listener.OnThreeItemClickListener;
import com.brivazo.map.location.lib.LocClient;
import com.brivazo.map.location.lib.callback.ILocCallback;
import com.brivazo.map.location.lib.model.LocInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * All tabs added by one helper write into the same propFilter instance, so a pick in one tab is
 * visible to every later onParamChange call made from another tab.
 */
public class SelectBarHelper {

    /**
     * 距离附近标签id
     */
    private static final String DISTANCE_ID = "1";
    /**
     * 区域标签id
     */
    private static final String DISTRICT_ID = "2";
    /**
     * 地铁标签id
     */
    private static final String METRO_ID = "3";

    /**
     * Set once in the constructor and possibly null; every dispatch site checks for null before
     * calling it.
     */
    private OnParamChangeListener onParamChangeListener;

    /**
     * Assigned only by addMapDistrictTab, whose listeners are the only callers of it.
     */
    private OnLocationChangeListener onLocationChangeListener;

    /**
     * Taken from the app singleton at construction; supplies the option lists and the default tab
     * titles that position 0 clicks restore.
     */
    private SearchFilters searchFilters;
    /**
     * One shared field: each location-capable add method replaces it, and click handlers read the
     * field at click time, so they restart whichever client the latest add call created; onDestory
     * stops only that one.
     */
    private LocClient locClient;
    /**
     * Built from the caller's value (or a fresh one) in the constructor; listeners mutate this
     * instance and hand it to onParamChange.
     */
    PropFilterParm propFilter;

    /**
     * 当前位置后列表当前选中状态
     */
    private SelectItemModel currentDistanceModel;

    /**
     * The group most recently clicked, or the district preselected from propFilter; item clicks
     * read it to know which group their item belongs to.
     */
    SelectItemModel currentDistrictModel;

    /**
     * Owner of every tab added here; listeners look tabs up with getTab and the index captured
     * when the tab was added.
     */
    SelectBar selectBar;

    /**
     * Compared against fixed page ids in click handlers to decide which action codes are recorded;
     * the empty default matches none of them.
     */
    private String pageId = "";


    /**
     * Clearing all tabs first makes getTabCount start at zero, so the indices captured by the add
     * methods line up with the tabs this helper creates.
     */
    public SelectBarHelper(SelectBar selectBar, PropFilterParm propFilter, OnParamChangeListener paramChangeListener, String pageId) {

        this.selectBar = selectBar;

        // 移除所有tab
        selectBar.removeAllViews();

        // 设置指示器颜色
        selectBar.setIndicatorColor(selectBar.getResources().getColor(R.color.agjPriceTextColor));

        this.pageId = pageId;

        // A null argument is replaced with an empty PropFilterParm so the field and later reads of
        // its ids never dereference null.
        if (propFilter == null) {
            propFilter = new PropFilterParm();
        }

        this.propFilter = new PropFilterParm(propFilter);
        this.onParamChangeListener = paramChangeListener;

        // Read once here; later changes to the app's filters are not picked up by an existing
        // helper.
        searchFilters = BrivazoApp.getInstance().getSearchFilters();
    }

    /**
     * 销毁部分对象
     */
    public void onDestory() {

        // locClient stays null until a location-capable tab has been added, so this is a no-op for
        // helpers without one.
        if (locClient != null) {
            locClient.stopLoc();
        }
    }

    /**
     * 添加 区域 和 地铁标签
     */
    public void addDistrictTabAndMetro(BaseInfoDbHelper baseInfoDb, final BaseActivity baseActivity) {

        // The tab added below is appended at this index; the listeners pass it to getTab to
        // retitle that tab.
        final int tabCount = selectBar.getTabCount();

        try {

            // 展示出来的区域标签位置
            String name = "区域";
            // Initial selection for the three columns, with -1 meaning none; leftIndex1 only
            // becomes 1 (the district group) when a block matches, and rightIndex1 is the
            // district's position within the middle column.
            int leftIndex1 = -1;
            int rightIndex1 = -1;
            int rightIndex2 = -1;

            // Shape rule kept throughout: for group g, right.get(g) has one entry per entry of
            // middle.get(g), so a middle position m always maps to right.get(g).get(m).
            List<SelectItemModel> left = new ArrayList<SelectItemModel>();
            List<List<SelectItemModel>> middle = new ArrayList<List<SelectItemModel>>();
            List<List<List<SelectItemModel>>> right = new ArrayList<List<List<SelectItemModel>>>();

            // 第一个选项
            left.add(new SelectItemModel(DISTANCE_ID, searchFilters.getDistance().getName()));
            List<SelectItemModel> temp1 = new LinkedList<SelectItemModel>();
            List<List<SelectItemModel>> temp11 = new LinkedList<List<SelectItemModel>>();
            // Every distance option gets an empty third-level list, keeping the distance group's
            // middle and right lists the same length.
            for (final FilterOption fo : searchFilters.getDistance().getOptions()) {
                temp1.add(new SelectItemModel(fo.getId() + "", fo.getName()));
                temp11.add(new LinkedList<SelectItemModel>());
            }

            middle.add(temp1);
            right.add(temp11);

            // 区域
            List<District> districts = queryDistricts(baseInfoDb);

            List<SelectItemModel> item1 = new ArrayList<SelectItemModel>();
            List<List<SelectItemModel>> item2 = new ArrayList<List<SelectItemModel>>();
            // 不限
            SelectItemModel enter = new SelectItemModel("-1", "不限");
            item1.add(0, enter);
            item2.addAll(getEmptyList());

            // Example: districts [A, B] with propFilter.districtId equal to B's id gives item1 =
            // [不限, A, B] and rightIndex1 = 2, with the title set to B's name.
            for (District district : districts) {
                SelectItemModel selectItemModel = translate(district, propFilter.districtId);
                item1.add(selectItemModel);
                if (selectItemModel.isSelected()) {
                    name = selectItemModel.getName();
                    rightIndex1 = item1.size() - 1;
                }
            }

            // Second pass in the same order as the first, running one block query per district; a
            // SQLException here aborts the whole tab through the catch below.
            for (District district : districts) {
                List<Block> blocks = queryBlocks(baseInfoDb, district);
                List<SelectItemModel> blockSub = new LinkedList<SelectItemModel>();
                SelectItemModel tmpEnter = new SelectItemModel("-1", "不限");
                blockSub.add(0, tmpEnter);
                for (Block block : blocks) {
                    SelectItemModel selectItemModel = translate(block, propFilter.blockId);
                    blockSub.add(selectItemModel);
                    // A matching block overrides the district title and points the left column at
                    // the district group; with blockSub [不限, X, Y] and Y matching, rightIndex2 =
                    // 2. A later match overwrites an earlier one.
                    if (selectItemModel.isSelected()) {
                        name = selectItemModel.getName();
                        leftIndex1 = 1;
                        rightIndex2 = blockSub.size() - 1;
                    }
                }
                item2.add(blockSub);
            }
            // Added after the distance group, so it sits at left index 1, the value leftIndex1
            // uses above.
            left.add(new SelectItemModel(DISTRICT_ID, "区域"));
            middle.add(item1);
            right.add(item2);

            // 地铁
            left.add(new SelectItemModel(METRO_ID, "地铁"));
            // The metro group is index 2; its lists are rebuilt fresh so they don't share entries
            // with the district lists just added.
            item1 = new LinkedList<SelectItemModel>();
            item2 = new LinkedList<List<SelectItemModel>>();

            // Metro "不限" uses id "0" where the district one uses "-1", and metro entries are never
            // marked selected from propFilter, so the metro columns always open unselected.
            item1.add(new SelectItemModel("0", "不限"));
            item2.add(new LinkedList<SelectItemModel>());
            for (MetroLine metroLine : searchFilters.getMetro().getOptions()) {
                item1.add(new SelectItemModel(metroLine.getId() + "", metroLine.getLineName()));
                List<SelectItemModel> subMetroLine = new LinkedList<SelectItemModel>();
                subMetroLine.add(new SelectItemModel("0", "不限"));
                // Lines without a station list still get a list holding just the "不限" entry,
                // keeping the right column aligned with the middle one.
                if (metroLine.getSubList() != null) {
                    for (MetroStation metroStation : metroLine.getSubList()) {
                        subMetroLine.add(new SelectItemModel(metroStation.getId() + "", metroStation.getName()));
                    }
                }
                item2.add(subMetroLine);
            }

            middle.add(item1);
            right.add(item2);

            // Final copy so the anonymous location callback can use the tab index.
            final int tabIndex = tabCount;
            // Timeout and failure both dismiss the loading dialog, toast and record the same
            // action; success converts the AMap location into a LatLng and finishes through
            // setLocation, which reads currentDistanceModel, so the middle click must store it
            // before restarting the client.
            locClient = new LocClient(BrivazoApp.getInstance(), new ILocCallback() {

                @Override
                public void onTimeOutLoc(LocInfo li) {
                    baseActivity.dismissLoading();
                    baseActivity.showToast("定位失败");
                    ActionUtil.setAction("1-110022");
                }

                @Override
                public void onSucLoc(LocInfo li) {
                    baseActivity.dismissLoading();

                    LatLng latLng = new LatLng();
                    latLng.setLat(li.getAMapLocation().getLatitude());
                    latLng.setLng(li.getAMapLocation().getLongitude());

                    setLocation(latLng, tabIndex);

                    ActionUtil.setAction("1-110021");
                }

                @Override
                public void onFailedLoc(LocInfo li) {
                    baseActivity.dismissLoading();
                    baseActivity.showToast("定位失败");
                    ActionUtil.setAction("1-110022");
                }
            });

            // Final copies read by the field initializers of the anonymous listener below.
            final int openLeft = leftIndex1;
            final int openMid = rightIndex1;
            // Passes the initial positions computed above so the popup opens on the preselected
            // group, district and block.
            selectBar.addTabThreeList(name, left, middle, right, leftIndex1, rightIndex1, rightIndex2, new OnThreeItemClickListener() {

                // This listener keeps state between clicks. It starts on the group and item the
                // popup opens on, so the middle and right handlers work without a left click first.
                private String leftId = openLeft >= 0 ? left.get(openLeft).getId() : null;
                // Only resolves when both a group and a middle item are preselected; e.g. openLeft
                // 1 and openMid 2 pick middle.get(1).get(2), district B in the example above.
                private SelectItemModel midModel = openLeft >= 0 && openMid >= 0 ? middle.get(openLeft).get(openMid) : null;
                private int leftSelectPosition = openLeft;
                private int midSelectPosition = openMid;

                @Override
                public void OnLeftItemClick(ThreeListWrapper threeListWrapper, ListView tv, SelectItemModel model, int position) {

                    // Stored so the following middle and right clicks know which group they belong
                    // to.
                    leftId = model.getId();
                    leftSelectPosition = position;

                    // Group-specific actions are recorded only for one page id; the positional
                    // action below is recorded for every page.
                    if (leftId.equals(DISTANCE_ID)) {
                        // 记录
                        if (SelectBarHelper.this.pageId.equals("1-110000")) {
                            ActionUtil.setAction("1-110023");
                        }
                    } else if (leftId.equals(DISTRICT_ID)) {
                        // 记录
                        if (SelectBarHelper.this.pageId.equals("1-110000")) {
                            ActionUtil.setAction("1-110024");
                        }
                    } else if (leftId.equals(METRO_ID)) {
                        // 记录
                        if (SelectBarHelper.this.pageId.equals("1-110000")) {
                            ActionUtil.setAction("1-110025");
                        }
                    }

                    ActionUtil.setActionInSelectBar("1-110030", "" + position, "", "");
                }

                @Override
                public void OnMidItemClick(ThreeListWrapper threeListWrapper, ListView tv, SelectItemModel model, int position) {

                    // Kept so a right click can read the chosen district or metro line id and
                    // name.
                    midModel = model;
                    midSelectPosition = position;

                    // Distance choices have no third level, so the selection is applied right
                    // away: with a cached location it marks the selection with no right item and
                    // calls setLocation; otherwise it shows loading and restarts the client, and
                    // onSucLoc calls setLocation later.
                    if (leftId.equals(DISTANCE_ID)) {
                        // 选择距离
                        // 清除间接关联的列表(板块)
                        propFilter.clearLocation();
                        // 记录
                        currentDistanceModel = model;

                        if (BrivazoApp.getInstance().getMyLocation() != null) {
                            threeListWrapper.setSelectPos(leftSelectPosition, midSelectPosition, -1);
                            setLocation(BrivazoApp.getInstance().getMyLocation(), tabCount);
                        } else {
                            // 开始定位
                            baseActivity.showLoading("正在获取你的位置...");
                            locClient.reStartLoc();
                        }

                    } else if (leftId.equals(DISTRICT_ID)) {
                        // 选择区域
                        if (model.getName().equals("不限")) {
                            // 清除间接关联的列表(板块)
                            propFilter.clearLocation();
                            selectBar.getTab(tabCount).setText("区域");
                            selectBar.hidePopup();

                            // -1 clears the third-column selection, since "不限" has no sub-item.
                            threeListWrapper.setSelectPos(leftSelectPosition, midSelectPosition, -1);
                            if (onParamChangeListener != null) {
                                onParamChangeListener.onParamChange(propFilter);
                            }
                        }
                    } else if (leftId.equals(METRO_ID)) {
                        // 选择地铁
                        if (model.getName().equals("不限")) {
                            // 清除间接关联的列表(板块)
                            propFilter.clearLocation();
                            // The metro "不限" click sets the same default title as the district
                            // one.
                            selectBar.getTab(tabCount).setText("区域");
                            selectBar.hidePopup();

                            threeListWrapper.setSelectPos(leftSelectPosition, midSelectPosition, -1);
                            if (onParamChangeListener != null) {
                                onParamChangeListener.onParamChange(propFilter);
                            }
                        }
                    }

                    // Records the group position with the middle position so the action identifies
                    // the exact cell.
                    ActionUtil.setActionInSelectBar("1-110031", "" + leftSelectPosition, "" + position, "");
                }

                // The distance group's third lists are empty, so right clicks come from the
                // district or metro groups.
                @Override
                public void OnRightItemClick(ThreeListWrapper threeListWrapper, ListView tv, SelectItemModel model, int position) {

                    // 清除间接关联的列表(板块)
                    propFilter.clearLocation();

                    // The middle model supplies the district id; a "不限" block titles the tab with
                    // the district name and sets no blockId, while a real block titles it with the
                    // block and sets blockId.
                    if (leftId.equals(DISTRICT_ID)) {
                        // 区域
                        propFilter.districtId = midModel.getId();
                        if (model.getName().equals("不限")) {
                            selectBar.getTab(tabCount).setText(midModel.getName());
                        } else {
                            selectBar.getTab(tabCount).setText(model.getName());
                            propFilter.blockId = model.getId();
                        }
                    } else if (leftId.equals(METRO_ID)) {
                        // 线路
                        propFilter.metroLineId = midModel.getId();
                        if (model.getName().equals("不限")) {
                            selectBar.getTab(tabCount).setText(midModel.getName());
                        } else {
                            selectBar.getTab(tabCount).setText(model.getName());
                            propFilter.metroStationId = model.getId();
                        }
                    }

                    // Stores the full three-level position so reopening the popup shows this
                    // choice.
                    threeListWrapper.setSelectPos(leftSelectPosition, midSelectPosition, position);

                    // 收回popup
                    selectBar.hidePopup();
                    if (onParamChangeListener != null) {
                        onParamChangeListener.onParamChange(propFilter);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Placeholder block list for the district "不限" entry: a list holding one empty list, keeping
     * item2 aligned with item1.
     */
    private LinkedList<List<SelectItemModel>> getEmptyList() {
        LinkedList<List<SelectItemModel>> item2;
        item2 = new LinkedList<>();
        item2.add(new LinkedList<SelectItemModel>());
        return item2;
    }

    /**
     * 添加 房源类型-排序
     */
    public void addPropertyMoreTab() {
        selectBar.getTabCount();

        // Two groups, "类型" with id "1" and "排序" with id "2", each with its own option list
        // translated against the current propFilter value.
        List<SelectItemModel> left = new LinkedList<SelectItemModel>();
        List<List<SelectItemModel>> right = new LinkedList<List<SelectItemModel>>();

        // 类型
        left.add(new SelectItemModel("1", "类型"));
        List<SelectItemModel> subItem2 = translate(searchFilters.getInventoryPropertyType().getOptions(), propFilter.propertyType);
        right.add(subItem2);

        // 排序
        left.add(new SelectItemModel("2", "排序"));
        List<SelectItemModel> subItem3 = translate(searchFilters.getSort().getOptions(), propFilter.sortId);
        right.add(subItem3);

        selectBar.addTabDoubleList("更多", left, right, new OnSubItemClickListener() {
            // Starts at "1" so an item click before any group click writes propertyType.
            private String groupId = "1";

            @Override
            public void OnItemClick(ListView tv, SelectItemModel model, int position) {

                // The group id decides which filter field the item id goes to; ids other than "1"
                // and "2" change nothing but still notify.
                if (groupId.equals("1")) {

                    propFilter.propertyType = model.getId();

                } else if (groupId.equals("2")) {

                    propFilter.sortId = model.getId();

                }
                // Marks the clicked option selected before notifying, then the popup is closed.
                model.setSelected(true);

                if (onParamChangeListener != null) {
                    onParamChangeListener.onParamChange(propFilter);
                }
                // 收回popup
                selectBar.hidePopup();
            }

            @Override
            public void OnGroupItemClick(ListView tv, SelectItemModel model, int position) {
                // Group clicks only switch the target field and record actions; nothing is applied
                // until an item is clicked.
                groupId = model.getId();

                if (groupId.equals("1")) {
                    // 记录
                    if (SelectBarHelper.this.pageId.equals("1-110000")) {
                        ActionUtil.setAction("1-110028");
                    }
                } else if (groupId.equals("2")) {
                    // 记录
                    if (SelectBarHelper.this.pageId.equals("1-110000")) {
                        ActionUtil.setAction("1-110029");
                    }
                }
            }
        }, true);
    }

    /**
     * 添加 区域标签
     */
    public void addDistrictTab(BaseInfoDbHelper baseInfoDb, final BaseActivity baseActivity) {

        // Used as the index of the tab appended below.
        int tabCount = selectBar.getTabCount();
        try {

            String name = "区域";
            // Defaults point at the "不限" group (left index 1) and the first sub-item.
            int leftIndex1 = 1;
            int rightIndex1 = 0;

            List<SelectItemModel> left = new ArrayList<SelectItemModel>();
            List<List<SelectItemModel>> right = new ArrayList<List<SelectItemModel>>();

            // 第一个选项
            left.add(new SelectItemModel("-1", searchFilters.getDistance().getName()));
            List<SelectItemModel> temp1 = new LinkedList<SelectItemModel>();
            for (final FilterOption fo : searchFilters.getDistance().getOptions()) {
                temp1.add(new SelectItemModel(fo.getId() + "", fo.getName()));
            }
            right.add(temp1);

            // "不限"选项
            left.add(new SelectItemModel("-1", "不限", true));
            right.add(new LinkedList<SelectItemModel>());

            // 区域
            List<District> districts = queryDistricts(baseInfoDb);

            // Example: districts [A, B] with B matching propFilter.districtId gives left =
            // [distance, 不限, A, B] and leftIndex1 = 3.
            for (District district : districts) {
                SelectItemModel selectItemModel = translate(district, propFilter.districtId);
                left.add(selectItemModel);
                if (selectItemModel.isSelected()) {
                    name = selectItemModel.getName();
                    leftIndex1 = left.size() - 1;
                    // Lets an item click work without a prior group click; when nothing matches
                    // the field keeps its previous value, and if that is null the item click shows
                    // an error toast.
                    currentDistrictModel = selectItemModel;
                }
            }

            // Blocks are queried per district in the same order, so right index i + 2 holds the
            // blocks of left index i + 2.
            for (District district : districts) {
                List<Block> blocks = queryBlocks(baseInfoDb, district);
                List<SelectItemModel> blockSub = new LinkedList<SelectItemModel>();
                SelectItemModel enter = new SelectItemModel("-1", "不限");
                blockSub.add(0, enter);
                for (Block block : blocks) {
                    SelectItemModel selectItemModel = translate(block, propFilter.blockId);
                    blockSub.add(selectItemModel);

                    if (selectItemModel.isSelected()) {
                        name = selectItemModel.getName();
                        // Position inside that district's list, where 0 is "不限"; a later match
                        // overwrites an earlier one.
                        rightIndex1 = blockSub.size() - 1;
                    }
                }
                right.add(blockSub);
            }

            final int tabIndex = tabCount;
            // Same callbacks as the three-level tab: failures toast and record an action, success
            // calls setLocation with this tab's index.
            locClient = new LocClient(BrivazoApp.getInstance(), new ILocCallback() {

                @Override
                public void onTimeOutLoc(LocInfo li) {
                    baseActivity.dismissLoading();
                    baseActivity.showToast("定位失败");
                    ActionUtil.setAction("1-110022");
                }

                @Override
                public void onSucLoc(LocInfo li) {
                    baseActivity.dismissLoading();

                    LatLng latLng = new LatLng();
                    latLng.setLat(li.getAMapLocation().getLatitude());
                    latLng.setLng(li.getAMapLocation().getLongitude());

                    setLocation(latLng, tabIndex);

                    ActionUtil.setAction("1-110021");
                }

                @Override
                public void onFailedLoc(LocInfo li) {
                    baseActivity.dismissLoading();
                    baseActivity.showToast("定位失败");
                    ActionUtil.setAction("1-110022");
                }
            });

            // The double list opens on leftIndex1 and rightIndex1 computed above.
            selectBar.addTabDoubleList(name, left, right, new OnSubItemClickListener() {

                @Override
                public void OnItemClick(ListView tv, SelectItemModel model, int position) {
                    // 清除间接关联的列表(板块)
                    propFilter.clearDistance();

                    // 记录
                    if (SelectBarHelper.this.pageId.equals("1-110000")) {
                        ActionUtil.setAction("1-110005");
                    } else if (SelectBarHelper.this.pageId.equals("1-210000")) {
                    }

                    if (currentDistrictModel == null) {

                        baseActivity.showToast("未知错误，请重试");

                    } else {
                        // 判断当前父节点选项
                        if (currentDistrictModel.getName().equals(searchFilters.getDistance().getName())) {

                            propFilter.blockId = null;
                            propFilter.districtId = null;

                            // 记录
                            currentDistanceModel = model;

                            if (BrivazoApp.getInstance().getMyLocation() != null) {
                                setLocation(BrivazoApp.getInstance().getMyLocation(), tabCount);
                            } else {
                                // 开始定位
                                baseActivity.showLoading("正在获取你的位置...");
                                locClient.reStartLoc();
                            }

                        } else {
                            // In a district group, "不限" keeps districtId (set on the group click)
                            // and clears blockId, titling the tab with the district; a real block
                            // sets blockId and titles the tab with it.
                            if (model.getName().equals("不限")) {
                                propFilter.blockId = null;
                                model.setSelected(true);
                                selectBar.getTab(tabCount).setText(currentDistrictModel.getName());
                            } else {
                                propFilter.blockId = model.getId();
                                selectBar.getTab(tabCount).setText(model.getName());
                            }
                            // 收回popup
                            selectBar.hidePopup();
                            if (onParamChangeListener != null) {
                                onParamChangeListener.onParamChange(propFilter);
                            }
                        }
                    }
                }

                @Override
                public void OnGroupItemClick(ListView tv, SelectItemModel model, int position) {

                    // Remembered so the next item click knows whether it came from the distance
                    // group or a district.
                    currentDistrictModel = model;

                    // 清除间接关联的列表(板块)
                    propFilter.clearDistance();

                    // "不限" is final at the group level: it clears district and block, resets the
                    // title and notifies at once.
                    if (model.getName().equals("不限")) {
                        propFilter.blockId = null;
                        propFilter.districtId = null;
                        selectBar.getTab(tabCount).setText("区域");
                        selectBar.hidePopup();
                        if (onParamChangeListener != null) {
                            onParamChangeListener.onParamChange(propFilter);
                        }
                    } else {
                        // The distance group sets nothing here; its choice is applied when a
                        // distance option is clicked. A district sets districtId and leaves the
                        // popup open for a block.
                        if (!model.getName().equals(searchFilters.getDistance().getName())) {
                            propFilter.districtId = model.getId();
                        }
                    }
                }
            }, false, leftIndex1, rightIndex1);

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * 添加 地图区域标签
     */
    public void addMapDistrictTab(BaseInfoDbHelper baseInfoDb, final OnLocationChangeListener onLocationChangeListener) {

        // Stored in the field as well; the listener below reads this parameter.
        this.onLocationChangeListener = onLocationChangeListener;

        int tabCount = selectBar.getTabCount();
        try {

            String name = "区域";
            // Default selection is the "不限" group at left index 0.
            int leftIndex1 = 0;
            int rightIndex1 = 0;

            List<SelectItemModel> left = new ArrayList<SelectItemModel>();
            List<List<SelectItemModel>> right = new ArrayList<List<SelectItemModel>>();

            // "不限"选项
            left.add(new SelectItemModel("-1", "不限", true));
            right.add(new LinkedList<SelectItemModel>());

            // 区域
            List<District> districts = queryDistricts(baseInfoDb);

            for (District district : districts) {
                // Translated without propFilter's ids, so the map tab's first selection does not
                // follow propFilter.
                SelectItemModel selectItemModel = translate(district, "");
                left.add(selectItemModel);
                if (selectItemModel.isSelected()) {
                    name = selectItemModel.getName();
                    leftIndex1 = left.size() - 1;
                    currentDistrictModel = selectItemModel;
                }
            }

            for (District district : districts) {
                List<Block> blocks = queryBlocks(baseInfoDb, district);
                // Blocks are kept on each District so the item listener can hand the matching
                // Block object to the callback.
                district.setBlocks(blocks);
                List<SelectItemModel> blockSub = new LinkedList<SelectItemModel>();
                SelectItemModel enter = new SelectItemModel("-1", "不限");
                blockSub.add(0, enter);
                for (Block block : blocks) {
                    SelectItemModel selectItemModel = translate(block, "");
                    blockSub.add(selectItemModel);
                    if (selectItemModel.isSelected()) {
                        name = selectItemModel.getName();
                        rightIndex1 = blockSub.size() - 1;
                    }
                }
                right.add(blockSub);
            }


            selectBar.addTabDoubleList(name, left, right, new OnSubItemClickListener() {

                @Override
                public void OnItemClick(ListView tv, SelectItemModel model, int position) {

                    // Nothing happens until a district group has been clicked or preselected.
                    if (currentDistrictModel != null){
                        District tmp = null;
                        // Finds the District whose id, as a string, equals the selected model's
                        // id; the click is ignored if none is found.
                        for (District district : districts) {
                            if (currentDistrictModel.getId().equals(district.getId()+"")) {
                                tmp = district;
                                break;
                            }
                        }
                        if (tmp != null) {
                            // "不限" reports the district with a null block; a real block reports
                            // both objects. If no block id matches, no callback fires but the tab
                            // is still retitled.
                            if (model.getName().equals("不限")) {
                                model.setSelected(true);
                                selectBar.getTab(tabCount).setText(currentDistrictModel.getName());
                                if (onLocationChangeListener != null) {
                                    onLocationChangeListener.onLocationChange(tmp, null);
                                }
                            } else {
                                // 选择了板块
                                for (Block block : tmp.getBlocks()) {
                                    if (model.getId().equals(block.getId()+"")) {
                                        if (onLocationChangeListener != null) {
                                            onLocationChangeListener.onLocationChange(tmp, block);
                                        }
                                        break;
                                    }
                                }
                                selectBar.getTab(tabCount).setText(model.getName());
                            }
                            // 收回popup
                            selectBar.hidePopup();
                        }
                    }

                }

                @Override
                public void OnGroupItemClick(ListView tv, SelectItemModel model, int position) {
                    // Group "不限" reports (null, null) and closes at once; any other group only
                    // becomes currentDistrictModel until a block is chosen.
                    if (model.getName().equals("不限")) {
                        selectBar.hidePopup();
                        if (onLocationChangeListener != null) {
                            onLocationChangeListener.onLocationChange(null, null);
                        }
                    } else {
                        currentDistrictModel = model;
                    }
                }
            }, false, leftIndex1, rightIndex1);

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * 清除地图选择坐标
     */
    public void clearMapLocation() {
        // 获取二级列表,修改值
        SelectGroupWrapper wrapper = selectBar.getTab(0).getGroupWrap();
        if (wrapper != null) {
            wrapper.setSelectedSubItemPosition(0);
            wrapper.setSelectedItemPosition(0);
            selectBar.getTab(0).setText("区域");
        }
    }

    /**
     * ORMLite query for one district's blocks ordered by weight descending; a SQLException
     * propagates to the calling add method, which catches it.
     */
    private List<Block> queryBlocks(BaseInfoDbHelper baseInfoDb, District district) throws SQLException {
        // 板块检索builder
        Dao<Block, Long> blockDao = baseInfoDb.getBlockDao();
        QueryBuilder<Block, Long> blockQb = blockDao.queryBuilder();
        blockQb.where().eq("districtId", district.getId());
        blockQb.orderBy("weight", false);
        // 获取板块数据
        return blockQb.query();
    }

    /**
     * Districts of the app's current city ordered by weight descending; the order here decides the
     * order of the left or middle column.
     */
    private List<District> queryDistricts(BaseInfoDbHelper baseInfoDb) throws SQLException {
        // 区域检索builder
        Dao<District, Long> districtDao = baseInfoDb.getDistrictDao();
        QueryBuilder<District, Long> districtQb = districtDao.queryBuilder();
        districtQb.where().eq("cityId", BrivazoApp.getInstance().getCurrentCityId());
        districtQb.orderBy("weight", false);
        // 获取区域数据
        return districtQb.query();
    }

    /**
     * 初始化 新房区域
     */
    public void addNewHouseDistrictTab(BaseInfoDbHelper baseInfoDb, final BaseActivity baseActivity) {

        // Used as the index of the tab appended below.
        int tabCount = selectBar.getTabCount();
        try {

            String name = "区域";
            int leftIndex1 = 0;
            int rightIndex1 = 0;

            List<SelectItemModel> left = new ArrayList<SelectItemModel>();
            List<List<SelectItemModel>> right = new ArrayList<List<SelectItemModel>>();

            // "不限"选项
            left.add(new SelectItemModel("-1", "不限", true));
            right.add(new LinkedList<SelectItemModel>());

            // The distance group is left index 1 with an empty right list, because in this tab
            // picking it applies "nearby" directly at group level.
            left.add(new SelectItemModel("-1", searchFilters.getDistance().getName()));
            right.add(new LinkedList<SelectItemModel>());

            // 区域
            List<District> districts = queryDistricts(baseInfoDb);

            // Districts start at left index 2; a match sets the title, the left position and
            // currentDistrictModel.
            for (District district : districts) {
                SelectItemModel selectItemModel = translate(district, propFilter.districtId);
                left.add(selectItemModel);
                if (selectItemModel.isSelected()) {
                    name = selectItemModel.getName();
                    leftIndex1 = left.size() - 1;
                    currentDistrictModel = selectItemModel;
                }
            }

            for (District district : districts) {
                List<Block> blocks = queryBlocks(baseInfoDb, district);
                List<SelectItemModel> blockSub = new LinkedList<SelectItemModel>();
                SelectItemModel enter = new SelectItemModel("-1", "不限");
                blockSub.add(0, enter);
                for (Block block : blocks) {
                    SelectItemModel selectItemModel = translate(block, propFilter.blockId);
                    blockSub.add(selectItemModel);

                    // A matching block sets the title and its position within its district's list.
                    if (selectItemModel.isSelected()) {
                        name = selectItemModel.getName();
                        rightIndex1 = blockSub.size() - 1;
                    }
                }
                right.add(blockSub);
            }

            final int tabIndex = tabCount;
            // Unlike the other location tabs, these callbacks record no action, and success
            // finishes through setNewHouseLocation.
            locClient = new LocClient(BrivazoApp.getInstance(), new ILocCallback() {

                @Override
                public void onTimeOutLoc(LocInfo li) {
                    baseActivity.dismissLoading();
                    baseActivity.showToast("定位失败");
                }

                @Override
                public void onSucLoc(LocInfo li) {
                    baseActivity.dismissLoading();

                    LatLng latLng = new LatLng();
                    latLng.setLat(li.getAMapLocation().getLatitude());
                    latLng.setLng(li.getAMapLocation().getLongitude());

                    setNewHouseLocation(latLng, tabIndex);
                }

                @Override
                public void onFailedLoc(LocInfo li) {
                    baseActivity.dismissLoading();
                    baseActivity.showToast("定位失败");
                }
            });

            selectBar.addTabDoubleList(name, left, right, new OnSubItemClickListener() {

                @Override
                public void OnItemClick(ListView tv, SelectItemModel model, int position) {

                    // first clear related param from before
                    propFilter.clearDistance();

                    // An item click before any group click, with no district preselected, only
                    // shows a toast.
                    if (currentDistrictModel == null) {

                        baseActivity.showToast("未知错误，请重试");

                    } else {

                        // "不限" keeps the district chosen at group level and clears blockId; a real
                        // block sets blockId. Both clear nearby and notify.
                        if (model.getName().equals("不限")) {
                            propFilter.blockId = null;
                            propFilter.nearby = null; // 附近和区域选择冲突
                            model.setSelected(true);
                            selectBar.getTab(tabCount).setText(currentDistrictModel.getName());
                        } else {
                            propFilter.blockId = model.getId();
                            propFilter.nearby = null; // 附近和区域选择冲突
                            selectBar.getTab(tabCount).setText(model.getName());
                        }
                        // 收回popup
                        selectBar.hidePopup();
                        if (onParamChangeListener != null) {
                            onParamChangeListener.onParamChange(propFilter);
                        }
                    }
                }

                @Override
                public void OnGroupItemClick(ListView tv, SelectItemModel model, int position) {

                    // Stored before the branches so a later item click reads this group.
                    currentDistrictModel = model;

                    // first clear related param from before
                    propFilter.clearDistance();

                    // "不限" clears district, block and nearby together and notifies immediately.
                    if (model.getName().equals("不限")) {
                        propFilter.blockId = null;
                        propFilter.districtId = null;
                        propFilter.nearby = null;
                        selectBar.getTab(tabCount).setText("区域");
                        selectBar.hidePopup();
                        if (onParamChangeListener != null) {
                            onParamChangeListener.onParamChange(propFilter);
                        }
                    } else if (model.getName().equals(searchFilters.getDistance().getName())) {
                        // handle location related
                        if (BrivazoApp.getInstance().getMyLocation() != null) {
                            setNewHouseLocation(BrivazoApp.getInstance().getMyLocation(), tabIndex);
                        } else {
                            baseActivity.showLoading("正在获取你的位置...");
                            locClient.reStartLoc();
                        }
                    } else {
                        // A district only sets districtId; the popup stays open for a block pick,
                        // and nothing is sent until then.
                        propFilter.districtId = model.getId();
                    }

                }
            }, false, leftIndex1, rightIndex1);

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes coordinates as strings by concatenation (31.2 becomes "31.2") and takes distanceId
     * and the title from currentDistanceModel, so that must be set before this runs. The tabCount
     * argument is the index of the tab to retitle.
     */
    private void setLocation(LatLng latLng, int tabCount) {

        propFilter.lat = latLng.getLat() + "";
        propFilter.lng = latLng.getLng() + "";
        propFilter.distanceId = currentDistanceModel.getId();
        selectBar.hidePopup();
        selectBar.getTab(tabCount).setText(currentDistanceModel.getName());
        if (onParamChangeListener != null) {
            onParamChangeListener.onParamChange(propFilter);
        }

    }

    /**
     * Marks nearby as "1" and drops district and block, so "nearby" and an area never both stay
     * set; the tab title becomes "附近" rather than an option name.
     */
    private void setNewHouseLocation(LatLng latLng, int tabCount) {
        propFilter.lat = "" + latLng.getLat();
        propFilter.lng = "" + latLng.getLng();
        propFilter.nearby = "1";
        propFilter.districtId = null;
        propFilter.blockId = null;

        selectBar.hidePopup();
        selectBar.getTab(tabCount).setText("附近");
        if (onParamChangeListener != null) {
            onParamChangeListener.onParamChange(propFilter);
        }
    }

    /**
     * 添加 最小最大价格标签
     */
    public void addPriceWithMinMaxTab(final BaseActivity baseActivity) {

        // Final because both anonymous listeners use it to retitle this tab.
        final int tabIndex = selectBar.getTabCount();

        FilterItem filterItem = this.searchFilters.getPrice();
        String price = filterItem.getName();
        List<SelectItemModel> models = translate(filterItem.getOptions(), this.propFilter.priceId);

        // The first selected option other than "不限" supplies the title and position; if only "不限"
        // matches, position 0 and the default title are kept.
        int selectPosition = 0;
        for (int i = 0; i < models.size(); ++i) {
            SelectItemModel model = models.get(i);
            if (model.isSelected() && !model.getName().equals("不限")) {
                price = model.getName();
                selectPosition = i;
                break;
            }
        }

        // Custom view combining the option list with a min/max input, coloured like the bar's
        // indicator.
        final PriceListWrapper priceListWrap = new PriceListWrapper(models, selectBar.getContext(), selectBar.getIndicatorColor(), selectPosition);
        priceListWrap.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void OnItemClick(ListView lv, SelectItemModel model, int position) {

                // Position 0 shows the filter's default name instead of the option's own name.
                if (position == 0) {
                    selectBar.getTab(tabIndex).setText(searchFilters.getPrice().getName());
                } else {
                    selectBar.getTab(tabIndex).setText(model.getName());
                }

                // A list pick clears any typed range and both min/max fields, so the option and a
                // custom range never both stay set.
                priceListWrap.clearPrice();
                propFilter.minPrice = null;
                propFilter.maxPrice = null;
                propFilter.priceId = model.getId();
                model.setSelected(true);
                selectBar.hidePopup();

                if (onParamChangeListener != null) {
                    onParamChangeListener.onParamChange(propFilter);
                }

            }
        });
        priceListWrap.setOnPriceChangeListener(new PriceListWrapper.OnPriceChangeListener() {

            @Override
            public void onPriceChange(String min, String max) {

                // A custom range clears the list selection and priceId, the reverse of the list
                // click above.
                selectBar.getTab(tabIndex).setText(getPriceText(min, max));

                priceListWrap.clearPriceList();
                propFilter.priceId = null;
                propFilter.minPrice = min;
                propFilter.maxPrice = max;
                // The soft keyboard is hidden before the popup closes, since the range was typed.
                baseActivity.hideSoftInput();
                selectBar.hidePopup();

                if (onParamChangeListener != null) {
                    onParamChangeListener.onParamChange(propFilter);
                }
            }

            @Override
            public void onPriceError() {
                // Called for a range the wrapper rejects; nothing in propFilter changes.
                baseActivity.showToast("您输入的价格区间有误");
            }
        });

        selectBar.addTabCustomView(price, priceListWrap);
    }

    /**
     * Example: ("", "200") gives "200万以下", ("100", "") gives "100万以上", ("100", "200") gives "100 -
     * 200万".
     */
    private String getPriceText(String min, String max) {
        if (TextUtils.isEmpty(min)) {
            return max + "万以下";
        } else if (TextUtils.isEmpty(max)) {
            return min + "万以上";
        } else {
            return min + " - " + max + "万";
        }
    }

    /**
     * 添加 价格标签
     */
    public void addPriceTab() {

        // Used as the index of the tab appended below.
        int tabIndex = selectBar.getTabCount();

        FilterItem filterItem = searchFilters.getPrice();
        String price = filterItem.getName();
        List<SelectItemModel> models = translate(filterItem.getOptions(), propFilter.priceId);

        // Same initial-title rule as the min/max price tab: the first selected option not named
        // "不限" wins.
        int selectPosition = 0;
        for (int i = 0; i < models.size(); ++i) {
            SelectItemModel model = models.get(i);
            if (model.isSelected() && !model.getName().equals("不限")) {
                price = model.getName();
                selectPosition = i;
                break;
            }
        }

        selectBar.addTabSingleList(price, models, new OnItemClickListener() {

            @Override
            public void OnItemClick(ListView lv, SelectItemModel model, int position) {

                // 记录
                if (SelectBarHelper.this.pageId.equals("1-110000")) {
                    ActionUtil.setAction("1-110006");
                } else if (SelectBarHelper.this.pageId.equals("1-210000")) {
                    ActionUtil.setAction("1-210005");
                } else if (SelectBarHelper.this.pageId.equals("1-170000")) {
                    ActionUtil.setAction("1-170005");
                }

                // Position 0 restores the filter's default name; other positions show the option
                // name.
                if (position == 0) {
                    selectBar.getTab(tabIndex).setText(searchFilters.getPrice().getName());
                } else {
                    selectBar.getTab(tabIndex).setText(model.getName());
                }
                propFilter.priceId = model.getId();
                model.setSelected(true);
                selectBar.hidePopup();

                if (onParamChangeListener != null) {
                    onParamChangeListener.onParamChange(propFilter);
                }
            }
        }, selectPosition);
    }

    /**
     * 添加 新房均价标签
     */
    public void addNewHousePriceTab() {

        // Used as the index of the tab appended below.
        int tabIndex = selectBar.getTabCount();

        FilterItem filterItem = searchFilters.getUnitPrice();
        String price = filterItem.getName();
        // Unit-price options are matched against and written to priceId, the same field the
        // total-price tabs use.
        List<SelectItemModel> models = translate(filterItem.getOptions(), propFilter.priceId);

        int selectPosition = 0;
        for (int i = 0; i < models.size(); ++i) {
            SelectItemModel model = models.get(i);
            if (model.isSelected() && !model.getName().equals("不限")) {
                price = model.getName();
                selectPosition = i;
                break;
            }
        }

        selectBar.addTabSingleList(price, models, new OnItemClickListener() {

            @Override
            public void OnItemClick(ListView lv, SelectItemModel model, int position) {
                // Position 0 restores the unit-price filter's default name.
                if (position == 0) {
                    selectBar.getTab(tabIndex).setText(searchFilters.getUnitPrice().getName());
                } else {
                    selectBar.getTab(tabIndex).setText(model.getName());
                }
                propFilter.priceId = model.getId();
                model.setSelected(true);
                selectBar.hidePopup();

                if (onParamChangeListener != null) {
                    onParamChangeListener.onParamChange(propFilter);
                }
            }
        }, selectPosition);
    }

    /**
     * 添加 户型标签
     */
    public void addRoomTypeTab() {

        final int tabIndex = selectBar.getTabCount();

        FilterItem filterItem = searchFilters.getBedrooms();
        // Options are matched against bedroomsId to find the initial title and position.
        List<SelectItemModel> models = translate(filterItem.getOptions(), propFilter.bedroomsId);

        String room = filterItem.getName();
        int selectPosition = 0;
        for (int i = 0; i < models.size(); ++i) {
            SelectItemModel model = models.get(i);
            if (model.isSelected() && !model.getName().equals("不限")) {
                room = model.getName();
                selectPosition = i;
                break;
            }
        }

        selectBar.addTabSingleList(room, models, new OnItemClickListener() {
            @Override
            public void OnItemClick(ListView lv, SelectItemModel model, int position) {

                // 记录
                if (SelectBarHelper.this.pageId.equals("1-110000")) {
                    ActionUtil.setAction("1-110007");
                } else if (SelectBarHelper.this.pageId.equals("1-210000")) {
                    ActionUtil.setAction("1-210006");
                } else if (SelectBarHelper.this.pageId.equals("1-170000")) {
                    ActionUtil.setAction("1-170006");
                }

                if (position == 0) {
                    selectBar.getTab(tabIndex).setText(searchFilters.getBedrooms().getName());
                } else {
                    selectBar.getTab(tabIndex).setText(model.getName());
                }

                // Here the listener is notified before the popup is hidden, the reverse of the
                // price tabs.
                propFilter.bedroomsId = model.getId();
                model.setSelected(true);

                if (onParamChangeListener != null) {
                    onParamChangeListener.onParamChange(propFilter);
                }
                selectBar.hidePopup();
            }
        }, selectPosition);

    }


    /**
     * 添加 楼盘类型（默认楼盘）
     */
    public void addLoupanTypeTab() {

        final int tabIndex = selectBar.getTabCount();

        FilterItem filterItem = searchFilters.getLoupanPropertyType();
        // Writes propertyType, the same field as the "类型" group of the "更多" tab.
        List<SelectItemModel> models = translate(filterItem.getOptions(), propFilter.propertyType);

        String room = filterItem.getName();
        int selectPosition = 0;
        for (int i = 0; i < models.size(); ++i) {
            SelectItemModel model = models.get(i);
            if (model.isSelected() && !model.getName().equals("不限")) {
                room = model.getName();
                selectPosition = i;
                break;
            }
        }

        selectBar.addTabSingleList(room, models, new OnItemClickListener() {
            @Override
            public void OnItemClick(ListView lv, SelectItemModel model, int position) {

                // Position 0 restores the filter's default name.
                if (position == 0) {
                    selectBar.getTab(tabIndex).setText(searchFilters.getLoupanPropertyType().getName());
                } else {
                    selectBar.getTab(tabIndex).setText(model.getName());
                }

                propFilter.propertyType = model.getId();
                model.setSelected(true);

                if (onParamChangeListener != null) {
                    onParamChangeListener.onParamChange(propFilter);
                }
                selectBar.hidePopup();
            }
        }, selectPosition);

    }

    /**
     * 添加 排序标签
     */
    public void addSortTab() {

        final int tabIndex = selectBar.getTabCount();

        // Options are matched against sortId for the initial title and position.
        List<SelectItemModel> sortModel = translate(searchFilters.getSort().getOptions(), propFilter.sortId);

        String sort = searchFilters.getSort().getName();
        int selectPosition = 0;
        for (int i = 0; i < sortModel.size(); ++i) {
            SelectItemModel model = sortModel.get(i);
            if (model.isSelected() && !model.getName().equals("不限")) {
                sort = model.getName();
                selectPosition = i;
                break;
            }
        }

        selectBar.addTabSingleList(sort, sortModel, new OnItemClickListener() {

            @Override
            public void OnItemClick(ListView lv, SelectItemModel model, int position) {
                // Unlike the other single-list tabs, the title is always the option name, even at
                // position 0.
                selectBar.getTab(tabIndex).setText(model.getName());
                propFilter.sortId = model.getId();
                model.setSelected(true);

                if (onParamChangeListener != null) {
                    onParamChangeListener.onParamChange(propFilter);
                }
                selectBar.hidePopup();
            }
        }, selectPosition);
    }

    /**
     * Selected only when the filter value equals the stringified id; e.g. id 12 with filter "12"
     * is selected, and a null filter selects nothing.
     */
    private static SelectItemModel translate(District district, String filterModel) {
        SelectItemModel selectItemModel = new SelectItemModel(district.getId() + "", district.getName());
        if (filterModel != null && filterModel.equals(selectItemModel.getId())) {
            selectItemModel.setSelected(true);
        }
        return selectItemModel;
    }

    @Deprecated
    private static List<SelectItemModel> translateDistrict(List<District> districts, String filterModel) {

        List<SelectItemModel> selectItemModels = new LinkedList<SelectItemModel>();

        for (District district : districts) {
            selectItemModels.add(translate(district, filterModel));
        }

        return selectItemModels;
    }

    /**
     * Same rule for blocks: selected when the filter value equals the block id as a string.
     */
    private static SelectItemModel translate(Block block, String filterModel) {
        SelectItemModel selectItemModel = new SelectItemModel(block.getId() + "", block.getName());
        if (filterModel != null && filterModel.equals(selectItemModel.getId())) {
            selectItemModel.setSelected(true);
        }
        return selectItemModel;
    }

    @Deprecated
    private static List<SelectItemModel> translateBlock(List<Block> blocks, String filterModel) {

        List<SelectItemModel> selectItemModels = new LinkedList<SelectItemModel>();
        for (Block block : blocks) {
            selectItemModels.add(translate(block, filterModel));
        }

        return selectItemModels;
    }

    /**
     * Same rule for filter options; several options with equal ids would all be marked selected.
     */
    private static SelectItemModel translate(FilterOption filterOption, String filterModel) {
        SelectItemModel selectItemModel = new SelectItemModel(filterOption.getId() + "", filterOption.getName());
        if (filterModel != null && filterModel.equals(selectItemModel.getId())) {
            selectItemModel.setSelected(true);
        }
        return selectItemModel;
    }

    /**
     * A null or empty option list yields an empty list, so the callers' title loops run zero times
     * and keep the defaults.
     */
    private static List<SelectItemModel> translate(List<FilterOption> filterOptions, String filterModel) {
        List<SelectItemModel> selectItemModels = new LinkedList<SelectItemModel>();
        if (filterOptions != null && filterOptions.size() > 0) {
            for (FilterOption filterOption : filterOptions) {
                selectItemModels.add(translate(filterOption, filterModel));
            }
        }
        return selectItemModels;
    }

    /**
     * Receives the helper's own propFilter instance each time, which later clicks keep mutating.
     */
    public interface OnParamChangeListener {

        /**
         * filter param changed
         *
         * @param propFilterParm current propFilter
         */
        public void onParamChange(PropFilterParm propFilterParm);

    }

    /**
     * Called only from the listeners of addMapDistrictTab.
     */
    public interface OnLocationChangeListener {

        /**
         * selected location changed
         *
         * @param district current district, may be null
         * @param block    current block, may be null
         */
        public void onLocationChange(District district, Block block);
    }
}

/*
 * Runs a search screen for two listing categories, resale property and new houses, chosen by an
 * intent extra and switchable from a title-bar popup when the filter is shown. preSetting wires
 * the adapters, the history list and its clear footer, and the click listeners; typing then flows
 * through onQueryTextChange either to a remote search or back to the history and nearby panels.
 * Each request is tagged with a code equal to its category constant (or REQUEST_SEARCH_NEARBY),
 * and onHttpSuccess dispatches on that code, dropping results whose category no longer matches.
 * Search histories for each category are kept in SharedPreferences, most recent first and capped
 * at ten. Location change events arrive through EventHelper between the register call in onCreate
 * and the unregister call in onDestroy, and each one re-requests nearby communities.
 */
package com.brivazo.android.app.activity.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.newhouse.CustomNewHouseListActivity;
import com.brivazo.android.app.activity.newhouse.NewHouseDetailActivity;
import com.brivazo.android.app.adapter.CommunitySearchAdapter;
import com.brivazo.android.app.adapter.NewHouseSearchAdapter;
import com.brivazo.android.app.model.Community;
import com.brivazo.android.app.model.LatLng;
import com.brivazo.android.app.model.NewHouse;
import com.brivazo.android.app.model.NewHouseSearchHistory;
import com.brivazo.android.app.model.PropFilterParm;
import com.brivazo.android.app.model.SearchHistory;
import com.brivazo.android.app.model.event.LocationChangeEvent;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.commonutils.common.EventHelper;
import com.brivazo.android.commonutils.data.SharedPreferencesHelper;
import com.brivazo.android.retrofit.response.ErrorResponse;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class AllCategoriesSearchActivity extends BaseSearchActivity {

    /**
     * These values serve both as category ids and as request codes for getCallBack, so
     * onHttpSuccess and onHttpFailed switch on them; together with REQUEST_SEARCH_NEARBY (8) they
     * must stay distinct.
     */
    public final static int CATEGORIES_PROPERTY_TYPE = 2;
    public final static int CATEGORIES_NEWHOUSE_TYPE = 4;

	// Request code
    public final static int REQUEST_SEARCH_NEARBY = 8;
	/**
	 * Intent extra keys read back in preSetting; newIntent is the only place shown that writes
	 * them.
	 */
	private static final String SHOW_FILTER = "SHOW_FILTER";
	private static final String SELECTED_CATEGORIES_TYPE = "SELECTED_CATEGORIES_TYPE";

	private PopupWindow popupWindow;
	/**
	 * Each history list is wrapped by the ArrayAdapter below it, so an in-place add, remove or
	 * clear shows up once notifyDataSetChanged runs; showHistory replaces the list and its adapter
	 * together.
	 */
	private List<SearchHistory> searchPropertyHistories = new ArrayList<SearchHistory>();
	private List<NewHouseSearchHistory> searchNewHouseHistories = new ArrayList<NewHouseSearchHistory>();
	private ArrayAdapter<SearchHistory> arrayPropertyHistoryAdapter;
	private ArrayAdapter<NewHouseSearchHistory> arrayNewHouseHistoryAdapter;

	/**
	 * Category the screen was opened with; unlike categoryType it never changes, so page ids and
	 * action codes without the filter stay tied to the entry category.
	 */
	private int pageType;
	private CommunitySearchAdapter propertyAdapter;
	private NewHouseSearchAdapter newHouseAdapter;
	private TextView tvClear;
	/**
	 * Category currently searched; the popup changes it, and every search, history and response
	 * branch reads it.
	 */
	private int categoryType;
	/**
	 * True only when the intent carries SHOW_FILTER=true; it shows the category filter and selects
	 * the "1-60-*" action codes instead of the per-page ones.
	 */
	private boolean showfilter;

	/**
	 * Default entry opens the resale property category with the filter shown.
	 */
	public static Intent newIntent(Context context) {
		return newIntent(context, true, CATEGORIES_PROPERTY_TYPE);
	}

	public static Intent newIntent(Context context, boolean showFilter, int categoryType) {
		Intent intent = new Intent();
		intent.setClass(context, AllCategoriesSearchActivity.class);
		intent.putExtra(SHOW_FILTER, showFilter);
		intent.putExtra(SELECTED_CATEGORIES_TYPE, categoryType);
		return intent;
	}

    /**
     * Registration must happen before any location event can be delivered to
     * onReceiveLocationChange; onDestroy undoes it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// 注册事件接收, 当前定位变化时接收事件
		EventHelper.getHelper().register(this);
    }

	/**
	 * The add*SearchHistory methods persist new entries but never notify the adapter, so returning
	 * from a detail or list screen refreshes the panel here.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// launch this to refresh history panel
		refreshHistoryPanel();
	}

	/**
	 * Reads the extras, builds the list views and listeners, and then fires the nearby request and
	 * the entry action code.
	 */
	@Override
    protected void preSetting() {
        super.preSetting();

		// A missing category extra falls back to property; a missing filter extra leaves
		// showfilter false.
		if (getIntent() != null) {
			if (getIntent().hasExtra(SELECTED_CATEGORIES_TYPE)) {
				categoryType = getIntent().getIntExtra(SELECTED_CATEGORIES_TYPE, CATEGORIES_PROPERTY_TYPE);
			} else {
				categoryType = CATEGORIES_PROPERTY_TYPE;
			}
			if (getIntent().hasExtra(SHOW_FILTER)) {
				showfilter = getIntent().getBooleanExtra(SHOW_FILTER, false);
			}
		}

		pageType = categoryType;

        searchViewTitleBar.setMode((byte) 3);
        searchViewTitleBar.showFilter(showfilter);

        // Menu id 1 matches the check in onMenuClick, which clears the query or goes back.
        searchViewTitleBar.setMenuIcon(1, R.drawable.abc_ic_clear_mtrl_alpha);

        // Both result adapters live for the whole screen; onHttpSuccess swaps between them
        // according to which response arrives.
        List<Community> mList = new ArrayList<Community>();
        propertyAdapter = new CommunitySearchAdapter(this, mList, true);
        newHouseAdapter = new NewHouseSearchAdapter(this, null);
        setAdapter(propertyAdapter);

		// The footer is added as non-selectable and before showHistory sets the adapter, since
		// older ListView versions reject footers added after setAdapter.
		View footerView = View.inflate(this, R.layout.footer_clear_search_history, null);
		tvClear = (TextView) footerView.findViewById(R.id.tv_clear);
		lvSearchViewFloatViewHistory.addFooterView(footerView, null, false);

		showHistory();

		// Clears the list in place so the shared adapter sees it, stores the empty list under the
		// same key, then refreshes to hide the footer and title; with the filter the action code
		// follows the current category, otherwise the entry page.
		tvClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (showfilter) {
					if (categoryType == CATEGORIES_PROPERTY_TYPE) {
						ActionUtil.setAction("1-60-6");
					} else if (categoryType == CATEGORIES_NEWHOUSE_TYPE) {
						ActionUtil.setAction("1-60-8");
					}
				} else {
					if (pageType == CATEGORIES_PROPERTY_TYPE) {
						ActionUtil.setAction("1-120007");
					} else if (pageType == CATEGORIES_NEWHOUSE_TYPE) {
						ActionUtil.setAction("1-5100006");
					}
				}

				if (categoryType == CATEGORIES_PROPERTY_TYPE) {
					searchPropertyHistories.clear();
					SharedPreferencesHelper.getInstance(AllCategoriesSearchActivity.this).putArray("searchHistory", searchPropertyHistories);
					refreshPropertySearchHistoryView();
				} else if (categoryType == CATEGORIES_NEWHOUSE_TYPE) {
					searchNewHouseHistories.clear();
					SharedPreferencesHelper.getInstance(AllCategoriesSearchActivity.this).putArray("newHouseSearchHistory", searchNewHouseHistories);
					refreshSearchHistoryView();
				}
			}
		});

		// Taps on a history entry either reopen the stored community or house or rerun its
		// keyword.
		lvSearchViewFloatViewHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int clickPosition, long id) {
				// if a head view is present, positions are shifted by one
				int position = clickPosition;
				// With a head view the adapter positions shift by one: a tap at 3 reads history
				// entry 2, and a tap at 0 is ignored.
				if (headView != null) {

					// head view can not be clicked
					if (position == 0) {
						return;
					} else {
						// real search history
						position = clickPosition - 1;
					}
				}

				if (showfilter) {
					if (categoryType == CATEGORIES_PROPERTY_TYPE) {
						ActionUtil.setAction("1-60-5");
					} else if (categoryType == CATEGORIES_NEWHOUSE_TYPE) {
						ActionUtil.setAction("1-60-7");
					}
				} else {
					if (pageType == CATEGORIES_PROPERTY_TYPE) {
						ActionUtil.setAction("1-120006");
					} else if (pageType == CATEGORIES_NEWHOUSE_TYPE) {
						ActionUtil.setAction("1-5100005");
					}
				}


				if (categoryType == CATEGORIES_PROPERTY_TYPE) {
					// An entry whose community id is non-zero is routed as a community; any other
					// entry is treated as a plain keyword search.
					SearchHistory searchHistory = arrayPropertyHistoryAdapter.getItem(position);
					if (searchHistory.getCommunity() != null && searchHistory.getCommunity().getId() != 0) {
						onCommunityClick(searchHistory.getCommunity());
					} else {
						goCustomPropList(searchHistory.getKeyWord());
					}

				} else if (categoryType == CATEGORIES_NEWHOUSE_TYPE) {
					// Same rule for new houses: a stored house with a non-zero id opens its detail
					// page, otherwise its keyword opens the custom list.
					NewHouseSearchHistory searchHistory = arrayNewHouseHistoryAdapter.getItem(position);
					if (searchHistory.getNewHouse() != null && searchHistory.getNewHouse().getId() != 0) {
						onNewHouseClick(searchHistory.getNewHouse());
					} else {
						goCustomList(searchHistory.getKeyWord());
					}
				}
			}
		});

		// Taps on live suggestions branch on the item type, because the list holds either
		// communities or new houses depending on the adapter last set.
		lvSearchViewDataView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (parent.getAdapter() != null) {

					Object item = parent.getAdapter().getItem(position);

					HashMap<String, String> maps = new HashMap<String, String>();
					// The typed text is sent as inputWord; only community taps add a guessWord.
					maps.put("inputWord", TextUtils.isEmpty(searchViewTitleBar.getmUserQuery()) ? "" : searchViewTitleBar.getmUserQuery() + "");
					if (item instanceof Community) {

						Community community = (Community) item;
						maps.put("guessWord", community.getName());

						onCommunityClick(community);

					} else if (item instanceof  NewHouse) {

						NewHouse newHouse = (NewHouse) item;

						// Same steps as onNewHouseClick: record history first, then open the
						// detail page.
						NewHouseSearchHistory searchHistory = new NewHouseSearchHistory(newHouse);
						addSearchHistory(searchHistory);

						startActivity(NewHouseDetailActivity.newIntent(AllCategoriesSearchActivity.this, newHouse));
					}

					// With the filter shown one code covers both categories; otherwise the code
					// depends on the entry page.
					if (showfilter) {
						ActionUtil.setActionWithCols("1-60-9", maps);

					} else {
						if (pageType == CATEGORIES_PROPERTY_TYPE) {

							ActionUtil.setActionWithCols("1-120005", maps);

						} else if (pageType == CATEGORIES_NEWHOUSE_TYPE) {

							ActionUtil.setActionWithCols("1-5100004", maps);
						}
					}

				}
			}
		});

		searchViewTitleBar.getTextBox().setHintTextColor(getResources().getColor(R.color.agjSearchHintColor));

		// Only the property category shows nearby communities on entry, so only it triggers the
		// nearby request.
		if (categoryType == CATEGORIES_PROPERTY_TYPE) {
			searchViewTitleBar.setFilterText("二手房");
			searchViewTitleBar.setTextBoxPlaceHolder("输入小区");
			requestNearBy();
		} else if (categoryType == CATEGORIES_NEWHOUSE_TYPE){
			searchViewTitleBar.setFilterText("新房");
			searchViewTitleBar.setTextBoxPlaceHolder("输入楼盘");
		}

		searchViewTitleBar.getTextBox().setShowClearIcon(false);

		// Sends the entry action code together with the id of the previous page.
		if (showfilter) {
			ActionUtil.setActionWithBp("1-60-1", getBeforePageId());
		} else {
			if (pageType == CATEGORIES_PROPERTY_TYPE) {
				ActionUtil.setActionWithBp("1-120001", getBeforePageId());
			} else if (pageType == CATEGORIES_NEWHOUSE_TYPE) {
				ActionUtil.setActionWithBp("1-5100001", getBeforePageId());
			}
		}
    }

	/**
	 * Records the community in history, then routes on its type string: "1" opens a list filtered
	 * by block and district, "0" a list filtered by district, and anything else the community's
	 * own page.
	 */
	private void onCommunityClick(Community community) {

		// 创建记录对象
		SearchHistory searchHistory = new SearchHistory(community);

		// 加入历史记录
		addPropertySearchHistory(searchHistory);

		// Here the community id is used as the block id, while the district id comes from its own
		// field.
		if(String.valueOf(1).equals(community.getType())){//街道

			PropFilterParm propFilterParm = new PropFilterParm();
			propFilterParm.blockId = String.valueOf(community.getId());
			propFilterParm.districtId = community.getDistrictId();

            // Every route from this method tags the intent with "LJ-0016" under extra_path_key.
            Intent intent = CustomPropListActivity.newIntent(this, community.getName() + "在售房源", propFilterParm);
            intent.putExtra("extra_path_key", "LJ-0016");
            startActivity(intent);

		}else if(String.valueOf(0).equals(community.getType())){//区域

			PropFilterParm propFilterParm = new PropFilterParm();
			// For this type the community id itself is the district id.
			propFilterParm.districtId = String.valueOf(community.getId());

            Intent intent = CustomPropListActivity.newIntent(this, community.getName() + "在售房源", propFilterParm);
            intent.putExtra("extra_path_key", "LJ-0016");
            startActivity(intent);

		}else{

			Intent intent = CommunityPropertyActivity.newIntent(this, community);
            intent.putExtra("extra_path_key", "LJ-0016");
			startActivity(intent);
		}

	}

    /**
     * Opens the custom property list filtered by the given keyword.
     * @param keyword
     */
    private void goCustomPropList(String keyword) {

        // The keyword is both the list title and its only filter; "LJ-0017" separates keyword
        // searches from the community routes tagged "LJ-0016".
        PropFilterParm propFilter = new PropFilterParm();
        propFilter.keyword = keyword;

        Intent intent = CustomPropListActivity.newIntent(this, keyword, propFilter);
        intent.putExtra("extra_path_key", "LJ-0017");
        startActivity(intent);
    }

    /**
     * 定制页面其他搜索结果
     * @param keyword
     */
    private void goCustomList(String keyword) {
        // Unlike the property list, this intent carries no extra_path_key.
        PropFilterParm propFilter = new PropFilterParm();
        propFilter.keyword = keyword;

        Intent intent = CustomNewHouseListActivity.newIntent(this, keyword, propFilter);
        startActivity(intent);
    }

	private void onNewHouseClick(NewHouse newHouse) {

		NewHouseSearchHistory searchHistory = new NewHouseSearchHistory(newHouse);

		// 加入历史记录
		addSearchHistory(searchHistory);

		startActivity(NewHouseDetailActivity.newIntent(AllCategoriesSearchActivity.this, newHouse));
	}

	/**
	 * Refreshes only the panel of the current category; any other category value does nothing.
	 */
	private void refreshHistoryPanel() {
		if (categoryType == CATEGORIES_PROPERTY_TYPE) {
			refreshPropertySearchHistoryView();
		} else if (categoryType == CATEGORIES_NEWHOUSE_TYPE) {
			refreshSearchHistoryView();
		}
	}

	/**
	 * Does nothing until showHistory has built the new-house adapter; an empty list hides the
	 * clear footer, the history title and the nearby divider.
	 */
	private void refreshSearchHistoryView() {

		if (arrayNewHouseHistoryAdapter != null) {

			arrayNewHouseHistoryAdapter.notifyDataSetChanged();

			// 没有历史记录时, 隐藏清除按钮和标题
			if (searchNewHouseHistories == null || searchNewHouseHistories.size() == 0) {
				tvClear.setVisibility(View.GONE);
				tvSearchViewFloatViewHistory.setVisibility(View.GONE);
				viewSearchViewFloatViewNearbyDivider.setVisibility(View.GONE);
			} else {

				// The divider is shown only while the nearby panel is visible, so it never
				// separates history from a hidden section.
				if (viewSearchViewFloatViewNearby.getVisibility() == View.VISIBLE) {
					viewSearchViewFloatViewNearbyDivider.setVisibility(View.VISIBLE);
				}

				tvClear.setVisibility(View.VISIBLE);
				tvSearchViewFloatViewHistory.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Same as refreshSearchHistoryView but for the property list and adapter.
	 */
	private void refreshPropertySearchHistoryView() {

		if (arrayPropertyHistoryAdapter != null) {

			arrayPropertyHistoryAdapter.notifyDataSetChanged();

			// 没有历史记录时, 隐藏清除按钮和标题
			if (searchPropertyHistories == null || searchPropertyHistories.size() == 0) {
				tvClear.setVisibility(View.GONE);
				tvSearchViewFloatViewHistory.setVisibility(View.GONE);
				viewSearchViewFloatViewNearbyDivider.setVisibility(View.GONE);
			} else {

				if (viewSearchViewFloatViewNearby.getVisibility() == View.VISIBLE) {
					viewSearchViewFloatViewNearbyDivider.setVisibility(View.VISIBLE);
				}

				tvClear.setVisibility(View.VISIBLE);
				tvSearchViewFloatViewHistory.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Moves a matching entry (by equals) to the front or inserts the new one there, then trims to
	 * ten and writes the whole list back; the adapter is not notified here.
	 */
	private void addSearchHistory(NewHouseSearchHistory searchHistory) {

		if (searchNewHouseHistories != null) {

			// 去掉重复记录, 新记录放在最前面
			NewHouseSearchHistory sameHistory = null;
			for (NewHouseSearchHistory history : searchNewHouseHistories) {
				if (history.equals(searchHistory)) {
					sameHistory = history;
					break;
				}
			}

			if (sameHistory != null) {
				searchNewHouseHistories.remove(sameHistory);
			}
			searchNewHouseHistories.add(0, searchHistory);

			// Entries arrive one at a time, so at most one item is over the cap: ten stored plus a
			// new one makes eleven, and the oldest at the end is dropped.
			if (searchNewHouseHistories.size() > 10) {
				searchNewHouseHistories.remove(searchNewHouseHistories.size() - 1);
			}

			SharedPreferencesHelper.getInstance(this).putArray("newHouseSearchHistory", searchNewHouseHistories);
		}
	}

	/**
	 * Property twin of addSearchHistory: removes the equal entry, inserts at the front, caps at
	 * ten and persists under "searchHistory".
	 */
	private void addPropertySearchHistory(SearchHistory searchHistory) {
		if (searchPropertyHistories != null) {
			SearchHistory sameHistory = null;
			for (SearchHistory history : searchPropertyHistories) {
				if (history.equals(searchHistory)) {
					sameHistory = history;
					break;
				}
			}

			if (sameHistory != null) {
				searchPropertyHistories.remove(sameHistory);
			}

			// A duplicate was removed first, so re-adding it keeps the size unchanged and only
			// moves it to the top.
			searchPropertyHistories.add(0, searchHistory);

			if (searchPropertyHistories.size() > 10) {
				searchPropertyHistories.remove(searchPropertyHistories.size() - 1);
			}

			SharedPreferencesHelper.getInstance(this).putArray("searchHistory", searchPropertyHistories);
		}
	}

	/**
	 * Reloads the current category's history from preferences and gives the list a new adapter
	 * over it, so entries stored elsewhere appear; a missing stored array becomes an empty list.
	 */
	private void showHistory() {
		if (categoryType == CATEGORIES_PROPERTY_TYPE) {
			searchPropertyHistories = SharedPreferencesHelper.getInstance(this).getArray("searchHistory", SearchHistory.class);

			if (searchPropertyHistories == null) {
				searchPropertyHistories = new ArrayList<SearchHistory>();
			}

			arrayPropertyHistoryAdapter = new ArrayAdapter<SearchHistory>(this, R.layout.listitem_search_history, searchPropertyHistories);
			lvSearchViewFloatViewHistory.setAdapter(arrayPropertyHistoryAdapter);
		} else if (categoryType == CATEGORIES_NEWHOUSE_TYPE){

			searchNewHouseHistories = SharedPreferencesHelper.getInstance(this).getArray("newHouseSearchHistory", NewHouseSearchHistory.class);

			if (searchNewHouseHistories == null) {
				searchNewHouseHistories = new ArrayList<NewHouseSearchHistory>();
			}

			arrayNewHouseHistoryAdapter = new ArrayAdapter<NewHouseSearchHistory>(this, R.layout.listitem_search_history, searchNewHouseHistories);
			lvSearchViewFloatViewHistory.setAdapter(arrayNewHouseHistoryAdapter);
		} else {
			return;
		}

		refreshHistoryPanel();
	}

	/**
	 * The callback code equals the category, so onHttpSuccess can tell a property response from a
	 * new-house one and drop it if the user has since switched.
	 */
	private void requestSearchByType(String word) {
		if (categoryType == CATEGORIES_PROPERTY_TYPE) {
			ApiClient.getDelegateApi().getSearchCommunity(String.valueOf(BrivazoApp.getInstance().getCurrentCityId()), word, "1", null, getCallBack(CATEGORIES_PROPERTY_TYPE));
		} else if (categoryType == CATEGORIES_NEWHOUSE_TYPE){
			ApiClient.getNewHouseApi().searchNewHouses(word, getCallBack(CATEGORIES_NEWHOUSE_TYPE));
		}
	}

	/**
	 * Asks for communities near the last known position, unless the located city differs from the
	 * city being shown.
	 */
	private void requestNearBy() {

		// 1. 检测定位城市与当前展示的城市是否一致
		if (BrivazoApp.getInstance().getaMapLocation() != null) {

			try {
				// Only a non-null area code that differs from the located city code hides the
				// nearby panel and stops; if the check throws, the stack trace is printed and the
				// request still goes out.
				if (BrivazoApp.getInstance().getCurrentCity().getAreaCode() != null && !BrivazoApp.getInstance().getCurrentCity().getAreaCode().equals(BrivazoApp.getInstance().getaMapLocation().getCityCode())) {

					// 1.1 城市不一致时，直接忽略NearBy服务器请求
					viewSearchViewFloatViewNearby.setVisibility(View.GONE);
					return;
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		// 2. 判断当前定位不为空时，发出请求
		if (BrivazoApp.getInstance().getMyLocation() != null) {
			LatLng loc = BrivazoApp.getInstance().getMyLocation();
			ApiClient.getDelegateApi().getCommunityNearby(String.valueOf(loc.getLat()), String.valueOf(loc.getLng()), "6", getCallBack(REQUEST_SEARCH_NEARBY));
		}
	}

	/**
	 * Otto delivers location changes here only while the activity is registered; each non-null
	 * event re-requests nearby data.
	 */
	@Subscribe
	public void onReceiveLocationChange(LocationChangeEvent event) {
		if (event != null) {
			requestNearBy();
		}
	}

	/**
	 * Builds a new popup on each filter tap whose two entries switch the category to property or
	 * new house, copying the tapped text into the filter label.
	 */
	private void showPopup(View view) {

		View contentView = LayoutInflater.from(this).inflate(R.layout.popup_view, null);

		final TextView tvOne = (TextView) contentView.findViewById(R.id.tv_popup_view_1st);
		final TextView tvTwo = (TextView) contentView.findViewById(R.id.tv_popup_view_2nd);

		tvOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (popupWindow != null) {
					searchViewTitleBar.setFilterText(tvOne.getText());
					// The old type is kept so withCategoryTypeChanged can skip reloading when the
					// same category is picked again.
					int oldType = categoryType;
					categoryType = CATEGORIES_PROPERTY_TYPE;
					withCategoryTypeChanged(oldType, categoryType);
					popupWindow.dismiss();
				}
			}
		});

		tvTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (popupWindow != null) {
					searchViewTitleBar.setFilterText(tvTwo.getText());
					int oldType = categoryType;
					categoryType = CATEGORIES_NEWHOUSE_TYPE;
					withCategoryTypeChanged(oldType, categoryType);
					popupWindow.dismiss();
				}
			}
		});

		// The final true makes the popup focusable, so the back key first reaches the popup, which
		// onBackPressed also dismisses.
		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
		popupWindow.showAsDropDown(view, -20, -10);
	}

	/**
	 * Callers set categoryType before calling, so it equals newType here; a real change re-runs
	 * onQueryTextChange with the current text, which reloads results or the history panel for the
	 * new category.
	 */
	void withCategoryTypeChanged(int oldType, int newType) {
		if (oldType != newType) {
			String word = "";
			word = TextUtils.isEmpty(searchViewTitleBar.getmUserQuery()) ? "" : searchViewTitleBar.getmUserQuery() + "";
			onQueryTextChange(word);
		}

		if (showfilter) {
			if (newType == CATEGORIES_NEWHOUSE_TYPE) {
				ActionUtil.setAction("1-60-3");
			}
		} else {
			if (pageType == CATEGORIES_PROPERTY_TYPE) {

			} else if (pageType == CATEGORIES_NEWHOUSE_TYPE) {
			}
		}

		// The placeholder follows the category now in effect.
		if (categoryType == CATEGORIES_PROPERTY_TYPE) {
			searchViewTitleBar.setTextBoxPlaceHolder("输入小区");
		}else if(categoryType == CATEGORIES_NEWHOUSE_TYPE){
			searchViewTitleBar.setTextBoxPlaceHolder("输入楼盘");
		}
	}

	@Override
	public void onSearchFilterClick(View v) {
		// The popup is anchored under the filter view of the title bar.
		showPopup(searchViewTitleBar.get_searchFilter());
	}

	@Override
	public void onBackClick(View v) {
		this.onBackPressed();
	}

	/**
	 * An open popup is closed first; only a second back press finishes the screen and sends the
	 * exit action code.
	 */
	@Override
	public void onBackPressed() {

		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			super.onBackPressed();

			if (showfilter) {
				ActionUtil.setAction("1-60-2");
			}else{
				if (pageType == CATEGORIES_PROPERTY_TYPE) {
					ActionUtil.setAction("1-120003");
				}else if (pageType == CATEGORIES_NEWHOUSE_TYPE) {
					ActionUtil.setAction("1-5100003");
				}
			}
		}
	}

	/**
	 * Blank or whitespace-only keywords are ignored; others are stored untrimmed in the current
	 * category's history before opening the keyword list.
	 */
	@Override
	public void launchQuerySearch(String keyword) {
		if (!(TextUtils.isEmpty(keyword) || keyword.trim().length() == 0)) {

			if (categoryType == CATEGORIES_PROPERTY_TYPE) {

				SearchHistory searchHistory = new SearchHistory(keyword);

				addPropertySearchHistory(searchHistory);

				goCustomPropList(keyword);

			} else if (categoryType == CATEGORIES_NEWHOUSE_TYPE) { // for newHouse

				ActionUtil.setAction("1-5100007");

				NewHouseSearchHistory searchHistory = new NewHouseSearchHistory(keyword);

				addSearchHistory(searchHistory);

				goCustomList(keyword);
			}
		}
	}

	@Override
	public void onMenuClick(View v, int menuId) {
		// With an empty query the menu button acts as back; otherwise it only clears the text.
		if (menuId == 1) {

			if (TextUtils.isEmpty(searchViewTitleBar.getmUserQuery())) {
				onBackPressed();
			} else {
				searchViewTitleBar.getTextBox().setText("");

				if (showfilter) {

				} else {
					if (pageType == CATEGORIES_PROPERTY_TYPE) {

					} else if (pageType == CATEGORIES_NEWHOUSE_TYPE) {
						ActionUtil.setAction("1-5100002");
					}
				}
			}
		}
	}

	/**
	 * Empty text brings back the help panel, with nearby only for property, and reloads history;
	 * text of only spaces does nothing; any other text is trimmed and searched remotely.
	 */
	@Override
	public boolean onQueryTextChange(String newText) {

		if (TextUtils.isEmpty(newText)) {

			showHelpPanel(categoryType == CATEGORIES_PROPERTY_TYPE);

			if (categoryType == CATEGORIES_PROPERTY_TYPE) {
				requestNearBy();
			}

			showHistory();

		}else{
			if (newText.trim().length() > 0) {
				requestSearchByType(newText.trim());
			}
		}

		return true;
	}

    /**
     * Replaces the nearby tags with one TextView per community; a null list leaves the container
     * empty.
     */
    protected void bindNearByData(List<Community> items) {
		if (anlvSearchViewFloatViewNearbyTagsContainer.getChildCount() > 0) {
			anlvSearchViewFloatViewNearbyTagsContainer.removeAllViews();
		}

		if (items != null) {
			for (final Community community : items) {
				TextView textView = (TextView) View.inflate(this, R.layout.item_nearby_community, null);
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (showfilter) {
							ActionUtil.setAction("1-60-4");
						} else {
							if (pageType == CATEGORIES_PROPERTY_TYPE) {
								ActionUtil.setAction("1-120008");
							} else if (pageType == CATEGORIES_NEWHOUSE_TYPE) {
							}
						}
						// Opens the community page and then records it in history, which is
						// persisted before onRestart refreshes the panel.
						startActivity(CommunityPropertyActivity.newIntent(AllCategoriesSearchActivity.this, community));
						SearchHistory searchHistory = new SearchHistory(community);
						addPropertySearchHistory(searchHistory);
					}
				});
				textView.setText(community.getName());
				anlvSearchViewFloatViewNearbyTagsContainer.addView(textView);
			}
		}
    }

    /**
     * Dispatches on the request code given to getCallBack, so each branch handles one request
     * type.
     */
    @Override
    protected void onHttpSuccess(int requestCode, String result, Response response) {

        switch (requestCode) {

            case CATEGORIES_PROPERTY_TYPE:

                JSONObject itemsJson = JSON.parseObject(result);

                // no data or category switched: show the empty view
                if (itemsJson.isEmpty() || categoryType != CATEGORIES_PROPERTY_TYPE) {
                    showNoDataView();
                    return;
                } else {
                    // The array is read from the "communties" key; the adapter is set again
                    // because a new-house response may have replaced it.
                    List<Community> mList = JSON.parseArray(itemsJson.getString("communties"), Community.class);

                    showDataView();
					setAdapter(propertyAdapter);
					bindData(mList);
                }

                break;

            case CATEGORIES_NEWHOUSE_TYPE:

				// The overlay with history and nearby is hidden before any new-house result or
				// empty view is shown.
				viewSearchViewFloatView.setVisibility(View.GONE);
                JSONObject newHouseJson = JSON.parseObject(result);

                if (newHouseJson.isEmpty() || categoryType != CATEGORIES_NEWHOUSE_TYPE) {
                    showNoDataView();
                } else {
                    List<NewHouse> newHouses = JSON.parseArray(newHouseJson.getString("items"), NewHouse.class);

                    // A missing or empty items array also counts as no data.
                    if (newHouses == null || newHouses.size() <= 0) {
                        showNoDataView();
                    } else {
						showDataView();
						setAdapter(newHouseAdapter);
		                bindData(newHouses);
                    }
                }

                break;

            case REQUEST_SEARCH_NEARBY:

                // 用户已输入关键字时，忽略接口响应
                if (TextUtils.isEmpty(searchViewTitleBar.getmUserQuery())) {
	                if (categoryType == CATEGORIES_PROPERTY_TYPE) {
		                viewSearchViewFloatViewNearby.setVisibility(View.VISIBLE);
	                } else if (categoryType == CATEGORIES_NEWHOUSE_TYPE) {
		                viewSearchViewFloatViewNearby.setVisibility(View.GONE);
	                }
                    List<Community> items = JSON.parseArray(result, Community.class);
	                bindNearByData(items);
                } else {
					viewSearchViewFloatViewNearby.setVisibility(View.GONE);
                }

                break;
        }
    }

    /**
     * Search failures show the no-data text and nearby failures are ignored, each returning false;
     * only other codes reach the base handler.
     */
    @Override
    protected boolean onHttpFailed(int requestCode, RetrofitError error, ErrorResponse errorResponse) {

		boolean ret = false;

        switch (requestCode) {

            case CATEGORIES_PROPERTY_TYPE:
                tvNoDataSearch.setVisibility(View.VISIBLE);
                break;

            case CATEGORIES_NEWHOUSE_TYPE:
                tvNoDataSearch.setVisibility(View.VISIBLE);
                break;

            case REQUEST_SEARCH_NEARBY:
                // do nothing
                break;


            default:
				ret = super.onHttpFailed(requestCode, error, errorResponse);
        }

		return ret;
    }

	/**
	 * Matches the register call in onCreate so no location event reaches a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventHelper.getHelper().unregister(this);
	}
	/**
	 * The filter page id wins over the entry category; any other category falls back to the base
	 * page id.
	 */
	@Override
	public String getPageId(){

		return showfilter? "1-60-0" : pageType == CATEGORIES_PROPERTY_TYPE ? "1-120000" : pageType == CATEGORIES_NEWHOUSE_TYPE ? "1-5100000" : super.getPageId();
	}
}

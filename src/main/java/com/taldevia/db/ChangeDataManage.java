/*
 * Keeps the icon grids for several tabs as pairs of selected and unselected ChildrenMenuModel
 * lists, stored in the private preference file "shenyang_changedata". saveGridDataInfo wraps a
 * list in a one-entry map under its key, turns it into a string with CacheDataUtil and commits it.
 * loadGridDataFromCache reverses that, and the two getDefaultData methods fall back to lists built
 * in code when nothing usable is stored. One SharedPreferences object and one Editor are opened in
 * the constructor and shared by every read and write. getQuickQueryData is the only list never
 * read from or written to preferences.
 */
package com.taldevia.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.taldevia.constants.GlobalVariable;
import com.taldevia.utils.CacheDataUtil;
import com.taldevia.widget.ChangeChildrenData;
import com.taldevia.widget.ChildrenMenuModel;

import java.io.IOException;
import java.io.OptionalDataException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChangeDataManage {

	/**
	 * 政务发布的左 icon
	 */
	public static final String GOV_SEL_KEY = "goveinfo_sel";

	/**
	 * 政务发布的右icon
	 */
	public static final String GOV_UNSEL_KEY = "goveinfo_unsel";

	/**
	 * Pages 2 and 3 of getDefaultData(int) read PUBLIC_SEL_KEY and PUBLIC_UNSEL_KEY; like every
	 * key here, each one names both the preference entry and the single map entry inside its
	 * stored value.
	 */
	public static final String PUBLIC_SEL_KEY = "public_sel";

	public static final String PUBLIC_UNSEL_KEY = "public_unsel";

	/**
	 * Read by pages 4 and 5 of getDefaultData(int).
	 */
	public static final String LIFE_SEL_KEY = "life_sel";

	public static final String LIFE_UNSEL_KEY = "life_unsel";

	/**
	 * Read by pages 6 and 7 of getDefaultData(int); the GOV keys above belong to pages 0 and 1.
	 */
	public static final String DISCOUNT_SEL_KEY = "discount_sel";

	public static final String DISCOUNT_UNSEL_KEY = "discount_unsel";

	/**
	 * Opened once in the constructor; loads read strings from it, and getDefaultData(int) also
	 * asks it whether a key exists at all.
	 */
	private SharedPreferences changePreferences;

	/**
	 * The same Editor serves every save; each saveGridDataInfo call commits its own changes before
	 * returning.
	 */
	private SharedPreferences.Editor changeEditor;

	/**
	 * Only the no-argument getDefaultData reads this key and unSelectKey; nothing in this class
	 * writes them unless a caller passes the same strings to saveGridDataInfo.
	 */
	private String selectKey = "changeSelectedData";

	private String unSelectKey = "changeUnSelectedData";

	/**
	 * Only the preference file is opened here; mContext is not kept after the constructor returns.
	 */
	public ChangeDataManage(Context mContext) {
		changePreferences = mContext.getSharedPreferences(
				"shenyang_changedata", Context.MODE_PRIVATE);
		changeEditor = changePreferences.edit();
	}

	/**
	 * Returns both halves of one grid in selectedBusinesses and menuBase. The cached selected list
	 * decides the outcome: when it is null or empty, both lists are replaced by defaults, even if
	 * a cached unselected list exists. For example, a stored empty selected list and a stored
	 * unselected list of three items give the four defaults from getSelectedData and the single
	 * default from getUnSelectedData.
	 */
	public ChangeChildrenData getDefaultData() {
		ArrayList<ChildrenMenuModel> SelectedDataList = new ArrayList<ChildrenMenuModel>();
		ArrayList<ChildrenMenuModel> UnSelecteddataList = new ArrayList<ChildrenMenuModel>();
		ChangeChildrenData changeData = new ChangeChildrenData();
		// loadGridDataFromCache gives an empty list when nothing is stored or reading fails, and
		// null when the stored map lacks the key, which is why both cases are tested below.
		SelectedDataList = loadGridDataFromCache(selectKey);
		UnSelecteddataList = loadGridDataFromCache(unSelectKey);
		if (SelectedDataList == null || SelectedDataList.isEmpty()) {
			SelectedDataList = getSelectedData();
			UnSelecteddataList = getUnSelectedData();
		}
		changeData.selectedBusinesses = SelectedDataList;
		changeData.menuBase = UnSelecteddataList;
		return changeData;
	}

	/**
	 * 当前页签下左右icon的数据选择，缓存为空时使用默认数据
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<ChildrenMenuModel> getDefaultData(int page) {
		// Stays empty for any page outside 0 to 7, since the default branch assigns nothing; even
		// pages hold selected lists and odd pages unselected ones.
		ArrayList<ChildrenMenuModel> dataList = new ArrayList<ChildrenMenuModel>();
		switch (page) {
		case 0:
			dataList = loadGridDataFromCache(GOV_SEL_KEY);
			// An empty list counts as absent only when no entry is stored. saveGridDataInfo stores
			// empty lists, so a grid the user emptied stays empty.
			if (dataList == null || (dataList.isEmpty() && !changePreferences.contains(GOV_SEL_KEY))) {
				// Because a stored entry wins, once a list has been saved for a key, changes to
				// the default lists in this class no longer reach that grid.
				dataList = getSelectedData();
			}
			break;
		case 1:
			dataList = loadGridDataFromCache(GOV_UNSEL_KEY);
			// Unselected pages fall back on any empty list without checking contains, but every
			// unselected default is itself empty, so absent, stored-empty and unreadable entries
			// all yield an empty list.
			if (dataList == null || dataList.isEmpty()) {
				dataList = getGovUnSelectedData();
			}
			break;
		case 2:
			dataList = loadGridDataFromCache(PUBLIC_SEL_KEY);
			if (dataList == null || (dataList.isEmpty() && !changePreferences.contains(PUBLIC_SEL_KEY))) {
				dataList = getPublicSelectedData();
			}
			break;
		case 3:
			dataList = loadGridDataFromCache(PUBLIC_UNSEL_KEY);
			if (dataList == null || dataList.isEmpty()) {
				dataList = getPublicUnSelectedData();
			}
			break;
		case 4:
			dataList = loadGridDataFromCache(LIFE_SEL_KEY);
			if (dataList == null || (dataList.isEmpty() && !changePreferences.contains(LIFE_SEL_KEY))) {
				dataList = getLifeSelectedData();
			}
			break;
		case 5:
			dataList = loadGridDataFromCache(LIFE_UNSEL_KEY);
			if (dataList == null || dataList.isEmpty()) {
				dataList = getLifeUnSelectedData();
			}
			break;
		case 6:
			dataList = loadGridDataFromCache(DISCOUNT_SEL_KEY);
			if (dataList == null || (dataList.isEmpty() && !changePreferences.contains(DISCOUNT_SEL_KEY))) {
				dataList = getDiscountSelectedData();
			}
			break;
		case 7:
			dataList = loadGridDataFromCache(DISCOUNT_UNSEL_KEY);
			if (dataList == null || dataList.isEmpty()) {
				dataList = getDiscountUnSelectedData();
			}
			break;

		default:
			break;
		}

		return dataList;
	}

	/**
	 * Builds four new entries on each call, with ids "1" to "4". Each one opens an activity by its
	 * fully qualified class name, with showMinVersion "9" and isNewestShow true. Fresh objects
	 * mean a caller can change the returned items without altering later defaults.
	 */
	private ArrayList<ChildrenMenuModel> getSelectedData() {
		ArrayList<ChildrenMenuModel> NewsList = new ArrayList<ChildrenMenuModel>();
		ChildrenMenuModel childrenMenuModel = new ChildrenMenuModel();
		childrenMenuModel.id = "1";
		childrenMenuModel.isNewestShow = true;
		childrenMenuModel.name = "公共查询";
		childrenMenuModel.menuIcon = "public_query";
		childrenMenuModel.urlOrClass = "com.taldevia.ui.activity.publicquery.PublicQueryActivity";
		childrenMenuModel.showMinVersion = "9";
		

		NewsList.add(childrenMenuModel);
		ChildrenMenuModel childrenMenuModel1 = new ChildrenMenuModel();
		childrenMenuModel1.name = "生活缴费";
		childrenMenuModel1.id = "2";
		childrenMenuModel1.isNewestShow = true;
		childrenMenuModel1.menuIcon = "life_pay";
		childrenMenuModel1.urlOrClass = "com.taldevia.ui.activity.lifepay.LifePayActivity";
		childrenMenuModel1.showMinVersion = "9";
		NewsList.add(childrenMenuModel1);

		ChildrenMenuModel childrenMenuModel2 = new ChildrenMenuModel();
		childrenMenuModel2.name = "贴心服务";
		childrenMenuModel2.menuIcon = "intimate_pay";
		childrenMenuModel2.id = "3";
		childrenMenuModel2.isNewestShow = true;
		childrenMenuModel2.urlOrClass = "com.taldevia.ui.activity.intimateservice.IntimateServiceActivity";
		childrenMenuModel2.showMinVersion = "9";
		
		NewsList.add(childrenMenuModel2);
		ChildrenMenuModel childrenMenuModel3 = new ChildrenMenuModel();
		childrenMenuModel3.id = "4";
		childrenMenuModel3.isNewestShow = true;
		childrenMenuModel3.name = "民意反馈";
		childrenMenuModel3.menuIcon = "information_feedback";
		childrenMenuModel3.urlOrClass = "com.taldevia.ui.activity.informationfeedback.InformationFeedbackActivity";
		childrenMenuModel3.showMinVersion = "9";
		
		NewsList.add(childrenMenuModel3);
		return NewsList;
	}

	private ArrayList<ChildrenMenuModel> getUnSelectedData() {
		ArrayList<ChildrenMenuModel> NewsList = new ArrayList<ChildrenMenuModel>();
		ChildrenMenuModel childrenMenuModel = new ChildrenMenuModel();
		// Id "5" continues the numbering of getSelectedData, keeping ids distinct across the
		// selected and unselected lists of the same grid.
		childrenMenuModel.id = "5";
		childrenMenuModel.isNewestShow = true;
		childrenMenuModel.name = "政务公开";
		childrenMenuModel.menuIcon = "affair_icon";
		childrenMenuModel.urlOrClass = "com.taldevia.ui.activity.affair.AffairActivity";
		childrenMenuModel.showMinVersion = "9";
		
		NewsList.add(childrenMenuModel);
		return NewsList;
	}

	/**
	 * Empty, so page 1 starts with no unselected icons.
	 */
	private ArrayList<ChildrenMenuModel> getGovUnSelectedData() {
		ArrayList<ChildrenMenuModel> govNewsList = new ArrayList<ChildrenMenuModel>();

		return govNewsList;
	}

	/**
	 * 把右侧的图标放到选择的中
	 */
	private ArrayList<ChildrenMenuModel> getPublicSelectedData() {
		// Eight entries whose urlOrClass holds a web address rather than a class name; id and
		// showMinVersion are left unset, unlike the entries of getSelectedData.
		ArrayList<ChildrenMenuModel> discountList = new ArrayList<ChildrenMenuModel>();
		ChildrenMenuModel childrenMenuModel = new ChildrenMenuModel();
		childrenMenuModel.name = "公积金查询";
		childrenMenuModel.menuIcon = "public_01";
		childrenMenuModel.urlOrClass = "http://www.sygjj.com:8080/cxxt/personalpaf/personalAction.action?mobile=1";
		discountList.add(childrenMenuModel);
		ChildrenMenuModel childrenMenuModel1 = new ChildrenMenuModel();
		childrenMenuModel1.name = "医保查询";
		childrenMenuModel1.menuIcon = "public_02";
		childrenMenuModel1.urlOrClass = "http://account2.syyb.gov.cn/lign.aspx";
		discountList.add(childrenMenuModel1);

		ChildrenMenuModel childrenMenuModel2 = new ChildrenMenuModel();
		childrenMenuModel2.name = "乘车易";
		childrenMenuModel2.menuIcon = "chengcheyi";
		childrenMenuModel2.urlOrClass = "http://218.60.34.122:8077";
		discountList.add(childrenMenuModel2);

		ChildrenMenuModel childrenMenuModel3 = new ChildrenMenuModel();
		childrenMenuModel3.name = "行车易";
		childrenMenuModel3.menuIcon = "xingcheyi";
		childrenMenuModel3.urlOrClass = "https://gxcwt.u-road.com/syjjWechat/index.php?/Load/upLoad#rd";
		discountList.add(childrenMenuModel3);

		ChildrenMenuModel childrenMenuModel4 = new ChildrenMenuModel();
		childrenMenuModel4.name = "停车易";
		childrenMenuModel4.menuIcon = "tingcheyi";
		childrenMenuModel4.urlOrClass = "https://gxcwt.u-road.com/syjjWechat/index.php?/Load/upLoad#rd";
		discountList.add(childrenMenuModel4);
		ChildrenMenuModel childrenMenuModel5 = new ChildrenMenuModel();
		childrenMenuModel5.name = "农产品溯源";
		childrenMenuModel5.menuIcon = "public_05";
		childrenMenuModel5.urlOrClass = "http://sys.synw.gov.cn/";
		discountList.add(childrenMenuModel5);
		
		ChildrenMenuModel childrenMenuModel6 = new ChildrenMenuModel();
		childrenMenuModel6.name = "违章查询";
		childrenMenuModel6.menuIcon = "public_06";
		childrenMenuModel6
				.urlOrClass = "http://61.161.141.113/searchsys/";
		
		discountList.add(childrenMenuModel6);
		 ChildrenMenuModel childrenMenuModel7 = new ChildrenMenuModel();
		 childrenMenuModel7.name = "档案信息";
		 childrenMenuModel7.menuIcon = "public_07";
		 childrenMenuModel7.urlOrClass =
		 "http://www.sydaw.gov.cn/sydaj/wszt/list.html";
		 discountList.add(childrenMenuModel7);
		return discountList;
	}

	/**
	 * 把左侧的图标放到选择的中
	 */
	private ArrayList<ChildrenMenuModel> getPublicUnSelectedData() {
		ArrayList<ChildrenMenuModel> discountList = new ArrayList<ChildrenMenuModel>();
		return discountList;
	}

	/**
	 * 把右侧的图标放到选择的中
	 */
	private ArrayList<ChildrenMenuModel> getLifeSelectedData() {
		ArrayList<ChildrenMenuModel> discountList = new ArrayList<ChildrenMenuModel>();
		// Eight entries; the two carrier recharge items take their addresses from
		// GlobalVariable.UrlTool, so changing those constants changes these defaults.
		ChildrenMenuModel childrenMenuModel = new ChildrenMenuModel();
		childrenMenuModel.name = "水费";
		childrenMenuModel.urlOrClass = "http://www.sysshw.com/Category_361/Index.aspx";
		childrenMenuModel.menuIcon = "life_water";
		discountList.add(childrenMenuModel);
		ChildrenMenuModel childrenMenuModel1 = new ChildrenMenuModel();
		childrenMenuModel1.name = "电费";
		childrenMenuModel1.urlOrClass = "https://jiaofei.alipay.com/jiaofei.htm";
		childrenMenuModel1.menuIcon = "life_electric";
		discountList.add(childrenMenuModel1);
		ChildrenMenuModel childrenMenuModel2 = new ChildrenMenuModel();
		childrenMenuModel2.name = "燃气查询";
		childrenMenuModel2.menuIcon = "life_fire";
		childrenMenuModel2.urlOrClass = "http://www.sygas.com.cn/wdsycx.asp";
		discountList.add(childrenMenuModel2);
		ChildrenMenuModel childrenMenuModel3 = new ChildrenMenuModel();
		childrenMenuModel3 = new ChildrenMenuModel();
		childrenMenuModel3.name = "家政服务";
		childrenMenuModel3.urlOrClass = "http://www.lnxfc.com/";
		childrenMenuModel3.menuIcon = "life_jiazheng";
		discountList.add(childrenMenuModel3);
		ChildrenMenuModel childrenMenuModel4 = new ChildrenMenuModel();
		childrenMenuModel4.name = "移动充值";
		childrenMenuModel4.urlOrClass = GlobalVariable.UrlTool.CHINA_MOBILE_URL;
		childrenMenuModel4.menuIcon = "yidong";
		discountList.add(childrenMenuModel4);
		ChildrenMenuModel childrenMenuModel5 = new ChildrenMenuModel();
		childrenMenuModel5.name = "联通充值";
		childrenMenuModel5.urlOrClass = GlobalVariable.UrlTool.CHINA_UNICOM_URL;
		childrenMenuModel5.menuIcon = "liantong";
		discountList.add(childrenMenuModel5);
		ChildrenMenuModel childrenMenuModel6 = new ChildrenMenuModel();
		childrenMenuModel6.name = "电信充值";
		childrenMenuModel6.urlOrClass = "http://wap.ln.ct10000.com/bankchange/bank-change!telbank.action?menuId=2011031610721412";
		childrenMenuModel6.menuIcon = "dianxin";
		discountList.add(childrenMenuModel6);
		ChildrenMenuModel childrenMenuModel7 = new ChildrenMenuModel();
		childrenMenuModel7.name = "快递查询";
		childrenMenuModel7.urlOrClass ="http://m.kuaidi100.com/index_all.html";
		childrenMenuModel7.menuIcon = "life_kuaidi";
		discountList.add(childrenMenuModel7);
		return discountList;
	}

	/**
	 * 把左侧的图标放到选择的中
	 */
	private ArrayList<ChildrenMenuModel> getLifeUnSelectedData() {
		ArrayList<ChildrenMenuModel> discountList = new ArrayList<ChildrenMenuModel>();
		return discountList;
	}

	/**
	 * 把右测的图标放到选择的中
	 */
	private ArrayList<ChildrenMenuModel> getDiscountSelectedData() {
		ArrayList<ChildrenMenuModel> discountList = new ArrayList<ChildrenMenuModel>();
		// Six entries, each with a discount_ icon numbered 01 to 06 in list order.
		ChildrenMenuModel childrenMenuModel = new ChildrenMenuModel();
		childrenMenuModel.name = "餐饮";
		childrenMenuModel.menuIcon = "discount_01";
		childrenMenuModel.urlOrClass = "http://m.dianping.com/shoplist/18/d/1/c/10/s/s_-1";
		discountList.add(childrenMenuModel);
		ChildrenMenuModel childrenMenuModel1 = new ChildrenMenuModel();
		childrenMenuModel1.name = "农产品超市";
		childrenMenuModel1.urlOrClass = "http://www.zxyungou.com/gallery-2722.html";
		/**
		 * menuIcon的值必须是图片名称，且存在于整个项目中。
		 * 如果修改了menuIcon的值并且在目录中不包含此图片，在app运行时会出现错误。
		 */
		childrenMenuModel1.menuIcon = "discount_02";
		discountList.add(childrenMenuModel1);
		ChildrenMenuModel childrenMenuModel2 = new ChildrenMenuModel();
		childrenMenuModel2.name = "生鲜超市";
		childrenMenuModel2.urlOrClass = "http://www.zxyungou.com/gallery-2677.html";
		childrenMenuModel2.menuIcon = "discount_03";
		discountList.add(childrenMenuModel2);
		ChildrenMenuModel childrenMenuModel3 = new ChildrenMenuModel();
		childrenMenuModel3.name = "休闲食品";
		childrenMenuModel3.urlOrClass ="http://www.zxyungou.com/gallery-2679.html";
		childrenMenuModel3.menuIcon = "discount_04";
		discountList.add(childrenMenuModel3);

		ChildrenMenuModel childrenMenuModel4 = new ChildrenMenuModel();
		childrenMenuModel4.name = "百货商品";
		childrenMenuModel4.urlOrClass = "http://www.zxyungou.com/gallery-2780.html";
		childrenMenuModel4.menuIcon = "discount_05";
		discountList.add(childrenMenuModel4);

		ChildrenMenuModel childrenMenuModel7 = new ChildrenMenuModel();
		childrenMenuModel7.name = "汽车网购";
		childrenMenuModel7.urlOrClass ="http://www.zxyungou.com/wap/index-2.html";
		childrenMenuModel7.menuIcon = "discount_06";
		discountList.add(childrenMenuModel7);
		return discountList;
	}

	/**
	 * 把左侧的图标放到选择的中
	 */
	private ArrayList<ChildrenMenuModel> getDiscountUnSelectedData() {
		ArrayList<ChildrenMenuModel> discountList = new ArrayList<ChildrenMenuModel>();
		return discountList;
	}

	/**
	 * 快捷方式跳转的数据
	 */
	public ArrayList<ChildrenMenuModel> getQuickQueryData() {
		// Built fresh on every call and never stored, so user edits to the other grids cannot
		// change these four shortcuts; urlOrClass mixes activity class names with a web address.
		ArrayList<ChildrenMenuModel> queryList = new ArrayList<ChildrenMenuModel>();
		ChildrenMenuModel childrenMenuModel = new ChildrenMenuModel();
		childrenMenuModel.name = "沈阳易行";
		childrenMenuModel.menuIcon = "shenyangyixing";
		childrenMenuModel.urlOrClass = "com.taldevia.ui.activity.map.MainMapActivity";
		queryList.add(childrenMenuModel);
		ChildrenMenuModel childrenMenuModel1 = new ChildrenMenuModel();
		childrenMenuModel1.name = "乘车易";
		childrenMenuModel1.menuIcon = "chengcheyi";
		childrenMenuModel1.urlOrClass = "com.taldevia.ui.activity.publicquery.TripEasyActivity";
		queryList.add(childrenMenuModel1);
		ChildrenMenuModel childrenMenuModel2 = new ChildrenMenuModel();
		childrenMenuModel2.name = "运动健身";
		childrenMenuModel2.menuIcon = "yundonghui";
		childrenMenuModel2.urlOrClass = "www.syesports.com";
		queryList.add(childrenMenuModel2);
		ChildrenMenuModel childrenMenuModel3 = new ChildrenMenuModel();
		childrenMenuModel3.name = "手机缴费";
		childrenMenuModel3.menuIcon = "shoujijiaofei";
		childrenMenuModel3.urlOrClass = "com.taldevia.ui.activity.lifepay.MobilePayActivity";
		queryList.add(childrenMenuModel3);
		return queryList;
	}

	/**
	 * Returns the stored list for key, an empty list when no string is stored or decoding fails,
	 * and null when the decoded map is present but has no entry for key. For example, after an
	 * empty list is saved under "life_sel", the map {life_sel: []} is decoded and the empty list
	 * comes back, not the fallback.
	 */
	private ArrayList<ChildrenMenuModel> loadGridDataFromCache(String key) {
		ArrayList<ChildrenMenuModel> childList = new ArrayList<ChildrenMenuModel>();
		HashMap<String, Object> maps = new HashMap<String, Object>();
		String temp = changePreferences.getString(key, null);
		if (temp != null) {
			try {
				// A stored object that is not a HashMap throws ClassCastException here, which the
				// last catch absorbs, so the caller gets the empty list; the element types of the
				// list are never checked.
				maps = (HashMap<String, Object>) CacheDataUtil
						.readObjectFromShared(temp).readObject();
				if (maps != null && !maps.isEmpty()) {
					childList = (ArrayList<ChildrenMenuModel>) maps.get(key);
				}
			} catch (OptionalDataException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {

			}
		}
		return childList;
	}

	/**
	 * key should be one of the public key constants for getDefaultData(int) to read the list back.
	 * Saving an empty list stores {key: []}, so for example saveGridDataInfo(empty, LIFE_SEL_KEY)
	 * makes getDefaultData(4) return an empty grid instead of the eight defaults.
	 */
	public void saveGridDataInfo(List<ChildrenMenuModel> selectedBusinesses,
			String key) {
		Log.d("ChangeDataManage----", "key:" + key);
		// The old entry is removed and committed first, so a null list leaves no entry at
		// all and the next load falls back to the defaults. commit() writes synchronously, so two
		// commits are made when a list is stored.
		changeEditor.remove(key);
		changeEditor.commit();
		if (selectedBusinesses != null) {
			HashMap<String, Object> maps = new HashMap<String, Object>();
			// The map's key must equal the preference key, because loadGridDataFromCache looks the
			// list up inside the map by the same key it read the string with.
			maps.put(key, selectedBusinesses);
			String strObj = CacheDataUtil.saveObjectToShared(maps);
			changeEditor.putString(key, strObj);
			changeEditor.commit();
		}
	}
}

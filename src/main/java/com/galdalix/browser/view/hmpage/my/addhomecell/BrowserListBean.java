/*
 * A LitePal-persisted record for one search provider: its name, home, search and suggestion link
 * templates, package name, default flag, status, sort value and creation time. Static helpers read
 * the stored table in three ways: the full list with default entries first, a lookup by name, and
 * an array of names for a chooser. Each helper supplies one built-in entry when the table holds no
 * match. A lazily created shared instance can also be read or replaced through getInstance,
 * getmInstance and setmInstance.
 */
package com.galdalix.browser.view.hmpage.my.addhomecell;

import com.tang.project.bean.BaseLitePalSupport;

import java.util.List;

import org.litepal.LitePal;

public class BrowserListBean extends BaseLitePalSupport {
	/**
	 * The loading helpers never set this; only getInstance and setmInstance fill it.
	 */
	private static BrowserListBean mInstance = null;

	private String browserLinkIndex;
	private String browserLinkSearch;
	private String browserLinkSimilar;
	private String packageName;
	private Boolean isDefault;
	private String browserName;
	private String status;
	private Integer sortValue;
	private String crtTime;

	public String getBrowserName() {
		return browserName;
	}

	public void setBrowserName(String browserName) {
		this.browserName = browserName;
	}

	public String getBrowserLinkIndex() {
		return browserLinkIndex;
	}

	public void setBrowserLinkIndex(String browserLinkIndex) {
		this.browserLinkIndex = browserLinkIndex;
	}

	public String getBrowserLinkSearch() {
		return browserLinkSearch;
	}

	public void setBrowserLinkSearch(String browserLinkSearch) {
		this.browserLinkSearch = browserLinkSearch;
	}

	public String getBrowserLinkSimilar() {
		return browserLinkSimilar;
	}

	public void setBrowserLinkSimilar(String browserLinkSimilar) {
		this.browserLinkSimilar = browserLinkSimilar;
	}


	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public Boolean getDefault() {
		return isDefault;
	}

	public void setDefault(Boolean aDefault) {
		isDefault = aDefault;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Integer getSortValue() {
		return sortValue;
	}

	public void setSortValue(Integer sortValue) {
		this.sortValue = sortValue;
	}

	public String getCrtTime() {
		return crtTime;
	}

	public void setCrtTime(String crtTime) {
		this.crtTime = crtTime;
	}

	public static BrowserListBean getmInstance() {
		return mInstance;
	}

	public static void setmInstance(BrowserListBean mInstance) {
		BrowserListBean.mInstance = mInstance;
	}

	public BrowserListBean() {

	}

	/**
	 * Leaves the package, default flag, status, sort value and time null; the built-in fallback
	 * entry is built this way.
	 */
	public BrowserListBean(String browserName, String browserLinkSearch, String browserLinkIndex, String browserLinkSimilar) {
		this.browserName = browserName;
		this.browserLinkSearch = browserLinkSearch;
		this.browserLinkIndex = browserLinkIndex;
		this.browserLinkSimilar = browserLinkSimilar;
	}

	/**
	 * Not synchronized; the first caller creates an empty bean and later callers share it.
	 */
	public static BrowserListBean getInstance() {
		if (mInstance == null) {
			mInstance = new BrowserListBean();
		}
		return mInstance;
	}

	public static int deleteAll() {
		try {
			// Any exception is logged and swallowed, and the method returns 0 whether or not rows
			// were removed.
			LitePal.deleteAll(BrowserListBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static List<BrowserListBean> getBrowserItemList() {
		try {
			// Passing false to find means associated models are not loaded eagerly; ordering by
			// isDefault desc puts rows flagged true ahead of the rest.
			List<BrowserListBean> browserList = LitePal.order("isDefault desc").find(BrowserListBean.class, false);
			// An empty result gets the built-in entry appended, so callers normally see at least
			// one provider; on an exception they get null instead.
			if (browserList.size() <= 0)
				browserList.add(new BrowserListBean("神马", "https://yz.m.sm.cn/s?from=YOUR_PARTNER_ID&q={searchTerms}", "https://yz.m.sm.cn/?from=YOUR_PARTNER_ID", "http://sugs.m.sm.cn/api?wd={searchTerms}&vd=YOUR_PARTNER_ID"));
			return browserList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	//获取搜索蒿类型导航
	public static BrowserListBean queryBrowserByName(String browserName) {
		try {
			// Matches the name exactly and takes the first row; a miss and a thrown exception both
			// return a new built-in entry, so this method never returns null.
			BrowserListBean search = LitePal.where("browserName = ?", browserName).findFirst(BrowserListBean.class, false);
			if (search == null) {
				return new BrowserListBean("神马", "https://yz.m.sm.cn/s?from=YOUR_PARTNER_ID&q={searchTerms}", "https://yz.m.sm.cn/?from=YOUR_PARTNER_ID", "http://sugs.m.sm.cn/api?wd={searchTerms}&vd=YOUR_PARTNER_ID");
			}
			return search;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new BrowserListBean("神马", "https://yz.m.sm.cn/s?from=YOUR_PARTNER_ID&q={searchTerms}", "https://yz.m.sm.cn/?from=YOUR_PARTNER_ID", "http://sugs.m.sm.cn/api?wd={searchTerms}&vd=YOUR_PARTNER_ID");
	}

	public static CharSequence[] getBrowserNameList() {
		try {
			List<BrowserListBean> browserListBeanList = BrowserListBean.getBrowserItemList();
			// If the list is null because the load failed, the chooser still gets one built-in
			// name. Otherwise names are copied in list order, so three stored rows give a
			// three-element array with the default-flagged rows first.
			CharSequence mItems[] = null;
			if (browserListBeanList == null) {
				mItems = new CharSequence[1];
				mItems[0] = "神马";
			} else {
				mItems = new CharSequence[browserListBeanList.size()];
				for (int i = 0; i < browserListBeanList.size(); i++) {
					mItems[i] = browserListBeanList.get(i).getBrowserName();
				}
			}
			return mItems;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}

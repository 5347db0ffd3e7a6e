/*
 * Picks the engine bean once per call (by the name in the browser settings, else the first stored
 * bean, else a lookup by null name) and captures its search template in a lambda that turns each
 * query into a URL and opens it in the main activity.
 */
package com.galdalix.browser.searchengine;

import android.content.Context;
import android.net.Uri;

import com.di.AppDi;
import com.galdalix.browser.core.IntentHandler;
import com.galdalix.browser.utils.URLtool;
import com.galdalix.browser.view.hmpage.my.addhomecell.BrowserListBean;

import java.util.List;

/**
 * The engine chosen in the browser settings among the stored ones; without a choice the first
 * stored engine (the built-in one when none is stored).
 */
public class SearchEngines {

    public static ISearchEngine getSearchEngine(Context context) {
        String name = AppDi.getInstance().getAppComponent().browserSettings().getSearchEngineName();
        BrowserListBean bean;
        if (name != null) {
            bean = BrowserListBean.queryBrowserByName(name);
        } else {
            List<BrowserListBean> list = BrowserListBean.getBrowserItemList();
            bean = list == null ? BrowserListBean.queryBrowserByName(null) : list.get(0);
        }
        String template = bean.getBrowserLinkSearch();
        return (activity, query, extra, extraData) -> {
            // Addresses load as typed after fixUrl; other text is trimmed, URI-encoded and put in
            // place of {searchTerms}, so "cat food" becomes cat%20food in the template.
            String url = URLtool.isUrl(query) ? URLtool.fixUrl(query)
                    : template.replace("{searchTerms}", Uri.encode(query.trim()));
            // A missing create_new_tab reads as false, so the current desk is reused.
            IntentHandler.DeskOpenType type = extra.getBoolean("create_new_tab")
                    ? IntentHandler.DeskOpenType.OPEN_NEW_DESK : IntentHandler.DeskOpenType.CLOBBER_CURRENT_DESK;
            activity.processUrlViewIntent(url, type, extra.getString("packageName", activity.getPackageName()), null);
        };
    }
}

/*
 * Tests the static queries of BrowserListBean over the LitePal table: the name list orders the
 * default entry first, lookup is by name, and the built-in entry 神马 stands in once the table is
 * emptied.
 */
package com.galdalix.browser.view.hmpage.my.addhomecell;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BrowserListBeanTest {

    /**
     * isDefault is a boxed Boolean, so null can be saved as a third state next to true and false.
     */
    private static BrowserListBean browser(String name, Boolean isDefault) {
        BrowserListBean bean = new BrowserListBean(name, "https://" + name + "/s?q={searchTerms}", "https://" + name, null);
        bean.setDefault(isDefault);
        return bean;
    }

    @Test
    public void storedBrowsersAreListedDefaultFirstAndFoundByName() {
        LitePal.saveAll(Arrays.asList(browser("one", false), browser("two", true), browser("three", null)));

        // The default browser comes first, then the others in save order, including the one whose
        // default flag is null.
        assertArrayEquals(new CharSequence[]{"two", "one", "three"}, BrowserListBean.getBrowserNameList());
        assertEquals("https://two/s?q={searchTerms}", BrowserListBean.queryBrowserByName("two").getBrowserLinkSearch());
        // the name is bound as a value, so SQL in it matches nothing and gives the built-in entry
        assertEquals("神马", BrowserListBean.queryBrowserByName("x' OR '1'='1").getBrowserName());
    }

    @Test
    public void deletingAllLeavesOnlyTheBuiltInEntry() {
        LitePal.saveAll(Arrays.asList(browser("one", true), browser("two", false)));
        // Once every saved row is deleted, the name list falls back to just the built-in entry.
        // The lookup of a name that no longer exists returns that entry too.
        BrowserListBean.deleteAll();

        assertArrayEquals(new CharSequence[]{"神马"}, BrowserListBean.getBrowserNameList());
        assertEquals("神马", BrowserListBean.queryBrowserByName("one").getBrowserName());
    }
}

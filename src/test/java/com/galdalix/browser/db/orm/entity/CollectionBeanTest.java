/*
 * Checks that CollectionBean.addOrUpdate stores one favourite per URL and replaces the title of an
 * existing one. It also checks that the check flag is not persisted and that existWithUrl matches
 * the URL literally.
 */
package com.galdalix.browser.db.orm.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollectionBeanTest {

    @Test
    public void addOrUpdateKeepsOneFavouritePerUrlAndStoresNoSelection() {
        CollectionBean first = new CollectionBean("Old", "http://127.0.0.1/a");
        first.setCheck(true);
        CollectionBean.addOrUpdate(first);
        CollectionBean.addOrUpdate(new CollectionBean("Other", "http://127.0.0.1/b"));
        // This has the same URL as first, so the row count stays at two and the title becomes New.
        CollectionBean.addOrUpdate(new CollectionBean("New", "http://127.0.0.1/a"));

        // The false argument loads without associations; the test expects rows in insertion order,
        // so the replaced favourite is still first.
        List<CollectionBean> saved = LitePal.findAll(CollectionBean.class, false);
        assertEquals(2, saved.size());
        assertEquals("New", saved.get(0).getTitle());
        assertEquals("http://127.0.0.1/a", saved.get(0).getCollectUrl());
        assertFalse(saved.get(0).isCheck());
        assertEquals("Other", saved.get(1).getTitle());

        assertTrue(CollectionBean.existWithUrl("http://127.0.0.1/b"));
        saved.get(1).delete();
        assertFalse(CollectionBean.existWithUrl("http://127.0.0.1/b"));
        // A URL containing quotes and OR is expected to match nothing, showing the value is
        // compared as text rather than spliced into the query.
        assertFalse(CollectionBean.existWithUrl("http://127.0.0.1/a' OR '1'='1"));
    }
}

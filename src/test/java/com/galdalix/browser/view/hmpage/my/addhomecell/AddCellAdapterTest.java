/*
 * Checks one row of AddCellAdapter. Pressing the row's 添加 button stores its link as a home page
 * cell, relabels the button, shows a toast, and any later view built for that row comes back
 * disabled.
 */
package com.galdalix.browser.view.hmpage.my.addhomecell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;
import android.widget.TextView;

import backend.BackendRule;

import cn.norbelia.browser.R;

import com.galdalix.browser.view.hmpage.my.HomePageController;
import com.galdalix.browser.view.hmpage.my.HomePageReset;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddCellAdapterTest {

    @Rule
    public final BackendRule backend = new BackendRule();
    @Rule
    public final HomePageReset reset = new HomePageReset();

    @Test
    public void aRowsButtonAddsItsCellOnce() {
        AddCellsItemInfo item = new AddCellsItemInfo();
        item.menuName = "地图";
        item.describe = "出行导航";
        item.link = "https://map.example/";
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        AddCellAdapter adapter = new AddCellAdapter(RuntimeEnvironment.getApplication(), List.of(item));
        // A null convertView makes the adapter inflate a fresh row. The ListView serves only as
        // the parent.
        TextView commit = adapter.getView(0, null, list).findViewById(R.id.hp_add_cell_item_commit);
        assertEquals("添加", commit.getText().toString());

        commit.performClick();
        assertEquals("已添加", commit.getText().toString());
        assertEquals("\"地图\"已添加", ShadowToast.getTextOfLatestToast());
        // The link is stored as the data model's first cell, so the toast is not the only effect.
        assertEquals("https://map.example/", HomePageController.getInstance().getDataModel().getCellData().get(0).url);

        // Another fresh view for the same row is disabled. The added state therefore survives in
        // stored data, not only in the clicked view.
        TextView rebound = adapter.getView(0, null, list).findViewById(R.id.hp_add_cell_item_commit);
        assertFalse(rebound.isEnabled());
    }
}

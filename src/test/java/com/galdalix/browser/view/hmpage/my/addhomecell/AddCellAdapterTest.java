package com.galdalix.browser.view.hmpage.my.addhomecell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;
import android.widget.TextView;

import cn.norbelia.browser.R;

import com.galdalix.browser.view.hmpage.my.HomePageController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddCellAdapterTest {

    @After
    public void tearDown() throws Exception {
        Field instance = HomePageController.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void aRowsButtonAddsItsCellOnce() {
        AddCellsItemInfo item = new AddCellsItemInfo();
        item.menuName = "地图";
        item.describe = "出行导航";
        item.link = "https://map.example/";
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        AddCellAdapter adapter = new AddCellAdapter(RuntimeEnvironment.getApplication(), List.of(item));
        TextView commit = adapter.getView(0, null, list).findViewById(R.id.hp_add_cell_item_commit);
        assertEquals("添加", commit.getText().toString());

        commit.performClick();
        assertEquals("已添加", commit.getText().toString());
        assertEquals("\"地图\"已添加", ShadowToast.getTextOfLatestToast());
        assertEquals("https://map.example/", HomePageController.getInstance().getDataModel().getCellData().get(0).url);

        TextView rebound = adapter.getView(0, null, list).findViewById(R.id.hp_add_cell_item_commit);
        assertFalse(rebound.isEnabled());
    }
}

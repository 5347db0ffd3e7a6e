/*
 * Tests the home link widgets. LinkGroupView shows a group's title and links, folds and unfolds
 * its link area when the label is clicked, and reports a clicked link with its group id to the
 * listener. ItemView shows the cross only in edit mode, and for the app center link shows the new
 * dot only on the first non-edit pass.
 */
package com.galdalix.browser.view.hmpage.my.homelinkview;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.norbelia.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LinkGroupViewTest {

    @Test
    public void aGroupFoldsUnfoldsAndOpensItsLinks() {
        LinkGroupInfo group = new LinkGroupInfo();
        group.groupId = 2;
        group.groupName = "常用";
        group.groupData = List.of(link("应用中心", "https://apps.example/"), link("地图", "https://map.example/"));
        List<String> touched = new ArrayList<>();
        LinkGroupView view = (LinkGroupView) inflate(R.layout.home_link_group);
        // The listener receives the group id and the clicked LinkItemInfo. The test records both
        // as one string.
        view.loadData(group, (groupId, link) -> touched.add(groupId + " " + link.itemUrl));

        GroupDataView data = view.findViewById(R.id.group_data);
        assertEquals("常用", ((TextView) view.findViewById(R.id.group_label_title)).getText().toString());
        assertEquals(2, data.getChildCount());
        // Each click on the label flips group_data between GONE and VISIBLE.
        view.findViewById(R.id.group_label).performClick();
        assertEquals(View.GONE, data.getVisibility());
        view.findViewById(R.id.group_label).performClick();
        assertEquals(View.VISIBLE, data.getVisibility());
        // Clicking the second link reports group 2 with that link's url exactly once.
        data.getChildAt(1).performClick();
        assertEquals(List.of("2 https://map.example/"), touched);
    }

    @Test
    public void editShowsTheCrossAndTheAppCenterDotShowsOnce() {
        ItemView appCenter = (ItemView) inflate(R.layout.home_link_item);
        appCenter.init(link("应用中心", "https://apps.example/"));

        // In edit mode the cross shows and the new dot stays hidden.
        appCenter.setEdit(true);
        assertEquals(View.VISIBLE, appCenter.findViewById(R.id.cross_icon).getVisibility());
        assertEquals(View.INVISIBLE, appCenter.findViewById(R.id.new_icon).getVisibility());

        // The first setEdit(false) hides the cross and shows the dot. A second setEdit(false)
        // hides the dot, so it is shown only once.
        appCenter.setEdit(false);
        assertEquals(View.INVISIBLE, appCenter.findViewById(R.id.cross_icon).getVisibility());
        assertEquals(View.VISIBLE, appCenter.findViewById(R.id.new_icon).getVisibility());
        appCenter.setEdit(false);
        assertEquals(View.INVISIBLE, appCenter.findViewById(R.id.new_icon).getVisibility());
    }

    private static View inflate(int layout) {
        // A null root inflates the layout's own root view, which is the custom view class that the
        // tests cast to.
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
    }

    private static LinkItemInfo link(String title, String url) {
        LinkItemInfo link = new LinkItemInfo();
        link.itemTitle = title;
        link.itemUrl = url;
        return link;
    }
}

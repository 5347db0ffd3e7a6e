/*
 * Fills the app's private folder with video, image and other files, then hosts the private-space
 * fragment. It checks the title, the three tabs and the file names each tab's list shows. Pages
 * are read from the child fragment manager in tab order. The third page is checked only after its
 * tab is selected, because a ViewPager creates pages next to the current one.
 */
package com.common.tang.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.norbelia.browser.R;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivateSpaceFragmentTest {

    @Test
    public void showsTheThreeTabsWithTheirFiles() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "private");
        folder.mkdirs();
        // The names cover each group: mp4 for videos, png and an upper-case JPG for photos (so the
        // extension match ignores case), and a pdf plus a name with no extension for files.
        for (String name : new String[]{"trip.mp4", "b.png", "a.JPG", "notes.pdf", "readme"}) {
            new File(folder, name).createNewFile();
        }

        PrivateSpaceFragment fragment = new PrivateSpaceFragment();
        FragmentHost.host(fragment);

        TextView title = fragment.requireView().findViewById(R.id.pub_title_text);
        assertEquals("私密文件", title.getText().toString());
        TabLayout tabs = fragment.requireView().findViewById(R.id.tb_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("视频", tabs.getTabAt(0).getText());
        assertEquals("照片", tabs.getTabAt(1).getText());
        assertEquals("文件", tabs.getTabAt(2).getText());

        ViewPager pager = fragment.requireView().findViewById(R.id.view_pager);
        List<Fragment> pages = fragment.getChildFragmentManager().getFragments();
        assertEquals(List.of("trip.mp4"), names(pages.get(0)));
        // Photos come back ordered by name, a.JPG before b.png, not in creation order.
        assertEquals(List.of("a.JPG", "b.png"), names(pages.get(1)));

        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(List.of("notes.pdf", "readme"), names(fragment.getChildFragmentManager().getFragments().get(2)));
    }

    /**
     * Reads the names from the adapter of the ListView that is the page view's first child; each
     * item must be the file name string.
     */
    private static List<String> names(Fragment page) {
        ListView list = (ListView) ((ViewGroup) page.requireView()).getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add((String) list.getAdapter().getItem(i));
        }
        return names;
    }
}

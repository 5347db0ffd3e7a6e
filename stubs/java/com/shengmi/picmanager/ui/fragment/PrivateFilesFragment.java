// Stand-in for the picmanager library, which is not served: lists by name the files of one kind
// kept in the app's private folder (files/private).
package com.shengmi.picmanager.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

abstract class PrivateFilesFragment extends Fragment {

    static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "mkv", "avi", "mov", "flv", "wmv", "webm", "m4v");
    static final List<String> PICTURE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic");

    /** @param extension lower case, "" when the name has none */
    abstract boolean isOfKind(String extension);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<String> names = new ArrayList<>();
        File[] files = new File(requireContext().getFilesDir(), "private").listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                if (file.isFile() && isOfKind(dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT))) {
                    names.add(name);
                }
            }
        }
        Collections.sort(names);
        FrameLayout root = new FrameLayout(requireContext());
        ListView list = new ListView(requireContext());
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
        TextView empty = new TextView(requireContext());
        empty.setText("暂无文件");
        root.addView(list);
        root.addView(empty);
        list.setEmptyView(empty);
        return root;
    }
}

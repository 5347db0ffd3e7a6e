// Stand-in for the picmanager library, which is not served: the private videos.
package com.shengmi.picmanager.ui.fragment;

public class VideoFragment extends PrivateFilesFragment {

    @Override
    boolean isOfKind(String extension) {
        return VIDEO.contains(extension);
    }
}

// Stand-in for the picmanager library, which is not served: the private pictures.
package com.shengmi.picmanager.ui.fragment;

public class PicFragment extends PrivateFilesFragment {

    @Override
    boolean isOfKind(String extension) {
        return PICTURE.contains(extension);
    }
}

// Stand-in for the picmanager library, which is not served: the private documents
// (every file that is neither a video nor a picture).
package com.shengmi.picmanager.ui.fragment;

public class PrivateDocFragment extends PrivateFilesFragment {

    @Override
    boolean isOfKind(String extension) {
        return !VIDEO.contains(extension) && !PICTURE.contains(extension);
    }
}

package com.galdalix.browser.fragment;

import androidx.fragment.app.Fragment;

/**
 * The browser's bottom tabs: a fragment without a view, so the desks show through.
 */
public class BrowserFragment extends Fragment {
}

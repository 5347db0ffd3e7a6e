package com.galdalix.eg.interfc;

import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.core.Tab;

/**
 * Creates the web views of the desks.
 */
public interface ISunViewFac {

    void setParentActivity(MainActivity activity);

    ISunView createSunView(Tab tab);
}

package com.galdalix.browser.core;

/**
 * The desks (tabs) of the browser and which one is current.
 */
public interface IDeskModel {

    /** How a desk was opened; it decides what back does once the desk has no history left. */
    enum RunType {
        FROM_TOOLBAR,
        FROM_LINK,
        FROM_LONGPRESS,
        FROM_EXTERNAL_APP,
        FROM_NATIVE_APP,
        FROM_RESTORE,
    }

    int getCount();

    Tab getDesk(int index);

    Tab getCurrentDesk();

    int index();

    /** A FROM_LONGPRESS desk opens in the background; any other becomes the current desk. */
    Tab createNewDesk(String url, RunType type, int insertIndex, int parentId);
}

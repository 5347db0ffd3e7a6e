/*
 * Event carrying the file path of a saved page capture, read through getSavedpath.
 */
package com.galdalix.browser.evt;

/**
 * A page capture was saved.
 */
public class EvtPainterSave {

    private final String mSavedpath;

    public EvtPainterSave(String savedpath) {
        mSavedpath = savedpath;
    }

    public String getSavedpath() {
        return mSavedpath;
    }
}

package com.galdalix.browser.evt;

/**
 * Posted (state 1415) whenever the main screen resumes; nothing in the app subscribes to it.
 */
public class EvtBookMark {

    public EvtBookMark setState(int state) {
        return this;
    }
}

package com.galdalix.browser.evt;

/**
 * Posted by the collect/history screen when its edit label is tapped: true enters edit mode.
 */
public class EvtCollectEdit {

    private final boolean isEdit;

    public EvtCollectEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public boolean isEdit() {
        return isEdit;
    }
}

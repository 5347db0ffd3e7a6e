// Stand-in for the com.tang.project library, which is not served: one choice of a selector
// dialog, its text and the type it reports.
package com.tang.project.bean;

import java.io.Serializable;

public class SelectorInfo implements Serializable {

    private final String info;
    private final int type;

    public SelectorInfo(String info, int type) {
        this.info = info;
        this.type = type;
    }

    public String getInfo() {
        return info;
    }

    public int getType() {
        return type;
    }
}

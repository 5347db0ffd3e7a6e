// Stand-in for the com.tang.project library, which is not served: an EventBus message saying what
// data changed (1 history, 2 favourites, 6 signed out, 12 user refreshed, 25/26 counts).
package com.tang.project.message;

public class DataOperatMessage {

    private final int type;

    public DataOperatMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

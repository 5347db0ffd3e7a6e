// Stand-in for LitePal (org.litepal, not served): base of the stored entities. save() inserts a new
// row or updates the row this object was read from; delete() removes that row.
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {

    /** Row id of the stored copy, 0 while unsaved. */
    long savedId;

    public boolean save() {
        return LitePal.store(this);
    }

    public int delete() {
        return LitePal.remove(this);
    }
}

// Stand-in for LitePal (org.litepal, not served): a query built from where/order, answered by find
// (all matching rows, in that order, by row id otherwise) or findFirst (the first of them or null).
package org.litepal;

import java.util.List;

public class FluentQuery {

    private String[] conditions;
    private String orderBy;

    FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        return LitePal.query(modelClass, conditions, orderBy, null);
    }

    public <T> T findFirst(Class<T> modelClass, boolean isEager) {
        List<T> first = LitePal.query(modelClass, conditions, orderBy, "1");
        return first.isEmpty() ? null : first.get(0);
    }
}

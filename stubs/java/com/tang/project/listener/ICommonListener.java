// Stand-in for the com.tang.project library, which is not served: reports a chosen type.
package com.tang.project.listener;

public interface ICommonListener {
    void update(int type);
}

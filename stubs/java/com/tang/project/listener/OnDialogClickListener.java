// Stand-in for the com.tang.project library, which is not served: a dialog button's listener.
package com.tang.project.listener;

import android.view.View;

public interface OnDialogClickListener {
    void onClick(View view);
}

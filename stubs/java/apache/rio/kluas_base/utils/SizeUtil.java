// Stand-in for the kluas_base library, which is not served: sizes a dialog's window once shown.
package apache.rio.kluas_base.utils;

import android.util.DisplayMetrics;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

public class SizeUtil {

    /** Sets the window to width x height dp. */
    public static void setDialogSize(AlertDialog dialog, int widthDp, int heightDp) {
        float density = dialog.getContext().getResources().getDisplayMetrics().density;
        dialog.getWindow().setLayout((int) (widthDp * density), (int) (heightDp * density));
    }

    /** Sets the window to 85% of the screen width, as high as its content. */
    public static void setDialog(AlertDialog dialog) {
        DisplayMetrics metrics = dialog.getContext().getResources().getDisplayMetrics();
        dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}

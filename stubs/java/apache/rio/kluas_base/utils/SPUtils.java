// Stand-in for the kluas_base library, which is not served: its preferences, kept in the same file
// as com.tang.project's SPUtils (get/put/remove come from there), plus the lock password and flags.
package apache.rio.kluas_base.utils;

import android.content.Context;

public class SPUtils extends com.tang.project.utils.SPUtils {

    private static final String KEY_PASSWORD = "password";
    private static final String KEY_SHOW_PWD = "is_show_pwd";
    private static final String KEY_PASS_RESULT = "pass_result";

    public static String getPassword(Context context) {
        return (String) get(context, KEY_PASSWORD, "");
    }

    public static void setPassword(Context context, String password) {
        put(context, KEY_PASSWORD, password);
    }

    /** Whether the number lock is on. */
    public static boolean getIsShowPwd(Context context) {
        return (boolean) get(context, KEY_SHOW_PWD, false);
    }

    public static void setShowPwd(Context context, boolean show) {
        put(context, KEY_SHOW_PWD, show);
    }

    /** Whether the password was passed on the calculator screen at start. */
    public static void setPassReslut(Context context, boolean passed) {
        put(context, KEY_PASS_RESULT, passed);
    }
}

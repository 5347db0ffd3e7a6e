/*
 * Keeps a daily counter in SPUtils preferences: ADV_DAY holds a day stamp, ADV_NUM a total and
 * ADV_NUM_UESED a used count. isTimesOut compares the two counts, which the add and sub methods
 * move by one.
 */
package cn.norbelia.browser.config;

import android.content.Context;
import android.util.Log;

import com.tang.project.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FreeConfig {


    private static final String TAG = FreeConfig.class.getSimpleName();


    /**
     * Returns true only when the stored ADV_DAY string equals today's eight-digit year-month-day
     * date in the default time zone, ignoring case; with nothing stored, the empty default never
     * matches.
     */
    public static boolean isNeedRefreshTimes(Context context) {
        String day = (String) SPUtils.get(context, "ADV_DAY", "");
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());

        Log.d(TAG, "day :" + day + " ; today :" + today);
        try {
            return day.equalsIgnoreCase(today);
        }catch (Exception e){
            return false;
        }
    }

    public static void initAdvDatas(Context context, int countAdvNum) {
        if (countAdvNum > 0) {
            countAdvNum = 0;
        }
        setAdvDay(context);
        setFreeTime(context, countAdvNum);
    }

    public static void setFreeTime(Context context, int advNum) {
        SPUtils.put(context, "ADV_NUM", advNum);
    }

    public static boolean isTimesOut(Context context) {
        // Both counts default to 0 when absent, so with nothing stored this returns true; for
        // example, total 3 and used 2 gives false, while used 3 gives true.
        int sumAdvNum = (int) SPUtils.get(context, "ADV_NUM", 0);
        int usedAdvNum = (int) SPUtils.get(context, "ADV_NUM_UESED", 0);
        return usedAdvNum >= sumAdvNum;
    }


    public static void addFreeTimeUesed(Context context) {
        SPUtils.put(context, "ADV_NUM_UESED", (int) SPUtils.get(context, "ADV_NUM_UESED", 0) + 1);
    }

    /**
     * Never lowers the used count below 0.
     */
    public static void subFreeTimeUesed(Context context) {
        int usedAdvNum = (int) SPUtils.get(context, "ADV_NUM_UESED", 0);
        if (usedAdvNum > 0) {
            SPUtils.put(context, "ADV_NUM_UESED", --usedAdvNum);
        }
    }


    public static void setAdvDay(Context context) {
        String day = (String) SPUtils.get(context, "ADV_DAY", "");
        Log.d(TAG, "day :" + day);
        SPUtils.put(context, "ADV_DAY", day);
    }

}

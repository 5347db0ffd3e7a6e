// Stand-in for the com.tang.project utility library, which is not served: date rules of the VIP
// display.
package com.tang.project.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtils {

    /** A VIP that runs 50 years or more from now counts as lifetime. */
    public static boolean isLongVip(String expireDate) {
        if (expireDate == null) {
            return false;
        }
        try {
            Calendar expire = Calendar.getInstance();
            expire.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(expireDate));
            Calendar lifetime = Calendar.getInstance();
            lifetime.add(Calendar.YEAR, 50);
            return !expire.before(lifetime);
        } catch (ParseException e) {
            return false;
        }
    }
}

package com.obrelor.shao.util;

/**
 * The two-hour trial of auto mock, counted from the first start.
 */
public class AutoMockTimeUtil {
    private static final long TWO_HOURS = 2 * 60 * 60 * 1000L;

    public static boolean isAuto2HourExpired() {
        long first = SharedPreferencesUtil.getLongValueFromKey("auto_2_hour_last_modify_time");
        return System.currentTimeMillis() - first > TWO_HOURS;
    }
}

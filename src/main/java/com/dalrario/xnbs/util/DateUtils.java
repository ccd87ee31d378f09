package com.dalrario.xnbs.util;

public class DateUtils {
    /**
     * Joins the parts with hyphens and no zero padding, so 1, 2, 3 becomes 1-2-3. Any month offset
     * is the caller's concern.
     */
    public static String formatDate(int year, int month, int day) {
        StringBuilder sb = new StringBuilder();
        sb.append(year);
        sb.append("-");
        sb.append(month);
        sb.append("-");
        sb.append(day);
        return sb.toString();
    }
}

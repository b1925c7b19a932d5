/*
 * Parses timestamps shaped like 2018-05-01T10:30:00.000Z and shifts them forward nine hours. The
 * results are compared with the current time, formatted as Korean-labelled text, or returned as
 * Date objects. Each string-taking method parses with the shared dateFormatFrom and applies that
 * shift first, and a failed parse yields false or null instead of an exception.
 */
package mars.nomad.com.blinddate2018.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UtilDate {

    /**
     * The Z is quoted, so it is matched as a literal letter and the text is read in the device's
     * default time zone.
     */
    private static SimpleDateFormat dateFormatFrom = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    private static SimpleDateFormat dateFormatTo = new SimpleDateFormat("yyyy년 MM월 dd일 HH시 mm분");

    public static boolean isDateFuture(String date) {
        try {
            Date bDate = dateFormatFrom.parse(date);

            // 표준시간 -> 한국시간 (+9시간)
            bDate.setTime(bDate.getTime() + 9 * 60 * 60 * 1000);

            Calendar bDateCal = Calendar.getInstance();
            bDateCal.setTime(bDate);

            // current time
            long now = Calendar.getInstance().getTimeInMillis();

            if ( now < bDateCal.getTimeInMillis() ) {
                return true;
            }
            else {
                return false;
            }
        } catch (Exception e) {
        }

        // Reached only when parsing throws, so malformed or null input reports false.
        return false;
    }

    public static boolean isDateFuture( String date, Date endDate ) {
        if ( TextUtils.isEmpty(date) ) return false;

        try {
            Date bDate = dateFormatFrom.parse(date);

            // 표준시간 -> 한국시간 (+9시간)
            bDate.setTime(bDate.getTime() + 9 * 60 * 60 * 1000);

            // end date
            if ( endDate == null ) {
                endDate = new Date();
            }

            // With a null endDate both checks compare against now, while a later endDate also
            // requires the shifted time to fall after it.
            if ( endDate.getTime() < bDate.getTime()  &&  System.currentTimeMillis() < bDate.getTime() ) {
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
        }

        return false;
    }

    public static String getLocalizedDate(String date) {

        try {
            Date bDate = dateFormatFrom.parse(date);

            // 표준시간 -> 한국시간 (+9시간)
            bDate.setTime(bDate.getTime() + 9 * 60 * 60 * 1000);

            return dateFormatTo.format(bDate);

        } catch (Exception e) {
        }

        return null;
    }

    public static String getLocalizedDate(Date bDate) {
        try {
            return dateFormatTo.format(bDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Date getDate(String date) {

        Date bDate = null;

        try {
            bDate = dateFormatFrom.parse(date);
            // 표준시간 -> 한국시간 (+9시간)
            bDate.setTime(bDate.getTime() + 9 * 60 * 60 * 1000);
        } catch (Exception e) {
        }
        // Stays null when parsing fails, so callers must check for null.
        return bDate;
    }

    // 한국 나이: 태어난 해를 1살로 셈
    public static String getAge (Date birthDay){

        Calendar bDateCal = Calendar.getInstance();
        Calendar currentCal = Calendar.getInstance();

        bDateCal.setTime(birthDay);

        // Counts calendar years only: born any day in 2000 and checked in 2018 gives 2018 - 2000 +
        // 1 = 19.
        int age = currentCal.get(Calendar.YEAR) - bDateCal.get(Calendar.YEAR) + 1;

        return new Integer(age).toString();
    }
}

/*
 * Parses date strings from a server and renders them for display as Korean full or short dates,
 * clock times, relative "ago" labels, ages and D-day countdowns. Most parsing methods try the ISO
 * pattern first and then fall back to "yyyy-MM-dd HH:mm:ss". Several add nine hours before
 * formatting. Parse failures never propagate out of the parsing methods; they return null, "", 0,
 * the input unchanged or the current date instead. The instance formatters belong to the single
 * object from getShared, so every caller reuses the same SimpleDateFormat objects, while the
 * static methods build their own or use the static dateFormatDefault.
 */
package mars.nomad.com.blinddate2018.util;

import android.os.Build;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * The only instance the class creates itself, and the owner of every non-static formatter
     * below.
     */
    private static DateUtil shared = new DateUtil();
    public static DateUtil getShared() {
        return shared;
    }

    /**
     * Static and built without an explicit locale, so getPeriodFrom uses it and does not use the
     * instance formatters.
     */
    public static SimpleDateFormat dateFormatDefault = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat birthDayFormatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    private SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * The trailing Z is quoted, so it is matched as a literal character and the time is read in
     * the device's default zone. Milliseconds must be present, as in "2018-06-09T10:00:00.000Z".
     */
    private SimpleDateFormat serverDateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());

    /**
     * Fallback pattern for server strings that have no T, milliseconds or Z.
     */
    private SimpleDateFormat serverDateFormatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    private SimpleDateFormat fullDateFormatter = new SimpleDateFormat("yyyy년 MM월 dd일 HH:mm:ss", Locale.getDefault());

    private SimpleDateFormat yyyyMMddFormat = new SimpleDateFormat("yyyy년 MM월 dd일", Locale.getDefault());

    private SimpleDateFormat fullDateWithoutSecondFormatter = new SimpleDateFormat("yyyy년 MM월 dd일 HH시 mm분", Locale.getDefault());

    private SimpleDateFormat simpleDateFormatter = new SimpleDateFormat("yy-MM-dd", Locale.getDefault());

    private SimpleDateFormat todayDateFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * Uses only the ISO pattern, with no fallback. Null input or any parse failure gives null.
     */
    public Date serverDateStringToDate(String dateString) {
        if(dateString == null) return null;

        try {
            return serverDateFormatter.parse(dateString);
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Keeps the first ten characters, for example "2018-06-09T10:00:00.000Z" becomes "2018-06-09".
     * Null input or a string shorter than ten characters throws.
     */
    public String serverDateString(String dateString) {
        return dateString.substring(0, 10);
    }

    /**
     * True only when the parsed time is strictly after this moment minus seven days, so future
     * dates also pass. Null or a non-ISO string gives false.
     */
    public boolean checkServerDateSevenDayValid(String dateString) {
        if(dateString == null) return false;

        Date date = null;
        try {
            date = serverDateFormatter.parse(dateString);
        } catch (ParseException e) {
            return false;
        }

        Calendar oneWeekAgo = Calendar.getInstance();
        oneWeekAgo.add(Calendar.DAY_OF_YEAR, -7);
        if(date != null && date.after(oneWeekAgo.getTime())) {
            return true;
        }

        return false;
    }

    /**
     * Compares year and day-of-year as each calendar sees them, so two instants only minutes apart
     * across midnight count as different days.
     */
    private boolean isSameDay(Calendar cal1, Calendar cal2) {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * If neither pattern parses, the input string is returned unchanged. Unlike the other display
     * methods, it adds no nine-hour shift before formatting as "yyyy년 MM월 dd일".
     */
    public String serverDateToSimpleDate(String dateString) {

        if(dateString == null) return "";

        Date date = null;
        try {
            date = serverDateFormatter.parse(dateString);
        } catch (Exception e) {
            try {
                date = serverDateFormatter2.parse(dateString);
            } catch(Exception e2) {

            }
        }

        if(date != null) {
            try {
                dateString = yyyyMMddFormat.format(date);
            } catch (Exception e) {

            }
        }

        return dateString;
    }

    /**
     * Moves the parsed date by day whole 24-hour periods before formatting, and a negative day
     * moves it back. Example: "2018-06-09 10:00:00" with day 3 gives "2018년 06월 12일". Unparsable
     * input is returned as given.
     */
    public String serverDateToSimpleDateMinus(String dateString, int day) {

        if(dateString == null) return "";

        Date date = null;
        try {
            date = serverDateFormatter.parse(dateString);
        } catch (Exception e) {
            try {
                date = serverDateFormatter2.parse(dateString);
            } catch(Exception e2) {

            }
        }

        if(date != null) {
            try {
                if(day != 0) {
                    // The 1000L factor makes the product long, so large day values do not overflow
                    // int arithmetic.
                    date.setTime(date.getTime() + (1000L * 60L * 60L * 24L * (long)day));
                }
                dateString = yyyyMMddFormat.format(date);

            } catch (Exception e) {

            }
        }

        return dateString;
    }

    /**
     * Returns "HH:mm" for a time that falls today, and "yy-MM-dd" otherwise. Unparsable input
     * comes back unchanged.
     */
    public String serverDateToTodayOrSimpleDate(String dateString) {
        if(dateString == null) return "";

        Date date = null;
        try {
            date = serverDateFormatter.parse(dateString);
        } catch (Exception e) {
            try {
                date = serverDateFormatter2.parse(dateString);
            } catch(Exception e2) {

            }
        }


        if(date != null) {
            try {
                // The shift changes the Date in place, so both the comparison with now and the
                // formatted output use the shifted time.
                date.setTime(date.getTime() + (1000L * 60L * 60L * 9L));

                Calendar targetCal = Calendar.getInstance();
                targetCal.setTime(date);

                Date currentTime = new Date();
                Calendar cal = Calendar.getInstance();

                long diff = currentTime.getTime() - date.getTime();
                long diffDays = diff / (24 * 60 * 60 * 1000);
                long diffHours = (diff / (60 * 60 * 1000) % 24);
                long diffMinutes = (diff / (60 * 1000) % 60);

                // A time at least 24 hours in the past shows as a short date. A future time gives
                // a negative or zero diffDays and falls through to the same-day test.
                if (diffDays >= 1) {
                    return simpleDateFormatter.format(date);
                }
                else if(!isSameDay(targetCal, cal)) {
                    return simpleDateFormatter.format(date);
                }

                dateString = todayDateFormatter.format(date);

            } catch (Exception ex) {
            }
        }

        return dateString;
    }

    /**
     * No null check here, unlike monthDayString, which formats the same way but returns "" for
     * null.
     */
    public String toDateString(Date date) {
        return dateFormatter.format(date);
    }

    /**
     * Reads the value as epoch milliseconds and drops any fraction. Null gives the current moment.
     */
    public Date getDate(Double timestamp) {
        if(timestamp != null) return new Date((long)(double)timestamp);
        else return new Date();
    }

    /**
     * ISO input only. Nine hours are added, and the result is formatted with seconds in the Korean
     * full pattern. On failure the input string is returned.
     */
    public String serverDateToFullDate(String dateString) {
        if(dateString == null) return "";

        try {
            Date date = serverDateFormatter.parse(dateString);
            if(date != null) {
                date.setTime(date.getTime() + (1000L * 60L * 60L * 9L));
                dateString = fullDateFormatter.format(date);
            }
        }
        catch (Exception e) {
        }

        return dateString;
    }

    /**
     * Same as serverDateToFullDate but ends in hours and minutes, for example "2018년 06월 09일 19시
     * 00분".
     */
    public String serverDateToFullDateWithoutSeconds(String dateString) {
        if(dateString == null) return "";

        try {
            Date date = serverDateFormatter.parse(dateString);
            if(date != null) {
                date.setTime(date.getTime() + (1000L * 60L * 60L * 9L));
                dateString = fullDateWithoutSecondFormatter.format(date);
            }
        }
        catch (Exception e) {
        }

        return dateString;
    }

    /**
     * Parses "yyyy-MM-dd" and falls back to the current date on null or unparsable input.
     */
    public Date getDate(String dateString, int type) {
        try {
            return dateFormatter.parse(dateString);
        }
        catch (Exception e) {
        }

        return new Date();
    }

    /**
     * A "yyyy-MM-dd" string parses to midnight of that day, so the hour and minute labels can only
     * come from today's date. Example: today's date checked at 15:20 gives "15시간 전". Unparsable
     * input gives "".
     */
    public String getDateString(String dateString) {
        if(dateString == null) return "";

        try {
            Date date = dateFormatter.parse(dateString);
            if (date != null) {
                Date currentTime = new Date();
                Calendar cal = Calendar.getInstance();
                long diff = currentTime.getTime() - date.getTime();
                long diffDays = diff / (24 * 60 * 60 * 1000);
                long diffHours = (diff / (60 * 60 * 1000) % 24);
                long diffMinutes = (diff / (60 * 1000) % 60);

                // Checked from largest to smallest: more than six days shows the date, two to six
                // days gives "n일 전", one day gives "어제", then hours, then minutes. A future date
                // makes every difference zero or negative and lands on "조금 전".
                if (diffDays > 6) {
                    return dateFormatter.format(date);
                } else if (diffDays >= 2) {
                    return diffDays + "일 전";
                } else if (diffDays >= 1) {
                    return "어제";
                } else if (diffHours > 0) {
                    return diffHours + "시간 전";
                }
                else if(diffMinutes > 0) {
                    return diffMinutes + "분 전";
                }
                else {
                    return "조금 전";
                }
            }
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * Same thresholds as the string overload but keeps the time of day. Example: 90 minutes ago
     * gives diffHours 1 and returns "1시간 전", and 30 seconds ago returns "조금 전".
     */
    public String getDateString(Date date) {
        if(date == null) return "";

        Date currentTime = new Date();
        Calendar cal = Calendar.getInstance();
        long diff = currentTime.getTime() - date.getTime();
        long diffDays = diff / (24 * 60 * 60 * 1000);
        long diffHours = (diff / (60 * 60 * 1000) % 24);
        long diffMinutes = (diff / (60 * 1000) % 60);

        if(diffDays > 6) {
            return dateFormatter.format(date);
        }
        else if(diffDays >= 2) {
            return diffDays + "일 전";
        }
        else if(diffDays >= 1) {
            return "어제";
        }
        else if(diffHours > 0) {
            return diffHours + "시간 전";
        }
        else if(diffMinutes > 0) {
            return diffMinutes + "분 전";
        }
        else {
            return "조금 전";
        }
    }

    /**
     * Formats the full "yyyy-MM-dd" date and returns "" for null.
     */
    public String monthDayString(Date date) {
        if(date == null) return "";

        return dateFormatter.format(date);
    }

    /**
     * Subtracts birth year and takes one off if today's month and day are before the birth
     * month and day. Example: born 2000-06-10, checked 2018-06-09, gives 17. Unparsable input gives
     * 0.
     */
    public int calculateAge(String dateString) {
        try {
            Date d = dateFormatter.parse(dateString);
            Calendar c1 = Calendar.getInstance(); // today
            Calendar c2 = Calendar.getInstance();
            c2.setTime(d);
            int age = c1.get(Calendar.YEAR) - c2.get(Calendar.YEAR);
            if (c1.get(Calendar.MONTH) < c2.get(Calendar.MONTH)
                    || (c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
                    && c1.get(Calendar.DAY_OF_MONTH) < c2.get(Calendar.DAY_OF_MONTH))) {
                age--;
            }

            return age;
        }
        catch (Exception e) {
            return 0;
        }
    }

    /**
     * Accepts "yyyy-MM-dd" first, then "yyyyMMdd". If neither parses, d stays null and
     * Calendar.setTime throws, which the catch turns into "". Otherwise it returns the full age as
     * "만 N세".
     */
    public String getAge(String dateString) {

        Date d = null;
        try {
            d = dateFormatter.parse(dateString);
        } catch (Exception e) {
            try {
                d = birthDayFormatter.parse(dateString);
            } catch(Exception e2) {

            }
        }

        try {
            Calendar c1 = Calendar.getInstance(); // today
            Calendar c2 = Calendar.getInstance();
            c2.setTime(d);
            int age = c1.get(Calendar.YEAR) - c2.get(Calendar.YEAR);
            if (c1.get(Calendar.MONTH) < c2.get(Calendar.MONTH)
                    || (c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
                    && c1.get(Calendar.DAY_OF_MONTH) < c2.get(Calendar.DAY_OF_MONTH))) {
                age--;
            }

            return "만 " + age + "세";
        }
        catch (Exception e) {
            return "";
        }
    }


    /**
     * Full age as in calculateAge, grouped by its last digit: 0–3 gives 초반, 4–6 gives 중반, and 7–9
     * gives 후반. Example: age 27 gives "20대 후반". Only "yyyy-MM-dd" is accepted, and anything else
     * gives "".
     */
    public String getKoreanAge(String dateString) {
        try {
            Date d = dateFormatter.parse(dateString);
            Calendar c1 = Calendar.getInstance(); // today
            Calendar c2 = Calendar.getInstance();
            c2.setTime(d);
            int age = c1.get(Calendar.YEAR) - c2.get(Calendar.YEAR);
            if (c1.get(Calendar.MONTH) < c2.get(Calendar.MONTH)
                    || (c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
                    && c1.get(Calendar.DAY_OF_MONTH) < c2.get(Calendar.DAY_OF_MONTH))) {
                age--;
            }

            int decade = age / 10;
            int yearInDecade = age % 10;
            if(yearInDecade <= 3) {
                return decade + "0대 초반";
            }
            else if(yearInDecade <= 6) {
                return decade + "0대 중반";
            }
            else {
                return decade + "0대 후반";
            }

        }
        catch (Exception e) {
            return "";
        }
    }

    /**
     * Counts whole days left until seven days after the given time. Example: a time 2 days and 1
     * hour ago leaves 4 days 23 hours, which gives "D-4".
     */
    public static String getDDayGPT(String dateString) {
        if (dateString == null || dateString.isEmpty()) {
            return "";
        }

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        // The Z is unquoted here, so a numeric zone offset such as +0900 must follow the
        // milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());



        Date targetDate = null;
        try {
            targetDate = sdf1.parse(dateString);
        } catch (ParseException e) {
            try {
                targetDate = sdf.parse(dateString);
            }
            catch (ParseException e2) {
                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        // Instant is only available from API 26
                        return "";
                    } else {
                        // Last resort for ISO-8601 instants such as "2018-06-09T10:00:00Z", read
                        // as UTC. Any failure leaves targetDate null.
                        Instant instant = Instant.parse(dateString);
                        targetDate = Date.from(instant);
                    }
                } catch (Exception e3) {

                }
            }
        }

        if (targetDate == null) {
            return "";
        }

        Calendar targetCal = Calendar.getInstance();
        targetCal.setTime(targetDate);
        targetCal.add(Calendar.DAY_OF_YEAR, 7);

        Date futureDate = targetCal.getTime();
        Date currentDate = new Date();

        long diffInMillis = futureDate.getTime() - currentDate.getTime();
        // Division truncates toward zero, so anything from one day before to one day after the
        // deadline gives 0 and shows "D-Day". Only a full day past the deadline turns negative and
        // returns "".
        long diffInDays = diffInMillis / (1000 * 60 * 60 * 24);

        if (diffInDays < 0) {
            return "";
        }

        return diffInDays == 0 ? "D-Day" : "D-" + diffInDays;
    }


    /**
     * Today's date as "yyyy-MM-dd" in the default zone.
     */
    public String markNow() {
        return dateFormatter.format(new Date());
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" with the static formatter and hands the millisecond value to
     * getPeriod. Null or unparsable input gives "".
     */
    public static String getPeriodFrom(String created) {
        String date = "";
        try {
            Date dd = dateFormatDefault.parse(created);
            date = getPeriod(dd.getTime());
        } catch (Exception e) {

        }
        return date;
    }

    /**
     * Picks the largest nonzero unit from years, counted as 365 days, then months as 30 days, then
     * days, hours, minutes and seconds, truncating each. Example: 40 days ago gives years 0 and
     * months 1, so "1달 전". A difference of zero, a future time or one under a second leaves the
     * result "".
     */
    public static String getPeriod(long created) {
        String date = "";
        try {
            Long diff = System.currentTimeMillis() - created;
            if (diff > 0) {
                long years = diff / (1000L * 60L * 60L * 24L * 365L);
                if (years > 0L) {
                    date = String.valueOf(years) + "년 전";
                    if (years == 1L) {
                        date = String.valueOf(years) + "년 전";
                    }
                } else {
                    long months = diff / (1000L * 60L * 60L * 24L * 30L);
                    if (months > 0L) {
                        date = String.valueOf(months) + "달 전";
                        if (months == 1L) {
                            date = String.valueOf(months) + "달 전";
                        }
                    } else {
                        long days = diff / (1000L * 60L * 60L * 24L);
                        if (days > 0L) {
                            date = String.valueOf(days) + "일 전";
                            if (days == 1L) {
                                date = String.valueOf(days) + "일 전";
                            }
                        } else {
                            long hours = diff / (1000L * 60L * 60L);
                            if (hours > 0L) {
                                date = String.valueOf(hours) + "시간 전";
                                if (hours == 1L) {
                                    date = String.valueOf(hours) + "시간 전";
                                }
                            } else {
                                long minutes = diff / (1000L * 60L);
                                if (minutes > 0L) {
                                    date = String.valueOf(minutes) + "분 전";
                                    if (minutes == 1L) {
                                        date = String.valueOf(minutes) + "분 전";
                                    }
                                } else {
                                    long seconds = diff / (1000L);
                                    if (seconds > 0L) {
                                        date = String.valueOf(seconds) + "초 전";
                                        if (seconds == 1L) {
                                            date = String.valueOf(seconds) + "초 전";
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLogger.INSTANCE.e("check", e.getMessage());
        }

        return date;
    }
}

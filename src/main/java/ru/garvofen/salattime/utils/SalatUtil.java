/*
 * Static helpers for a prayer-time app. They build Gregorian and Hijri date strings with Tajik
 * month names, turn "HH:mm" strings into epoch milliseconds for today's date, format millisecond
 * values back into zero-padded "HH:mm", and read user settings (shuruq toggle, azan lead time,
 * region id) through SharedPreferencesHelper. Most conversions format the current Date as text and
 * parse it again with a second SimpleDateFormat, so every result depends on the device's default
 * time zone. getLongTime, salatFullDate, getTakvimLongTime and getTakvimTodayDate print a
 * ParseException and return 0 when parsing fails, and salatCompare returns false.
 */
package ru.garvofen.salattime.utils;

import android.text.format.DateFormat;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import ru.garvofen.salattime.App;
import ru.garvofen.salattime.R;

public class SalatUtil {
    /**
     * Calendar.getInstance uses the default time zone, so "Friday" means Friday on the device's
     * local clock.
     */
    public static boolean isFriday() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;
    }

    public static boolean isShuruqEnabled() {
        return SharedPreferencesHelper.getBoolean("pref_shuruq", false);
    }


    /**
     * monthIndex is zero-based, matching Calendar.MONTH (0 = first month); any index outside 0..11
     * throws ArrayIndexOutOfBoundsException.
     */
    public static String monthsDefault(int monthIndex) {
        String[] months_tj = {
                "январи",
                "феврали",
                "марти",
                "апрели",
                "майи",
                "июни",
                "июли",
                "августи",
                "сентябри",
                "октябри",
                "ноябри",
                "декабри"
        };
        return months_tj[monthIndex];
    }


    /**
     * Hijri month names are in calendar order, so index 0 is the first Hijri month; indices come
     * from getMonthNumberFromHijriMonth.
     */
    public static String months(int monthIndex) {
        String[] months_tj = {
                "Муҳаррам",
                "Сафар",
                "Рабеъ-ул-аввал",
                "Рабеъ-ус-сони",
                "Ҷимод-ул-аввал",
                "Ҷимод-ус-сони",
                "Раҷаб",
                "Шаъбон",
                "Рамазон",
                "Шаввол",
                "Зул-қаъда",
                "Зул-ҳиҷа"
        };
        return months_tj[monthIndex];
    }

    /**
     * Converts an English short Hijri month name into its Tajik name, for example "Ram" maps to
     * index 8 and then to "Рамазон".
     */
    public static String getMonthNameTj(String month_eng){
        int monthNumber = getMonthNumberFromHijriMonth(month_eng);
        return months(monthNumber);
    }
    /**
     * The case labels must match the English short month names that getTodayHijriDate takes from
     * the Umm al-Qura calendar. Any unrecognised string falls to the default and maps to 0, the
     * first month.
     */
    private static int getMonthNumberFromHijriMonth(String hijriMonth) {
        int month;
        switch (hijriMonth) {
            case "Muh":
                month = 0;
                break;
            case "Saf":
                month = 1;
                break;
            case "Rab-I":
                month = 2;
                break;
            case "Rab-II":
                month = 3;
                break;
            case "Jum-I":
                month = 4;
                break;
            case "Jum-II":
                month = 5;
                break;
            case "Raj":
                month = 6;
                break;
            case "Sha":
                month = 7;
                break;
            case "Ram":
                month = 8;
                break;
            case "Shw":
                month = 9;
                break;
            case "Thul-Q":
                month = 10;
                break;
            case "Thul-H":
                month = 11;
                break;

            default:
                month = 0;
                break;
        }
        return month;
    }

    /**
     * Joins today's "dd/MM/yyyy" date with time_s and returns that moment in epoch millis, so
     * "05:30" gives today at 05:30 local time.
     */
    public static long getLongTime(String time_s) {

        SimpleDateFormat dfDate = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        long timeLong = 0;
        Date d = null;
        try {
            String date_s = (String) DateFormat.format("dd/MM/yyyy ", new Date());
            d = dfDate.parse(date_s + " " + time_s);
            timeLong = d.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timeLong;

    }

    /**
     * Moves time forward by the given minutes, then renders the local hour and minute. For
     * example, 04:55 plus 10 gives "05:05", and hour 9 with minute 5 gives "09:05".
     */
    public static String generateSalatTime(long time, int minutes) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time + (minutes * 60 * 1000));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        String hour_s = String.valueOf(hour);
        String min_s = String.valueOf(minute);

        // Each field is padded on its own, so only values 0..9 get a leading zero.
        if (hour < 10 || minute < 10) {
            if (hour < 10)
                hour_s = "0" + hour;
            if (minute < 10)
                min_s = "0" + minute;
        }

        return hour_s + ":" + min_s;
    }


    /**
     * The index means different things depending on the shuruq setting. With shuruq on, indices
     * 0..5 include shuruq at 1. With it off, indices 0..4 skip it, so index 1 is zuhr. An index
     * outside the range returns "".
     */
    public static String getSalatOrgName(int index) {
        boolean isChecked = SharedPreferencesHelper.getBoolean("pref_shuruq", false);
        String salatDisplayName = "";

        if (isChecked) {
            switch (index) {
                case 0:
                    salatDisplayName = App.getContext().getResources().getString(R.string.str_fajr_org);
                    break;

                case 1:
                    salatDisplayName = App.getContext().getResources().getString(R.string.str_shuruq_org);
                    break;
                case 2:
                    salatDisplayName = App.getContext().getResources().getString(R.string.str_zuhr_org);
                    break;
                case 3:
                    salatDisplayName = App.getContext().getResources().getString(R.string.str_asr_org);
                    break;
                case 4:
                    salatDisplayName = App.getContext().getResources().getString(R.string.str_maghrib_org);
                    break;
                case 5:
                    salatDisplayName = App.getContext().getResources().getString(R.string.str_isha_org);
                    break;
            }
        } else {
            switch (index) {
                case 0:
                    salatDisplayName = App.getContext().getResources().getString(R.string.str_fajr_org);
                    break;
                case 1:
                    salatDisplayName = App.getContext().getResources().getString(R.string.str_zuhr_org);
                    break;
                case 2:
                    salatDisplayName = App.getContext().getResources().getString(R.string.str_asr_org);
                    break;
                case 3:
                    salatDisplayName = App.getContext().getResources().getString(R.string.str_maghrib_org);
                    break;
                case 4:
                    salatDisplayName = App.getContext().getResources().getString(R.string.str_isha_org);
                    break;
            }
        }


        return salatDisplayName;
    }


    /**
     * Builds "day month year", for example "7 марти …", with an unpadded day and a Tajik Gregorian
     * month name.
     */
    public static String getTodayDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);


        int monthIndex = calendar.get(Calendar.MONTH);
        return calendar.get(Calendar.DATE) + " " + monthsDefault(monthIndex) + " " + year;
    }


    /**
     * Converts the current local moment to the Umm al-Qura Hijri calendar and builds "day month
     * year" with a Tajik month name.
     */
    public static String getTodayHijriDate() {
        UmmalquraCalendar ummalQura = new UmmalquraCalendar();
        Calendar currentDate = Calendar.getInstance();
        Calendar currentDate2 = Calendar.getInstance();
        // set(year, month, day) leaves the hour and minute fields as they are, so currentDate2
        // keeps the current time of day.
        currentDate2.set(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH));

        ummalQura.setTimeInMillis(currentDate2.getTimeInMillis());

        int year = ummalQura.get(Calendar.YEAR);


        // The month name is requested in English short form because that is the only form
        // getMonthNameTj recognises.
        return ummalQura.get(Calendar.DATE) + " " + getMonthNameTj(ummalQura.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH)) + " " + year;
    }


    /**
     * Returns true only when the stored "TODAY_DATE" equals today's getDateMonthDay key. The
     * default "00-00-00" never matches, because the year is printed without leading zeros.
     */
    public static boolean isTimeUpdated() {
        String lastDate = SharedPreferencesHelper.getString("TODAY_DATE", "00-00-00");
        String nowDate = getDateMonthDay();
        if (!lastDate.equals(nowDate)) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * The month is Calendar.MONTH, which is zero-based, and no field is padded, so the seventh day
     * of the third month gives "<year>-2-7".
     */
    public static String getDateMonthDay() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
    }


    /**
     * Formats now with pattern, then parses the text as "HH:mm". The result therefore holds only
     * the hour and minute, placed on the epoch day in the default zone, rather than a full
     * timestamp. An empty pattern is replaced with "HH:mm".
     */
    public static long convertTimeToMls(String pattern) {
        String dateFormat = "HH:mm";
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        Date date = null;

        if (pattern.length() == 0) {
            pattern = "HH:mm";
        }

        String dateString = new SimpleDateFormat(pattern).format(new Date());
        try {
            date = formatter.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date.getTime();

    }

    /**
     * Returns the current time of day in the convertTimeToMls form. It can only be compared with
     * other values built the same way, not with System.currentTimeMillis.
     */
    public static long currentTime() {
        return convertTimeToMls("");
    }


    /**
     * Returns true once the current moment is past timeSalat ("HH:mm") on today's date.
     */
    public static boolean salatCompare(String timeSalat) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        Date date;
        long milliseconds = 0;
        boolean isSalatTime = false;
        try {
            String dateNow = (String) DateFormat.format("dd/MM/yyyy ", new Date());
            timeSalat = dateNow + timeSalat;
            date = simpleDateFormat.parse(timeSalat);
            milliseconds = date.getTime();

            long current = System.currentTimeMillis();
            isSalatTime = current > milliseconds;

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return isSalatTime;
    }


    /**
     * Returns {hour, minute} of the instant in the default time zone, with the hour in 0..23.
     */
    public static int[] convertToDateTime(long mls) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mls);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minuts = calendar.get(Calendar.MINUTE);


        return new int[]{hour, minuts};
    }


    /**
     * Does the same as getLongTime, but with one space between the date and timeString.
     */
    public static long salatFullDate(String timeString) {
        SimpleDateFormat dfDate = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        long dateLong = 0;
        Date d = null;
        try {
            String date_s = (String) DateFormat.format("dd/MM/yyyy ", new Date());
            d = dfDate.parse(date_s + timeString);
            dateLong = d.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateLong;
    }


    /**
     * dateTimeString is used as a SimpleDateFormat pattern. Digits, '-', ':' and spaces are
     * literal characters in a pattern, so a value like the one getCurrentDateTime passes formats
     * back unchanged and is then parsed as "dd-MM-yyyy HH:mm". ASCII letters in the input would be
     * read as pattern fields.
     */
    public static Long dateTimeToMls(String dateTimeString) {
        SimpleDateFormat dfDate = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        Date dateTime = null;
        String dateString = new SimpleDateFormat(dateTimeString).format(new Date());
        try {
            dateTime = dfDate.parse(dateString);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime.getTime();
    }

    /**
     * Works like dateTimeToMls: an all-digit "dd-MM-yyyy" string passes through the pattern
     * unchanged and parses to local midnight of that date.
     */
    public static Long dateToMls(String date) {
        SimpleDateFormat dfDate = new SimpleDateFormat("dd-MM-yyyy");
        Date dateTime = null;
        String dateString = new SimpleDateFormat(date).format(new Date());
        try {
            dateTime = dfDate.parse(dateString);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime.getTime();
    }

    /**
     * The preference holds whole minutes as a string. The default "7" gives 7 × 60000 = 420000 ms,
     * and text that is not a number makes Long.parseLong throw NumberFormatException.
     */
    public static long salatAzanBefore() {
        long minutesMls = 1000 * 60;
        String timeString = SharedPreferencesHelper.getString("pref_azan_call_before", "7");
        long timeMinutes = Long.parseLong(timeString);

        return timeMinutes * minutesMls;
    }

    /**
     * Returns "0" when no region has been stored.
     */
    public static String getCurrentRegionId() {
        int regionId = SharedPreferencesHelper.getInt("regionId", 0);
        return String.valueOf(regionId);
    }

    public static int getCurrentRegionIdInt() {
        return SharedPreferencesHelper.getInt("regionId", 0);
    }


    /**
     * Returns the current local time with seconds and milliseconds removed, because it passes
     * through "dd-MM-yyyy HH:mm".
     */
    public static Long getCurrentDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        String currentDate = sdf.format(new Date());
        return dateTimeToMls(currentDate);
    }


    /**
     * Returns local midnight of today in epoch millis.
     */
    public static Long getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String currentDate = sdf.format(new Date());
        return dateToMls(currentDate);
    }


    /**
     * Formats now plus 24 hours as "dd-MM-yyyy".
     */
    public static String getNextDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        return sdf.format(new Date(new Date().getTime() + plusOneDay()));
    }

    public static long plusOneDay(){
        return 1000L * 60 * 60 * 24;

    }

    /**
     * dateFormat is an android DateFormat pattern used to render today's date. It must produce
     * "dd-MM-yyyy" text, or the parse fails and 0 is returned.
     */
    public static long getTakvimLongTime(String dateFormat, String time_s) {

        SimpleDateFormat dfDate = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        long timeLong = 0;
        Date d = null;
        try {
            String date_s = (String) DateFormat.format(dateFormat, new Date());
            d = dfDate.parse(date_s + " " + time_s);
            timeLong = d.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timeLong;

    }


    /**
     * Returns local midnight of today, the same result as getTakvimLongTime("dd-MM-yyyy",
     * "00:00").
     */
    public static long getTakvimTodayDate() {
        SimpleDateFormat dfDate = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        long timeLong = 0;
        Date d = null;
        try {
            String date_s = (String) DateFormat.format("dd-MM-yyyy", new Date());
            d = dfDate.parse(date_s + " 00:00");
            timeLong = d.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timeLong;
    }


}

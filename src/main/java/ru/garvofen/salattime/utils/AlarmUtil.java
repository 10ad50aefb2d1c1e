package ru.garvofen.salattime.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Date;

import ru.garvofen.salattime.alarms.AlarmReceiver;
import ru.garvofen.salattime.models.TimeModel;

public class AlarmUtil {

    private static final String[] ALARM_KEYS = {"fajrAlarm", "zuhrAlarm", "asrAlarm", "maghribAlarm", "ishaAlarm"};

    /**
     * Salat index 0..4 of a row of the times list: with Shuruq shown it is the second row.
     */
    public static int getSalatIndex(int position) {
        return SalatUtil.isShuruqEnabled() && position > 1 ? position - 1 : position;
    }

    /**
     * Pref key of the azan sound of the salat in that row, as AlarmReceiver reads it.
     */
    public static String getTxtAlarm(int position) {
        return ALARM_KEYS[getSalatIndex(position)];
    }

    /**
     * Arms one alarm per salat at its time less the call-before minutes, tomorrow's when already past.
     */
    public static void setAlarms(Context context, TimeModel timeModel) {
        String[] times = {timeModel.getFajrReal(), timeModel.getZuhrReal(), timeModel.getAsrReal(),
                timeModel.getMaghribReal(), timeModel.getIshaReal()};
        long now = new Date().getTime();
        for (int i = 0; i < times.length; i++) {
            long millis = SalatUtil.salatFullDate(times[i]) - SalatUtil.salatAzanBefore();
            if (millis <= now) millis += SalatUtil.plusOneDay();
            reSetAlarm(context, millis, i);
        }
    }

    public static void reSetAlarm(Context context, long millis, int index) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, index,
                new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, millis, pendingIntent);
    }
}

package ru.garvofen.salattime.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import java.util.Calendar;

import ru.garvofen.salattime.DBHandler;
import ru.garvofen.salattime.R;
import ru.garvofen.salattime.models.SalatAzanReceivedModel;
import ru.garvofen.salattime.models.TimeModel;
import ru.garvofen.salattime.utils.AlarmUtil;
import ru.garvofen.salattime.utils.SalatUtil;
import ru.garvofen.salattime.utils.SharedPreferencesHelper;

/**
 * Receives the prayer alarms. Every broadcast checks all five prayers, and only the one whose
 * alarm minute equals the current minute is handled. Indices 0..4 (fajr..isha) serve as the
 * "salatPosition" value, the received-azan row id and the alarm id.
 */
public class AlarmReceiver extends BroadcastReceiver {
    private String strTime = "соати";
    private String strTimeUz = "соатлар";

    private DBHandler db;

    @Override
    public void onReceive(Context context, Intent intent) {
        db = new DBHandler(context);
        TimeModel timeModel = db.getTimeFromDb(SalatUtil.getCurrentRegionId());

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Время оповещения перед намазом (настройка в минутах, результат в миллисекундах)
        long azanCallBefore = SalatUtil.salatAzanBefore();

        // Each prayer time is moved earlier by the lead time so the match happens at the alert
        // moment. Example: isha 19:30 with a 10-minute lead (600000 ms) gives an alert at 19:20.
        Long _fajrMillis = SalatUtil.salatFullDate(timeModel.getFajrReal()) - azanCallBefore;
        Long _zuhrMillis = SalatUtil.salatFullDate(timeModel.getZuhrReal()) - azanCallBefore;
        Long _asrMillis = SalatUtil.salatFullDate(timeModel.getAsrReal()) - azanCallBefore;
        Long _maghribMillis = SalatUtil.salatFullDate(timeModel.getMaghribReal()) - azanCallBefore;
        Long _ishaMillis = SalatUtil.salatFullDate(timeModel.getIshaReal()) - azanCallBefore;

        // Each array is compared as hour at [0] and minute at [1].
        int[] fajrTime = SalatUtil.convertToDateTime(_fajrMillis);
        int[] zuhrTime = SalatUtil.convertToDateTime(_zuhrMillis);
        int[] asrTime = SalatUtil.convertToDateTime(_asrMillis);
        int[] maghribTime = SalatUtil.convertToDateTime(_maghribMillis);
        int[] ishaTime = SalatUtil.convertToDateTime(_ishaMillis);

        Long currentDate = SalatUtil.getCurrentDateTime();

        // The match is exact to the minute. A broadcast delivered in a later minute matches no
        // prayer and does nothing.
        if (hour == fajrTime[0] && minute == fajrTime[1]) {
            String notiTitle = context.getResources().getString(R.string.str_fajr) +
                    " " +
                    (SharedPreferencesHelper.getString("lang", "tj").equals("uz") ? strTimeUz : strTime) +
                    " " +
                    timeModel.getFajrReal();

            // This is written before the sound service starts, because AlarmSoundService.onCreate
            // reads "salatPosition" to choose which azan to play.
            SharedPreferencesHelper.setInt("salatPosition", 0);

            String _salatTime = timeModel.getSalatDate() + " " + timeModel.getFajrReal();
            Long _salatMillis = SalatUtil.dateTimeToMls(_salatTime);
            // The next alarm is today's prayer time plus one day, minus the lead. Example: fajr
            // 05:10 today with a 10-minute lead gives tomorrow 05:00.
            Long _setAlarmMillis = _salatMillis - azanCallBefore + SalatUtil.plusOneDay();
            // Only acts once the alert moment has been reached, so an alarm delivered early for
            // this prayer is ignored.
            if (_salatMillis - azanCallBefore <= currentDate) {
                Log.d("MYMY", "дата и время намаза меньше или равна текущей дате и времени");

                // The received row holds the next date on which this prayer may fire. A stored
                // date later than today means it already fired today, so a repeated broadcast is
                // skipped.
                if (db.ExistAzanReceived(0)) {
                    if (SalatUtil.dateToMls(db.getReceivedAzan(0).getReceivedDate()).compareTo(SalatUtil.getCurrentDate()) <= 0) {
                        Log.d("MYMY", "Дата намаза меньше или равна текущей дате");
                        callNotification(context, intent, notiTitle, "fajrAlarm");
                        // если сработал намаз, тогда удаляем его и повторно устанавливаем на этот же намаз
                        AlarmUtil.reSetAlarm(context, _setAlarmMillis, 0);
                        // Storing tomorrow's date blocks any further firing of this prayer for the
                        // rest of today.
                        SalatAzanReceivedModel receivedModel = new SalatAzanReceivedModel(SalatUtil.getNextDate(), 0);
                        db.updateAzanReceived(receivedModel);
                    }
                }else{
                    // This is the first firing for this prayer, so a row is inserted instead of
                    // updated. Later firings take the update branch.
                    Log.d("MYMY", "data not availabled, add new data to db");
                    callNotification(context, intent, notiTitle, "fajrAlarm");
                    // если сработал намаз, тогда удаляем его и повторно устанавливаем на этот же намаз
                    AlarmUtil.reSetAlarm(context, _setAlarmMillis, 0);
                    db.addReceivedAzan(new SalatAzanReceivedModel(SalatUtil.getNextDate(), 0));
                }
            }
        }

        // Same flow as fajr, with index 1.
        if (hour == zuhrTime[0] && minute == zuhrTime[1]) {
            String notiTitle = context.getResources().getString(R.string.str_zuhr) +
                    " " +
                    (SharedPreferencesHelper.getString("lang", "tj").equals("uz") ? strTimeUz : strTime) +
                    " " +
                    timeModel.getZuhrReal();

            SharedPreferencesHelper.setInt("salatPosition", 1);

            String _salatTime = timeModel.getSalatDate() + " " + timeModel.getZuhrReal();
            Long _salatMillis = SalatUtil.dateTimeToMls(_salatTime);
            Long _setAlarmMillis = _salatMillis - azanCallBefore + SalatUtil.plusOneDay();
            if (_salatMillis - azanCallBefore <= currentDate) {
                Log.d("MYMY", "дата и время намаза меньше или равна текущей дате и времени");

                if (db.ExistAzanReceived(1)) {
                    if (SalatUtil.dateToMls(db.getReceivedAzan(1).getReceivedDate()).compareTo(SalatUtil.getCurrentDate()) <= 0) {
                        Log.d("MYMY", "Дата намаза меньше или равна текущей дате");
                        callNotification(context, intent, notiTitle, "zuhrAlarm");
                        // если сработал намаз, тогда удаляем его и повторно устанавливаем на этот же намаз
                        AlarmUtil.reSetAlarm(context, _setAlarmMillis, 1);
                        SalatAzanReceivedModel receivedModel = new SalatAzanReceivedModel(SalatUtil.getNextDate(), 1);
                        db.updateAzanReceived(receivedModel);
                    }
                }else{
                    Log.d("MYMY", "data not availabled, add new data to db");
                    callNotification(context, intent, notiTitle, "zuhrAlarm");
                    // если сработал намаз, тогда удаляем его и повторно устанавливаем на этот же намаз
                    AlarmUtil.reSetAlarm(context, _setAlarmMillis, 1);
                    db.addReceivedAzan(new SalatAzanReceivedModel(SalatUtil.getNextDate(), 1));
                }
            }
        }

        // Same flow as fajr, with index 2.
        if (hour == asrTime[0] && minute == asrTime[1]) {
            String notiTitle = context.getResources().getString(R.string.str_asr) +
                    " " +
                    (SharedPreferencesHelper.getString("lang", "tj").equals("uz") ? strTimeUz : strTime) +
                    " " +
                    timeModel.getAsrReal();

            SharedPreferencesHelper.setInt("salatPosition", 2);

            String _salatTime = timeModel.getSalatDate() + " " + timeModel.getAsrReal();
            Long _salatMillis = SalatUtil.dateTimeToMls(_salatTime);
            Long _setAlarmMillis = _salatMillis - azanCallBefore + SalatUtil.plusOneDay();
            if (_salatMillis - azanCallBefore <= currentDate) {
                Log.d("MYMY", "дата и время намаза меньше или равна текущей дате и времени");

                if (db.ExistAzanReceived(2)) {
                    if (SalatUtil.dateToMls(db.getReceivedAzan(2).getReceivedDate()).compareTo(SalatUtil.getCurrentDate()) <= 0) {
                        Log.d("MYMY", "Дата намаза меньше или равна текущей дате");
                        callNotification(context, intent, notiTitle, "asrAlarm");
                        // если сработал намаз, тогда удаляем его и повторно устанавливаем на этот же намаз
                        AlarmUtil.reSetAlarm(context, _setAlarmMillis, 2);
                        SalatAzanReceivedModel receivedModel = new SalatAzanReceivedModel(SalatUtil.getNextDate(), 2);
                        db.updateAzanReceived(receivedModel);
                    }
                }else{
                    Log.d("MYMY", "data not availabled, add new data to db");
                    callNotification(context, intent, notiTitle, "asrAlarm");
                    // если сработал намаз, тогда удаляем его и повторно устанавливаем на этот же намаз
                    AlarmUtil.reSetAlarm(context, _setAlarmMillis, 2);
                    db.addReceivedAzan(new SalatAzanReceivedModel(SalatUtil.getNextDate(), 2));
                }
            }
        }

        // Same flow as fajr, with index 3.
        if (hour == maghribTime[0] && minute == maghribTime[1]) {
            String notiTitle = context.getResources().getString(R.string.str_maghrib) +
                    " " +
                    (SharedPreferencesHelper.getString("lang", "tj").equals("uz") ? strTimeUz : strTime) +
                    " " +
                    timeModel.getMaghribReal();

            SharedPreferencesHelper.setInt("salatPosition", 3);

            String _salatTime = timeModel.getSalatDate() + " " + timeModel.getMaghribReal();
            Long _salatMillis = SalatUtil.dateTimeToMls(_salatTime);
            Long _setAlarmMillis = _salatMillis - azanCallBefore + SalatUtil.plusOneDay();
            if (_salatMillis - azanCallBefore <= currentDate) {
                Log.d("MYMY", "дата и время намаза меньше или равна текущей дате и времени");

                if (db.ExistAzanReceived(3)) {
                    if (SalatUtil.dateToMls(db.getReceivedAzan(3).getReceivedDate()).compareTo(SalatUtil.getCurrentDate()) <= 0) {
                        Log.d("MYMY", "Дата намаза меньше или равна текущей дате");
                        callNotification(context, intent, notiTitle, "maghribAlarm");
                        // если сработал намаз, тогда удаляем его и повторно устанавливаем на этот же намаз
                        AlarmUtil.reSetAlarm(context, _setAlarmMillis, 3);
                        SalatAzanReceivedModel receivedModel = new SalatAzanReceivedModel(SalatUtil.getNextDate(), 3);
                        db.updateAzanReceived(receivedModel);
                    }
                }else{
                    Log.d("MYMY", "data not availabled, add new data to db");
                    callNotification(context, intent, notiTitle, "maghribAlarm");
                    // если сработал намаз, тогда удаляем его и повторно устанавливаем на этот же намаз
                    AlarmUtil.reSetAlarm(context, _setAlarmMillis, 3);
                    db.addReceivedAzan(new SalatAzanReceivedModel(SalatUtil.getNextDate(), 3));
                }
            }
        }

        // Same flow as fajr, with index 4.
        if (hour == ishaTime[0] && minute == ishaTime[1]) {
            String notiTitle = context.getResources().getString(R.string.str_isha) +
                    " " +
                    (SharedPreferencesHelper.getString("lang", "tj").equals("uz") ? strTimeUz : strTime) +
                    " " +
                    timeModel.getIshaReal();

            SharedPreferencesHelper.setInt("salatPosition", 4);

            String _salatTime = timeModel.getSalatDate() + " " + timeModel.getIshaReal();
            Long _salatMillis = SalatUtil.dateTimeToMls(_salatTime);
            Long _setAlarmMillis = _salatMillis - azanCallBefore + SalatUtil.plusOneDay();
            if (_salatMillis - azanCallBefore <= currentDate) {
                Log.d("MYMY", "дата и время намаза меньше или равна текущей дате и времени");

                if (db.ExistAzanReceived(4)) {
                    if (SalatUtil.dateToMls(db.getReceivedAzan(4).getReceivedDate()).compareTo(SalatUtil.getCurrentDate()) <= 0) {
                        Log.d("MYMY", "Дата намаза меньше или равна текущей дате");
                        callNotification(context, intent, notiTitle, "ishaAlarm");
                        // если сработал намаз, тогда удаляем его и повторно устанавливаем на этот же намаз
                        AlarmUtil.reSetAlarm(context, _setAlarmMillis, 4);
                        SalatAzanReceivedModel receivedModel = new SalatAzanReceivedModel(SalatUtil.getNextDate(), 4);
                        db.updateAzanReceived(receivedModel);
                    }
                }else{
                    Log.d("MYMY", "data not availabled, add new data to db");
                    callNotification(context, intent, notiTitle, "ishaAlarm");
                    // если сработал намаз, тогда удаляем его и повторно устанавливаем на этот же намаз
                    AlarmUtil.reSetAlarm(context, _setAlarmMillis, 4);
                    db.addReceivedAzan(new SalatAzanReceivedModel(SalatUtil.getNextDate(), 4));
                }
            }
        }
    }

    /**
     * The notification is always posted. Sound plays only if the per-prayer key is true (the
     * default when unset) and isCallActive is false.
     */
    private void callNotification(Context context, Intent intent, String notiTitle, String alarmKey) {
        startNotificationIntent(context, intent, notiTitle);
        if (SharedPreferencesHelper.getBoolean(alarmKey, true)) {
            startSoundService(context);
        }
    }

    private void startNotificationIntent(Context context, Intent intent, String notiTitle) {
        // putExtra returns the same Intent, so the received broadcast intent itself is handed on
        // with the title extra.
        Intent alarmNotificationService = intent.putExtra("notiTitle", notiTitle);
        AlarmNotificationService.enqueueWork(context, alarmNotificationService);
    }

    private void startSoundService(Context context) {
        if (!isCallActive(context)) {
            // From Android O, a background start needs startForegroundService. AlarmSoundService
            // then calls startForeground in onCreate on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent soundIntent = new Intent(context, AlarmSoundService.class);
                context.startForegroundService(soundIntent);
            } else {
                Intent soundIntent = new Intent(context, AlarmSoundService.class);
                context.startService(soundIntent);
            }
        }
    }

    /**
     * Returns true during a call and also when the ringer is set to vibrate or silent, so the azan
     * never plays in any of these states.
     */
    public static boolean isCallActive(Context context) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return manager.getMode() == AudioManager.MODE_IN_CALL || manager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE || manager.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
    }
}

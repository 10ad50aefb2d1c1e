package ru.garvofen.salattime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import ru.garvofen.salattime.alarms.AlarmNotificationService;
import ru.garvofen.salattime.alarms.AlarmReceiver;
import ru.garvofen.salattime.alarms.AlarmSoundService;
import ru.garvofen.salattime.models.SalatAzanReceivedModel;
import ru.garvofen.salattime.models.TimeModel;
import ru.garvofen.salattime.utils.AlarmUtil;
import ru.garvofen.salattime.utils.SalatUtil;
import ru.garvofen.salattime.utils.SharedPreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    private static final long MINUTE = 60_000L;

    /**
     * Keeps now+7 minutes and the times from 00:00 to 00:03 on today's date.
     */
    @Rule
    public final NoonTimeZone noon = new NoonTimeZone();

    private Application app;
    private DBHandler db;
    private String today;
    private String zuhr;

    /** Stores today's times with Zuhr the call-before (7 minutes) after now, so that its alarm is due now. */
    @Before
    public void storeTimes() throws InterruptedException {
        app = RuntimeEnvironment.getApplication();
        db = new DBHandler(app);
        // With under 5 s left in the minute, 6 s of sleep moves into the next minute. This keeps
        // the formatted Zuhr and the receiver's "now" in the same minute.
        if (new Date().getTime() % MINUTE > 55_000) Thread.sleep(6_000); // not at a minute's edge
        today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        zuhr = new SimpleDateFormat("HH:mm").format(new Date(new Date().getTime() + 7 * MINUTE));
        // The other times are already past around noon, so only Zuhr is due.
        db.addToDb(new TimeModel("0", today, "00:00", "", zuhr, "", "00:01", "", "00:02", "", "00:03", "", "", ""));
    }

    /**
     * Calls onReceive directly. The receiver puts notiTitle into this same intent, which the tests
     * read back.
     */
    private Intent deliver() {
        Intent intent = new Intent(app, AlarmReceiver.class);
        new AlarmReceiver().onReceive(app, intent);
        return intent;
    }

    @Test
    public void atTheAlarmMinuteTheAzanIsNotifiedSoundedAndReArmedForTomorrow() {
        Intent intent = deliver();

        assertEquals("Пешин соати " + zuhr, intent.getStringExtra("notiTitle"));
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(AlarmNotificationService.class.getName(),
                jobs.getPendingJob(AlarmNotificationService.JOB_ID).getService().getClassName());
        assertEquals(AlarmSoundService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        // Re-armed for tomorrow at Zuhr less the 7-minute call-before. Request code 1 is Zuhr's
        // index.
        assertEquals(SalatUtil.dateTimeToMls(today + " " + zuhr) - 7 * MINUTE + SalatUtil.plusOneDay(), alarm.triggerAtTime);
        assertEquals(1, shadowOf(alarm.operation).getRequestCode());
        // The received record for Zuhr is dated tomorrow, which keeps today's notice from
        // repeating.
        assertTrue(db.ExistAzanReceived(1));
        assertEquals(SalatUtil.getNextDate(), db.getReceivedAzan(1).getReceivedDate());
    }

    @Test
    public void noSoundWhenTheSalatsSoundIsOffOrThePhoneIsSilent() {
        SharedPreferencesHelper.setBoolean("zuhrAlarm", false);
        assertNotNull(deliver().getStringExtra("notiTitle"));
        assertNull(shadowOf(app).getNextStartedService());

        SharedPreferencesHelper.setBoolean("zuhrAlarm", true);
        // The first delivery recorded tomorrow. Moving the record back to today lets the second
        // delivery notify again.
        db.updateAzanReceived(new SalatAzanReceivedModel(today, 1)); // its next notice is due today
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        assertNotNull(deliver().getStringExtra("notiTitle"));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void noNoticeWhileTheSalatWasReceivedForALaterDay() {
        // A received date later than today suppresses both the notice and the sound.
        db.addReceivedAzan(new SalatAzanReceivedModel(SalatUtil.getNextDate(), 1));

        assertNull(deliver().getStringExtra("notiTitle"));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void setAlarmsArmsTheFiveSalatsLessTheCallBeforeTomorrowWhenPast() {
        SharedPreferencesHelper.setString("pref_azan_call_before", "10");
        // With a 10-minute call-before, Zuhr (now+7) falls to now-3 and moves to tomorrow. 23:58
        // and 23:59 stay today, while 00:00 and 00:05 are past and move to tomorrow.
        String[] times = {"00:00", zuhr, "23:58", "23:59", "00:05"};
        AlarmUtil.setAlarms(app, new TimeModel("0", today, times[0], "", times[1], "", times[2], "", times[3], "",
                times[4], "", "", ""));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(5, alarms.getScheduledAlarms().size());
        long now = new Date().getTime();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // The request code is the salat index, so it indexes times.
            int index = shadowOf(alarm.operation).getRequestCode();
            long expected = SalatUtil.salatFullDate(times[index]) - 10 * MINUTE;
            if (expected <= now) expected += SalatUtil.plusOneDay();
            assertEquals(times[index], expected, alarm.triggerAtTime);
            assertFalse(alarm.triggerAtTime <= now);
        }
    }
}

package ru.garvofen.salattime.alarms;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import ru.garvofen.salattime.DBHandler;
import ru.garvofen.salattime.R;
import ru.garvofen.salattime.activities.MainActivity;
import ru.garvofen.salattime.utils.SharedPreferencesHelper;

/**
 * Posts the salat-time notification; the title comes from the "notiTitle" extra.
 */
public class AlarmNotificationService extends JobIntentService {

    /* Salat notification variables */
    private NotificationManager alarmNotificationManager;
    /**
     * All three paths use this ID, so each new notification replaces the previous one.
     */
    public static final int NOTIFICATION_ID = 1;
    /**
     * JobIntentService needs the same job ID for every enqueueWork call for this class.
     */
    public static final int JOB_ID = 1;
    static DBHandler db;

    /**
     * msgUz replaces msg only in the expanded text on API 26+ when "lang" is "uz"; the collapsed
     * text is always msg.
     */
    String msg = "хондани намоз дар вақташ фарз аст";
    String msgUz = "намозни вақтида ӯқиш фарздир";

    private String CHANNEL_ID = "salat_channel_id"; // The id of the channel.
    private CharSequence CHANNEL_NAME = "Salat Notification"; // The user-visible name of the channel.


    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, AlarmNotificationService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        String notiTitle = intent.getStringExtra("notiTitle");
        sendNotification(notiTitle);
    }

    public void sendNotification(String notiTitle) {
        /*Gets an instance of the NotificationManager service*/
        alarmNotificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            sendNotification_O(notiTitle);
        } else {
            sendNotification_N(notiTitle);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void sendNotification_O(String notiTitle) {
        try {
            Intent activityIntent = new Intent(this, MainActivity.class);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
            // refreshes its extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // On API 26+ the channel importance, not setPriority, decides how intrusive the
            // notification is; low importance plays no sound.
            int importance = NotificationManager.IMPORTANCE_LOW ;
            // This runs on every notification. Once a channel with this ID exists, the system
            // keeps its importance and behaviour; only the name and description update.
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            mChannel.setDescription("SALAT_CHANNEL");
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mChannel.enableVibration(false);
            mChannel.setShowBadge(false);

            alarmNotificationManager.createNotificationChannel(mChannel);

            Notification notification  = new Notification.Builder(this, CHANNEL_ID)
                    .setContentTitle(notiTitle)
                    .setContentText(msg)
                    .setSmallIcon(R.drawable.notify_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setCategory("msg")
                    .setStyle(new Notification.BigTextStyle()
                            .bigText(SharedPreferencesHelper.getString("lang", "").equals("uz") ? msgUz : msg))
                    .setAutoCancel(true)
                    .setOngoing(true)
                    .setSound(null)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent)
                    .build();

            // Posting under the same ID as the foreground notification updates that notification
            // rather than adding a second one.
            startForeground(NOTIFICATION_ID, notification);
            alarmNotificationManager.notify(NOTIFICATION_ID, notification);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendNotification_N(String notiTitle) {

        try {

            // declaring content intent
            Intent activityIntent = new Intent(this, MainActivity.class);

            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification notification;

            // Below API 26 the channel ID is ignored, so the empty string has no effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification = new NotificationCompat.Builder(this, "")
                        .setSmallIcon(R.drawable.notify_icon)
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                        .setContentTitle(notiTitle)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(msg))
                        .setContentText(msg)
                        .setOngoing(true)
                        .setContentText(msg)
                        .setAutoCancel(true)
                        .setLights(Color.GREEN, 500, 500)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentIntent(pendingIntent)
                        .build();
                alarmNotificationManager.notify(NOTIFICATION_ID, notification);
            } else {
                // On the oldest path the launcher icon is the small icon and there is no big-text
                // style.
                notification = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                        .setContentTitle(notiTitle)
                        .setOngoing(true)
                        .setContentText(msg)
                        .setAutoCancel(true)
                        .setLights(Color.GREEN, 500, 500)
                        .setContentIntent(pendingIntent)
                        .build();

                alarmNotificationManager.notify(NOTIFICATION_ID, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This uses the same CHANNEL_ID as sendNotification_O but default importance; whichever
     * creates the channel first fixes its importance.
     */
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.setLightColor(Color.GREEN);
            channel.setDescription("Вакти намоз");
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            getManager().createNotificationChannel(channel);

        }
    }

    /**
     * The manager is fetched lazily and cached in the same field that sendNotification assigns
     * directly.
     */
    private NotificationManager getManager() {
        if (alarmNotificationManager == null) {
            alarmNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return alarmNotificationManager;
    }


}

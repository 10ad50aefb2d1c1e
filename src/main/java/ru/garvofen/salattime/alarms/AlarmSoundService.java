package ru.garvofen.salattime.alarms;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.io.IOException;

import ru.garvofen.salattime.DBHandler;
import ru.garvofen.salattime.R;
import ru.garvofen.salattime.models.SalatAzanModel;
import ru.garvofen.salattime.utils.SharedPreferencesHelper;

/**
 * Started, not bound. It plays one azan, chosen from the prayer index that the receiver stored.
 */
public class AlarmSoundService extends Service implements MediaPlayer.OnCompletionListener {
    private MediaPlayer mediaPlayer;
    Context context;

    private DBHandler db;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        db = new DBHandler(context);
        // An empty model is used when there are no azan rows. Any exception while resolving or
        // playing it is caught in playAzan.
        SalatAzanModel salatAzan = new SalatAzanModel();
        if (db.getAllSalatAzansFromDb().size() > 0) {
            // The index is 0..4 (fajr..isha), written by AlarmReceiver just before this service
            // was started.
            salatAzan = db.getSalatAzanFromDb(SharedPreferencesHelper.getInt("salatPosition", 0));
        }

        // After startForegroundService, the service must call startForeground promptly or the
        // system stops the app. The notification therefore uses a low-importance channel and has
        // no visible text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "SALAT_AZAN_ID";
            String channelName = "SALAT Notification";
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setContentTitle("")
                    .setContentText("");

            Notification notification = notificationBuilder.build();

            // The id passed to startForeground must be non-zero.
            startForeground(1, notification);
        }

        playAzan(context, salatAzan);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The player is null here once playback has completed or failed to start.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
        }
    }

    private void playAzan(Context context, SalatAzanModel model) {
        try {
            playSound(getAlarmUri(context, model.getAzanUrl()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playSound(Uri alert) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        try {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(this, alert);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            stopSelf();
        }
    }

    /**
     * "none" maps to the system notification sound, and the four listed names map to bundled raw
     * resources. Any other name is read as a file, e.g. "abc" becomes .../files/Download/abc.mp3.
     */
    private Uri getAlarmUri(Context context, String azanName) {
        String path = Environment.getExternalStorageDirectory() + "/Android/data/ru.garvofen.salattime/files/Download/" + azanName + ".mp3";
        Log.d("MYMY", "PATH = "+path);

        Uri alert = null;
        if (azanName.equals("none")) {
            alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        } else {
            if (azanName.equals("alarm"))
                alert = Uri.parse("android.resource://ru.garvofen.salattime/" + R.raw.alarm);
            else if (azanName.equals("makka"))
                alert = Uri.parse("android.resource://ru.garvofen.salattime/" + R.raw.makka);
            else if (azanName.equals("madina"))
                alert = Uri.parse("android.resource://ru.garvofen.salattime/" + R.raw.madina);
            else if (azanName.equals("adhan_al_aqsa"))
                alert = Uri.parse("android.resource://ru.garvofen.salattime/" + R.raw.adhan_al_aqsa);
            else
                alert = Uri.parse(path);
        }

        if (alert == null) {
            alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            if (alert == null) {
                alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
        }

        return alert;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d("APP", "Completed");

        // после окончания воспроизведения isPlaying() уже false, поэтому освобождаем без этой проверки
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}

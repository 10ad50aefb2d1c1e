/*
 * Lists every azan for one salat and marks the one it currently uses. Tapping a row stores that
 * azan as the salat's choice, the play control previews its raw sound, and the download control
 * fetches the served file and marks the azan as downloaded. After each change the list is rebuilt
 * from the database, so the selected and downloaded marks follow the stored state.
 */
package ru.garvofen.salattime.activities;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ru.garvofen.salattime.App;
import ru.garvofen.salattime.DBHandler;
import ru.garvofen.salattime.R;
import ru.garvofen.salattime.adapters.SalatAzanPickerAdapter;
import ru.garvofen.salattime.models.SalatAzanModel;
import ru.garvofen.salattime.utils.AlarmUtil;

public class SalatAzanPickerActivity extends BaseActivity {

    private DBHandler db;
    private RecyclerView rvAzans;
    /**
     * Holds at most one preview player, which stopPreview releases and clears.
     */
    private MediaPlayer mMediaPlayer;
    private int mSalatIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        initToolbar(getIntent().getStringExtra("salatName"), true);

        // Converts the row position sent by the times list into a salat index. For example, with
        // Shuruq shown, position 2 becomes 1; without it, position 2 stays 2.
        mSalatIndex = AlarmUtil.getSalatIndex(getIntent().getIntExtra("salatPosition", 0));
        db = new DBHandler(this);
        rvAzans = findViewById(R.id.rvList);
        rvAzans.setLayoutManager(new LinearLayoutManager(this));
        showAzans();
    }

    /**
     * Builds a fresh adapter from fresh database reads each time, which is how a choice or
     * download shows up in the list.
     */
    private void showAzans() {
        SalatAzanPickerAdapter adapter = new SalatAzanPickerAdapter(this, db.getAllAzansFromDb(),
                db.getSalatAzanFromDb(mSalatIndex));
        adapter.setOnItemClickListener((view, azan, pos, clickAction) -> {
            switch (clickAction) {
                case "item":
                    // Stores the tapped azan's preview id, downloaded file path and URL key as
                    // this salat's row.
                    db.updateSalatAzanInDb(new SalatAzanModel(mSalatIndex, azan.getAzanPreviewPath(),
                            azan.getAzanDownloadedFilePath(), azan.getAzanUrl()));
                    showAzans();
                    break;
                case "play":
                    playPreview(azan.getAzanPreviewPath());
                    break;
                case "download":
                    downloadAzan(azan);
                    break;
            }
        });
        rvAzans.setAdapter(adapter);
    }

    private void playPreview(int rawId) {
        // Releasing the previous player first keeps two previews from playing over each other.
        stopPreview();
        if (rawId != 0) {
            mMediaPlayer = MediaPlayer.create(this, rawId);
            // MediaPlayer.create returns null when it cannot prepare the sound, hence the check.
            if (mMediaPlayer != null) mMediaPlayer.start();
        }
    }

    private void stopPreview() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Fetches the azan into the external files Download folder, where AlarmSoundService plays it from.
     */
    private void downloadAzan(SalatAzanModel azan) {
        Toast.makeText(this, R.string.str_azan_downloading, Toast.LENGTH_SHORT).show();
        App.API().downloadAzan(azan.getAzanUrl()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // the external files Download folder, spelt as AlarmSoundService reads it
                File dir = new File(Environment.getExternalStorageDirectory(),
                        "Android/data/" + getPackageName() + "/files/" + Environment.DIRECTORY_DOWNLOADS);
                // The file is named after the URL key; for example, "mishary" becomes mishary.mp3.
                File file = new File(dir, azan.getAzanUrl() + ".mp3");
                // A failed response, a missing body or a folder that cannot be created all fall
                // through to the failure toast.
                if (response.isSuccessful() && response.body() != null && (dir.isDirectory() || dir.mkdirs())) {
                    try (OutputStream out = new FileOutputStream(file)) {
                        out.write(response.body().bytes());
                        // The azan is marked downloaded and its path stored only after the whole
                        // body has been written.
                        azan.setIsDownloaded(1);
                        azan.setAzanDownloadedFilePath(file.getAbsolutePath());
                        db.updateAzanInDb(azan);
                        showAzans();
                        // Returning here keeps the failure toast below for the failing paths.
                        return;
                    } catch (IOException e) {
                        Log.d("MYMY", e.toString());
                    }
                }
                Toast.makeText(SalatAzanPickerActivity.this, R.string.str_azan_download_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(SalatAzanPickerActivity.this, R.string.str_azan_download_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases a preview that is still playing when the screen closes.
        stopPreview();
        super.onDestroy();
    }
}

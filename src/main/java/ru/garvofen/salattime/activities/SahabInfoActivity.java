/*
 * Shows the information text of one sahab. The title comes from the "sahabName" extra, and the
 * text is the entry of the sahabs_info string array at the "pos" extra, with 0 as the default.
 */
package ru.garvofen.salattime.activities;

import android.os.Bundle;
import android.widget.TextView;

import ru.garvofen.salattime.R;

public class SahabInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sahab_info);
        initToolbar(getIntent().getStringExtra("sahabName"), true);

        ((TextView) findViewById(R.id.txtSahabInfo)).setText(
                getResources().getStringArray(R.array.sahabs_info)[getIntent().getIntExtra("pos", 0)]);
    }
}

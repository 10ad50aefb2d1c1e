/*
 * Shows each dua as a numbered row holding its Arabic text, transcript and Tajik translation. On
 * every bind the three text sizes are read from SharedPreferencesHelper, so sizes picked in
 * settings apply the next time rows are bound.
 */
package ru.garvofen.salattime.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.garvofen.salattime.R;
import ru.garvofen.salattime.models.DuaModel;
import ru.garvofen.salattime.utils.SharedPreferencesHelper;

public class DuasListAdapter extends RecyclerView.Adapter<DuasListAdapter.ViewHolder> {

    Context context;
    private List<DuaModel> duaList;
    /**
     * Overwritten on each bind, so it only ever holds the number of the row bound last.
     */
    private int myPos = 0;

    public DuasListAdapter(Context context, List<DuaModel> duaList) {
        this.context = context;
        this.duaList = duaList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.row_dua_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final DuaModel dua = duaList.get(i);
        viewHolder.txtDuaArabic.setText(dua.getDuaArabic());
        viewHolder.txtDuaTranscript.setText(dua.getDuaTranscript());
        viewHolder.txtDuaTajik.setText(dua.getDuaTajik());
        // setTextSize takes sp units; the defaults 30, 18 and 16 match the ones SettingsActivity
        // falls back to.
        viewHolder.txtDuaArabic.setTextSize(SharedPreferencesHelper.getInt("pref_dua_text_arabic", 30));
        viewHolder.txtDuaTranscript.setTextSize(SharedPreferencesHelper.getInt("pref_dua_text_transcript", 18));
        viewHolder.txtDuaTajik.setTextSize(SharedPreferencesHelper.getInt("pref_dua_text_tajik", 16));

        // numbering follows the item position, so rebinding on scroll keeps it stable
        myPos = i + 1;
        // The item at position 0 shows number 1 after the fixed prefix, and position 4 shows 5.
        viewHolder.txtDuaNumber.setText("Дуъо " + myPos);
    }

    @Override
    public int getItemCount() {
        return duaList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the four text views of one row, found once when the row is inflated.
         */
        private TextView txtDuaArabic, txtDuaTranscript, txtDuaTajik, txtDuaNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            txtDuaArabic = itemView.findViewById(R.id.txtDuaArabic);
            txtDuaTranscript = itemView.findViewById(R.id.txtDuaTranscript);
            txtDuaTajik = itemView.findViewById(R.id.txtDuaTj);
            txtDuaNumber = itemView.findViewById(R.id.txtDuaNumber);
        }
    }
}

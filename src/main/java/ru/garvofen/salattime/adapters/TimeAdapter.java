/*
 * Renders a RecyclerView list of salat rows, each showing a name, a time and an original name that
 * SalatUtil looks up by row position. It highlights the row at activeSalat, relabels one row as
 * Jumuah on Fridays, opens SalatAzanPickerActivity when a row is tapped, and toggles each row's
 * notify flag. When SalatUtil.isShuruqEnabled() is true, position 1 is treated as shuruq, so the
 * Friday row moves from position 1 to position 2. Notify choices are saved through
 * SharedPreferencesHelper under the key AlarmUtil.getTxtAlarm(position).
 */
package ru.garvofen.salattime.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ru.garvofen.salattime.R;
import ru.garvofen.salattime.activities.MainActivity;
import ru.garvofen.salattime.activities.SalatAzanPickerActivity;
import ru.garvofen.salattime.models.SalatModel;
import ru.garvofen.salattime.utils.AlarmUtil;
import ru.garvofen.salattime.utils.SalatUtil;
import ru.garvofen.salattime.utils.SharedPreferencesHelper;

public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.ViewHolder> {

    private List<SalatModel> salatList;
    /**
     * Adapter position of the highlighted row; bind compares it with getAdapterPosition().
     */
    private int activeSalat;
    private Context context;
    private MainActivity activity;
    private Calendar calendar;
    private String currentTimeString;
    private String todayDate;
    /**
     * When false, bind hides the notify icon and, through the visibility copy, its label too.
     */
    private boolean showIcons = true;

    /**
     * Builds the adapter for the salat list; activeSalat is the position of the current salat.
     */
    public TimeAdapter(Context context, List<SalatModel> list, int activeSalat, boolean showIcons) {
        this.salatList = list;
        this.activeSalat = activeSalat;
        this.showIcons = showIcons;
        calendar = Calendar.getInstance();
        currentTimeString = new SimpleDateFormat("HH:mm").format(new Date());
        todayDate = new SimpleDateFormat("dd-M-yyyy").format(new Date());

        // Every holder uses this context to load colors, strings and drawables and to start the
        // picker activity.
        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.row_salat_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // bind takes the row position from getAdapterPosition(), not from this parameter.
        holder.bind(salatList.get(position));
    }

    @Override
    public int getItemCount() {
        return salatList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtSalatName;
        TextView txtSalatNameOrg;
        TextView txtSalatTime;
        ImageView imgSalatNotify;
        TextView txtSalatNotify;
        RelativeLayout layoutSalat;
        ImageView imgArrowRight;

        public ViewHolder(View itemView) {
            super(itemView);
            txtSalatName = itemView.findViewById(R.id.txtSalatName);
            txtSalatNameOrg = itemView.findViewById(R.id.txtSalatNameOrg);
            txtSalatTime = itemView.findViewById(R.id.txtSalatTime);
            imgSalatNotify = itemView.findViewById(R.id.imgSalatNotify);
            txtSalatNotify = itemView.findViewById(R.id.txtSalatNotify);
            layoutSalat = itemView.findViewById(R.id.layoutSalat);
            imgArrowRight = itemView.findViewById(R.id.imgArrowRight);
        }

        private void bind(final SalatModel salatModel) {
            // This one position drives the original-name lookup, the shuruq and Friday checks, the
            // intent extra and the preference key.
            int position = getAdapterPosition();

            txtSalatName.setText(salatModel.getSalatName());
            txtSalatTime.setText(salatModel.getSalatTime());
            txtSalatNameOrg.setText(SalatUtil.getSalatOrgName(position));


            if (!showIcons) imgSalatNotify.setVisibility(View.GONE);

            /*hide alarm and arrow for shuruq*/
            if (SalatUtil.isShuruqEnabled() && position==1) {
                imgSalatNotify.setVisibility(View.GONE);
                imgArrowRight.setVisibility(View.GONE);
            }
            // The label takes the icon's visibility, so hiding the icon, whether by showIcons or
            // by the shuruq rule, hides both.
            txtSalatNotify.setVisibility(imgSalatNotify.getVisibility());

            /*jumma value*/
            if (SalatUtil.isFriday()) {
                if (SalatUtil.isShuruqEnabled() && position == 2) {
                    jumuahData(salatModel);
                } else if (!SalatUtil.isShuruqEnabled() && position==1){
                    jumuahData(salatModel);
                }
            }

            // The lambda captures position at bind time, and both the intent extra and the shuruq
            // check use that value.
            layoutSalat.setOnClickListener(view -> {
                Intent i = new Intent(context.getApplicationContext(), SalatAzanPickerActivity.class);
                i.putExtra("salatName", salatModel.getSalatName());
                i.putExtra("salatPosition", position);

                // Without shuruq every row opens the picker; with shuruq, a tap on position 1 is
                // ignored.
                if (!SalatUtil.isShuruqEnabled()) {
                    context.startActivity(i);
                } else {
                    if (position != 1) context.startActivity(i);
                }
            });

            if (activeSalat == position) {

                /*Jumma part if it is friday*/
                if (SalatUtil.isFriday()) {
                    if (SalatUtil.isShuruqEnabled() && position == 2) {
                        layoutSalat.setOnClickListener(null);
                    } else if (!SalatUtil.isShuruqEnabled() && position==1) {
                        layoutSalat.setOnClickListener(null);
                    }

                }
                layoutSalat.setBackgroundColor(context.getResources().getColor(R.color.salatActiveColor));

                txtSalatName.setTypeface(null, Typeface.BOLD);
                txtSalatTime.setTypeface(null, Typeface.BOLD);

                //Append the end time if one is stored
                if (!SharedPreferencesHelper.getString("date_to", "").equals(""))
                    txtSalatTime.setText(salatModel.getSalatTime() + " - " + SharedPreferencesHelper.getString("date_to", ""));
            }
            //set speaker icon
            enableSpeakerIcon(salatModel.isNotify());

            // Flips three things together: the icon, the model's notify flag and the persisted
            // boolean. Updating the model keeps the icon correct when this same object is bound
            // again.
            imgSalatNotify.setOnClickListener(view -> {
                if (salatModel.isNotify()) {
                    enableSpeakerIcon(false);
                    salatModel.setNotify(false);

                    SharedPreferencesHelper.setBoolean(AlarmUtil.getTxtAlarm(position), false);
                } else {

                    enableSpeakerIcon(true);
                    imgSalatNotify.setImageDrawable(context.getResources().getDrawable(R.drawable.speaker_on));
                    salatModel.setNotify(true);
                    SharedPreferencesHelper.setBoolean(AlarmUtil.getTxtAlarm(position), true);
                }
            });
        }

        /**
         * Keeps the model's time but swaps both name fields for the Jumuah strings, overriding
         * what bind set earlier.
         */
        private void jumuahData(SalatModel salatModel) {
            txtSalatTime.setText(salatModel.getSalatTime());
            txtSalatName.setText(context.getString(R.string.str_jumuah));
            txtSalatNameOrg.setText(context.getString(R.string.str_jumuah_org));
        }

        /**
         * Shows speaker_on for true and speaker_off for false; bind calls it with the model's
         * current flag.
         */
        private void enableSpeakerIcon(boolean status) {
            imgSalatNotify.setImageDrawable(status ?
                    context.getResources().getDrawable(R.drawable.speaker_on)
                    : context.getResources().getDrawable(R.drawable.speaker_off));

        }
    }
}

/*
 * Shows a calendar list of RamazonModel days in a RecyclerView, one card per day, and pairs each
 * position with a name from a string-array resource. The constructor reads that array and takes
 * the current date once. onBindViewHolder compares each day's midnight timestamp with that date
 * and picks one of three looks: later days are muted and only show a toast when tapped, the
 * matching day is highlighted and labelled, and earlier days use the default colours. Tapping the
 * highlighted day or an earlier day opens SahabInfoActivity with the row's name and position.
 */
package ru.garvofen.salattime.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.garvofen.salattime.R;
import ru.garvofen.salattime.activities.SahabInfoActivity;
import ru.garvofen.salattime.models.RamazonModel;
import ru.garvofen.salattime.utils.SalatUtil;

public class RamazonAdapter extends RecyclerView.Adapter<RamazonAdapter.ViewHolder> {
    /**
     * Backing rows, held by reference, so edits made by the caller show only after the adapter is
     * notified.
     */
    private List<RamazonModel> takvimList;
    /**
     * Names are indexed by adapter position, so the resource array needs at least as many entries
     * as takvimList has rows; otherwise binding a later row throws ArrayIndexOutOfBoundsException.
     */
    String[] sahabList;
    Context context;

    public RamazonAdapter(Context ctx, List<RamazonModel> list) {
        this.takvimList = list;
        this.context = ctx;
        sahabList = context.getResources().getStringArray(R.array.sahabs);
        // Read once here, so every bind of this adapter compares against the same value.
        todayDate = SalatUtil.getTakvimTodayDate();
    }

    long todayDate;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ramazon_item, parent, false);
        return new RamazonAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Copied into a final local so the anonymous click listeners can capture it.
        final int pos = position;
        RamazonModel item = takvimList.get(position);
        holder.txtDate.setText(item.getDate() + ", " + item.getDay());
        holder.txtSahabName.setText(sahabList[position]);

        // The day's timestamp at 00:00. The today branch is taken only when todayDate equals this
        // value exactly, so both must be built on the same midnight basis.
        long takvimDate = SalatUtil.getTakvimLongTime(item.getDate(), "00:00");

        // Each branch sets every colour and the click listener because holders are recycled; a
        // branch that skipped one would leave the previous row's style or action on the card.
        if (todayDate < takvimDate) {
            holder.txtSubh.setTextColor(Color.parseColor("#aaaaaa"));
            holder.cardTakvim.setCardBackgroundColor(Color.parseColor("#dddddd"));
            holder.txtSahabName.setTextColor(Color.parseColor("#aaaaaa"));
            holder.txtIftor.setTextColor(Color.parseColor("#aaaaaa"));
            holder.txtInfoTakvimSubh.setTextColor(Color.parseColor("#aaaaaa"));
            holder.txtInfoTakvimIftor.setTextColor(Color.parseColor("#aaaaaa"));

            holder.cardTakvim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Later days are not opened; a tap only shows a fixed notice.
                    Toast.makeText(context, "Дар рузи муайян дастрас мегардад.", Toast.LENGTH_SHORT).show();
                }
            });
        } else if (todayDate == takvimDate) {
            holder.txtSubh.setTextColor(Color.parseColor("#f2f2f2"));
            holder.cardTakvim.setCardBackgroundColor(Color.parseColor("#388e3c"));
            holder.txtSahabName.setTextColor(Color.parseColor("#f2f2f2"));
            holder.txtIftor.setTextColor(Color.parseColor("#f2f2f2"));
            holder.txtInfoTakvimSubh.setTextColor(Color.parseColor("#f2f2f2"));
            holder.txtInfoTakvimIftor.setTextColor(Color.parseColor("#f2f2f2"));

            // Replaces the plain text set above with a labelled form. For example, date "01.04"
            // and day "Mon" read as the fixed word followed by " (01.04), Mon".
            holder.txtDate.setText("Имруз" + " (" + item.getDate() + "), " + item.getDay());

            holder.cardTakvim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both opening branches send the same extras: the name at this position under
                    // "sahabName" and the position itself under "pos".
                    Intent intent = new Intent(context, SahabInfoActivity.class);
                    intent.putExtra("sahabName", sahabList[pos]);
                    intent.putExtra("pos", pos);
                    context.startActivity(intent);
                }
            });
        } else {
            // An eight-digit hex value is read as ARGB, so this text colour is black with 0x8a
            // alpha, which makes it partly transparent.
            holder.txtSubh.setTextColor(Color.parseColor("#8a000000"));
            holder.cardTakvim.setCardBackgroundColor(Color.parseColor("#ffffff"));
            holder.txtSahabName.setTextColor(Color.parseColor("#8a000000"));
            holder.txtIftor.setTextColor(Color.parseColor("#8a000000"));
            holder.txtInfoTakvimSubh.setTextColor(Color.parseColor("#8a000000"));
            holder.txtInfoTakvimIftor.setTextColor(Color.parseColor("#8a000000"));

            holder.cardTakvim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SahabInfoActivity.class);
                    intent.putExtra("sahabName", sahabList[pos]);
                    intent.putExtra("pos", pos);
                    context.startActivity(intent);
                }
            });
        }

        holder.txtSubh.setText(item.getSubh());
        holder.txtIftor.setText(item.getIftor());

    }

    @Override
    public int getItemCount() {
        return takvimList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtDate, txtSubh, txtIftor, txtSahabName, txtInfoTakvimSubh, txtInfoTakvimIftor;
        CardView cardTakvim;

        public ViewHolder(View itemView) {
            super(itemView);
            txtDate = itemView.findViewById(R.id.txtTakvimDate);
            txtSubh = itemView.findViewById(R.id.txtTakvimSubh);
            txtIftor = itemView.findViewById(R.id.txtTakvimIftor);
            txtSahabName = itemView.findViewById(R.id.txtSahabName);
            cardTakvim = itemView.findViewById(R.id.cardTakvim);
            txtInfoTakvimSubh=itemView.findViewById(R.id.txtInfoTakvimSubh);
            txtInfoTakvimIftor=itemView.findViewById(R.id.txtInfoTakvimIftor);
        }

    }
}

/*
 * Lists adhan recordings in a RecyclerView for picking. Each row is marked if it matches the
 * currently chosen recording or if it still needs downloading. Each holder's bind sets the icons
 * and wires three tappable parts (the row, the download icon and the play icon), and all three
 * report to one OnItemClickListener with an action string of "item", "download" or "play". The
 * chosen recording is passed in once through the constructor and compared by URL.
 */
package ru.garvofen.salattime.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.garvofen.salattime.DBHandler;
import ru.garvofen.salattime.R;
import ru.garvofen.salattime.models.SalatAzanModel;

public class SalatAzanPickerAdapter extends RecyclerView.Adapter<SalatAzanPickerAdapter.ViewHolder> {

    private List<SalatAzanModel> azanList;
    private DBHandler dbHandler;
    private Context context;
    private OnItemClickListener mAzanClickListener;
    /**
     * The currently chosen recording; only its getAzanUrl is read, and it is compared against each
     * row's URL.
     */
    private SalatAzanModel salatAzan;

    public SalatAzanPickerAdapter(Context ctx, List<SalatAzanModel> list, SalatAzanModel salAzan) {

        this.azanList = list;
        this.context = ctx;
        this.salatAzan = salAzan;
    }

    public interface OnItemClickListener {
        /**
         * clickAction tells which part was tapped: "item", "download" or "play".
         */
        void onItemClick(View view, SalatAzanModel obj, int pos, String clickAction);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mAzanClickListener = mItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_azan_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SalatAzanPickerAdapter.ViewHolder holder, int position) {
        holder.bind(azanList.get(position));

    }

    @Override
    public int getItemCount() {
        return azanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtAzan, txtDownload;
        private RelativeLayout mLayoutAzan;
        private ImageView imgDownload, imgPlay, imgSelected;

        public ViewHolder(View itemView) {
            super(itemView);

            mLayoutAzan = itemView.findViewById(R.id.layoutAzan);
            txtAzan = itemView.findViewById(R.id.txtAzan);
            imgPlay = itemView.findViewById(R.id.imgPlay);
            imgSelected = itemView.findViewById(R.id.imgSelected);
            imgDownload = itemView.findViewById(R.id.imgDownload);
            txtDownload = itemView.findViewById(R.id.txtDownload);
        }

        /**
         * Visibility is set by three checks in order, and each can override the one before. For
         * example, a downloaded row that matches the chosen URL ends with the download icon and
         * its label gone and the selected mark shown, while an undownloaded row that is not chosen
         * shows the download icon and its label.
         */
        private void bind(SalatAzanModel obj) {

            // Read at bind time and captured by the listeners below, which look the model up again
            // in azanList by this index.
            int position = getAdapterPosition();

            txtAzan.setText(obj.getAzanRecitator());

            Log.d("MYMY",obj.getAzanRecitator());

            if (obj.getIsDownloadable() == 0) {
                imgDownload.setVisibility(View.GONE);
            }

            if (obj.getIsDownloaded() == 0) {
                imgDownload.setVisibility(View.VISIBLE);
                imgSelected.setVisibility(View.GONE);
            } else {
                imgDownload.setVisibility(View.GONE);
                imgSelected.setVisibility(View.GONE);
            }

            if (salatAzan.getAzanUrl().equals(obj.getAzanUrl())) {
                imgDownload.setVisibility(View.GONE);
                imgSelected.setVisibility(View.VISIBLE);
            }
            // Keeps the download label in step with the icon's final visibility.
            txtDownload.setVisibility(imgDownload.getVisibility());

            mLayoutAzan.setOnClickListener((view -> {
                // The listener is checked at tap time, so it can be set after rows are bound; with
                // none set, taps do nothing.
                if (mAzanClickListener != null) {
                    // Only downloaded recordings can be picked; other rows show a toast from a
                    // string resource instead.
                    if (obj.getIsDownloaded() == 1) {
                        mAzanClickListener.onItemClick(view, azanList.get(position), position, "item");
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.str_azan_not_downloaded), Toast.LENGTH_SHORT).show();
                    }
                }
            }));

            imgDownload.setOnClickListener((view) -> {
                if (mAzanClickListener != null)
                    mAzanClickListener.onItemClick(view, azanList.get(position), position, "download");
            });

            imgPlay.setOnClickListener((view) -> {
                if (mAzanClickListener != null)
                    mAzanClickListener.onItemClick(view, azanList.get(position), position, "play");
            });
        }
    }
}

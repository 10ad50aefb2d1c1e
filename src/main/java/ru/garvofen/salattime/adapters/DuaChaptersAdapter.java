/*
 * Binds dua chapters to rows that show each chapter's id and name. Tapping a row opens
 * DuaTabActivity with the chapter name, id and the favorites flag from the constructor. Because no
 * context is passed in, the adapter takes one from the first row it inflates.
 */
package ru.garvofen.salattime.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.garvofen.salattime.R;
import ru.garvofen.salattime.activities.DuaTabActivity;
import ru.garvofen.salattime.models.DuaChaptersModel;

public class DuaChaptersAdapter extends RecyclerView.Adapter<DuaChaptersAdapter.ViewHolder> {
    /**
     * Set in onCreateViewHolder, which RecyclerView always calls before any bind, so the click
     * handlers never see it unset.
     */
    Context context;
    private List<DuaChaptersModel> duaChapterList;
    /**
     * Forwarded unchanged as "fromFavorites" so the opened screen knows which list it came from.
     */
    private boolean isFromFavorites = false;

    public DuaChaptersAdapter(List<DuaChaptersModel> duaChapterList, boolean isFromFavorites) {
        this.duaChapterList = duaChapterList;
        this.isFromFavorites = isFromFavorites;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.row_dua_chapter_item, viewGroup, false);
        context = view.getContext();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final DuaChaptersModel dcm = duaChapterList.get(i);
        // The int id is turned into a String first, because setText with an int would be read as a
        // string resource id.
        viewHolder.txtDuaId.setText(String.valueOf(dcm.getId()));
        viewHolder.txtDuaChapterName.setText(dcm.getDuaChapterName());

        viewHolder.relLay.setOnClickListener(v -> {
            Intent intent = new Intent(context, DuaTabActivity.class);
            intent.putExtra("chapterName", dcm.getDuaChapterName());
            intent.putExtra("chapterId", dcm.getId());
            // Every row gets the same flag, since it belongs to the adapter, not to a chapter.
            intent.putExtra("fromFavorites", isFromFavorites);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return duaChapterList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtDuaChapterName, txtDuaId;
        private RelativeLayout relLay;

        public ViewHolder(View itemView) {
            super(itemView);
            txtDuaChapterName = itemView.findViewById(R.id.txtDuaChapterName);
            txtDuaId = itemView.findViewById(R.id.txtDuaId);
            relLay = itemView.findViewById(R.id.layoutOne);
        }
    }
}

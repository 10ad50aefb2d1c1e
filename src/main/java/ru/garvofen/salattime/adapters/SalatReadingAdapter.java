/*
 * Renders a reading as a mixed list of item kinds (image, Arabic text, player, transcription, text
 * and note), each with its own layout and holder. getItemViewType maps the model's ItemType to a
 * private int code, and onCreateViewHolder inflates the layout for that code. onBindViewHolder
 * casts the holder back by the same code and hands it to a per-kind init method. The three
 * switches must agree: a code added to one but not the others either throws on creation or leaves
 * the row unbound.
 */
package ru.garvofen.salattime.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garvofen.salattime.R;
import ru.garvofen.salattime.models.SalatReadingModel;

public class SalatReadingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Codes only need to be distinct; RecyclerView uses them to decide which recycled holders may
     * be reused for a row.
     */
    private static final int TYPE_ARABIC_TEXT = 3;
    private static final int TYPE_TRANSCRIPTION = 5;
    private static final int TYPE_PLAYER = 4;
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_TEXT = 2;
    private static final int TYPE_NOTE = 7;

    /**
     * May be null, in which case getItemCount reports zero rows and no item is read.
     */
    private ArrayList<SalatReadingModel> itemList;

    public SalatReadingAdapter(ArrayList<SalatReadingModel> list) {
        this.itemList = list;
    }

    @Override
    public int getItemCount() {
        // Guards against a null list so an adapter built without data shows an empty list.
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Enum constants are compared with ==; any ItemType not listed falls through to -1.
        SalatReadingModel fp = itemList.get(position);
        if (fp.getType() == SalatReadingModel.ItemType.TYPE_IMAGE) {
            return TYPE_IMAGE;
        } else if (fp.getType() == SalatReadingModel.ItemType.TYPE_ARABIC_TEXT) {
            return TYPE_ARABIC_TEXT;
        } else if (fp.getType() == SalatReadingModel.ItemType.TYPE_PLAYER) {
            return TYPE_PLAYER;
        } else if (fp.getType() == SalatReadingModel.ItemType.TYPE_TRANSCRIPTION) {
            return TYPE_TRANSCRIPTION;
        } else if (fp.getType() == SalatReadingModel.ItemType.TYPE_TEXT) {
            return TYPE_TEXT;
        } else if (fp.getType() == SalatReadingModel.ItemType.TYPE_NOTE) {
            return TYPE_NOTE;
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // A viewType of -1 from getItemViewType reaches the default case and throws, so every
        // ItemType in use needs a case here.
        switch (viewType) {
            case TYPE_IMAGE:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_image, parent, false);
                viewHolder = new SalatReadingAdapter.ViewHolderImage(itemView);
                break;
            case TYPE_ARABIC_TEXT:
                View secondItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_arabic_text, parent, false);
                viewHolder = new SalatReadingAdapter.ViewHolderArabicText(secondItemView);
                break;
            case TYPE_PLAYER:
                View playerItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_player, parent, false);
                viewHolder = new SalatReadingAdapter.ViewHolderPlayer(playerItemView);
                break;
            case TYPE_TRANSCRIPTION:
                View TransViewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_transcription, parent, false);
                viewHolder = new SalatReadingAdapter.ViewHolderTranscription(TransViewItem);
                break;
            case TYPE_TEXT:
                View TextViewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_text, parent, false);
                viewHolder = new SalatReadingAdapter.ViewHolderText(TextViewItem);
                break;
            case TYPE_NOTE:
                View NoteViewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_note, parent, false);
                viewHolder = new SalatReadingAdapter.ViewHolderNote(NoteViewItem);
                break;
            default:
                throw new RuntimeException("The type has to be ONE or TWO");
        }

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's own view type, which RecyclerView set from the code used when
        // the holder was created, so the cast in each case matches the holder built in
        // onCreateViewHolder.
        switch (holder.getItemViewType()) {
            case TYPE_IMAGE:
                initLayoutImage((SalatReadingAdapter.ViewHolderImage) holder, position);
                break;
            case TYPE_ARABIC_TEXT:
                initLayoutArabicText((SalatReadingAdapter.ViewHolderArabicText) holder, position);
                break;
            case TYPE_PLAYER:
                initLayoutPlayer((SalatReadingAdapter.ViewHolderPlayer) holder, position);
                break;
            case TYPE_TRANSCRIPTION:
                initLayoutTranscription((SalatReadingAdapter.ViewHolderTranscription) holder, position);
                break;
            case TYPE_TEXT:
                initLayoutText((SalatReadingAdapter.ViewHolderText) holder, position);
                break;
            case TYPE_NOTE:
                initLayoutNote((SalatReadingAdapter.ViewHolderNote) holder, position);
                break;
        }
    }

    /**
     * Sets the same fixed string on every Arabic-text row; position is not read.
     */
    private void initLayoutArabicText(ViewHolderArabicText holder, int position) {
        holder.arabicText.setText("is a arabic text");
    }

    /**
     * Like the other init methods below, writes one fixed string whatever the row.
     */
    private void initLayoutPlayer(ViewHolderPlayer holder, int position) {
        holder.txtPlayer.setText("player is start");

    }

    private void initLayoutTranscription(ViewHolderTranscription holder, int position) {
        holder.txtTranscription.setText("Text transcription");

    }

    private void initLayoutText(ViewHolderText holder, int position) {
        holder.txtText.setText("Default text");

    }

    private void initLayoutNote(ViewHolderNote holder, int position) {
        holder.txtNote.setText("Note text is a good");

    }


    /**
     * Leaves the image view as it was inflated from type_image.
     */
    private void initLayoutImage(ViewHolderImage holder, int position) {
    }


    /**
     * Static nested holders keep no reference to the adapter; each one looks up its single view by
     * id.
     */
    static class ViewHolderImage extends RecyclerView.ViewHolder {
        public ImageView imgStep;

        public ViewHolderImage(View v) {
            super(v);
            imgStep = v.findViewById(R.id.imgStep);
        }
    }

    static class ViewHolderArabicText extends RecyclerView.ViewHolder {

        public TextView arabicText;

        public ViewHolderArabicText(View v) {
            super(v);
            arabicText = v.findViewById(R.id.txtArabicText);
        }
    }

    static class ViewHolderPlayer extends RecyclerView.ViewHolder {

        public TextView txtPlayer;

        public ViewHolderPlayer(View v) {
            super(v);
            txtPlayer = v.findViewById(R.id.txtPlayer);
        }
    }

    static class ViewHolderTranscription extends RecyclerView.ViewHolder {

        public TextView txtTranscription;

        public ViewHolderTranscription(View v) {
            super(v);
            txtTranscription = v.findViewById(R.id.txtTranscription);
        }
    }

    static class ViewHolderText extends RecyclerView.ViewHolder {

        public TextView txtText;

        public ViewHolderText(View v) {
            super(v);
            txtText = v.findViewById(R.id.txtText);
        }
    }

    static class ViewHolderNote extends RecyclerView.ViewHolder {

        public TextView txtNote;

        public ViewHolderNote(View v) {
            super(v);
            txtNote = v.findViewById(R.id.txtNote);
        }
    }
}

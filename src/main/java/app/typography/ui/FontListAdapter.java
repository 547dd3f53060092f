/*
 * RecyclerView adapter that lists the shared text entries in AppState.texts. Each row shows the
 * text and a remove icon wired to RemoveTextClickListener.
 */
package app.typography.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.filter.AppState;

import com.ObdeLia.photoediting.art.typography.R;

/**
 * Rows and count read the shared AppState.texts directly, so the adapter must be notified
 * whenever that list changes.
 */
public class FontListAdapter extends RecyclerView.Adapter {

    public Context context;

    public FontListAdapter(Context ctx) {
        this.context = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new FontViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.text_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FontViewHolder fviewHolder = (FontViewHolder) holder;
        fviewHolder.txtName.setText(AppState.texts.get(position));
        // The listener captures the position at bind time. After the list changes, it stays
        // correct only if the rows are rebound.
        fviewHolder.imgRemove.setOnClickListener(new RemoveTextClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // The count comes from the shared list, so it changes as soon as the list does, even
        // before notification.
        return AppState.texts.size();
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView txtName;
        public ImageView imgRemove;

        public FontViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder and reused on every bind.
            txtName = itemView.findViewById(R.id.txt_Addname);
            imgRemove = itemView.findViewById(R.id.imgRemove);
        }
    }
}

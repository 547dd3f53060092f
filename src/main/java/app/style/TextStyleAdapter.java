/*
 * Binds a list of SelectionState objects to RecyclerView rows, with one row_text_style view per
 * entry whose label is shown as the row text.
 */
package app.style;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.SelectionState;

import com.ObdeLia.photoediting.art.typography.R;

import java.util.ArrayList;

/**
 * One row per SelectionState, showing its label.
 */
public class TextStyleAdapter extends RecyclerView.Adapter {

    /**
     * The list is held by reference, so the caller's later changes show only after the matching
     * notify call.
     */
    public ArrayList<SelectionState> styles;

    public TextStyleAdapter(Context context, ArrayList<SelectionState> styles) {
        this.styles = styles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        return new StyleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_text_style, parent, false));
    }

    /**
     * The cast holds because onCreateViewHolder only ever makes StyleViewHolder rows.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((StyleViewHolder) holder).txtStyleName.setText(styles.get(position).label);
    }

    @Override
    public int getItemCount() {
        return styles.size();
    }

    /**
     * Holds the label of one row_text_style.
     */
    public class StyleViewHolder extends RecyclerView.ViewHolder {
        public TextView txtStyleName;

        public StyleViewHolder(View itemView) {
            super(itemView);
            txtStyleName = itemView.findViewById(R.id.txt_styleName);
        }
    }
}

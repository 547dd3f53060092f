/*
 * Fills a RecyclerView with ListEntry items, where each row shows the entry's thumbnail loaded by
 * Glide from thumbUrl plus its name. A tap fires an ACTION_VIEW intent on the entry's path, so the
 * system chooses which app opens it.
 */
package app.typography.ui.moreapps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ListEntry;

import com.ObdeLia.photoediting.art.typography.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One grid cell per app: its icon and name; a tap opens its link.
 */
public class MoreAppsAdapter extends RecyclerView.Adapter {
    /**
     * This context serves both Glide loading and startActivity, so it has to be one that can start
     * activities.
     */
    public Context context;
    public ArrayList<ListEntry> items;

    public MoreAppsAdapter(Context context, ArrayList<ListEntry> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoreAppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_more_app, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MoreAppViewHolder row = (MoreAppViewHolder) holder;
        final ListEntry entry = items.get(position);
        // Glide loads in the background and binds the request to this ImageView, so a recycled row
        // gets its new icon in place of the old request.
        Glide.with(context).load(entry.thumbUrl).into(row.imgIcon);
        row.txtName.setText(entry.name);
        // The listener is set again on each bind so that a recycled row opens its current entry;
        // entry is final so the lambda can capture it.
        row.itemView.setOnClickListener(v -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(entry.path))));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MoreAppViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgIcon;
        public TextView txtName;

        public MoreAppViewHolder(View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.imgAppIcon);
            txtName = itemView.findViewById(R.id.txtAppName);
        }
    }
}

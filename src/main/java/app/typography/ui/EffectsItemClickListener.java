/*
 * Click handler for one row of the filter list that makes that row's filter the active one. It
 * stores its fixed position as the activity's selectedIndex, rebinds every row of the adapter,
 * then passes the chosen filter to setActiveFilter.
 */
package app.typography.ui;

import android.view.View;

import app.editor.filter.FilterTools;

import com.ObdeLia.photoediting.art.typography.EffectsFilterActivity;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class EffectsItemClickListener implements View.OnClickListener {

    public final EffectsFilterActivity.FilterAdapter holder;
    public final int position;

    public EffectsItemClickListener(EffectsFilterActivity.FilterAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.activity.selectedIndex = position;
        holder.notifyDataSetChanged();

        // Index 0 applies a new GPUImageFilter; every other index builds previewFilter from the
        // matching entry in filterList.filters.
        if (holder.activity.selectedIndex == 0) {
            EffectsFilterActivity.setActiveFilter(holder.activity,new GPUImageFilter());
        }
        else {
            // previewFilter changes only here, so after index 0 is picked it still holds the last
            // non-zero choice.
            holder.activity.previewFilter = FilterTools.createFilterForType(holder.activity,holder.activity.filterList.filters.get(holder.activity.selectedIndex));
            EffectsFilterActivity.setActiveFilter(holder.activity,holder.activity.previewFilter);
        }
    }
}

/*
 * Shows one row per level summary in a RecyclerView and opens LevelReportActivity with that
 * level's member list when a row is tapped. onCreateViewHolder inflates level_report_adapter_item,
 * and the ViewHolder looks up the four text views and the ripple container once. onBindViewHolder
 * then fills those views from the LevelReportDataModel at the given position and attaches the
 * click listener. The constructor stores the caller's list by reference, so binding and
 * getItemCount read it directly, and the caller must notify the adapter after changing it.
 */
package com.FenleBex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FenleBex.Activity.LevelReportActivity;
import com.FenleBex.Model.LevelReportDataModel;
import com.FenleBex.R;
import com.balysv.materialripple.MaterialRippleLayout;

import java.util.ArrayList;

public class LevelReportAdapter extends RecyclerView.Adapter<LevelReportAdapter.ViewHolder> {

    /**
     * Used only to build and start the Intent in the click listener; inflation uses the parent's
     * context instead.
     */
    public Context context;
    ArrayList<LevelReportDataModel> levelReportArrayList;

    public LevelReportAdapter(Context context, ArrayList<LevelReportDataModel> levelReportArrayList) {
        this.context = context;
        this.levelReportArrayList = levelReportArrayList;
    }

    @Override
    public LevelReportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.level_report_adapter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LevelReportAdapter.ViewHolder holder, final int position) {
        // Final so the anonymous click listener below can capture this row's model.
        final LevelReportDataModel levelReportDataModel = levelReportArrayList.get(position);

        // Each label is a fixed prefix joined to the getter's value by string concatenation, so a
        // level of 3 shows as "level : 3".
        holder._tvLevel.setText("level : " + levelReportDataModel.getLevel());
        holder._tvTotal.setText("Total : " + levelReportDataModel.getTotal());
        holder._tvActive.setText("Active: " + levelReportDataModel.getActive());
        holder._tvNonActive.setText("Non Active : " + levelReportDataModel.getNonactive());

        // A new listener replaces the old one on every bind, so a recycled holder opens the item
        // it currently shows. The extras carry the members under "model", the level under "level"
        // and the position captured at bind time under "position". getMembers must return an
        // ArrayList of Parcelable items for putParcelableArrayListExtra to accept it.
        holder.materialRippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LevelReportActivity.class);
                intent.putParcelableArrayListExtra("model", levelReportDataModel.getMembers());
                intent.putExtra("level", levelReportDataModel.getLevel());
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return levelReportArrayList.size();
    }

    /**
     * Caches the view lookups for one inflated row, so binding does not repeat findViewById on
     * every scroll.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView _tvLevel, _tvTotal, _tvActive, _tvNonActive;
        MaterialRippleLayout materialRippleLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            _tvLevel = (TextView) itemView.findViewById(R.id.tv_levelReportAdapter_level);
            _tvTotal = (TextView) itemView.findViewById(R.id.tv_levelReportAdapter_total);
            _tvActive = (TextView) itemView.findViewById(R.id.tv_levelReportAdapter_active);
            _tvNonActive = (TextView) itemView.findViewById(R.id.tv_levelReportAdapter_nonActive);
            // Clicks are handled by this ripple layout rather than by the whole item view.
            materialRippleLayout = (MaterialRippleLayout) itemView.findViewById(R.id.ripple);
        }
    }
}

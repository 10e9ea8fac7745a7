/*
 * Shows one row per level summary and opens ROIReportActivity with that level's member list when a
 * row is tapped. It uses the same layout, view ids and model as the level report rows; only the
 * target activity differs. onCreateViewHolder inflates level_report_adapter_item, the ViewHolder
 * caches four text views and the ripple container, and onBindViewHolder fills them and attaches
 * the click listener. The constructor's list is kept by reference for binding and getItemCount.
 */
package com.FenleBex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FenleBex.Activity.ROIReportActivity;
import com.FenleBex.Model.LevelReportDataModel;
import com.FenleBex.R;
import com.balysv.materialripple.MaterialRippleLayout;

import java.util.ArrayList;

public class ROIReportAdapter extends RecyclerView.Adapter<ROIReportAdapter.ViewHolder> {

    /**
     * Used only to build and start the Intent in the click listener; inflation uses the parent's
     * context.
     */
    public Context context;
    ArrayList<LevelReportDataModel> levelReportArrayList;

    public ROIReportAdapter(Context context, ArrayList<LevelReportDataModel> levelReportArrayList) {
        this.context = context;
        this.levelReportArrayList = levelReportArrayList;
    }

    @Override
    public ROIReportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.level_report_adapter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ROIReportAdapter.ViewHolder holder, final int position) {
        // Final so the anonymous click listener can capture this row's model.
        final LevelReportDataModel levelReportDataModel = levelReportArrayList.get(position);

        // Labels are a fixed prefix plus the value by concatenation, so a total of 12 shows as
        // "Total : 12".
        holder._tvLevel.setText("level : " + levelReportDataModel.getLevel());
        holder._tvTotal.setText("Total : " + levelReportDataModel.getTotal());
        holder._tvActive.setText("Active: " + levelReportDataModel.getActive());
        holder._tvNonActive.setText("Non Active : " + levelReportDataModel.getNonactive());

        // A new listener replaces the old one on every bind, so a recycled holder opens the item
        // it now shows. The extras are "model" for the members, "level" for the level and
        // "position" for the adapter position captured at bind time. getMembers must return an
        // ArrayList of Parcelable items for putParcelableArrayListExtra to accept it.
        holder.materialRippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ROIReportActivity.class);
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
     * Caches the view lookups for one inflated row, so binding does not repeat findViewById.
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

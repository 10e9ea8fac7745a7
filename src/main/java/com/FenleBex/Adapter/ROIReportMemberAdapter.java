/*
 * Lists the members of one level as read-only rows with no click handling, in the same layout and
 * with the same view ids as the level report member rows. onCreateViewHolder inflates
 * level_report_member_adapter_item, and the ViewHolder finds five text views once.
 * onBindViewHolder copies five fields of the LevelReportDataMemberModel at each position into
 * them. The constructor's list is kept by reference and drives binding and getItemCount.
 */
package com.FenleBex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FenleBex.Model.LevelReportDataMemberModel;
import com.FenleBex.R;

import java.util.ArrayList;

public class ROIReportMemberAdapter extends RecyclerView.Adapter<ROIReportMemberAdapter.ViewHolder> {

    public Context context;
    ArrayList<LevelReportDataMemberModel> levelReportMemberArrayList;

    public ROIReportMemberAdapter(Context context, ArrayList<LevelReportDataMemberModel> levelReportMemberArrayList) {
        this.context = context;
        this.levelReportMemberArrayList = levelReportMemberArrayList;
    }

    @Override
    public ROIReportMemberAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.level_report_member_adapter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ROIReportMemberAdapter.ViewHolder holder, final int position) {
        // The row's model is read once and its fields are written straight to the cached views.
        final LevelReportDataMemberModel levelReportDataMemberModel = levelReportMemberArrayList.get(position);

        // Values are shown exactly as the model holds them, with no prefix or date reformatting.
        holder._tvAgentId.setText(levelReportDataMemberModel.getTrackid());
        holder._tvName.setText(levelReportDataMemberModel.getName());
        holder._tvSponserId.setText(levelReportDataMemberModel.getParentid());
        holder._tvDate.setText(levelReportDataMemberModel.getActivedate());
        holder._tvProductName.setText(levelReportDataMemberModel.getProductName());

    }

    @Override
    public int getItemCount() {
        // Reads the shared list's current size, so caller-side changes need a notify call before
        // they appear.
        return levelReportMemberArrayList.size();
    }

    /**
     * Holds the five text views found by id at inflation; binding only sets their text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView _tvAgentId, _tvName, _tvSponserId, _tvDate, _tvProductName;

        public ViewHolder(View itemView) {
            super(itemView);

            _tvAgentId = (TextView) itemView.findViewById(R.id.tv_levelReportMemberAdapterItem_agentId);
            _tvName = (TextView) itemView.findViewById(R.id.tv_levelReportMemberAdapterItem_name);
            _tvSponserId = (TextView) itemView.findViewById(R.id.tv_levelReportMemberAdapterItem_sponserId);
            _tvDate = (TextView) itemView.findViewById(R.id.tv_levelReportMemberAdapterItem_date);
            _tvProductName = (TextView) itemView.findViewById(R.id.tv_levelReportMemberAdapterItem_productName);
        }
    }


}

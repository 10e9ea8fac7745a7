/*
 * Binds HistoryReportDataModel entries to rows of the history layout, one row per list entry. Each
 * row shows type, amount, description and date exactly as the model returns them, with no currency
 * prefix or date trimming. The holder finds the four text views once, and onBindViewHolder only
 * writes text into them.
 */
package com.FenleBex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.FenleBex.Model.HistoryReportDataModel;
import com.FenleBex.R;

import java.util.ArrayList;

public class HistoryReportAdapter extends RecyclerView.Adapter<HistoryReportAdapter.ViewHolder> {

    public Context context;
    ArrayList<HistoryReportDataModel> historyReportArrayList;

    /**
     * Unlike the other adapters, this one takes the context first and the list second. The list is
     * kept by reference, not copied.
     */
    public HistoryReportAdapter(Context context, ArrayList<HistoryReportDataModel> historyReportArrayList) {
        this.context = context;
        this.historyReportArrayList = historyReportArrayList;
    }

    @NonNull
    @Override
    public HistoryReportAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType ) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_history_adapter, parent, false);
        return new HistoryReportAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryReportAdapter.ViewHolder holder, final int position) {
        HistoryReportDataModel model = historyReportArrayList.get(position);
        holder._tvType.setText( model.getType() );
        // The amount is shown as the model's raw string, with no rupee sign, unlike the fund
        // adapters.
        holder._tvAmount.setText( model.getAmount() );
        holder._tvDesc.setText( model.getDecription() );
        holder._tvDate.setText( model.getDate() );

    }

    @Override
    public int getItemCount() {
        // The row count is read from the live list on every call, so it follows any changes made
        // to the caller's list once the adapter is notified.
        return historyReportArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView _tvType, _tvAmount, _tvDesc, _tvDate;

        public ViewHolder(@NonNull View itemView) {
            super( itemView );

            // The ids match those used by the fund request history rows, but they are looked up
            // here inside the history layout's rows.
            _tvType = itemView.findViewById( R.id.tv_historyReportAdapter_type );
            _tvAmount = itemView.findViewById( R.id.tv_historyReportAdapter_amount );
            _tvDesc = itemView.findViewById( R.id.tv_historyReportAdapter_description );
            _tvDate = itemView.findViewById( R.id.tv_historyReportAdapter_date );
        }
    }
}

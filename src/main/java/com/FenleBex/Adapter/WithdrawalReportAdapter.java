/*
 * Shows withdrawal requests from WithdrawalReportDataModel entries, one row per request, inflated
 * from withdrawal_adapter_item. Each row lists the gross total, tds, maintenance, payable amount,
 * status, request date and completion date, copied as the model's getters return them. The
 * ViewHolder finds all seven text views once when a row is inflated. onBindViewHolder overwrites
 * every one of them on each bind, so a recycled row keeps nothing from its previous request. The
 * row count tracks the caller's list by reference.
 */
package com.FenleBex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FenleBex.Model.WithdrawalReportDataModel;
import com.FenleBex.R;

import java.util.ArrayList;

public class WithdrawalReportAdapter extends RecyclerView.Adapter<WithdrawalReportAdapter.ViewHolder> {


    public Context context;





    ArrayList<WithdrawalReportDataModel> withdrawalReportArrayList;

    public WithdrawalReportAdapter(Context context, ArrayList<WithdrawalReportDataModel> withdrawalReportArrayList) {
        this.context = context;
        this.withdrawalReportArrayList = withdrawalReportArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.withdrawal_adapter_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final WithdrawalReportDataModel withdrawalReportDataModel = withdrawalReportArrayList.get(position);
        // Values are shown exactly as the model returns them. The payable amount is not worked out
        // here from the total, tds and maintenance.
        holder.tvGrossTotal.setText(withdrawalReportDataModel.getTotal());
        holder.tvTds.setText(withdrawalReportDataModel.getTds());
        holder.tvmantenance.setText(withdrawalReportDataModel.getMaintenance());
        holder.tvPayableAmount.setText(withdrawalReportDataModel.getAmount());
        holder.tvStatus.setText(withdrawalReportDataModel.getStatus());
        holder.tvRequestDate.setText(withdrawalReportDataModel.getDate());
        holder.tvRequestComplteteDate.setText(withdrawalReportDataModel.getCompleteDate());
    }

    @Override
    public int getItemCount() {
        return withdrawalReportArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvGrossTotal;

        public TextView tvTds;
        public TextView tvmantenance;

        public TextView tvPayableAmount;

        public TextView tvStatus;

        public TextView tvRequestDate;

        public TextView tvRequestComplteteDate;

        /**
         * Each view is looked up once per inflated row, so binding never has to search the view
         * tree.
         */
        public ViewHolder(View itemView) {
            super(itemView);


            tvGrossTotal = itemView.findViewById(R.id.tv_withdrawalReportAdapter_grossTotal);
            tvTds = itemView.findViewById(R.id.tv_withdrawalReportAdapter_tds);
            tvmantenance = itemView.findViewById(R.id.tv_withdrawalReportAdapter_mantenance);
            tvPayableAmount = itemView.findViewById(R.id.tv_withdrawalReportAdapter_payableAmount);
            tvStatus = itemView.findViewById(R.id.tv_withdrawalReportAdapter_status);
            tvRequestDate = itemView.findViewById(R.id.tv_withdrawalReportAdapter_requestDate);
            tvRequestComplteteDate = itemView.findViewById(R.id.tv_withdrawalReportAdapter_requestCompleteDate);
        }

    }

}

/*
 * Shows a list of ticket records in a RecyclerView, one inflated row per TicketReportDataModel,
 * and opens TicketChatActivity when a row is tapped. The adapter keeps a reference to the caller's
 * list, so getItemCount and onBindViewHolder read whatever that list holds at the time, and the
 * caller must notify the adapter after changing it. ViewHolder looks up each row's views once, and
 * onBindViewHolder fills them and attaches a click listener tied to that row's model.
 */
package com.FenleBex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FenleBex.Activity.TicketChatActivity;
import com.FenleBex.Model.TicketReportDataModel;
import com.FenleBex.R;

import java.util.ArrayList;

public class TicketReportAdapter extends RecyclerView.Adapter<TicketReportAdapter.ViewHolder> {


    /**
     * Used to build and start the chat Intent, so it must stay valid for as long as rows can be
     * tapped.
     */
    public Context context;





    ArrayList<TicketReportDataModel> ticketReportArrayList;

    public TicketReportAdapter(Context context, ArrayList<TicketReportDataModel> ticketReportArrayList) {
        this.context = context;
        this.ticketReportArrayList = ticketReportArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attach gives the row the parent's layout params without adding it to
        // the parent, since RecyclerView adds rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ticket_report_adapter, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final TicketReportDataModel ticketReportDataModel = ticketReportArrayList.get(position);
        holder._tvTicketNo.setText(ticketReportDataModel.getSubject());
        holder._tvSubject.setText(ticketReportDataModel.getTitle());
        holder._tvTime.setText(ticketReportDataModel.getDate());

        // A new listener is set on every bind and replaces the one from the holder's earlier row,
        // so a recycled row always opens the ticket it now shows.
        holder.activity_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, TicketChatActivity.class);
                intent.putExtra("ticketNo", ticketReportDataModel.getTiketID());
                intent.putExtra("title", ticketReportDataModel.getTitle());
                // NEW_TASK lets startActivity work when context is not an Activity, and CLEAR_TOP
                // drops any activities above an existing TicketChatActivity in the task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return ticketReportArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView _tvTicketNo;
        public TextView _tvSubject;
        public TextView _tvTime;
        public TextView _tvAction;

        RelativeLayout activity_main;


        ImageView readmsgimage;

        public ViewHolder(View itemView) {
            super(itemView);


            _tvTicketNo = itemView.findViewById(R.id.tv_ticketReportAdapter_ticket);
            _tvSubject = itemView.findViewById(R.id.tv_ticketReportAdapter_subject);
            _tvTime = itemView.findViewById(R.id.tv_ticketReportAdapter_time);
            _tvAction = itemView.findViewById(R.id.tv_ticketReportAdapter_action);
            readmsgimage=itemView.findViewById(R.id.seensymbol);

            activity_main=itemView.findViewById(R.id.activity_main);
        }
    }
}

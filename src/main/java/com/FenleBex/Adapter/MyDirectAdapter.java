/*
 * Lists direct members as rows showing track id, name, sponsor fields and activation date, reusing
 * LevelReportDataMemberModel. The ViewHolder for layout_my_direct_adapter looks up five text views
 * and a LinearLayout once. onBindViewHolder fills the text views from the model at each position.
 * The constructor's list is kept by reference and read by both binding and getItemCount.
 */
package com.FenleBex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FenleBex.Model.LevelReportDataMemberModel;
import com.FenleBex.R;

import java.util.ArrayList;

public class MyDirectAdapter extends RecyclerView.Adapter<MyDirectAdapter.ViewHolder>
{
    public Context context;
    ArrayList<LevelReportDataMemberModel> directArrayList;

    public MyDirectAdapter(Context context, ArrayList<LevelReportDataMemberModel> directArrayList)
    {
        this.context = context;
        this.directArrayList = directArrayList;
    }

    @Override
    public MyDirectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_direct_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyDirectAdapter.ViewHolder holder, int position)
    {
        // The model at this position supplies every value shown in the row.
        LevelReportDataMemberModel directModel = directArrayList.get(position);
        holder._tvTrackId.setText(directModel.getTrackid());
        holder._tvName.setText(directModel.getName());
        // Both sponsor views are filled from getParentid.
        holder._tvSponserId.setText(directModel.getParentid());
        holder._tvSponserName.setText(directModel.getParentid());
        // The raw date is set first and then overwritten by a copy with every "T" replaced by a
        // space, so a value shaped like "<day>T<time>" displays as "<day> <time>". getDate must be
        // non-null here because replace is called on it.
        holder._tvActivationDate.setText(directModel.getDate());
        String s = directModel.getDate().replace("T", " ");
        holder._tvActivationDate.setText(s);

    }

    @Override
    public int getItemCount()
    {
        // Reads the shared list's current size, so changes made by the caller need a notify call
        // before they show.
        return directArrayList.size();
    }

    /**
     * Looks up the row's views once when the layout is inflated, so binding only sets text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView _tvTrackId, _tvName, _tvSponserId, _tvSponserName, _tvActivationDate,_tvPackage,_tvPv,_tvPlacement;
        LinearLayout linearLayout;

        public ViewHolder(View itemView)
        {
            super(itemView);
            _tvTrackId = (TextView) itemView.findViewById(R.id.tv_myDirectAdapter_trackId);
            _tvName = (TextView) itemView.findViewById(R.id.tv_myDirectAdapter_name);
            _tvSponserId = (TextView) itemView.findViewById(R.id.tv_myDirectAdapter_sponserId);
            _tvSponserName = (TextView) itemView.findViewById(R.id.tv_myDirectAdapter_sponserName);
            _tvActivationDate = (TextView) itemView.findViewById(R.id.tv_myDirectAdapter_activationDate);
            linearLayout= (LinearLayout) itemView.findViewById(R.id.ll_myDirectAdapter);
        }
    }
}

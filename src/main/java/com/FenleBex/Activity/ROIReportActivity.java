/*
 * Shows a read-only list of member records handed in by the launching screen, under a title built
 * from a level string. onCreate reads the "model" parcelable list and the "level" and "position"
 * extras, then gives the list to ROIReportMemberAdapter in a vertical RecyclerView. It also wires
 * a back arrow and swipe-to-refresh. No data is fetched here; a refresh only re-binds the list
 * already held in memory.
 */
package com.FenleBex.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.FenleBex.Adapter.ROIReportMemberAdapter;
import com.FenleBex.Model.LevelReportDataMemberModel;
import com.FenleBex.R;
import com.FenleBex.api_call.MyProgressDialog;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

public class ROIReportActivity extends AppCompatActivity {

    TextView levelename;
    ImageView imageView;
    RecyclerView _recyclerView;
    ROIReportMemberAdapter levelReportMemberAdapter;
    /**
     * Starts empty so the adapter has a list even when the intent has no "model" extra; when the
     * extra is present, this field is replaced by the intent's list.
     */
    ArrayList<LevelReportDataMemberModel> levelReportMemberArrayList = new ArrayList<>();
    String  level;
    int position;

        SwipeRefreshLayout sw_refresh;

        MyProgressDialog progressDialog;
        private CompositeDisposable mCompositeDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_roireport);


        levelename = findViewById(R.id.levelename);
            imageView = findViewById(R.id.arrow);
       imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
         onBackPressed();
            }
        });
        mCompositeDisposable = new CompositeDisposable();
        progressDialog = new MyProgressDialog(getApplicationContext());

            if (getIntent().hasExtra("model"))
            {
           // clear() acts on the list held before the swap; the next line points the field at a
           // new list, so the adapter must be built after this block to see it.
           levelReportMemberArrayList. clear();
                levelReportMemberArrayList = getIntent().getParcelableArrayListExtra("model");
                level = getIntent().getStringExtra("level");
           position = getIntent().getIntExtra("position",0);

            }
        // If the intent lacks "model", level is still null and the text reads "level
        // null(Member)"; with level "3" it reads "level 3(Member)".
        levelename.setText("level "+level+"(Member)");


               _recyclerView = (RecyclerView) findViewById(R.id.recyclerView_levelReportActivity);
                    levelReportMemberAdapter = new ROIReportMemberAdapter(this, levelReportMemberArrayList);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
                _recyclerView.setLayoutManager(mLayoutManager);
                _recyclerView.setAdapter(levelReportMemberAdapter);
                _recyclerView.setItemAnimator(new DefaultItemAnimator());
        // With nested scrolling off, the list does not pass its scroll deltas to a
        // nested-scrolling parent.
        _recyclerView.setNestedScrollingEnabled (false);
                sw_refresh = findViewById(R.id.sw_refresh_levelReportActivity);
                sw_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                // Re-binds rows from the same in-memory list and stops the spinner at once;
                // nothing is reloaded.
                levelReportMemberAdapter.notifyDataSetChanged();
                            sw_refresh.setRefreshing(false);
                        }
                    });

            }


            @Override
            public boolean onOptionsItemSelected(MenuItem item) {
            // android.R.id.home is the action bar's Up button, handled like the back arrow; the
            // call still falls through to the superclass.
            switch (item.getItemId()) {
            case android.R.id.home:
            onBackPressed();
            break;
            }
            return super.onOptionsItemSelected(item);
            }


}

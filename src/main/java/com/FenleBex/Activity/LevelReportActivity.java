/*
 * Shows a list of level members that the caller passes in, titled with the level, and does no
 * network work of its own. onCreate reads the intent extras first and only then builds the
 * adapter, so the adapter and the list field share one object. Pull-to-refresh only redraws that
 * list. The arrow image and the home menu item both go back.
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

import com.FenleBex.Adapter.LevelReportMemberAdapter;
import com.FenleBex.Model.LevelReportDataMemberModel;
import com.FenleBex.R;
import com.FenleBex.api_call.MyProgressDialog;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

public class LevelReportActivity extends AppCompatActivity {
    RecyclerView _recyclerView;
    private CompositeDisposable mCompositeDisposable;
    int position;
    String level;
    ArrayList<LevelReportDataMemberModel> levelReportMemberArrayList = new ArrayList<>();
    LevelReportMemberAdapter levelReportMemberAdapter;
    SwipeRefreshLayout sw_refresh;
    MyProgressDialog progressDialog;
    TextView levelename;
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_report);
        levelename=findViewById(R.id.levelename);
        imageView=(ImageView)findViewById(R.id.arrow);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mCompositeDisposable = new CompositeDisposable();
        progressDialog = new MyProgressDialog(getApplicationContext());
        // Without the "model" extra the list stays the empty one made at field initialization, and
        // level stays null.
        if (getIntent().hasExtra("model"))
        {
            levelReportMemberArrayList.clear();
            // This replaces the field with the intent's list instead of filling the old one, so
            // the adapter has to be created after this line to see the members; an adapter built
            // earlier would keep the emptied original.
            levelReportMemberArrayList = getIntent().getParcelableArrayListExtra("model");
            level = getIntent().getStringExtra("level");
            position = getIntent().getIntExtra("position", 0);
        }
        // Built by string concatenation; for example, level "3" gives "level 3(Member)".
        levelename.setText("level " + level + "(Member)");
        _recyclerView = findViewById(R.id.recyclerView_levelReportActivity);
        levelReportMemberAdapter = new LevelReportMemberAdapter(this, levelReportMemberArrayList);
        _recyclerView.setLayoutManager(new LinearLayoutManager(this));
        _recyclerView.setAdapter(levelReportMemberAdapter);
        _recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Turns off nested scrolling so that scroll gestures go to the enclosing scrolling parent.
        _recyclerView.setNestedScrollingEnabled(false);

        sw_refresh = findViewById(R.id.sw_refresh_levelReportActivity);
        checkSwipeRefresh();
    }
    /**
     * Refresh reloads nothing: it tells the adapter that the current list changed and stops the
     * spinner at once.
     */
    private void checkSwipeRefresh(){
        sw_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                levelReportMemberAdapter.notifyDataSetChanged();
                sw_refresh.setRefreshing(false);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow acts like the back key, and the item is still passed to the
        // superclass, whose result is returned.
        if (id == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Hosts a ViewPager whose pages come from SectionPagerAdapter, linked to a TabLayout, behind a
 * back arrow. After setupWithViewPager creates one tab per page, each tab gets a custom TextView
 * holding its title. A tab-selected listener then moves the pager and restyles those views. The
 * listener relies on the loop having set a TextView custom view on every tab.
 */
package com.FenleBex.Activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.FenleBex.Adapter.SectionPagerAdapter;
import com.FenleBex.R;
import com.google.android.material.tabs.TabLayout;

public class SecurityActivity extends AppCompatActivity  {

    ImageView imageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_security);
    imageView = findViewById(R.id.arrow);
    imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        onBackPressed();
            }
        });

        ViewPager viewPager = (ViewPager)findViewById(R.id.view_pager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The adapter gets the application context, while the fragments are managed by this
        // activity's support fragment manager.
        SectionPagerAdapter sectionPagerAdapter = new SectionPagerAdapter(getApplicationContext(), getSupportFragmentManager());
        viewPager.setAdapter(sectionPagerAdapter);
        // Must run before the loop, because this call builds the tabs and their titles from the
        // adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
     // create text view under tab
            for (int i = 0 ; i < tabLayout.getTabCount() ; i++){
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab!=null){
                    TextView text = new TextView(getApplicationContext());
                    // Set before reading the layout params: the tab gives the view params only
                    // when it adds it, and before that getLayoutParams() returns null.
                    tab.setCustomView(text);
                    text.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    text.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    text.setText(tab.getText());
                    text.setTypeface(null,Typeface.BOLD);
                    text.setTextColor(Color.WHITE);
                    if (i==0){
                    text.setTypeface(null,Typeface.BOLD);
                    text.setTextColor(Color.WHITE);
                    }
                }
            }
     // keep tab text bold and white when the selection changes
     tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            // Keeps the pager in step when a tab is tapped.
            viewPager.setCurrentItem(tab.getPosition());
            TextView s = (TextView) tab.getCustomView();
            s.setTypeface(null,Typeface.BOLD);
            s.setTextColor(Color.WHITE);
            }
            public void onTabUnselected(TabLayout.Tab tab) {
            // Applies the same bold white style as the selected state, so selected and unselected
            // tabs look alike.
            TextView s = (TextView) tab.getCustomView();
            s.setTypeface(null,Typeface.BOLD);
            s.setTextColor(Color.WHITE);
            }

            public void onTabReselected(TabLayout.Tab tab) {

            }
        });



    }
}

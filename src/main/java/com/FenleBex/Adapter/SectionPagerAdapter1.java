package com.FenleBex.Adapter;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.FenleBex.Fragment.SupportFragment;
import com.FenleBex.Fragment.TicketReportFragment;
import com.FenleBex.R;

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to one of the
 * sections/tabs/pages.
 */
public class SectionPagerAdapter1 extends FragmentPagerAdapter {

    /**
     * Titles are indexed by page position: 0 is the support tab and 1 is the ticket report tab,
     * matching the cases in getItem.
     */
    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.tabC, R.string.tabD};
    private final Context mContext;

    public SectionPagerAdapter1(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        switch (position) {
            case 0:
                return new SupportFragment();

            case 1:
                return new TicketReportFragment();
        }
        // Null is reached only for positions outside 0 and 1, which the pager does not request
        // while the count is 2.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position above 1 would run past TAB_TITLES and throw.
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    /**
     * This must equal the length of TAB_TITLES and the number of cases in getItem.
     */
    @Override
    public int getCount() {
        // Show 2 total pages.
        return 2;
    }
}

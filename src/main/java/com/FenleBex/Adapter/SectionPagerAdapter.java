package com.FenleBex.Adapter;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.FenleBex.Fragment.ChangePasswordFragment;
import com.FenleBex.Fragment.ChangeTransactionPassFragment;
import com.FenleBex.R;

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to one of the
 * sections/tabs/pages.
 */
public class SectionPagerAdapter extends FragmentPagerAdapter {

    /**
     * The title order must match the cases in getItem: index 0 is the password tab and index 1 is
     * the transaction password tab.
     */
    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.changepass, R.string.transpass};
    private final Context mContext;

    public SectionPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        switch (position) {
            case 0:
                return new ChangePasswordFragment();
            case 1:
                return new ChangeTransactionPassFragment();
        }
        // Null is reached only for positions other than 0 and 1, which the pager never asks for
        // while getCount returns 2.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position above 1 throws ArrayIndexOutOfBoundsException.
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

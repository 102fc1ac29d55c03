/*
 * Supplies a two-page pager, with the enrollments list at position 0 and the historic list at
 * position 1, titled from the activity's strings. getItem builds a fresh fragment for a page.
 * instantiateItem records whichever fragment the pager actually uses, new or restored, in the two
 * fields, so that reloadAllTabs can ask both to reload.
 */
package com.welrelia.lms.learning.main.view.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.commons.view.fragments.BaseListFragment;
import com.welrelia.lms.learning.main.view.fragments.EnrollmentListFragment;
import com.welrelia.lms.learning.main.view.fragments.HistoricFragment;

/**
 * Adapter of the enrollments and historic tabs.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    private static final int TAB_COUNT = 2;
    private static final int HISTORIC_TAB_POSITION = 1;
    private static final int ENROLLMENTS_TAB_POSITION = 0;
    /**
     * These point at the fragment last handed out for each tab, and both stay null until that tab
     * has been instantiated.
     */
    private BaseListFragment enrollmentsFragment;
    private BaseListFragment historicFragment;
    private FragmentActivity fragmentActivity;

    public SectionsPagerAdapter(FragmentManager fm, FragmentActivity fragmentActivity) {
        super(fm);
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        switch (position){
            case ENROLLMENTS_TAB_POSITION:
                // Stored here as well, but instantiateItem stores the fragment again once its
                // super call returns.
                enrollmentsFragment = new EnrollmentListFragment();
                return enrollmentsFragment;
            case HISTORIC_TAB_POSITION:
                historicFragment = new HistoricFragment();
                return historicFragment;
            default:
                // No fragment exists for a position beyond the two tabs, and getCount keeps the
                // pager from asking for one.
                return null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Restored fragments are returned here without getItem being called.
        Object item = super.instantiateItem(container, position);
        // The cast relies on both page fragments extending BaseListFragment, as the two created in
        // getItem do.
        if (position == ENROLLMENTS_TAB_POSITION) {
            enrollmentsFragment = (BaseListFragment) item;
        } else if (position == HISTORIC_TAB_POSITION) {
            historicFragment = (BaseListFragment) item;
        }
        return item;
    }

    /**
     * Both tabs must already have been instantiated through instantiateItem, otherwise the fields
     * are still null.
     */
    public void reloadAllTabs() {
        enrollmentsFragment.reloadItems();
        historicFragment.reloadItems();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read from the activity at call time, so they come from its current resources.
        switch (position){
            case ENROLLMENTS_TAB_POSITION:
                return fragmentActivity.getString(R.string.enrolled);
            case HISTORIC_TAB_POSITION:
                return fragmentActivity.getString(R.string.historic);
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Show 2 total pages.
        return TAB_COUNT;
    }
}

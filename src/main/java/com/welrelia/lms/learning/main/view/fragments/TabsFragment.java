/*
 * Hosts a tab strip over a ViewPager whose pages come from SectionsPagerAdapter. onCreateView
 * binds the two views with ButterKnife, connects the adapter to the pager and the tabs to the
 * pager, and keeps an Unbinder. onDestroyView uses that Unbinder to release the bindings.
 */
package com.welrelia.lms.learning.main.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.main.view.adapters.SectionsPagerAdapter;
import com.google.android.material.tabs.TabLayout;

public class TabsFragment extends Fragment {

    public SectionsPagerAdapter mSectionsPagerAdapter;

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.container)
    ViewPager mViewPager;

    private Unbinder unbinder;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.fragment_tabs, container, false);
        ButterKnife.bind(this, rootView);

        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager(), getActivity());
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Creates one tab per adapter page and keeps tab selection and the current page in step.
        mTabLayout.setupWithViewPager(mViewPager);

        // The Unbinder returned by this bind is the one that gets stored and later released.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view hierarchy is gone.
        unbinder.unbind();
    }
}

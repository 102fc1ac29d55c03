/*
 * Fills TabsFragment's two view fields from a root view and clears them again in unbind.
 * findRequiredViewAsType throws when no view with the id exists or the view has another type, and
 * the error message names the field.
 */
package com.welrelia.lms.learning.main.view.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrelia.lms.R;
import com.google.android.material.tabs.TabLayout;

public class TabsFragment_ViewBinding implements Unbinder {

    /**
     * Null once unbind has run.
     */
    private TabsFragment target;

    @UiThread
    public TabsFragment_ViewBinding(TabsFragment target, View view) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(view, R.id.container, "field 'mViewPager'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TabsFragment target = this.target;
        // Calling unbind a second time on the same binding throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so any repeated call hits the check above instead
        // of clearing the fields again.
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
    }
}

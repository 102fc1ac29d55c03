/*
 * Looks up each card view of a CommonEnrollmentCatalogViewHolder and stores it in the holder's
 * public fields. It then releases them again on unbind. The constructor fills the fields, and
 * unbind is the only path that clears them.
 */
package com.welrelia.lms.learning.commons.view.viewholders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrelia.lms.R;

public class CommonEnrollmentCatalogViewHolder_ViewBinding implements Unbinder {
    private CommonEnrollmentCatalogViewHolder target;

    @UiThread
    public CommonEnrollmentCatalogViewHolder_ViewBinding(CommonEnrollmentCatalogViewHolder target, View source) {
        this.target = target;

        target.mSubject = Utils.findRequiredViewAsType(source, R.id.subject, "field 'mSubject'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.highlightedText = Utils.findRequiredViewAsType(source, R.id.highlightedText, "field 'highlightedText'", TextView.class);
        // The untyped lookup is used because this field is declared as a plain View, so no cast is
        // needed.
        target.mIncludedProgressLayout = Utils.findRequiredView(source, R.id.includedProgressLayout, "field 'mIncludedProgressLayout'");
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.defaultProgressBar, "field 'mProgressBar'", ProgressBar.class);
        target.imageHeader = Utils.findRequiredViewAsType(source, R.id.imageHeader, "field 'imageHeader'", ImageView.class);
        target.cellActions = Utils.findRequiredViewAsType(source, R.id.cellActions, "field 'cellActions'", Button.class);
        target.mMainContent = Utils.findRequiredViewAsType(source, R.id.mainContent, "field 'mMainContent'",
            CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before the fields so that a second unbind call fails with
        // IllegalStateException instead of silently running again.
        CommonEnrollmentCatalogViewHolder holder = target;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Nulling every field stops the holder from keeping the destroyed view tree reachable.
        holder.mSubject = null;
        holder.mTitle = null;
        holder.highlightedText = null;
        holder.mIncludedProgressLayout = null;
        holder.mProgressBar = null;
        holder.imageHeader = null;
        holder.cellActions = null;
        holder.mMainContent = null;
    }
}

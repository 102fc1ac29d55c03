/*
 * Holds the views of one enrollment catalog card so that a RecyclerView adapter can fill them in.
 * ButterKnife.bind fills the annotated public fields from the item view by resource id, and the
 * adapter then reads and writes those fields directly.
 */
package com.welrelia.lms.learning.commons.view.viewholders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrelia.lms.R;

public class CommonEnrollmentCatalogViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.subject)
        public TextView mSubject;
    @BindView(R.id.title)
        public TextView mTitle;
    @BindView(R.id.highlightedText)
        public TextView highlightedText;
    @BindView(R.id.cellActions)
        public Button cellActions;
    @BindView(R.id.includedProgressLayout)
        public View mIncludedProgressLayout;
    @BindView(R.id.defaultProgressBar)
        public ProgressBar mProgressBar;
    @BindView(R.id.imageHeader)
        public ImageView imageHeader;
    @BindView(R.id.mainContent)
        public CardView mMainContent;

    public CommonEnrollmentCatalogViewHolder(View view) {
        super(view);
        // Binding runs once per holder. The fields stay null until this call, and they point into
        // this same item view for as long as the holder is recycled.
        ButterKnife.bind(this, view);
    }

    @Override
    public String toString() {
        // Adds the card title after the default description, so that log lines can tell holders
        // apart.
        return super.toString() + " '" + mTitle.getText() + "'";
    }
}

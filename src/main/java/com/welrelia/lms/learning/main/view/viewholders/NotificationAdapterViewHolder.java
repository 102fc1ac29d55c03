/*
 * Holds the three views of one notification row, found once by ButterKnife through the ids in the
 * row layout, so an adapter can fill them on each bind without searching the view tree.
 */
package com.welrelia.lms.learning.main.view.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrelia.lms.R;

public class NotificationAdapterViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.notification_description)
    public TextView notificationDescription;

    @BindView(R.id.notification_time)
    public TextView notificationTime;

    @BindView(R.id.notification_container)
    public LinearLayout notificationContainer;

    public NotificationAdapterViewHolder(View itemView) {
        super(itemView);
        // Fills the annotated public fields from itemView; until this runs they are all null.
        ButterKnife.bind(this, itemView);
    }
}

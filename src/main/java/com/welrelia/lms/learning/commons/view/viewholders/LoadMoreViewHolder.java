/*
 * Holds the loading-indicator row shown while another page of a list is being fetched, exposing
 * its layout for the adapter.
 */
package com.welrelia.lms.learning.commons.view.viewholders;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.lms.R;

public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout taskListProgressbar;

    public LoadMoreViewHolder(View itemView) {
        super(itemView);

        taskListProgressbar = itemView.findViewById(R.id.task_list_progressbar);
    }
}

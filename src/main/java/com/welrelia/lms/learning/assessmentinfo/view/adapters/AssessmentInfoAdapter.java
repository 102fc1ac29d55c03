/*
 * Shows a list of assessment blocks in a RecyclerView, where a null entry stands for the loading
 * row at the end. getItemViewType picks the row type from whether the entry is null,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills block rows from the
 * BlockDTO. The list is held by reference, so entries the caller adds or removes appear once the
 * caller notifies the adapter.
 */
package com.welrelia.lms.learning.assessmentinfo.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.commons.view.viewholders.ContentDetailViewHolder;
import com.welrelia.lms.learning.commons.view.viewholders.LoadMoreViewHolder;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.assessments.BlockDTO;

public class AssessmentInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int DEFAULT_VIEW = 1;
    /**
     * Any view type other than DEFAULT_VIEW falls through to the load-more layout in
     * onCreateViewHolder.
     */
    private final int LOAD_MORE_VIEW_ID = -1;

    private List<BlockDTO> blockList;
    private Context context;

    public AssessmentInfoAdapter(Context context, List<BlockDTO> blockList) {
        this.blockList = blockList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == DEFAULT_VIEW) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_track_training, parent, false);
            return new ContentDetailViewHolder(view);
        }
        view = LayoutInflater.from(context).inflate(R.layout.load_more_item, parent, false);
        return new LoadMoreViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ContentDetailViewHolder) {
            ContentDetailViewHolder holder = (ContentDetailViewHolder) viewHolder;
            BlockDTO assessmentBlock = blockList.get(position);
            holder.setAssessmentItemAppearance(context, assessmentBlock);
        } else if (viewHolder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder holder = (LoadMoreViewHolder) viewHolder;
            // The loading row has no data to bind; only its progress bar background is set to
            // white.
            holder.taskListProgressbar.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        // The null placeholder is counted too, so ten blocks plus the loading row report 11.
        return blockList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (blockList.get(position)!=null) {
            return DEFAULT_VIEW;
        }
        return LOAD_MORE_VIEW_ID;
    }

}

/*
 * Shows a question's alternatives as a draggable list. The constructor hands the list to the drag
 * library's adapter. Each row is inflated from the given layout, shows the alternative's
 * description, and takes the alternative's id as its stable id. Rows are dragged by the given
 * handle view, or by long press when the flag is set.
 */
package com.welrelia.lms.learning.assessment.view.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.assessment.view.viewholders.DragAndDropQuestionViewHolder;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AlternativeDTO;

public class DragAndDropQuestionAdapter extends DragItemAdapter<AlternativeDTO, DragAndDropQuestionViewHolder> {

    private int mLayoutId;
    private int mGrabHandleId;
    private boolean mDragOnLongPress;

    public DragAndDropQuestionAdapter(List<AlternativeDTO> list, int layoutId, int grabHandleId, boolean dragOnLongPress) {
        super();
        mLayoutId = layoutId;
        mGrabHandleId = grabHandleId;
        mDragOnLongPress = dragOnLongPress;
        // The layout, handle id and long-press flag are stored before the list is set, because
        // every row created later reads them.
        setItemList(list);
    }


    class ViewHolder extends DragItemAdapter.ViewHolder {
        TextView mText;

        ViewHolder(final View itemView) {
            super(itemView, mGrabHandleId, mDragOnLongPress);
            mText = itemView.findViewById(R.id.text);
        }

        @Override
        public void onItemClicked(View view) {
        }

        @Override
        public boolean onItemLongClicked(View view) {
            // Returning true marks the long click as handled.
            return true;
        }
    }

    @Override
    @NonNull
    public DragAndDropQuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return new DragAndDropQuestionViewHolder(view, mGrabHandleId, mDragOnLongPress);
    }

    @Override
    public void onBindViewHolder(@NonNull DragAndDropQuestionViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        String text = mItemList.get(position).getDescription();
        holder.mText.setText(text);
        // The row view carries its AlternativeDTO as its tag, so code that holds only the view can
        // still read the alternative.
        holder.itemView.setTag(mItemList.get(position));
    }

    @Override
    public long getUniqueItemId(int position) {
        // The id is unboxed to long, so an alternative with a null id throws here.
        return mItemList.get(position).getId();
    }
}

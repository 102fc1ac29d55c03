/*
 * Holds the text view for one draggable row of a drag-and-drop question and passes the handle id
 * and long-press flag to the library holder. Plain clicks are ignored, and long clicks are
 * reported as handled.
 */
package com.welrelia.lms.learning.assessment.view.viewholders;

import android.view.View;
import android.widget.TextView;

import com.welrelia.lms.R;
import com.woxthebox.draglistview.DragItemAdapter;

public class DragAndDropQuestionViewHolder extends DragItemAdapter.ViewHolder {

    public TextView mText;
    public DragAndDropQuestionViewHolder(View itemView, int handleResId, boolean dragOnLongPress) {
        super(itemView, handleResId, dragOnLongPress);
        mText = itemView.findViewById(R.id.drag_and_drop_description);
    }

    @Override
    public void onItemClicked(View view) {
        //do nothing

    }

    @Override
    public boolean onItemLongClicked(View view) {
        return true;
    }
}

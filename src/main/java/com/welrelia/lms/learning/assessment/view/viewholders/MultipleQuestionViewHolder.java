/*
 * Caches the checkbox of a text multiple-choice option row for reuse when the list binds recycled
 * rows.
 */
package com.welrelia.lms.learning.assessment.view.viewholders;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.lms.R;

public class MultipleQuestionViewHolder extends RecyclerView.ViewHolder {

    public CheckBox checkBoxOption;

    public MultipleQuestionViewHolder(View itemView) {
        super(itemView);

        checkBoxOption = itemView.findViewById(R.id.checkBoxOption);
    }
}

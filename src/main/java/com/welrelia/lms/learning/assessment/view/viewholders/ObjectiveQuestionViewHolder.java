/*
 * Caches the radio button of a text single-choice option row for reuse when the list binds
 * recycled rows.
 */
package com.welrelia.lms.learning.assessment.view.viewholders;

import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.lms.R;

public class ObjectiveQuestionViewHolder extends RecyclerView.ViewHolder {

    public RadioButton radioOption;

    public ObjectiveQuestionViewHolder(View itemView) {
        super(itemView);

        radioOption = itemView.findViewById(R.id.radioOption);
    }
}

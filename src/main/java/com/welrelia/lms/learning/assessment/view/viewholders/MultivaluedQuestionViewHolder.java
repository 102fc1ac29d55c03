/*
 * Caches the spinner and title view of one row of a multi-valued question, where each row's title
 * pairs with a value picked from its spinner.
 */
package com.welrelia.lms.learning.assessment.view.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.lms.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class MultivaluedQuestionViewHolder extends RecyclerView.ViewHolder {

    public MaterialSpinner questionSpinner;
    public TextView questionTitle;

    public MultivaluedQuestionViewHolder(View itemView) {
        super(itemView);

        questionSpinner = itemView.findViewById(R.id.questionSpinner);
        questionTitle = itemView.findViewById(R.id.questionTitle);

    }
}

/*
 * Caches, once per row, the radio button, option image and selection overlay of a single-choice
 * option shown as an image, for reuse when recycled rows are bound.
 */
package com.welrelia.lms.learning.assessment.view.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.lms.R;

public class ObjectiveQuestionImageViewHolder extends RecyclerView.ViewHolder {

    public RadioButton radioOption;
    public ImageView imageOption;
    public View selectedView;

    public ObjectiveQuestionImageViewHolder(View itemView) {
        super(itemView);

        radioOption = itemView.findViewById(R.id.radioOption);
        imageOption = itemView.findViewById(R.id.imageOption);
        selectedView = itemView.findViewById(R.id.selectedView);
    }
}

/*
 * Caches, once per row, the checkbox, option image and selection overlay of a multiple-choice
 * option shown as an image, so that binding a recycled row reuses these lookups.
 */
package com.welrelia.lms.learning.assessment.view.viewholders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.lms.R;

public class MultipleQuestionImageViewHolder extends RecyclerView.ViewHolder {

    public CheckBox checkBoxOption;
    public View selectedView;
    public ImageView imageOption;

    public MultipleQuestionImageViewHolder(View itemView) {
        super(itemView);

        checkBoxOption = itemView.findViewById(R.id.checkBoxOption);
        imageOption = itemView.findViewById(R.id.imageOption);
        selectedView = itemView.findViewById(R.id.selectedView);
    }
}

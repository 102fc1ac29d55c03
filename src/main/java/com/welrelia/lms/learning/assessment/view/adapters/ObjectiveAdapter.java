/*
 * Base for single-choice question lists, whose subclasses read and set the checked alternative's
 * id.
 */
package com.welrelia.lms.learning.assessment.view.adapters;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ObjectiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public abstract Long getCheckedAlternativeId();
    public abstract void setCheckedAlternativeId(Long id);
}

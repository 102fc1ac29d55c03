/*
 * Base for multi-select question lists, whose subclasses report the ids of the selected
 * alternatives.
 */
package com.welrelia.lms.learning.assessment.view.adapters;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class MultipleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public abstract List<Long> getAlternatives();
}

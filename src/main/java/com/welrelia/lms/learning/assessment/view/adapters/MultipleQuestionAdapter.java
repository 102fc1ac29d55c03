/*
 * Lists a multiple-choice question's alternatives as checkboxes and tracks which ones are
 * selected. The selection is a private list of alternative ids. It is seeded from the constructor
 * and changed by checkbox clicks, each bind reads it to set the box, and getAlternatives returns
 * it.
 */
package com.welrelia.lms.learning.assessment.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.assessment.view.viewholders.MultipleQuestionViewHolder;

import java.util.ArrayList;
import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AlternativeDTO;

public class MultipleQuestionAdapter extends MultipleAdapter {

    private List<AlternativeDTO> alternativesFromQuestion;
    private List<Long> alternatives;
    private final Context context;

    public MultipleQuestionAdapter(List<AlternativeDTO> alternativesFromQuestion, List<Long> alternatives, Context context) {
        this.alternativesFromQuestion = alternativesFromQuestion;
        this.context = context;
        // The ids are copied into a new list, so clicks never change the list the caller passed
        // in.
        this.alternatives = new ArrayList<>();
        this.alternatives.addAll(alternatives);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.multiple_question_cell, parent, false);
        return new MultipleQuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MultipleQuestionViewHolder) {
            final AlternativeDTO alternativeDTO = alternativesFromQuestion.get(position);

            final MultipleQuestionViewHolder viewHolder = (MultipleQuestionViewHolder) holder;
            viewHolder.checkBoxOption.setText(alternativeDTO.getDescription());

            // The box is set on every bind, checked or not, because a recycled holder keeps the
            // last row's state.
            if (alternatives.contains(alternativeDTO.getId())) {
                viewHolder.checkBoxOption.setChecked(true);
            } else {
                viewHolder.checkBoxOption.setChecked(false);
            }

            viewHolder.checkBoxOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (alternatives.contains(alternativeDTO.getId())) {
                        // getId returns a Long, so remove(Object) is chosen and the id is removed
                        // by value, not used as an index.
                        alternatives.remove(alternativeDTO.getId());
                        viewHolder.checkBoxOption.setChecked(false);
                    } else {
                        alternatives.add(alternativeDTO.getId());
                        // Checking rebinds every row, which redraws each box from the selection
                        // list; unchecking sets this box directly instead.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return alternativesFromQuestion.size();
    }

    @Override
    public List<Long> getAlternatives() {
        // Returns the live list, so the caller sees later clicks, and any change the caller makes
        // reaches the adapter.
        return alternatives;
    }

}

/*
 * Lists a single-choice question's alternatives as radio buttons. The checked alternative is one
 * id held by the adapter. It is null at first, is set by a click or by setCheckedAlternativeId,
 * and is compared with each alternative's id on every bind to check or clear that alternative's
 * button.
 */
package com.welrelia.lms.learning.assessment.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.assessment.view.viewholders.ObjectiveQuestionViewHolder;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AlternativeDTO;

public class ObjectiveQuestionAdapter extends ObjectiveAdapter {

    private List<AlternativeDTO> alternativesFromQuestion;
    /**
     * Null means that no alternative is checked.
     */
    private Long checkedAlternativeId = null;
    private final Context context;

    public ObjectiveQuestionAdapter(List<AlternativeDTO> alternativesFromQuestion, Context context) {
        this.alternativesFromQuestion = alternativesFromQuestion;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.objective_question_cell, parent, false);
        return new ObjectiveQuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ObjectiveQuestionViewHolder) {
            final AlternativeDTO alternativeDTO = alternativesFromQuestion.get(position);

            final ObjectiveQuestionViewHolder viewHolder = (ObjectiveQuestionViewHolder) holder;
            viewHolder.radioOption.setText(alternativeDTO.getDescription());

            // equals returns false against null, so when nothing is checked every button is
            // cleared.
            if (alternativeDTO.getId().equals(checkedAlternativeId)) {
                viewHolder.radioOption.setChecked(true);
            } else {
                viewHolder.radioOption.setChecked(false);
            }

            viewHolder.radioOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking the already checked alternative changes nothing, so clicks can
                    // switch the choice but never clear it.
                    if (!alternativeDTO.getId().equals(checkedAlternativeId)) {
                        checkedAlternativeId = alternativeDTO.getId();
                        // Rebinding every row clears the previously checked button, so only one
                        // stays checked.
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
    public Long getCheckedAlternativeId() {
        return checkedAlternativeId;
    }

    @Override
    public void setCheckedAlternativeId(Long checkedAlternativeId) {
        // The views are not refreshed here, so a change made after rows are bound shows only once
        // the adapter is notified.
        this.checkedAlternativeId = checkedAlternativeId;
    }
}

/*
 * Pairs each correlation item of a question with one alternative chosen from a spinner. Every row
 * shows a correlation description and a spinner filled from the shared alternatives set. The saved
 * pairings list decides which spinner item starts selected and is updated on each selection, with
 * at most one entry added per correlation id, and getAlternatives returns it.
 */
package com.welrelia.lms.learning.assessment.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.assessment.view.fragments.MultivaluedQuestionFragment;
import com.welrelia.lms.learning.assessment.view.viewholders.MultivaluedQuestionViewHolder;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppCorrelationAlternativeDTO;

public class MultivaluedQuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The set is held by reference, so changes to it appear when rows are next bound.
     */
    private Set<MultivaluedQuestionFragment.StringWithTag> alternatives;
    private List<AssessmentAppCorrelationAlternativeDTO> correlationAlternative;
    private List<AssessmentAppCorrelationAlternativeDTO> savedAppCorrelationAlternative;
    private final Context context;

    public MultivaluedQuestionAdapter(List<AssessmentAppCorrelationAlternativeDTO> correlationAlternative, Set<MultivaluedQuestionFragment.StringWithTag> alternatives, List<AssessmentAppCorrelationAlternativeDTO> savedAppCorrelationAlternative, Context context) {
        this.context = context;

        this.correlationAlternative = new ArrayList<>();
        this.correlationAlternative.addAll(correlationAlternative);

        // The list is copied, so selections never change the caller's saved list.
        this.savedAppCorrelationAlternative = new ArrayList<>();
        this.savedAppCorrelationAlternative.addAll(savedAppCorrelationAlternative);

        this.alternatives = alternatives;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.multivalued_question_cell, parent, false);
        return new MultivaluedQuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MultivaluedQuestionViewHolder) {
            final AssessmentAppCorrelationAlternativeDTO assessmentAppCorrelationAlternativeDTO = correlationAlternative.get(position);

            final MultivaluedQuestionViewHolder viewHolder = (MultivaluedQuestionViewHolder) holder;

            // Spinner items are rebuilt from the set on every bind, in the set's iteration order.
            List<MultivaluedQuestionFragment.StringWithTag> items = new ArrayList<>();
            Iterator hasMapIterator = alternatives.iterator();
            while (hasMapIterator.hasNext()) {
                MultivaluedQuestionFragment.StringWithTag pair = (MultivaluedQuestionFragment.StringWithTag) hasMapIterator.next();
                items.add(pair);
            }

            viewHolder.questionSpinner.setItems(items);

            // This runs after setItems because it looks up the saved choice among the spinner's
            // current items.
            setElementSelected(assessmentAppCorrelationAlternativeDTO.getIdCorrelationAlternative(), viewHolder.questionSpinner);

            viewHolder.questionTitle.setText(assessmentAppCorrelationAlternativeDTO.getCorrelationDescription());

            viewHolder.questionSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                    Long idAlternative = (Long) ((MultivaluedQuestionFragment.StringWithTag) item).tag;

                    // An item tagged -1 is ignored, which leaves any saved pairing for this row
                    // unchanged.
                    if(idAlternative.equals(-1L)) return;

                    // An existing pairing for this correlation id is updated in place, and a new
                    // one is appended only when none exists. For example, with saved [7 → 3],
                    // choosing tag 4 on row 7 gives 7 → 4, while choosing 4 on row 9 appends 9 →
                    // 4.
                    for(AssessmentAppCorrelationAlternativeDTO element : savedAppCorrelationAlternative) {
                        if (element.getIdCorrelationAlternative().equals(assessmentAppCorrelationAlternativeDTO.getIdCorrelationAlternative())) {
                            element.setIdAppAlternative(idAlternative);
                            return;
                        }
                    }

                    AssessmentAppCorrelationAlternativeDTO newAlternative = new AssessmentAppCorrelationAlternativeDTO();
                    newAlternative.setIdAppAlternative(idAlternative);
                    newAlternative.setIdCorrelationAlternative(assessmentAppCorrelationAlternativeDTO.getIdCorrelationAlternative());
                    savedAppCorrelationAlternative.add(newAlternative);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return correlationAlternative.size();
    }

    public List<AssessmentAppCorrelationAlternativeDTO> getAlternatives() {
        // Returns the live list, so it includes every selection made after construction.
        return savedAppCorrelationAlternative;
    }

    /**
     * Selects the saved alternative for the given correlation id, or leaves index 0 when nothing
     * is saved or the saved alternative is not among the items.
     */
    public void setElementSelected(Long id, final MaterialSpinner questionSpinner) {
        // Index 0 is set first, so a recycled spinner does not keep the previous row's choice.
        questionSpinner.setSelectedIndex(0);

        for(AssessmentAppCorrelationAlternativeDTO element : savedAppCorrelationAlternative) {
            // equals is called on each saved entry's correlation id, so every entry needs a
            // non-null id. The outer loop does not stop on a match, so when several entries share
            // one id, the last one that matches an item wins.
            if(element.getIdCorrelationAlternative().equals(id)){

                Long idAppAlternative = element.getIdAppAlternative();

                for (int i = 0; i < questionSpinner.getItems().size(); i++) {
                    MultivaluedQuestionFragment.StringWithTag elementAlternative = (MultivaluedQuestionFragment.StringWithTag) questionSpinner.getItems().get(i);

                    if (elementAlternative.tag.equals(idAppAlternative)) {
                        questionSpinner.setSelectedIndex(i);
                        break;
                    }
                }
            }
        }


    }

}

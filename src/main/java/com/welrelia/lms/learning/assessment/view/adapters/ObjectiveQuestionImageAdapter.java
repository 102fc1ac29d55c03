/*
 * Lists a single-choice question's alternatives as images with radio buttons. One checked
 * alternative id, null at first and set by a click or by setCheckedAlternativeId, drives every
 * bind: each row's radio button and selected overlay are set by comparing ids. Tapping an image
 * opens ImageActivity with that alternative's image URL. Each bind loads the image through Glide,
 * or clears it when there is no storage UUID.
 */
package com.welrelia.lms.learning.assessment.view.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrelia.lms.R;
import com.welrelia.lms.learning.assessment.view.CustomAssessmentQuestion;
import com.welrelia.lms.learning.assessment.view.fragments.QuestionBaseFragment;
import com.welrelia.lms.learning.assessment.view.viewholders.ObjectiveQuestionImageViewHolder;
import com.welrelia.lms.learning.viewer.ImageActivity;
import com.welrelia.lms.utils.Utils;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AlternativeDTO;

public class ObjectiveQuestionImageAdapter extends ObjectiveAdapter {

    private List<AlternativeDTO> alternativesFromQuestion;
    /**
     * Null means no alternative is checked, so every row binds unselected.
     */
    private Long checkedAlternativeId = null;
    private final Context context;
    private CustomAssessmentQuestion customAssessmentQuestion;
    private QuestionBaseFragment questionBaseFragment;

    public ObjectiveQuestionImageAdapter(List<AlternativeDTO> alternativesFromQuestion, Context context, CustomAssessmentQuestion customAssessmentQuestion, QuestionBaseFragment questionBaseFragment) {
        this.alternativesFromQuestion = alternativesFromQuestion;
        this.context = context;
        this.customAssessmentQuestion = customAssessmentQuestion;
        this.questionBaseFragment = questionBaseFragment;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.objective_question_image_cell, parent, false);
        return new ObjectiveQuestionImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ObjectiveQuestionImageViewHolder) {
            final AlternativeDTO alternativeDTO = alternativesFromQuestion.get(position);
            final ObjectiveQuestionImageViewHolder viewHolder = (ObjectiveQuestionImageViewHolder) holder;

            // The radio button and selectedView are both set on every bind, so a recycled row
            // never keeps the previous alternative's state.
            if (alternativeDTO.getId().equals(checkedAlternativeId)) {
                viewHolder.radioOption.setChecked(true);
                viewHolder.selectedView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.radioOption.setChecked(false);
                viewHolder.selectedView.setVisibility(View.GONE);
            }

            viewHolder.radioOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click on the already checked alternative does nothing, so clicks can
                    // switch the choice but never clear it.
                    if (!alternativeDTO.getId().equals(checkedAlternativeId)) {
                        checkedAlternativeId = alternativeDTO.getId();
                        // Rebinding all rows unchecks the previous choice and hides its overlay.
                        notifyDataSetChanged();
                    }
                }
            });

            //CLICAR NA IMAGEM
            viewHolder.imageOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nothing opens for an alternative whose storage UUID is null or empty.
                    if (alternativeDTO.getImageStorageUUID() != null && !alternativeDTO.getImageStorageUUID().equals("")) {
                        Intent intent = new Intent(context, ImageActivity.class);
                        // The image URL goes to ImageActivity in the IMAGE_MEDIA_URL extra.
                        intent.putExtra("IMAGE_MEDIA_URL", Utils.getUrlImageFromStorage(context, alternativeDTO.getImageStorageUUID(), 0, 0));
                        context.startActivity(intent);
                    }
                }
            });

            // This runs on every bind, so a reused holder either shows this row's image or is
            // cleared.
            loadImage(viewHolder, alternativeDTO);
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
        // Only the field changes; rows that are already bound keep their state until the adapter
        // is notified.
        this.checkedAlternativeId = checkedAlternativeId;
    }

    private void loadImage(final ObjectiveQuestionImageViewHolder holder, final AlternativeDTO alternativeDTO) {
        // Without a storage UUID nothing is loaded, and this row's image view is cleared so a
        // recycled row does not keep another alternative's image.
        if (alternativeDTO.getImageStorageUUID() != null && !alternativeDTO.getImageStorageUUID().equals("")) {
            // Glide ties the request to the view, so loading again into a recycled view replaces
            // its pending request; the placeholder shows until the image arrives.
            Glide.with(context)
                    .load(Utils.getGlideUrl(context, alternativeDTO.getImageStorageUUID(), 0, 0))
                    .placeholder(R.drawable.background_image)
                    .into(holder.imageOption);
        } else {
            Glide.with(context).clear(holder.imageOption);
            holder.imageOption.setImageDrawable(null);
        }
    }

}

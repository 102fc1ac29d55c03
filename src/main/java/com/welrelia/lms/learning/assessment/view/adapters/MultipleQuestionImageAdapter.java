/*
 * Lists a multiple-choice question's alternatives as images with checkboxes and tracks which ones
 * are selected. The selection is a private list of alternative ids, copied from the constructor
 * argument, that checkbox clicks add to or remove from. Every bind sets both the checkbox and the
 * selected overlay from that list. Tapping an image opens ImageActivity with the alternative's
 * image URL, and each bind loads the image through Glide, or clears it when the alternative has no
 * storage UUID.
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
import com.welrelia.lms.learning.assessment.view.viewholders.MultipleQuestionImageViewHolder;
import com.welrelia.lms.learning.viewer.ImageActivity;
import com.welrelia.lms.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AlternativeDTO;

public class MultipleQuestionImageAdapter extends MultipleAdapter {

    private List<AlternativeDTO> alternativesFromQuestion;
    private List<Long> alternatives;
    private final Context context;
    private CustomAssessmentQuestion customAssessmentQuestion;
    private QuestionBaseFragment questionBaseFragment;

    public MultipleQuestionImageAdapter(List<AlternativeDTO> alternativesFromQuestion, List<Long> alternatives, Context context, CustomAssessmentQuestion customAssessmentQuestion, QuestionBaseFragment questionBaseFragment) {
        this.alternativesFromQuestion = alternativesFromQuestion;
        this.context = context;
        // This is a copy, so clicks never alter the list the caller passed in.
        this.alternatives = new ArrayList<>();
        this.alternatives.addAll(alternatives);
        this.customAssessmentQuestion = customAssessmentQuestion;
        this.questionBaseFragment = questionBaseFragment;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.multiple_question_image_cell, parent, false);
        return new MultipleQuestionImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MultipleQuestionImageViewHolder) {
            final AlternativeDTO alternativeDTO = alternativesFromQuestion.get(position);

            final MultipleQuestionImageViewHolder viewHolder = (MultipleQuestionImageViewHolder) holder;

            // The checkbox and selectedView are set together on every bind, so a recycled row
            // shows neither the checkbox nor the overlay of its earlier alternative.
            if (alternatives.contains(alternativeDTO.getId())) {
                viewHolder.checkBoxOption.setChecked(true);
                viewHolder.selectedView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checkBoxOption.setChecked(false);
                viewHolder.selectedView.setVisibility(View.GONE);
            }

            viewHolder.checkBoxOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (alternatives.contains(alternativeDTO.getId())) {
                        // getId returns a Long, so remove(Object) removes the id by value rather
                        // than by index.
                        alternatives.remove(alternativeDTO.getId());
                        viewHolder.checkBoxOption.setChecked(false);
                        viewHolder.selectedView.setVisibility(View.GONE);
                    } else {
                        alternatives.add(alternativeDTO.getId());
                        // Checking rebinds every row, which sets each checkbox and overlay from
                        // the list; unchecking updates this row directly instead.
                        notifyDataSetChanged();
                    }
                }
            });

            //CLICAR NA IMAGEM
            viewHolder.imageOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on an alternative with a null or empty storage UUID does nothing.
                    if (alternativeDTO.getImageStorageUUID() != null && !alternativeDTO.getImageStorageUUID().equals("")) {
                        Intent intent = new Intent(context, ImageActivity.class);
                        // The URL goes to ImageActivity in the IMAGE_MEDIA_URL extra.
                        intent.putExtra("IMAGE_MEDIA_URL", Utils.getUrlImageFromStorage(context, alternativeDTO.getImageStorageUUID(), 0, 0));
                        context.startActivity(intent);
                    }
                }
            });

            // The image is loaded on every bind, so a reused holder either shows this row's image
            // or is cleared.
            loadImage(viewHolder, alternativeDTO);
        }
    }

    private void loadImage(final MultipleQuestionImageViewHolder holder, final AlternativeDTO alternativeDTO) {
        // Without a storage UUID any earlier load is cleared, so this row's image view shows no
        // image.
        if (alternativeDTO.getImageStorageUUID() != null && !alternativeDTO.getImageStorageUUID().equals("")) {
            // Glide ties the request to the view, so a new load replaces any pending request for
            // the recycled row; the placeholder shows until the image arrives.
            Glide.with(context)
                    .load(Utils.getGlideUrl(context, alternativeDTO.getImageStorageUUID(), 0, 0))
                    .placeholder(R.drawable.background_image)
                    .into(holder.imageOption);
        } else {
            Glide.with(context).clear(holder.imageOption);
            holder.imageOption.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return alternativesFromQuestion.size();
    }

    @Override
    public List<Long> getAlternatives() {
        // Returns the live list, so later clicks show up in what the caller holds.
        return alternatives;
    }

}

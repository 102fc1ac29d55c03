/*
 * Lists a track's entries in a RecyclerView, one row per CustomContent, and each row shows a name
 * and a leading icon. Every row is inflated from the same layout. Binding checks which of the
 * entry's four slots is set and takes the name from it: training content gets a book icon, while
 * exams and reactions get a check-square icon. A view type is reported for each position but does
 * not change the inflated layout.
 */
package com.welrelia.lms.learning.catalog.view.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.commons.CustomContent;
import com.welrelia.lms.learning.commons.view.viewholders.ContentDetailViewHolder;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.ItemContentVO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.EnrollmentExamVO;

public class CatalogTrackAdapter extends RecyclerView.Adapter<ContentDetailViewHolder> {

    private Context context;
    private List<CustomContent> contents;
    /**
     * Values returned by getItemViewType. onCreateViewHolder ignores the view type and inflates
     * the same layout for both.
     */
    private final int LAYOUT_TRACK = 0;
    private final int LAYOUT_EVALUATIONS = 1;

    public CatalogTrackAdapter(Fragment fragment, List<CustomContent> contents){
        this.contents = contents;
        this.context = fragment.getContext();
    }

    @NonNull
    @Override
    public ContentDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_track_training, parent, false);

        return new ContentDetailViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentDetailViewHolder holder, int position) {
        holder.initViewHolder();

        final CustomContent content = contents.get(position);

        final EnrollmentExamVO reaction = content.getReaction();
        EnrollmentExamVO preExam = content.getPreExam();
        EnrollmentExamVO postExam = content.getPostExam();
        ItemContentVO itemContentVO = content.getContent();

        // Precedence is content, then pre-exam, post-exam and reaction. The fragment builds each
        // entry with one slot set. An entry with none set is left as initViewHolder left it.
        if(itemContentVO != null){
            this.fillTrainingOfTrack(itemContentVO, holder);
        } else if(preExam != null){
            this.fillExamOrEvaluationOfTrack(preExam, holder);
        } else if (postExam != null){
            this.fillExamOrEvaluationOfTrack(postExam, holder);
        } else if(reaction != null) {
            this.fillExamOrEvaluationOfTrack(reaction, holder);
        }
    }

    private void fillTrainingOfTrack(ItemContentVO itemContentVO, ContentDetailViewHolder holder) {

        if(itemContentVO != null) {
            String name = itemContentVO.getName();
            holder.name.setText(name);
        }

        // The icon becomes the left compound drawable of the name, sized to its intrinsic bounds.
        Drawable background = context.getResources().getDrawable(R.drawable.book_open);
        holder.name.setCompoundDrawablesWithIntrinsicBounds(background,null, null ,null);

    }

    private void fillExamOrEvaluationOfTrack(EnrollmentExamVO enrollmentExamVO, ContentDetailViewHolder holder) {
        String name = enrollmentExamVO.getName();
        holder.name.setText(name);

        Drawable background = context.getResources().getDrawable(R.drawable.check_square);
        holder.name.setCompoundDrawablesWithIntrinsicBounds(background,null, null ,null);
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    @Override
    public int getItemViewType(int position) {

        CustomContent customContent = contents.get(position);
        ItemContentVO contentVO = customContent.getContent();

        if(contentVO != null){
            return LAYOUT_TRACK;
        }

        return LAYOUT_EVALUATIONS;
    }

}

/*
 * Lists a training's entries in a RecyclerView, and each row shows the name and a leading icon
 * from one CustomContent. Exams and reactions get a check-square icon. Content rows get an icon
 * that IconManager picks from the content's type string. No view types are declared, so every row
 * uses the single inflated layout.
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
import com.welrelia.lms.utils.IconManager;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.ItemContentVO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.EnrollmentExamVO;

public class CatalogTrainingAdapter extends RecyclerView.Adapter<ContentDetailViewHolder> {

    private Context context;
    private List<CustomContent> contents;

    public CatalogTrainingAdapter(Fragment fragment, List<CustomContent> contents) {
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

        EnrollmentExamVO preExam = content.getPreExam();
        EnrollmentExamVO postExam = content.getPostExam();
        final EnrollmentExamVO reaction = content.getReaction();

        ItemContentVO contentVO = content.getContent();

        // The pre-exam is checked before content, then the post-exam and the reaction. Because the
        // fragment sets one slot per entry, the order only matters if several slots were set. An
        // entry with none set gets no name or icon.
        if (preExam != null) {
            this.fillExamOrEvaluationOfTraining(preExam, holder);
        } else if (contentVO != null) {
            this.fillContentOfTraining(contentVO, holder);
        } else if (postExam != null) {
            this.fillExamOrEvaluationOfTraining(postExam, holder);
        } else if (reaction != null) {
            this.fillExamOrEvaluationOfTraining(reaction, holder);
        }
    }

    /**
     * Exams and reactions share this one look; only the name differs.
     */
    private void fillExamOrEvaluationOfTraining(EnrollmentExamVO examVO, ContentDetailViewHolder holder) {
        holder.name.setText(examVO.getName());

        Drawable background = context.getResources().getDrawable(R.drawable.check_square);
        holder.name.setCompoundDrawablesWithIntrinsicBounds(background, null, null, null);

    }

    private void fillContentOfTraining(ItemContentVO contentVO, ContentDetailViewHolder holder) {
        contentVO.getId();
        holder.name.setText(contentVO.getName());
        String type = contentVO.getType();
        // IconManager maps the type string to a drawable resource ID, which is then loaded as the
        // left compound drawable.
        int icon = IconManager.getIcon(type);

        Drawable background = context.getResources().getDrawable(icon);
        holder.name.setCompoundDrawablesWithIntrinsicBounds(background, null, null, null);

    }

    @Override
    public int getItemCount() {
        return contents.size();
    }


}

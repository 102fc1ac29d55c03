/*
 * Renders one row of a training, track or assessment item list, such as an exam, an evaluation or
 * a content item, by restyling the name text, the container opacity and a highlighted detail line.
 * Each appearance method first calls setItemEnable to reset the recycled row. It then applies
 * exactly one state: struck through, dimmed, locked or next item. Several of them finish by
 * writing a score or minimum-score line. Rows share the NextItemAppearence callback, so that at
 * most one pending row is highlighted until the owner resets the callback's flag.
 */
package com.welrelia.lms.learning.commons.view.viewholders;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.lms.Constants;
import com.welrelia.lms.R;
import com.welrelia.lms.utils.IconManager;
import com.welrelia.lms.utils.NumberUtils;

import sdk.welrelia.com.apireturns.pojos.lms.ItemContentVO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.EnrollmentExamVO;
import sdk.welrelia.com.apireturns.pojos.lms.assessments.BlockDTO;

public class ContentDetailViewHolder extends RecyclerView.ViewHolder {
    /**
     * Opacity used for dimmed and locked rows; 1f restores full opacity in setItemEnable.
     */
    private final float ALPHA = 0.3f;

    public TextView name;
    public LinearLayout contentContainer;
    public TextView highlightedDetail;
    /**
     * The only link between rows. It is set only by the two-argument constructor, and setNextItem
     * dereferences it, so any holder whose id can match lastItemPending needs that constructor.
     */
    NextItemAppearence nextItemAppearence;

    /**
     * Leaves nextItemAppearence null, so this form suits only rows that never reach setNextItem,
     * such as the history and assessment methods.
     */
    public ContentDetailViewHolder(View itemView) {
        super(itemView);

        name = itemView.findViewById(R.id.name);
        contentContainer = itemView.findViewById(R.id.contentContainer);
        highlightedDetail = itemView.findViewById(R.id.highlightedDetail);
    }

    public ContentDetailViewHolder(View itemView, NextItemAppearence nextItemAppearence) {
        super(itemView);

        name = itemView.findViewById(R.id.name);
        contentContainer = itemView.findViewById(R.id.contentContainer);
        highlightedDetail = itemView.findViewById(R.id.highlightedDetail);
        this.nextItemAppearence = nextItemAppearence;
    }

    /**
     * Hides the detail line. setItemEnable does not reset its visibility, so a recycled row keeps
     * a score or label from its previous item unless this runs first.
     */
    public void initViewHolder() {
        highlightedDetail.setVisibility(View.GONE);
    }

    /**
     * Shows the score only when one exists, the exam type is not "REACTION" and showScores is
     * true. Otherwise it returns early and leaves the detail line as it was.
     */
    public void setExamOrEvaluationScoreOnTraining(EnrollmentExamVO enrollmentExamVO, String examType, Context context) {
        if( enrollmentExamVO.getScore() == null || "REACTION".equals(examType) || !enrollmentExamVO.getShowScores() )
            return;

        highlightedDetail.setVisibility(View.VISIBLE);

        String score = NumberUtils.getDecimalFormat(enrollmentExamVO.getScore());

        String scoreText = String.format(context.getString(R.string.score), score);
        highlightedDetail.setText(scoreText);
    }

    /**
     * Same as the training variant but ignores showScores, so history rows display any non-null
     * score that is not a "REACTION" score.
     */
    public void setExamOrEvaluationScoreOnTrainingHistory( EnrollmentExamVO enrollmentExamVO, String examType, Context context) {
        if( enrollmentExamVO.getScore() == null || "REACTION".equals(examType) )
            return;

        highlightedDetail.setVisibility(View.VISIBLE);

        String score = NumberUtils.getDecimalFormat(enrollmentExamVO.getScore());

        String scoreText = String.format(context.getString(R.string.score), score);
        highlightedDetail.setText(scoreText);
    }

    /**
     * The branches are checked in order: done or waiting for correction, then explicitly
     * unavailable, then pending. An exam that is both done and unavailable is therefore struck
     * through, not locked.
     */
    public void setExamOrEvaluationAppearanceOnTraining(Context context, EnrollmentExamVO enrollmentExamVO, long lastItemPending) {
        Boolean enrollmentExamVOavailable = enrollmentExamVO.getAvailable();
        Boolean enrollmentExamVODone = enrollmentExamVO.getDone();
        Boolean enrollmentExamVOwaitingCorrection = enrollmentExamVO.getWaitingCorrection();

        Drawable leftDrawable = context.getResources().getDrawable(R.drawable.check_square);
        Drawable rightDrawable = null;

        setItemEnable(context, leftDrawable, rightDrawable);

        if( (enrollmentExamVODone != null && enrollmentExamVODone) || (enrollmentExamVOwaitingCorrection != null && enrollmentExamVOwaitingCorrection) ) {
            name.setPaintFlags(name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            contentContainer.setAlpha(ALPHA);
        } else if(enrollmentExamVOavailable != null && !enrollmentExamVOavailable){
            setItemLocked(name, context);
        } else {
            // Example: with lastItemPending 42 and exam id 42, the row is offered as the next
            // item, but it is coloured only if no earlier row has already claimed the flag.
            if (lastItemPending == enrollmentExamVO.getId()) {
                setNextItem(context, leftDrawable, rightDrawable);
            } else {
                name.setPaintFlags(name.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }

        // Runs after the state branch, so a non-null required score replaces any detail text set
        // earlier.
        showMinimumScoreForApproval(context, enrollmentExamVO);
    }

    /**
     * History rows are always shown as completed: struck through and dimmed, with no state checks.
     */
    public void setExamOrEvaluationAppearanceOnTrainingHistory(Context context) {
        Drawable leftDrawable = context.getResources().getDrawable(R.drawable.check_square);
        setItemEnable(context, leftDrawable, null);
        name.setPaintFlags(name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        contentContainer.setAlpha(ALPHA);
    }

    /**
     * The icon comes from IconManager by content type. The row locks when the content has an
     * unavailable message or when the passed exam availability is explicitly false.
     */
    public void setTrainingContentAppearance(Context context, ItemContentVO itemContent, Boolean enrollmentExamVOavailable, long lastItemPending) {
        Boolean trainingContentDone = itemContent.getCompleted();
        String unavailableMessage = itemContent.getUnavailableMessage();
        int iconId = IconManager.getIcon(itemContent.getType());

        Drawable leftDrawable = context.getResources().getDrawable(iconId);
        Drawable rightDrawable = null;

        setItemEnable(context, leftDrawable, rightDrawable);

        Boolean mandatory = itemContent.getMandatory();
        Boolean useScormAsApprovalCriteria = itemContent.getUseScormAsApprovalCriteria();

        if(mandatory){
            highlightedDetail.setVisibility(View.VISIBLE);
            highlightedDetail.setText(context.getResources().getString(R.string.mandatory));
        }

        // Checked after mandatory, so when both flags are true the approval-criterion text
        // replaces the mandatory text.
        if(useScormAsApprovalCriteria){
            highlightedDetail.setVisibility(View.VISIBLE);
            highlightedDetail.setText(context.getResources().getString(R.string.used_as_approval_criterion));
        }

        // A completed item is struck through but keeps full opacity, unlike finished exams, which
        // are also dimmed.
        if(trainingContentDone != null && trainingContentDone){
            name.setPaintFlags(name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else if(unavailableMessage != null || (enrollmentExamVOavailable != null && !enrollmentExamVOavailable)){
            setItemLocked(name, context);
        } else {
            if(lastItemPending == itemContent.getId()) {
                setNextItem(context, leftDrawable, rightDrawable);
            }else{
                name.setPaintFlags(name.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
    }

    /**
     * Same rules as setExamOrEvaluationScoreOnTraining, including the showScores check.
     */
    public void setExamOrEvaluationScoreOnTrack(EnrollmentExamVO enrollmentExamVO, String examType, Context context) {
        if( enrollmentExamVO.getScore() == null || "REACTION".equals(examType) || !enrollmentExamVO.getShowScores() )
            return;

        highlightedDetail.setVisibility(View.VISIBLE);

        String score = NumberUtils.getDecimalFormat(enrollmentExamVO.getScore());

        String scoreText = String.format(context.getString(R.string.score), score);
        highlightedDetail.setText(scoreText);
    }

    /**
     * Same rules as setExamOrEvaluationScoreOnTrainingHistory: showScores is not consulted.
     */
    public void setExamOrEvaluationScoreOnTrackHistory(EnrollmentExamVO enrollmentExamVO, String examType, Context context) {
        if( enrollmentExamVO.getScore() == null || "REACTION".equals(examType) )
            return;

        highlightedDetail.setVisibility(View.VISIBLE);

        String score = NumberUtils.getDecimalFormat(enrollmentExamVO.getScore());

        String scoreText = String.format(context.getString(R.string.score), score);
        highlightedDetail.setText(scoreText);
    }

    /**
     * Track rows add a right arrow and treat any scored exam that is not a "REACTION" exam as
     * finished, even if it is not marked done. Unlike the training variant, a null availability
     * locks the row.
     */
    public void setExamOrEvaluationAppearanceOnTrack(Context context, EnrollmentExamVO exam, String examType, long lastItemPending) {

        Boolean enrollmentExamVODone = exam.getDone();
        Boolean enrollmentExamVOavailable = exam.getAvailable();
        Boolean enrollmentExamVOwaitingCorrection = exam.getWaitingCorrection();

        Drawable leftDrawable = context.getResources().getDrawable(R.drawable.check_square);
        leftDrawable.setTint(context.getResources().getColor(R.color.primary_text));
        Drawable rightDrawable = context.getResources().getDrawable(R.drawable.arrow_right);

        setItemEnable(context, leftDrawable, rightDrawable);

        if((enrollmentExamVODone != null && enrollmentExamVODone)) {
            name.setPaintFlags(name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            contentContainer.setAlpha(ALPHA);
        } else if(enrollmentExamVOwaitingCorrection != null && enrollmentExamVOwaitingCorrection) {
            name.setPaintFlags(name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            contentContainer.setAlpha(ALPHA);
        } else{
            // Example: with done false, waitingCorrection false and score 7.5 on a type other than
            // "REACTION", the row is struck and dimmed before availability is even checked.
            if((exam.getScore() != null && !"REACTION".equals(examType))) {
                name.setPaintFlags(name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                contentContainer.setAlpha(ALPHA);
            } else if(enrollmentExamVOavailable != null && enrollmentExamVOavailable) {
                if (lastItemPending == exam.getId()) {
                    setNextItem(context, leftDrawable, rightDrawable);
                } else {
                    name.setPaintFlags(name.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }else {
                setItemLocked(name, context);
            }
        }

        showMinimumScoreForApproval(context, exam);
    }

    /**
     * Like the training history variant, but tinted explicitly and still without a right arrow.
     */
    public void setExamOrEvaluationAppearanceOnTrackHistory(Context context) {

        Drawable leftDrawable = context.getResources().getDrawable(R.drawable.check_square);
        leftDrawable.setTint(context.getResources().getColor(R.color.primary_text));
        setItemEnable(context, leftDrawable, null);
        name.setPaintFlags(name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        contentContainer.setAlpha(ALPHA);

    }

    /**
     * On a track, content that carries an unavailable message is struck and dimmed rather than
     * shown with the lock icon used on trainings.
     */
    public void setContentAppearanceOnTrack(Context context, ItemContentVO itemContent, long lastItemPending) {

        String unavailableMessage = itemContent.getUnavailableMessage();

        Boolean trainingContentDone = itemContent.getCompleted();

        Drawable leftDrawable = context.getResources().getDrawable(R.drawable.book_open);
        leftDrawable.setTint(context.getResources().getColor(R.color.primary_text));
        Drawable rightDrawable = context.getResources().getDrawable(R.drawable.arrow_right);


        setItemEnable(context, leftDrawable, rightDrawable);

        Boolean mandatory = itemContent.getMandatory();
        if(mandatory){
            highlightedDetail.setVisibility(View.VISIBLE);
            highlightedDetail.setText(context.getResources().getString(R.string.mandatory));
        }

        if(trainingContentDone != null && trainingContentDone){
            name.setPaintFlags(name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        else if(unavailableMessage != null){
            name.setPaintFlags(name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            contentContainer.setAlpha(ALPHA);
        } else {
            if(lastItemPending == itemContent.getId()) {
                setNextItem(context, leftDrawable, rightDrawable);
            }else{
                name.setPaintFlags(name.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
        // Always runs last, so the score or pending-correction text replaces the mandatory label
        // whenever it shows.
        showTrainingScore(context, itemContent);
    }

    /**
     * Only styles the icons. The right arrow appears only when Constants.isSuccessful accepts the
     * final status, and the strike and opacity stay as setItemEnable reset them.
     */
    public void setContentAppearanceOnTrackHistory(Context context, ItemContentVO itemContent) {
        Drawable leftDrawable = context.getResources().getDrawable(R.drawable.book_open);
        leftDrawable.setTint(context.getResources().getColor(R.color.primary_text));
        Drawable rightDrawable = null;
        String enrollmentFinalStatus = itemContent.getEnrollmentFinalStatus();

        if(Constants.isSuccessful(enrollmentFinalStatus)){
            rightDrawable = context.getResources().getDrawable(R.drawable.arrow_right);
        }

        setItemEnable(context, leftDrawable, rightDrawable);

    }

    /**
     * Highlights the row and then sets the shared flag, so later rows with a matching id are
     * skipped. The drawables must be the ones already passed to setItemEnable, because their tint
     * is overwritten here.
     */
    private void setNextItem(Context context, Drawable leftDrawable, Drawable rightDrawable) {
        if(!nextItemAppearence.isNextItemChecked()) {
            name.setTextColor(context.getResources().getColor(R.color.gradient_start));
            leftDrawable.setTint(context.getResources().getColor(R.color.gradient_start));
            name.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);
            nextItemAppearence.checkNextItem();
        }
    }

    /**
     * Undoes every visual state that other methods can apply: opacity, strike, text colour, icon
     * tint and drawables. It must run before any state branch, because a recycled row would
     * otherwise keep the previous item's look.
     */
    public void setItemEnable(Context context, Drawable leftDrawable, Drawable rightDrawable) {
        contentContainer.setAlpha(1f);
        name.setPaintFlags(name.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        name.setTextColor(context.getResources().getColor(R.color.primary_text));
        leftDrawable.setTint(context.getResources().getColor(R.color.primary_text));
        name.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);
    }

    /**
     * Dims the row and replaces both icons with the lock icon alone, which also removes any right
     * arrow.
     */
    private void setItemLocked(TextView name, Context context) {
        contentContainer.setAlpha(ALPHA);
        this.name.setPaintFlags(this.name.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        name.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.lock), null, null, null);
    }

    /**
     * Shows the block name, with its weight formatted through the weight string as the detail
     * text. The detail line's visibility is left as it was.
     */
    public void setAssessmentItemAppearance(Context context, BlockDTO blockDTO) {
        Drawable checkSquare = context.getResources().getDrawable(R.drawable.check_square);
        checkSquare.setTint(context.getResources().getColor(R.color.primary_text));
        setItemEnable(context, checkSquare, null);

        String nameText = blockDTO.getName();

        Integer weight = blockDTO.getWeight();
        String weightText = String.format(context.getString(R.string.weight), weight);

        name.setText(nameText);
        highlightedDetail.setText(weightText);
    }

    /**
     * A null context also skips the update. The score is formatted with toString, so 7.0 is shown
     * as "7.0", whereas the score methods use NumberUtils.
     */
    public void showMinimumScoreForApproval(Context context, EnrollmentExamVO enrollmentExamVO){
        Double score = enrollmentExamVO.getRequiredScore();

        if (score == null || context == null)
            return;

        highlightedDetail.setVisibility(View.VISIBLE);
        String text = context.getResources().getString(R.string.minimum_score_for_approval);
        highlightedDetail.setText(String.format(text, score.toString()));
    }

    /**
     * A score is shown only when it is non-null and Constants.isPending rejects the final status.
     * Otherwise the detail line shows a pre-test or post-test pending label, or an empty text.
     */
    public void showTrainingScore(Context context, ItemContentVO itemContentVO) {
        String enrollmentFinalStatus = itemContentVO.getEnrollmentFinalStatus();
        Double score = itemContentVO.getScore();

        if (context == null)
            return;

        if (score != null && !(Constants.isPending(enrollmentFinalStatus))) {
            highlightedDetail.setVisibility(View.VISIBLE);
            String text = context.getResources().getString(R.string.score);
            highlightedDetail.setText(String.format(text, score.toString()));
        } else {
            // The detail line is made visible even when no status matches, so it shows blank text,
            // for example when the score is null and the status is neither waiting value.
            String scoreText = "";

            if("WAITING_PRE_EXAM_CORRECTION".equals(enrollmentFinalStatus)){
                scoreText = context.getResources().getString(R.string.pre_test_pending);
            }else if("WAITING_POS_EXAM_CORRECTION".equals(enrollmentFinalStatus)){
                scoreText = context.getResources().getString(R.string.pos_test_pending);
            }

            highlightedDetail.setVisibility(View.VISIBLE);
            highlightedDetail.setText(scoreText);
        }
    }
}

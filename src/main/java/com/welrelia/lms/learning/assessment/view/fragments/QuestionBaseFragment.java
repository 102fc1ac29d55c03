/*
 * Shared base for assessment question pages. It holds the question wrapper, declares the
 * operations each question type must provide and carries the parts they share. Subclasses receive
 * the wrapper through setCustomAssessmentQuestionDTO and save answers through their own
 * presenters, with the result passed through afterSave. Marks and comments go through one
 * presenter that each fragment creates here. setImageTitle loads the question's title image with
 * Glide, keeps a local copy in a folder per enrollment and per question, and on a tap opens that
 * copy in an external viewer and sets externalAppStarted.
 */
package com.welrelia.lms.learning.assessment.view.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welrelia.lms.R;
import com.welrelia.lms.learning.assessment.model.AssessmentRepository;
import com.welrelia.lms.learning.assessment.presenter.QuestionBasePresenter;
import com.welrelia.lms.learning.assessment.view.CustomAssessmentQuestion;
import com.welrelia.lms.learning.assessment.view.QuestionFactory;
import com.welrelia.lms.learning.commons.CommonCallBack;
import com.welrelia.lms.utils.LmsInternalStorage;
import com.welrelia.lms.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AlternativeDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionMarkDTO;

public abstract class QuestionBaseFragment extends Fragment {

    /**
     * Set only through setCustomAssessmentQuestionDTO. getDir and the subclasses read it, so it
     * must be set before a title image loads or an answer is saved.
     */
    public CustomAssessmentQuestion customAssessmentQuestion;
    /**
     * Set to true once a tap on the title image opens the local copy. Nothing in this class sets
     * it back to false.
     */
    public boolean externalAppStarted = false;
    /**
     * One instance per fragment, used only for marks and comments. Saving answers goes through
     * each subclass's own presenter.
     */
    private final QuestionBasePresenter questionBasePresenter = new QuestionBasePresenter(new AssessmentRepository());
    private ImageView imageTitle;
    private AssessmentAppQuestionDTO assessmentAppQuestionDTO;


    /**
     * Each question type supplies saving, the answered flag, the marked flag and comments. All of
     * them work on the DTO that the subclass takes out of the wrapper.
     */
    public abstract void saveQuestion(Long enrollmentId, CommonCallBack<AssessmentAppQuestionDTO> commonCallBack);

    public abstract void setIsAnswered();

    public abstract boolean isMarked();

    public abstract void markQuestion(CommonCallBack<AssessmentAppQuestionMarkDTO> commonCallBack);

    public abstract String getCommentQuestion();

    public abstract void commentQuestion(CommonCallBack<AssessmentAppQuestionMarkDTO> commonCallBack, String comment);

    /**
     * Subclasses override this to take their typed DTO and baseline out of the wrapper, and
     * afterSave calls it again after each successful save.
     */
    public void setCustomAssessmentQuestionDTO(CustomAssessmentQuestion customAssessmentQuestion) {
        this.customAssessmentQuestion = customAssessmentQuestion;
    }

    /**
     * Hands a save's result on. A successful save first takes the answer, which the page has
     * already put in its DTO, as the baseline again, so going back to an earlier answer still
     * counts as a change. A failed save keeps the old baseline, so trying again sends it again.
     */
    protected CommonCallBack<AssessmentAppQuestionDTO> afterSave(final CommonCallBack<AssessmentAppQuestionDTO> commonCallBack) {
        return new CommonCallBack<AssessmentAppQuestionDTO>() {
            @Override
            public void onSuccess(AssessmentAppQuestionDTO response, CacheStatus cacheStatus) {
                setCustomAssessmentQuestionDTO(customAssessmentQuestion);
                commonCallBack.onSuccess(response, cacheStatus);
            }

            @Override
            public void onFail(WelreliaException e) {
                commonCallBack.onFail(e);
            }
        };
    }

    /**
     * Builds a new list in which position i holds alternatives[customOrder[i]]. For example, order
     * [1, 1] over [A, B] gives [B, B]. An index outside the list throws IndexOutOfBoundsException,
     * and an empty order gives an empty list.
     */
    public List<AlternativeDTO> reordAlternativeFromQuestion(List<Integer> customOrder, List<AlternativeDTO> alternatives) {
        List<AlternativeDTO> orderedAlternatives = new ArrayList<>();
        for (int i = 0; i < customOrder.size(); i++) {
            orderedAlternatives.add(alternatives.get(customOrder.get(i)));
        }
        return orderedAlternatives;
    }

    /**
     * Overloaded helper that subclasses call after flipping their own DTO. It sends the new value
     * through the shared presenter.
     */
    public void markQuestion(Long appQuestionId, Boolean markedValue, CommonCallBack<AssessmentAppQuestionMarkDTO> commonCallback) {
        this.questionBasePresenter.markQuestion(appQuestionId, markedValue, commonCallback);
    }

    /**
     * Sends the comment through the shared presenter. Subclasses store it in their DTO first.
     */
    public void commentQuestion(CommonCallBack<AssessmentAppQuestionMarkDTO> commonCallback, long appQuestionId, String comment) {
        this.questionBasePresenter.commentQuestion(commonCallback, appQuestionId, comment);
    }

    /**
     * Stores the DTO and view in fields because the Glide callback and the click listener use them
     * after this method has returned.
     */
    public void setImageTitle(final AssessmentAppQuestionDTO assessmentAppQuestionDTO, ImageView imageTitle) {
        this.assessmentAppQuestionDTO = assessmentAppQuestionDTO;
        this.imageTitle = imageTitle;
        // Loads only when the image id is non-empty and the fragment is attached to an activity.
        // Otherwise the view's visibility is left as the layout set it.
        if (assessmentAppQuestionDTO.getImageStorageUUID() != null &&
                !assessmentAppQuestionDTO.getImageStorageUUID().equals("") && getActivity() != null) {
            this.imageTitle.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(Utils.getGlideUrl(getActivity(), assessmentAppQuestionDTO.getImageStorageUUID(), 0, 0))
                    .placeholder(R.drawable.background_image)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            QuestionBaseFragment.this.imageTitle.setImageDrawable(resource);
                            // Turns the drawable into a bitmap so it can be written to storage
                            // under the question id.
                            Bitmap bitmap = LmsInternalStorage.getBitmapFromDrawable(resource);
                            // Keep a local copy so the image can be opened in an external viewer
                            LmsInternalStorage.getUriOfBitmapFromView(getActivity(), bitmap, getDir(), assessmentAppQuestionDTO.getId().toString());
                            // The click listener is attached only after the image has loaded, so
                            // tapping before that does nothing.
                            QuestionBaseFragment.this.imageTitle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String dir = getDir();
                                    LmsInternalStorage.openFile(getActivity(), dir,
                                            assessmentAppQuestionDTO.getId().toString(), "jpg");
                                    // Raised right after the viewer is asked to open the file, so
                                    // other code can tell that an outside app took the foreground.
                                    externalAppStarted = true;
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Example: with enrollment 7 and question 42 this gives
     * images_assessment_dir/images_assessment_dir_title/7/42. The saving code and the opening code
     * both call it, so both use the same folder.
     */
    private String getDir() {
        // The question id comes from the wrapper, not from the DTO that was passed to
        // setImageTitle.
        Long questionId = customAssessmentQuestion.getAssessmentAppQuestionDTO().getId();
        return "images_assessment_dir/images_assessment_dir_title/" +
                QuestionFactory.idEnrollment + "/" + questionId;
    }
}

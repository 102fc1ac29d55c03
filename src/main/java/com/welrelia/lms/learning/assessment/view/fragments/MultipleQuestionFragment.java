/*
 * Shows one multiple-choice assessment question and sends the learner's chosen alternative ids for
 * saving. setCustomAssessmentQuestionDTO must run before onCreateView, because it stores the
 * question DTO and keeps a copy of the ids already saved as a baseline. loadViews only builds the
 * list, title and note when that DTO is present. On save, the ids picked in the adapter are
 * written into the DTO and checked against the question's minimum and maximum. They go to the
 * presenter only when they differ from the baseline; marking and commenting change the DTO first
 * and then go through the base fragment's calls.
 */
package com.welrelia.lms.learning.assessment.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.assessment.contract.MultipleQuestionContract;
import com.welrelia.lms.learning.assessment.model.QuestionRepository;
import com.welrelia.lms.learning.assessment.presenter.MultipleQuestionPresenter;
import com.welrelia.lms.learning.assessment.view.AssessmentQuestionHelper;
import com.welrelia.lms.learning.assessment.view.CustomAssessmentQuestion;
import com.welrelia.lms.learning.assessment.view.adapters.MultipleAdapter;
import com.welrelia.lms.learning.assessment.view.adapters.MultipleQuestionAdapter;
import com.welrelia.lms.learning.assessment.view.adapters.MultipleQuestionImageAdapter;
import com.welrelia.lms.learning.commons.CommonCallBack;

import java.util.ArrayList;
import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AlternativeDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppMultipleQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionMarkDTO;
import sdk.fluig.com.core.exceptions.WelreliaException;

public class MultipleQuestionFragment extends QuestionBaseFragment implements MultipleQuestionContract.View {

    private TextView question;
    /**
     * Holds either a MultipleQuestionAdapter or, for image alternatives, a
     * MultipleQuestionImageAdapter. saveQuestion reads the current selection from it, so loadViews
     * must have set it before any save.
     */
    private MultipleAdapter multipleQuestionAdapter;
    private RecyclerView questionsReciclerView;
    private AssessmentAppMultipleQuestionDTO assessmentAppMultipleQuestionDTO;
    /**
     * Ids saved before this fragment got the question, copied in setCustomAssessmentQuestionDTO,
     * or null when the DTO had none; valueWasChanged compares each new selection against it.
     */
    private List<Long> savedAlternatives;
    private View view;
    private ImageView imageTitle;
    private MultipleQuestionContract.Presenter presenter;
    private TextView questionObservation;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.default_question, container, false);
        setHasOptionsMenu(true);
        // The new presenter is not kept here; the presenter field is only filled through
        // setPresenter, which saveQuestion depends on.
        new MultipleQuestionPresenter(new QuestionRepository(), this);
        loadViews();
        return view;
    }

    private void loadViews() {
        question = view.findViewById(R.id.question);
        imageTitle = view.findViewById(R.id.imageTitle);
        questionsReciclerView = view.findViewById(R.id.questionsReciclerView);
        questionObservation = view.findViewById(R.id.questionObservation);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        questionsReciclerView.setLayoutManager(layoutManager);

        // The DTO is only present if setCustomAssessmentQuestionDTO ran before the view was
        // created; otherwise the list gets no adapter and the title and note stay as the layout
        // has them.
        if (assessmentAppMultipleQuestionDTO != null) {
            // The alternatives go through the base fragment's reordAlternativeFromQuestion with
            // the question's order list before they are shown.
            List<AlternativeDTO> alternativesOrdered = reordAlternativeFromQuestion(assessmentAppMultipleQuestionDTO.getOrder(),
                    assessmentAppMultipleQuestionDTO.getAlternativesFromQuestion());

            // Both adapters get the displayed alternatives and the ids already chosen in the DTO;
            // the image adapter also gets the question wrapper and this fragment.
            if (assessmentAppMultipleQuestionDTO.getImageAlternatives()) {
                multipleQuestionAdapter = new MultipleQuestionImageAdapter(
                        alternativesOrdered, assessmentAppMultipleQuestionDTO.getAlternatives(), getActivity(),
                        customAssessmentQuestion, this);

                questionsReciclerView.setAdapter(multipleQuestionAdapter);
            } else {
                multipleQuestionAdapter = new MultipleQuestionAdapter(alternativesOrdered, assessmentAppMultipleQuestionDTO.getAlternatives(), getActivity());
                questionsReciclerView.setAdapter(multipleQuestionAdapter);
            }

            setQuestionTitle();
            setQuestionObservation();
        }
    }

    private void setQuestionTitle() {
        // The question text is parsed as HTML, so its markup shows as styled text rather than raw
        // tags.
        Spanned spanned = Html.fromHtml(assessmentAppMultipleQuestionDTO.getQuestion());
        question.setText(spanned);
        setImageTitle(assessmentAppMultipleQuestionDTO, imageTitle);
    }

    private void setQuestionObservation() {
        int maxAlternatives = assessmentAppMultipleQuestionDTO.getMaxAlternatives();
        int minAlternatives = assessmentAppMultipleQuestionDTO.getMinAlternatives();

        // Only one message is picked. When both bounds are positive, the min-and-max format is
        // used, so min 1 and max 3 fill it with 1 then 3; otherwise a plural message is used for
        // whichever bound is positive. When neither is positive nothing is set, and the view keeps
        // its layout state.
        if (maxAlternatives > 0 && minAlternatives > 0) {
            String questionObservationsFormat = getContext().getResources().getString(R.string.question_observations_min_and_max);
            String questionObservations = String.format(questionObservationsFormat, minAlternatives, maxAlternatives);
            questionObservation.setText(questionObservations);
            questionObservation.setVisibility(View.VISIBLE);
        } else if (minAlternatives > 0) {
            // getQuantityString chooses the plural form by the count and also fills the count in,
            // so a bound of 1 and a bound of 2 can read differently.
            String translatedMessage = getContext().getResources().getQuantityString(R.plurals.question_observations_min, minAlternatives, minAlternatives);
            questionObservation.setText(translatedMessage);
            questionObservation.setVisibility(View.VISIBLE);
        } else if (maxAlternatives > 0) {
            String translatedMessage = getContext().getResources().getQuantityString(R.plurals.question_observations_max, maxAlternatives, maxAlternatives);
            questionObservation.setText(translatedMessage);
            questionObservation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void saveQuestion(Long idAppQuiz, CommonCallBack<AssessmentAppQuestionDTO> commonCallBack) {
        // A null or empty selection reports success without saving and leaves the DTO as it was.
        List<Long> alternatives = multipleQuestionAdapter.getAlternatives();

        if (alternatives != null && alternatives.size() > 0) {
            // The DTO takes the new ids and the answered flag is recomputed before validation, so
            // both reflect the selection even when the bounds check fails and nothing is sent.
            assessmentAppMultipleQuestionDTO.setAlternatives(alternatives);
            setIsAnswered();
            // A selection outside the bounds fails with a business error carrying the message for
            // the broken bound. An unchanged selection succeeds with nulls and makes no call.
            if (!validMaxAndMinAlternatives()) {
                String error = getMinAndMaxAlternativesErrorMessage();
                commonCallBack.onFail(new WelreliaException(error, WelreliaException.WelreliaErrorType.BUSINESS));
            } else if (valueWasChanged(alternatives)) {
                // The presenter gets the question id, the ids and the quiz id, with the caller's
                // callback passed through the base fragment's afterSave.
                presenter.saveMultipleQuestion(assessmentAppMultipleQuestionDTO.getId(), alternatives, idAppQuiz, afterSave(commonCallBack));
            } else {
                commonCallBack.onSuccess(null, null);
            }
        } else {
            commonCallBack.onSuccess(null, null);
        }
    }

    private String getMinAndMaxAlternativesErrorMessage() {
        int maxAlternatives = assessmentAppMultipleQuestionDTO.getMaxAlternatives();
        int minAlternatives = assessmentAppMultipleQuestionDTO.getMinAlternatives();
        int alternativesSize = assessmentAppMultipleQuestionDTO.getAlternatives() != null ?
                assessmentAppMultipleQuestionDTO.getAlternatives().size() : 0;

        // The minimum is checked first. With min 2, max 4 and one id, the message names 2; with
        // five ids it names 4. The bound is formatted into the message as a string.
        if (alternativesSize < minAlternatives) {
            String minAlternativesMessage = getContext().getString(R.string.min_number_questions);
            minAlternativesMessage = String.format(minAlternativesMessage, String.valueOf(minAlternatives));
            return minAlternativesMessage;

        } else if (alternativesSize > maxAlternatives) {
            String maxAlternativesMessage = getContext().getString(R.string.max_number_questions);
            maxAlternativesMessage = String.format(maxAlternativesMessage, String.valueOf(maxAlternatives));
            return maxAlternativesMessage;
        }

        return "";
    }

    private boolean validMaxAndMinAlternatives() {
        // Without a DTO no selection counts as valid.
        if (assessmentAppMultipleQuestionDTO != null) {
            int maxAlternatives = assessmentAppMultipleQuestionDTO.getMaxAlternatives();
            int minAlternatives = assessmentAppMultipleQuestionDTO.getMinAlternatives();
            int alternativesSize = assessmentAppMultipleQuestionDTO.getAlternatives() != null ?
                    assessmentAppMultipleQuestionDTO.getAlternatives().size() : 0;

            // Both bounds are inclusive: with min 1 and max 3, sizes 1 to 3 pass. A max of 0 is
            // no maximum, as setQuestionObservation shows it.
            return alternativesSize >= minAlternatives && (maxAlternatives == 0 || alternativesSize <= maxAlternatives);
        }
        return false;
    }

    private boolean valueWasChanged(List<Long> alternatives) {
        // Null and empty are treated alike, so no baseline plus an empty selection is not a
        // change.
        if ((this.savedAlternatives == null && alternatives == null)
                || ((this.savedAlternatives == null || this.savedAlternatives.isEmpty())
                && (alternatives == null || alternatives.isEmpty()))) {
            return false;
        }

        // List equality depends on order, so the same ids in a new order, such as [3, 5] after [5,
        // 3], count as changed. Any non-empty selection with no baseline is also a change.
        if (this.savedAlternatives == null || !this.savedAlternatives.equals(alternatives)) {
            return true;
        }

        return false;
    }

    @Override
    public void setCustomAssessmentQuestionDTO(CustomAssessmentQuestion customAssessmentQuestion) {
        super.setCustomAssessmentQuestionDTO(customAssessmentQuestion);
        // The cast requires the wrapper to hold a multiple-question DTO.
        assessmentAppMultipleQuestionDTO = (AssessmentAppMultipleQuestionDTO) customAssessmentQuestion.getAssessmentAppQuestionDTO();
        List<Long> alternatives = assessmentAppMultipleQuestionDTO.getAlternatives();
        if (alternatives != null) {
            // A copy, so later changes to the DTO's own list do not move the baseline. If the DTO
            // has no ids, savedAlternatives keeps its earlier value.
            savedAlternatives = new ArrayList<>();
            savedAlternatives.addAll(alternatives);
        }
        setIsAnswered();
    }

    @Override
    public void setIsAnswered() {
        // The helper decides from the DTO's current state, so this must run after any update to
        // its alternatives.
        boolean answered = AssessmentQuestionHelper.isMultipleQuestionAnswered(assessmentAppMultipleQuestionDTO);
        customAssessmentQuestion.setAnswered(answered);
    }

    @Override
    public void setPresenter(MultipleQuestionContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void markQuestion(CommonCallBack<AssessmentAppQuestionMarkDTO> commonCallBack) {
        // The DTO's flag is flipped before the request goes out, so isMarked reports the new value
        // at once.
        Boolean newValue = !assessmentAppMultipleQuestionDTO.getMarked();
        assessmentAppMultipleQuestionDTO.setMarked(newValue);
        markQuestion(assessmentAppMultipleQuestionDTO.getId(), newValue, commonCallBack);
    }

    @Override
    public boolean isMarked() {
        // Without a DTO the question counts as not marked.
        return assessmentAppMultipleQuestionDTO != null ? assessmentAppMultipleQuestionDTO.getMarked() : false;
    }

    @Override
    public void commentQuestion(CommonCallBack<AssessmentAppQuestionMarkDTO> commonCallBack, String content) {
        Long idQuestion = this.assessmentAppMultipleQuestionDTO.getId();
        // The comment is kept on the DTO, where getCommentQuestion reads it, before it is sent
        // with the question id.
        assessmentAppMultipleQuestionDTO.setUserComment(content);
        commentQuestion(commonCallBack, idQuestion.longValue(), content);
    }

    @Override
    public String getCommentQuestion() {
        return assessmentAppMultipleQuestionDTO.getUserComment();
    }

    @Override
    public Context getContextView() {
        return this.getContext();
    }
}

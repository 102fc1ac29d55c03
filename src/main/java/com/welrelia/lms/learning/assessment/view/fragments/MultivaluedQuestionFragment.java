/*
 * Shows a correlation question, in which each item is paired with one alternative picked from a
 * shared list, and sends the pairings for saving. setCustomAssessmentQuestionDTO must run before
 * onCreateView, because it stores the correlation DTO and copies the ids of its existing pairings
 * as a baseline. loadViews orders the items by the question's index list and builds the choice set
 * with a leading placeholder. It hands both, with the current pairings, to the adapter. On save,
 * the adapter's pairings replace the DTO's and go to the presenter only when valueWasChanged finds
 * a difference; marking and commenting update the DTO before the base fragment's calls.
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
import com.welrelia.lms.learning.assessment.contract.MultivaluedQuestionContract;
import com.welrelia.lms.learning.assessment.model.QuestionRepository;
import com.welrelia.lms.learning.assessment.presenter.MultivaluedQuestionPresenter;
import com.welrelia.lms.learning.assessment.view.AssessmentQuestionHelper;
import com.welrelia.lms.learning.assessment.view.CustomAssessmentQuestion;
import com.welrelia.lms.learning.assessment.view.adapters.MultivaluedQuestionAdapter;
import com.welrelia.lms.learning.commons.CommonCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppCorrelationAlternativeDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppCorrelationQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionMarkDTO;

public class MultivaluedQuestionFragment extends QuestionBaseFragment implements MultivaluedQuestionContract.View {

    private TextView question;
    private RecyclerView questionsReciclerView;
    /**
     * Set by loadViews; saveQuestion reads the pairings from it, so a save needs the view built
     * with a DTO present.
     */
    private MultivaluedQuestionAdapter multivaluedQuestionAdapter;
    private AssessmentAppCorrelationQuestionDTO assessmentAppCorrelationQuestionDTO;
    /**
     * Baseline for valueWasChanged: copies that hold only the alternative and correlation ids,
     * taken when the question was set and again when changed pairings are saved. It stays null
     * until there are pairings.
     */
    private List<AssessmentAppCorrelationAlternativeDTO> savedAlternatives;
    private View view;
    private ImageView imageTitle;
    private MultivaluedQuestionContract.Presenter presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.default_question, container, false);
        setHasOptionsMenu(true);
        // The new presenter is not kept here; the presenter field is only filled through
        // setPresenter, which saveQuestion depends on.
        new MultivaluedQuestionPresenter(new QuestionRepository(), this);

        loadViews();
        return view;
    }

    private void loadViews() {
        question = view.findViewById(R.id.question);
        imageTitle = view.findViewById(R.id.imageTitle);
        questionsReciclerView = view.findViewById(R.id.questionsReciclerView);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        questionsReciclerView.setLayoutManager(layoutManager);

        // Without a DTO set beforehand, the list gets no adapter and no title is shown.
        if (assessmentAppCorrelationQuestionDTO != null) {
            List<Integer> order = assessmentAppCorrelationQuestionDTO.getOrder();
            List<AssessmentAppCorrelationAlternativeDTO> correlationAlternativeFromQuestion = assessmentAppCorrelationQuestionDTO.getCorrelationAlternativeFromQuestion();
            List<AssessmentAppCorrelationAlternativeDTO> correlationAlternativeFromQuestionOrdred = reordCorrelationAlternativeFromQuestion(order, correlationAlternativeFromQuestion);
            // The choice set is built from the list before reordering; the set sorts by id, so
            // item order does not matter here.
            Set<StringWithTag> allAlternatives = getAlternatives(correlationAlternativeFromQuestion);
            // The existing pairings are handed to the adapter as they are, not copied.
            List<AssessmentAppCorrelationAlternativeDTO> assessmentAppCorrelationAlternative = assessmentAppCorrelationQuestionDTO.getAssessmentAppCorrelationAlternative();

            multivaluedQuestionAdapter = new MultivaluedQuestionAdapter(
                    correlationAlternativeFromQuestionOrdred, allAlternatives, assessmentAppCorrelationAlternative, getContext()
            );

            questionsReciclerView.setAdapter(multivaluedQuestionAdapter);
            setQuestionTitle();
        }
    }

    /**
     * Builds the choice set from a placeholder tagged -1 plus one entry per item's alternative.
     * Because StringWithTag compares by id only, items that share an alternative id give a single
     * entry, and the placeholder sorts before every id above -1. An empty list gives just the
     * placeholder.
     */
    public Set<StringWithTag> getAlternatives(List<AssessmentAppCorrelationAlternativeDTO> correlationAlternativeFromQuestion) {
        Set<StringWithTag> allAlternatives = new TreeSet<>();
        allAlternatives.add(new StringWithTag("Selecione", -1L));
        for (AssessmentAppCorrelationAlternativeDTO item : correlationAlternativeFromQuestion) {
            Long id = item.getIdAppAlternative();
            String desc = item.getAlternativeDescription();
            allAlternatives.add(new StringWithTag(desc, id));
        }

        return allAlternatives;
    }

    /**
     * The order list holds indices into the list, so order [2, 0, 1] over items A, B, C gives C,
     * A, B. The result has one entry per index: it follows the length of order, repeats an item
     * whose index repeats, and throws for an index outside the list.
     */
    public List<AssessmentAppCorrelationAlternativeDTO> reordCorrelationAlternativeFromQuestion(List<Integer> order,
                                                                                                List<AssessmentAppCorrelationAlternativeDTO> correlationAlternativeFromQuestion) {
        List<AssessmentAppCorrelationAlternativeDTO> alternativesOrderedLst = new ArrayList<AssessmentAppCorrelationAlternativeDTO>();

        for (int i = 0; i < order.size(); i++) {
            alternativesOrderedLst.add(correlationAlternativeFromQuestion.get(order.get(i)));
        }

        return alternativesOrderedLst;
    }

    /**
     * Pairs display text with a tag, and toString returns the text, so views that print the object
     * show the text. Ordering uses only the tag, cast to Long, so every tag must be a Long. Two
     * entries with equal tags count as the same in a TreeSet even when their texts differ.
     */
    public class StringWithTag implements Comparable<StringWithTag> {
        public String string;
        public Object tag;

        StringWithTag(String stringPart, Object tagPart) {
            string = stringPart;
            tag = tagPart;
        }

        @Override
        public String toString() {
            return string;
        }

        @Override
        public int compareTo(@NonNull StringWithTag entry) {
            if ((Long) this.tag > (Long) entry.tag) {
                return 1;
            } else if ((Long) this.tag < (Long) entry.tag) {
                return -1;
            }

            return 0;
        }
    }

    private void setQuestionTitle() {
        // HTML markup in the question text is rendered as styled text.
        Spanned spanned = Html.fromHtml(assessmentAppCorrelationQuestionDTO.getQuestion());
        question.setText(spanned);
        setImageTitle(assessmentAppCorrelationQuestionDTO, imageTitle);
    }

    @Override
    public void saveQuestion(Long idAppQuiz, CommonCallBack<AssessmentAppQuestionDTO> commonCallBack) {
        List<AssessmentAppCorrelationAlternativeDTO> alternatives = multivaluedQuestionAdapter.getAlternatives();
        // A null or empty result reports success without saving and leaves the DTO unchanged.
        if (alternatives != null && alternatives.size() > 0) {
            // The DTO and the answered flag take the new pairings before the change check, so they
            // stay current even when no request goes out.
            assessmentAppCorrelationQuestionDTO.setAssessmentAppCorrelationAlternative(alternatives);
            setIsAnswered();
            if (valueWasChanged(alternatives)) {
                presenter.saveMultivaluedQuestion(assessmentAppCorrelationQuestionDTO.getId(), alternatives, idAppQuiz, afterSave(commonCallBack));
            } else {
                commonCallBack.onSuccess(null, null);
            }
        } else {
            commonCallBack.onSuccess(null, null);
        }
    }

    private boolean valueWasChanged(List<AssessmentAppCorrelationAlternativeDTO> alternatives) {
        List<String> checkedPairs = new ArrayList<>();
        // A change is reported when there is no baseline, when the number of pairs differs, or
        // when some baseline pair (correlation id with its alternative id) is absent from the
        // current list, so the same alternatives paired differently count as changed.
        if (alternatives != null && (this.savedAlternatives == null || this.savedAlternatives.size() != alternatives.size())) {
            return true;
        } else if (alternatives != null) {
            for (AssessmentAppCorrelationAlternativeDTO alternative : alternatives) {
                // Pairs are compared as correlation id, colon, alternative id; a baseline of 10:1
                // and 11:2 checked against a current 10:2 and 11:1 finds 10:1 missing and returns
                // true.
                checkedPairs.add(alternative.getIdCorrelationAlternative() + ":" + alternative.getIdAppAlternative());
            }
        }

        // When the list is null and a baseline exists, checkedPairs is empty, so any saved pair
        // counts as a change; when both are null nothing differs.
        if (this.savedAlternatives != null) {
            for (AssessmentAppCorrelationAlternativeDTO alternative : this.savedAlternatives) {
                if (!checkedPairs.contains(alternative.getIdCorrelationAlternative() + ":" + alternative.getIdAppAlternative())) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void setPresenter(MultivaluedQuestionContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContextView() {
        return this.getContext();
    }

    @Override
    public void setCustomAssessmentQuestionDTO(CustomAssessmentQuestion customAssessmentQuestion) {
        super.setCustomAssessmentQuestionDTO(customAssessmentQuestion);
        // The cast requires the wrapper to hold a correlation-question DTO.
        assessmentAppCorrelationQuestionDTO = (AssessmentAppCorrelationQuestionDTO) this.customAssessmentQuestion.getAssessmentAppQuestionDTO();
        List<AssessmentAppCorrelationAlternativeDTO> assessmentAppCorrelationAlternative =
                assessmentAppCorrelationQuestionDTO.getAssessmentAppCorrelationAlternative();
        // A missing or empty pairing list leaves savedAlternatives as it was, which is null on the
        // first call.
        if (assessmentAppCorrelationAlternative != null &&
                !assessmentAppCorrelationAlternative.isEmpty()) {
            savedAlternatives = new ArrayList<>();
            for (AssessmentAppCorrelationAlternativeDTO alternative : assessmentAppCorrelationAlternative) {
                // Fresh objects holding only the two ids; the DTO's own objects go to the adapter,
                // so any edits made to them there leave the baseline unchanged.
                AssessmentAppCorrelationAlternativeDTO copy = new AssessmentAppCorrelationAlternativeDTO();
                copy.setIdAppAlternative(alternative.getIdAppAlternative());
                copy.setIdCorrelationAlternative(alternative.getIdCorrelationAlternative());
                savedAlternatives.add(copy);
            }
        }
        setIsAnswered();
    }

    @Override
    public void setIsAnswered() {
        // The helper works from the DTO's current pairings, so this must run after they change.
        boolean answered = AssessmentQuestionHelper.isCorrelationQuestionAnswered(assessmentAppCorrelationQuestionDTO);
        customAssessmentQuestion.setAnswered(answered);
    }

    @Override
    public boolean isMarked() {
        // Without a DTO the question counts as not marked.
        return assessmentAppCorrelationQuestionDTO != null ? assessmentAppCorrelationQuestionDTO.getMarked() : false;
    }

    @Override
    public void markQuestion(CommonCallBack<AssessmentAppQuestionMarkDTO> commonCallBack) {
        // The DTO's flag is flipped before the request goes out, so isMarked reports the new value
        // at once.
        Boolean newValue = !assessmentAppCorrelationQuestionDTO.getMarked();
        assessmentAppCorrelationQuestionDTO.setMarked(newValue);
        markQuestion(assessmentAppCorrelationQuestionDTO.getId(), newValue, commonCallBack);
    }

    @Override
    public String getCommentQuestion() {
        return assessmentAppCorrelationQuestionDTO.getUserComment();
    }

    @Override
    public void commentQuestion(CommonCallBack<AssessmentAppQuestionMarkDTO> commonCallBack, String content) {
        Long idQuestion = this.assessmentAppCorrelationQuestionDTO.getId();
        // The comment is stored on the DTO, where getCommentQuestion reads it, and then sent with
        // the question id.
        assessmentAppCorrelationQuestionDTO.setUserComment(content);
        commentQuestion(commonCallBack, idQuestion.longValue(), content);
    }
}

/*
 * Shows a fill-in-the-gap question: the question's HTML text is turned into plain text and split
 * on a divider. The text pieces and tappable gap views are laid out in turn inside a flex layout.
 * A gap takes typed text through a dialog or a choice from a popup menu, depending on the
 * question's drop-down flag. Each answer is recorded in a list that is shared with the question
 * DTO. setCustomAssessmentQuestionDTO must run before onCreateView, because the views are built
 * only when the DTO is present and gaps restore earlier answers from that list. saveQuestion
 * compares the list with a snapshot, adds empty entries for gaps with no answer and passes the
 * list to the presenter.
 */
package com.welrelia.lms.learning.assessment.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.assessment.contract.GapQuestionContract;
import com.welrelia.lms.learning.assessment.model.QuestionRepository;
import com.welrelia.lms.learning.assessment.presenter.GapQuestionPresenter;
import com.welrelia.lms.learning.assessment.view.AssessmentQuestionHelper;
import com.welrelia.lms.learning.assessment.view.CustomAssessmentQuestion;
import com.welrelia.lms.learning.commons.CommonCallBack;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AlternativeDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppLacunaAlternativeDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppLacunaQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionMarkDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.LacunaAlternativeDTO;

public class GapQuestionFragment extends QuestionBaseFragment implements GapQuestionContract.View {

    /**
     * Flex layout that receives the question's text pieces and gap views in reading order, so the
     * gaps wrap inline with the sentence.
     */
    private FlexboxLayout container;
    private View view;
    /**
     * Holds at most one entry per gap, keyed by its lacuna alternative id. Dialog and menu answers
     * update an existing entry in place or add a new one at the end.
     */
    private List<AssessmentAppLacunaAlternativeDTO> savedAlternatives = new ArrayList<>();
    /**
     * Snapshot of the answers, used only by valueWasChanged to decide whether saveQuestion needs
     * to call the presenter.
     */
    private List<AssessmentAppLacunaAlternativeDTO> savedAlternativesCopy = new ArrayList<>();
    private AssessmentAppLacunaQuestionDTO assessmentAppLacunaQuestionDTO;
    private ImageView imageTitle;
    private GapQuestionContract.Presenter presenter;
    private AlertDialog alertDialog;
    /**
     * Marks where gaps sit in the question text. For example, "Sky is ### and grass is ###" splits
     * into "Sky is " and " and grass is ", and a gap follows each piece.
     */
    private final String DIVIDER = "###";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment returns the view and the host attaches
        // it.
        view = inflater.inflate(R.layout.gap_question, container, false);
        setHasOptionsMenu(true);

        // The new presenter is not kept here; the presenter field is set only through
        // setPresenter.
        new GapQuestionPresenter(new QuestionRepository(), this);

        loadViews();

        return view;
    }

    private void loadViews() {
        container = view.findViewById(R.id.container);
        imageTitle = view.findViewById(R.id.imageTitle);
        setImageTitle(assessmentAppLacunaQuestionDTO, imageTitle);
        // Without a question DTO, no text or gaps are added, so the container stays empty.
        if(this.assessmentAppLacunaQuestionDTO != null)
            setQuestion();

    }

    private void setQuestion() {
        final String description = assessmentAppLacunaQuestionDTO.getQuestion();
        final boolean dropDown = assessmentAppLacunaQuestionDTO.isDropDown();
        final List<LacunaAlternativeDTO> lacunaAlternativeFromQuestion = assessmentAppLacunaQuestionDTO.getLacunaAlternativeFromQuestion();
        int sizeAlternatives = lacunaAlternativeFromQuestion.size();
        // Line separators are removed so that the pieces hold no line breaks. String.split drops
        // trailing empty strings, so a divider at the very end adds no empty piece, but a gap can
        // still follow the last piece.
        final String[] lines = Html.fromHtml(description).toString().replace(System.getProperty("line.separator"), "").split(DIVIDER);

        // Gaps are matched to lacuna alternatives by position: the i-th gap uses the i-th
        // alternative. Alternatives beyond the number of text pieces get no gap.
        for (int i = 0; i < lines.length; i++) {
            container.addView(getCustomTextView(lines[i]));

            // A piece is followed by a gap only while alternatives remain. With 2 pieces and 3
            // alternatives, only 2 gaps appear.
            if (i < sizeAlternatives) {
                final Long id = lacunaAlternativeFromQuestion.get(i).getId();
                final List<AlternativeDTO> alternatives = lacunaAlternativeFromQuestion.get(i).getAlternatives();

                final TextView textViewGap = getGapTextView(id, alternatives);

                // Click the Gap
                final int finalI = i;
                textViewGap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The flag is read once when the views are built, so every gap in this
                        // question uses the same input mode.
                        if (!dropDown)
                            showCommentAssessmentDialog(lacunaAlternativeFromQuestion.get(finalI), textViewGap);
                        else
                            getPopupMenu(id, alternatives, textViewGap).show();
                    }
                });

                container.addView(textViewGap);

            }
        }

    }

    /**
     * Reuses the generic assessment dialog layout with its rating bar hidden, prefilled with the
     * gap's current text. The alertDialog field is replaced on each call, so it always refers to
     * the most recently opened dialog.
     */
    private void showCommentAssessmentDialog(final LacunaAlternativeDTO lacunaAlternativeFromQuestion, final TextView textViewGap) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.assessment_dialog_default, null);

        final TextView dialogTitle = dialogView.findViewById(R.id.assessment_dialog_title);
        dialogTitle.setText(R.string.type_your_answer);

        final EditText assessmentComment = dialogView.findViewById(R.id.assessment_comment);
        assessmentComment.setHint("");
        // An empty gap leaves the field empty, so the empty hint set above shows instead.
        if(!textViewGap.getText().toString().isEmpty())
            assessmentComment.setText(textViewGap.getText().toString());

        final Button buttonSend = dialogView.findViewById(R.id.button_send);
        final Button buttonCancel = dialogView.findViewById(R.id.button_cancel);
        final RatingBar ratingBar = dialogView.findViewById(R.id.ratingBar);
        ratingBar.setVisibility(View.GONE);

        builder.setView(dialogView);
        alertDialog = builder.create();

        assessmentComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The send button is enabled only while the field holds text. The listener is
                // added after the prefill, so the button's starting state comes from the layout
                // and not from this check.
                if (s.length() <= 0) {
                    buttonSend.setEnabled(false);
                    buttonSend.setAlpha(0.1f);
                } else {
                    buttonSend.setEnabled(true);
                    buttonSend.setAlpha(1f);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gap view shows the typed text at once. Only the stored answer below is used
                // when saving.
                textViewGap.setText(assessmentComment.getText());

                boolean wasFound = false;
                // Update in place when this gap already has an entry, so the list keeps one entry
                // per gap and keeps its order, which valueWasChanged relies on.
                for(AssessmentAppLacunaAlternativeDTO alternative : savedAlternatives) {
                    if (alternative.getIdLacunaAlternative().equals(lacunaAlternativeFromQuestion.getId())) {
                        alternative.setLacunaResponse(assessmentComment.getText().toString());
                        wasFound = true;
                        break;
                    }
                }

                if(!wasFound) {
                    AssessmentAppLacunaAlternativeDTO assessmentAppLacunaAlternativeDTO = new AssessmentAppLacunaAlternativeDTO();
                    assessmentAppLacunaAlternativeDTO.setIdLacunaAlternative(lacunaAlternativeFromQuestion.getId());
                    assessmentAppLacunaAlternativeDTO.setLacunaResponse(assessmentComment.getText().toString());
                    savedAlternatives.add(assessmentAppLacunaAlternativeDTO);
                }

                alertDialog.dismiss();
            }
        });

        // Opens the dialog with the soft keyboard shown, ready for typing. getWindow is called
        // after create, so the window exists.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimationScale;
        alertDialog.show();

    }

    /**
     * Each menu item gets the index of its alternative as both its id and its order. The click
     * handler uses item.getItemId() to find the alternative again; for example, the third choice
     * has id 2 and maps to alternatives.get(2).
     */
    public PopupMenu getPopupMenu(final Long id, final List<AlternativeDTO> alternatives, final TextView textViewGap) {
        PopupMenu popupMenu = new PopupMenu(getContext(), textViewGap);

        for(int i = 0; i < alternatives.size(); i++){
            AlternativeDTO alternative = alternatives.get(i);
            popupMenu.getMenu().add(0, i,i, alternative.getDescription());
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String titulo = item.getTitle().toString();
                textViewGap.setText(titulo);
                int itemId = item.getItemId();
                AlternativeDTO alternativeDTO = alternatives.get(itemId);

                boolean wasFound = false;
                for(AssessmentAppLacunaAlternativeDTO lacunaAlternative : savedAlternatives) {
                    // Only the chosen alternative id is changed; a typed response already stored
                    // on the entry is kept.
                    if (lacunaAlternative.getIdLacunaAlternative().equals(id)) {
                        lacunaAlternative.setIdAlternative(alternativeDTO.getId());
                        wasFound = true;
                        break;
                    }
                }

                if(!wasFound) {
                    AssessmentAppLacunaAlternativeDTO assessmentAppLacunaAlternativeDTO = new AssessmentAppLacunaAlternativeDTO();
                    assessmentAppLacunaAlternativeDTO.setIdAlternative(alternativeDTO.getId());
                    assessmentAppLacunaAlternativeDTO.setIdLacunaAlternative(id);
                    savedAlternatives.add(assessmentAppLacunaAlternativeDTO);

                }

                return true;

            }
        });

        return popupMenu;
    }

    /**
     * Plain, vertically centred 16sp text for one piece of the question between gaps.
     */
    public TextView getCustomTextView(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(16.0f);

        return textView;

    }

    /**
     * Builds a dotted gap at least 4 ems wide and restores any earlier answer from the saved list.
     * In drop-down mode it shows the description of the saved choice; otherwise it shows the typed
     * response. If nothing matches, the gap stays empty.
     */
    public TextView getGapTextView(Long id, List<AlternativeDTO> alternatives) {
        boolean dropDown = assessmentAppLacunaQuestionDTO.isDropDown();
        TextView textViewGap = new TextView(getContext());
        textViewGap.setMinEms(4);
        textViewGap.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textViewGap.setTextColor(getContext().getResources().getColor(R.color.primary_dark));
        textViewGap.setTextSize(16.0f);
        textViewGap.setMaxLines(1);
        textViewGap.setSingleLine(false);
        textViewGap.setBackground(getContext().getResources().getDrawable(R.drawable.dotted));

        if(dropDown) {
            for (AssessmentAppLacunaAlternativeDTO savedAlternative : this.savedAlternatives) {
                // The first saved entry with this gap's id is used. If its alternative id matches
                // none of the choices, for example one stored as null, the scan goes on and the
                // gap may stay empty.
                if(id.equals(savedAlternative.getIdLacunaAlternative())) {
                    Long alternativeId = savedAlternative.getIdAlternative();
                    for (AlternativeDTO alternative : alternatives) {
                        if(alternative.getId().equals(alternativeId)) {
                            textViewGap.setText(alternative.getDescription());
                            return textViewGap;
                        }
                    }
                }
            }
        } else {
           for(AssessmentAppLacunaAlternativeDTO savedAlternative : this.savedAlternatives) {
               if(id.equals(savedAlternative.getIdLacunaAlternative())) {
                   textViewGap.setText(savedAlternative.getLacunaResponse());
                   return textViewGap;
               }
           }
        }

        return textViewGap;

    }

    /**
     * When nothing changed, the callback gets success with null values and the presenter is not
     * called.
     */
    @Override
    public void saveQuestion(Long idAssessment, CommonCallBack<AssessmentAppQuestionDTO> commonCallBack) {
        if (valueWasChanged()) {
            // Ids of the gaps that already have an entry, used to find the gaps with no answer.
            ArrayList<Long> alternativesIDS = new ArrayList<Long>();
            for (AssessmentAppLacunaAlternativeDTO alternativesDTO : this.savedAlternatives) {
                alternativesIDS.add(alternativesDTO.getIdLacunaAlternative());
            }

            final List<LacunaAlternativeDTO> lacunaAlternatives = this.assessmentAppLacunaQuestionDTO.getLacunaAlternativeFromQuestion();
            for (LacunaAlternativeDTO alternative : lacunaAlternatives) {
                final Long alternativeId = alternative.getId();

                // A gap with no answer still gets an entry with both values null, so every gap of
                // the question is sent in the save.
                if (!alternativesIDS.contains(alternativeId)) {

                    // user didn't selected the answer. Force a null save.
                    AssessmentAppLacunaAlternativeDTO assessmentAppLacunaAlternativeDTO = new AssessmentAppLacunaAlternativeDTO();
                    assessmentAppLacunaAlternativeDTO.setIdAlternative(null);
                    assessmentAppLacunaAlternativeDTO.setLacunaResponse(null);
                    assessmentAppLacunaAlternativeDTO.setIdLacunaAlternative(alternativeId);

                    this.savedAlternatives.add(assessmentAppLacunaAlternativeDTO);
                }
            }

            // Recomputed before saving, because the padding above changes the list that the DTO
            // shares.
            setIsAnswered();
            presenter.saveGapQuestion(assessmentAppLacunaQuestionDTO.getId(), this.savedAlternatives, idAssessment, afterSave(commonCallBack));
        } else {
            commonCallBack.onSuccess(null, null);
        }

    }

    /**
     * Returns true as soon as the answers differ from the snapshot. A size difference means a gap
     * got its first answer. Otherwise entries are compared by index, which holds because answers
     * are updated in place and new ones are appended.
     */
    private boolean valueWasChanged() {

        boolean dropDown = this.assessmentAppLacunaQuestionDTO.isDropDown();
        List<AssessmentAppLacunaAlternativeDTO> copiedAlternatives = savedAlternativesCopy;

        int size = savedAlternatives.size();
        int sizeCopy = copiedAlternatives.size();

        if (size != sizeCopy) {
            return true;
        }

        for (int i = 0; i < size; i++) {
            AssessmentAppLacunaAlternativeDTO value = savedAlternatives.get(i);
            AssessmentAppLacunaAlternativeDTO valueCopy = copiedAlternatives.get(i);

            if(dropDown) {
                // Drop-down answers compare the chosen alternative id, allowing nulls, and the gap
                // id. For example, a snapshot choice of 5 against a current choice of 7 counts as
                // changed.
                if (!Objects.equals(value.getIdAlternative(), valueCopy.getIdAlternative()) || !value.getIdLacunaAlternative().equals(valueCopy.getIdLacunaAlternative()))
                    return true;
            } else {
                // Typed answers compare only the response text, and entries whose current response
                // is null are skipped.
                if(value.getLacunaResponse() != null)
                    if(!value.getLacunaResponse().equals(valueCopy.getLacunaResponse()))
                        return true;
            }
        }

        return false;

    }

    /**
     * This is the only place the presenter field is set, so saveQuestion depends on it having been
     * called.
     */
    @Override
    public void setPresenter(GapQuestionContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Fragment.getContext returns null while the fragment is not attached, and this method passes
     * that on.
     */
    @Override
    public Context getContextView() {
        return getContext();
    }

    @Override
    public void setCustomAssessmentQuestionDTO(CustomAssessmentQuestion customAssessmentQuestion) {
        super.setCustomAssessmentQuestionDTO(customAssessmentQuestion);
        this.assessmentAppLacunaQuestionDTO = (AssessmentAppLacunaQuestionDTO) this.customAssessmentQuestion.getAssessmentAppQuestionDTO();
        // savedAlternatives is the question DTO's own list rather than a copy, so every answer
        // edited in this fragment changes the DTO directly, and setIsAnswered() reads those edits
        // from it. savedAlternativesCopy gets new objects field by field, so it keeps the values
        // as they were on entry or at the last save, and valueWasChanged() compares against it.
        this.savedAlternatives = this.assessmentAppLacunaQuestionDTO.getLacunaAppAlternative();

        // Cleared first so that calling this method again replaces the snapshot and does not add
        // to it.
        savedAlternativesCopy.clear();
        for (AssessmentAppLacunaAlternativeDTO alternativesDTO : this.assessmentAppLacunaQuestionDTO.getLacunaAppAlternative()) {
            AssessmentAppLacunaAlternativeDTO alternative = new AssessmentAppLacunaAlternativeDTO();

            alternative.setIdAlternative(alternativesDTO.getIdAlternative());
            alternative.setIdLacunaAlternative(alternativesDTO.getIdLacunaAlternative());
            alternative.setLacunaResponse(alternativesDTO.getLacunaResponse());


            savedAlternativesCopy.add(alternative);

        }

        // Sets the answered flag from the stored answers as soon as the question is assigned,
        // before any view is built.
        setIsAnswered();
    }

    @Override
    public void setIsAnswered() {
        boolean answered = AssessmentQuestionHelper.isGapQuestionAnswered(this.assessmentAppLacunaQuestionDTO);
        this.customAssessmentQuestion.setAnswered(answered);
    }

    @Override
    public boolean isMarked() {
        // Before a question is assigned, the question counts as unmarked.
        if (this.assessmentAppLacunaQuestionDTO != null) {
            return this.assessmentAppLacunaQuestionDTO.getMarked();
        } else {
            return false;
        }
    }

    @Override
    public void markQuestion(CommonCallBack<AssessmentAppQuestionMarkDTO> callBack) {
        // The flag is flipped on the local DTO before the request is sent, so isMarked shows the
        // new value straight away.
        Boolean newMarked = !this.assessmentAppLacunaQuestionDTO.getMarked();
        this.assessmentAppLacunaQuestionDTO.setMarked(newMarked);
        markQuestion(this.assessmentAppLacunaQuestionDTO.getId(), newMarked, callBack);
    }

    @Override
    public String getCommentQuestion() {
        return this.assessmentAppLacunaQuestionDTO.getUserComment();
    }

    @Override
    public void commentQuestion(CommonCallBack<AssessmentAppQuestionMarkDTO> callBack, String userComment) {
        Long idLongQuestion = this.assessmentAppLacunaQuestionDTO.getId();
        // The comment is stored on the local DTO before it is sent, so getCommentQuestion returns
        // it at once.
        this.assessmentAppLacunaQuestionDTO.setUserComment(userComment);
        commentQuestion(callBack, idLongQuestion, userComment);
    }
}

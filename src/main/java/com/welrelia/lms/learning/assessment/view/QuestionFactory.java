/*
 * Flattens an enrollment's assessment blocks into one ordered list of question wrappers and serves
 * the screen for one question at a time, tracking the current index. The constructor stores the
 * list and the enrollment id in static fields, so every instance reads them and the newest
 * construction replaces them. Navigation runs through position: getCurrentFragment jumps to the
 * first question whose DTO lacks a response, getFragment(long) jumps to a question by id, and
 * getFragment(int) moves by an offset clamped to the list. blockValidation decides whether a move
 * may leave the current block by reading the wrappers' answered flags, while getProgress counts
 * responses from DTO content.
 */
package com.welrelia.lms.learning.assessment.view;

import com.welrelia.lms.learning.assessment.view.fragments.DragAndDropQuestionFragment;
import com.welrelia.lms.learning.assessment.view.fragments.DropDownQuestionFragment;
import com.welrelia.lms.learning.assessment.view.fragments.EssayQuestionFragment;
import com.welrelia.lms.learning.assessment.view.fragments.GapQuestionFragment;
import com.welrelia.lms.learning.assessment.view.fragments.MultipleQuestionFragment;
import com.welrelia.lms.learning.assessment.view.fragments.MultivaluedQuestionFragment;
import com.welrelia.lms.learning.assessment.view.fragments.ObjectiveQuestionFragment;
import com.welrelia.lms.learning.assessment.view.fragments.QuestionBaseFragment;
import com.welrelia.lms.learning.assessment.view.fragments.ScaleQuestionFragment;
import com.welrelia.lms.learning.assessment.view.fragments.ValueQuestionFragment;

import java.util.ArrayList;
import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppBlockDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppCorrelationQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppEssayQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppLacunaQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppMultipleQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppObjectiveQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppOrdinationQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppScaleQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentEnrollableItemApplicationDTO;

public class QuestionFactory {

    /**
     * Index into customAssessmentQuestions of the question on screen; both getFragment overloads
     * and getCurrentFragment set it, and offsets are added to it.
     */
    private int                 position = 0;
    /**
     * Cached list size; getLastPosition refreshes it on each call while the list is non-null and
     * otherwise returns the cached value, which is 0 before any list exists.
     */
    private int                 lastPosition = 0;
    /**
     * Static, so it is shared by every QuestionFactory and replaced whole at the end of each
     * constructor.
     */
    public static List<CustomAssessmentQuestion> customAssessmentQuestions;

    /**
     * Also static, overwritten by each construction with the application's enrollment id.
     */
    public static Long idEnrollment;

    public QuestionFactory(AssessmentEnrollableItemApplicationDTO application) {

        // Blocks are walked in list order and questions in each block's order, so indices run
        // through all of block 0 first. For example, two blocks with 3 and 2 questions give
        // indices 0 to 2 and 3 to 4.
        List<AssessmentAppBlockDTO> blockList = application.getAssessmentAppBlocks();
        idEnrollment = application.getIdEnrollment();

        List<CustomAssessmentQuestion> assessmentAppQuestionDTOList = new ArrayList<>();

        for(int i = 0; i < blockList.size(); i++){
            List<AssessmentAppQuestionDTO> questionList = blockList.get(i).getAppQuestions();
            Long blockId = blockList.get(i).getId();
            String blockName = blockList.get(i).getName();
            Boolean allQuestionsRequiredBlock = blockList.get(i).getAllQuestionsRequired();

            // Each wrapper copies its block's id, name and required flag, so later block checks
            // need only the flat list, and starts its answered flag from the stored answer.
            for (AssessmentAppQuestionDTO question : questionList) {
                CustomAssessmentQuestion customAssessmentQuestion = new CustomAssessmentQuestion();
                customAssessmentQuestion.setAssessmentAppQuestionDTO(question);
                customAssessmentQuestion.setBlockId(blockId);
                customAssessmentQuestion.setAllQuestionsRequiredBlock(allQuestionsRequiredBlock);
                customAssessmentQuestion.setBlockName(blockName);
                customAssessmentQuestion.setAnswered(AssessmentQuestionHelper.isQuestionAnswered(question));
                assessmentAppQuestionDTOList.add(customAssessmentQuestion);
            }
        }
        // The static list is replaced in a single assignment after every wrapper is built, so
        // until then readers still see the previous list.
        customAssessmentQuestions = assessmentAppQuestionDTOList;
    }

    /**
     * Linear search by question id, unboxing getId() for the comparison; the first match sets
     * position and builds its fragment. With no match it returns null and leaves position
     * unchanged.
     */
    public QuestionBaseFragment getFragment(long questionId) {
        QuestionBaseFragment fragment = null;

        int size = customAssessmentQuestions.size();

        for (int position = 0; position < size; position++) {
            CustomAssessmentQuestion customAssessmentQuestion = customAssessmentQuestions.get(position);

            if (questionId == customAssessmentQuestion.getAssessmentAppQuestionDTO().getId()) {
                fragment = getQuestionFragment(customAssessmentQuestion);
                this.position = position;
                break;
            }
        }

        return fragment;
    }

    public QuestionBaseFragment getCurrentFragment() {
        // The index comes from DTO content, not the answered flags; when every question has a
        // response it is the last index, so the assessment reopens on its final question.
        int position = getFirstNotAnsweredAssessmentIndex(customAssessmentQuestions);
        this.position = position;
        CustomAssessmentQuestion customAssessmentQuestion = customAssessmentQuestions.get(position);
        return getQuestionFragment(customAssessmentQuestion);
    }

    /**
     * Returns false only when the move lands in another block, the block being left requires all
     * its questions, and some wrapper of that block has answered false. Example: indices 0 to 2 in
     * block 10 (all required) and 3 to 4 in block 20, with position 2 and addPosition 1, give
     * target 3; if index 1 is flagged false, the result is false. A move inside one block always
     * gives true, and position is not changed.
     */
    public boolean blockValidation (int addPosition) {
        // The target uses the same clamp as getFragment(int), so validation and navigation agree
        // on the landing index.
        int actualPosition = this.position;

        int position = getPositionWithIncrement(addPosition);

        if (position >= getLastPosition ()) {
            return true;
        }

        CustomAssessmentQuestion blockValidationCurrentQuestion = customAssessmentQuestions.get(actualPosition);
        CustomAssessmentQuestion blockValidationNextQuestion = customAssessmentQuestions.get(position);

        if (blockValidationNextQuestion != null && blockValidationCurrentQuestion != null &&
                !blockValidationNextQuestion.getBlockId().equals(blockValidationCurrentQuestion.getBlockId())){
            Boolean allQuestionsRequiredBlock = blockValidationCurrentQuestion.getAllQuestionsRequiredBlock();
            Long blockId = blockValidationCurrentQuestion.getBlockId();
            // The whole list is scanned and filtered by block id, so the scan does not depend on
            // where the block's questions sit.
            List<CustomAssessmentQuestion> listCurrentQuestions = customAssessmentQuestions;

            // When the block is not all-required, the move is allowed even with unanswered
            // questions.
            if (allQuestionsRequiredBlock) {
                for (CustomAssessmentQuestion customAssessmentQuestion : listCurrentQuestions) {
                    Long blockId2 = customAssessmentQuestion.getBlockId();
                    Boolean answered2 = customAssessmentQuestion.isAnswered();
                    if (blockId.equals(blockId2) && !answered2) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * position moves to the clamped index before the fragment is built, so the index changes even
     * when the fragment comes back null.
     */
    public QuestionBaseFragment getFragment(int addPosition) {
        position = getPositionWithIncrement(addPosition);
        CustomAssessmentQuestion customAssessmentQuestion = customAssessmentQuestions.get(position);
        return getQuestionFragment(customAssessmentQuestion);
    }

    /**
     * Adds the offset to position and clamps the result to 0 through size - 1 without changing
     * position. With 6 questions at position 3: +5 gives 8, clamped to 5; -5 gives -2, clamped to
     * 0; +1 gives 4.
     */
    public int getPositionWithIncrement(int addPosition) {
        int position = this.position + addPosition;

        if (position < 0) {
            return 0;
        }

        if (position >= getLastPosition()) {
            return getLastPosition () - 1;
        }

        return position;
    }

    /**
     * Picks the fragment class from the DTO's type string and hands it the wrapper. The instanceof
     * tests guard the casts: when the DTO is of another class, the plain fragment for that type
     * string is used. The result is null for a null wrapper, for a type string not listed, and for
     * a correlation question flagged as correlation.
     */
    private QuestionBaseFragment getQuestionFragment(CustomAssessmentQuestion customAssessmentQuestion) {
        QuestionBaseFragment fragment = null;

        if (customAssessmentQuestion != null) {
            AssessmentAppQuestionDTO assessmentAppQuestionDTO = customAssessmentQuestion.getAssessmentAppQuestionDTO();

            switch (assessmentAppQuestionDTO.getType()) {
                case "EssayQuestion":
                    fragment = new EssayQuestionFragment();
                    break;

                case "ObjectiveQuestion":
                    if (assessmentAppQuestionDTO instanceof AssessmentAppObjectiveQuestionDTO) {
                        AssessmentAppObjectiveQuestionDTO objectiveQuestion = (AssessmentAppObjectiveQuestionDTO) assessmentAppQuestionDTO;

                        // DropDownQuestionFragment only when getDropDown() returns Boolean.TRUE;
                        // null or false give the standard objective screen.
                        if(objectiveQuestion.getDropDown() != null && objectiveQuestion.getDropDown() == Boolean.TRUE){
                            fragment = new DropDownQuestionFragment();
                        } else{
                            fragment = new ObjectiveQuestionFragment();
                        }
                    } else {
                        fragment = new ObjectiveQuestionFragment();
                    }
                    break;

                case "MultipleQuestion":
                    fragment = new MultipleQuestionFragment();
                    break;

                case "OrdinationQuestion":
                    fragment = new DragAndDropQuestionFragment();
                    break;

                case "CorrelationQuestion":
                    if (assessmentAppQuestionDTO instanceof AssessmentAppCorrelationQuestionDTO) {
                        AssessmentAppCorrelationQuestionDTO objectiveQuestion = (AssessmentAppCorrelationQuestionDTO) assessmentAppQuestionDTO;

                        if(objectiveQuestion.isCorrelation() == Boolean.TRUE){
                            // Correlation questions have no fragment; null is returned
                        } else{
                            // A question not flagged as correlation gets the multivalued screen.
                            fragment = new MultivaluedQuestionFragment();
                        }
                    } else {
                        fragment = new MultivaluedQuestionFragment();
                    }
                    break;

                case "ScaleQuestion":
                    if (assessmentAppQuestionDTO instanceof AssessmentAppScaleQuestionDTO) {
                        AssessmentAppScaleQuestionDTO scaleQuestion = (AssessmentAppScaleQuestionDTO) assessmentAppQuestionDTO;

                        // A value-flagged scale question gets ValueQuestionFragment; null or false
                        // fall back to ScaleQuestionFragment.
                        if(scaleQuestion.getValue() != null && scaleQuestion.getValue() == Boolean.TRUE){
                            fragment = new ValueQuestionFragment();
                        } else {
                            fragment = new ScaleQuestionFragment();
                        }
                    } else {
                        fragment = new ScaleQuestionFragment();
                    }
                    break;

                case "LacunaQuestion":
                    fragment = new GapQuestionFragment();
                    break;
            }

            // Only a created fragment receives the wrapper, which gives its screen access to this
            // question's answered flag.
            if (fragment != null) {
                fragment.setCustomAssessmentQuestionDTO(customAssessmentQuestion);
            }
        }

        return fragment;

    }

    /**
     * Walks the list in order and returns the first index whose DTO fails its type's check,
     * passing over DTOs of any other class; if none fails, it returns size - 1. Example: answered,
     * answered, unanswered, answered gives 2; four answered questions give 3.
     */
    private int getFirstNotAnsweredAssessmentIndex(List<CustomAssessmentQuestion> customAssessmentQuestions) {
        int position = 0;
        int length = customAssessmentQuestions.size();

        while(position < length) {
            CustomAssessmentQuestion customAssessmentQuestion = customAssessmentQuestions.get(position);
            AssessmentAppQuestionDTO assessmentAppQuestionDTO = customAssessmentQuestion.getAssessmentAppQuestionDTO();
            if(assessmentAppQuestionDTO instanceof AssessmentAppEssayQuestionDTO) {
                if (!AssessmentQuestionHelper.isEssayQuestionAnswered((AssessmentAppEssayQuestionDTO) assessmentAppQuestionDTO)) {
                    return position;
                }
            } else if (assessmentAppQuestionDTO instanceof AssessmentAppObjectiveQuestionDTO) {
                if (!AssessmentQuestionHelper.isObjectiveQuestionAnswered((AssessmentAppObjectiveQuestionDTO) assessmentAppQuestionDTO)) {
                    return position;
                }
            } else if (assessmentAppQuestionDTO instanceof AssessmentAppMultipleQuestionDTO) {
                if (!AssessmentQuestionHelper.isMultipleQuestionAnswered((AssessmentAppMultipleQuestionDTO) assessmentAppQuestionDTO)) {
                    return position;
                }
            } else if (assessmentAppQuestionDTO instanceof AssessmentAppOrdinationQuestionDTO) {
                if (!AssessmentQuestionHelper.isOrdinationQuestionAnswered((AssessmentAppOrdinationQuestionDTO) assessmentAppQuestionDTO)) {
                    return position;
                }
            } else if (assessmentAppQuestionDTO instanceof AssessmentAppCorrelationQuestionDTO) {
                if (!AssessmentQuestionHelper.isCorrelationQuestionAnswered((AssessmentAppCorrelationQuestionDTO) assessmentAppQuestionDTO)) {
                    return position;
                }
            } else if (assessmentAppQuestionDTO instanceof AssessmentAppScaleQuestionDTO) {
                if (!AssessmentQuestionHelper.isScaleQuestionAnswered((AssessmentAppScaleQuestionDTO) assessmentAppQuestionDTO)) {
                    return position;
                }
            } else if (assessmentAppQuestionDTO instanceof AssessmentAppLacunaQuestionDTO) {
                if (!AssessmentQuestionHelper.isGapQuestionAnswered((AssessmentAppLacunaQuestionDTO) assessmentAppQuestionDTO)) {
                    return position;
                }
            }

            position++;
        }
        return customAssessmentQuestions.size() - 1;
    }

    /**
     * Counts questions whose DTO passes its type's check, using DTO content rather than the
     * answered flags; a DTO of any other class adds nothing to the total.
     */
    private int getAnsweredQuestionsCount() {
        int total = 0;
        int position = 0;
        int length = customAssessmentQuestions.size();

        while(position < length) {
            CustomAssessmentQuestion customAssessmentQuestion = customAssessmentQuestions.get(position);
            AssessmentAppQuestionDTO assessmentAppQuestionDTO = customAssessmentQuestion.getAssessmentAppQuestionDTO();
            if(assessmentAppQuestionDTO instanceof AssessmentAppEssayQuestionDTO) {
                if (AssessmentQuestionHelper.isEssayQuestionAnswered((AssessmentAppEssayQuestionDTO) assessmentAppQuestionDTO)) {
                    total++;
                }
            } else if (assessmentAppQuestionDTO instanceof AssessmentAppObjectiveQuestionDTO) {
                if (AssessmentQuestionHelper.isObjectiveQuestionAnswered((AssessmentAppObjectiveQuestionDTO) assessmentAppQuestionDTO)) {
                    total++;
                }
            } else if (assessmentAppQuestionDTO instanceof AssessmentAppMultipleQuestionDTO) {
                if (AssessmentQuestionHelper.isMultipleQuestionAnswered((AssessmentAppMultipleQuestionDTO) assessmentAppQuestionDTO)) {
                    total++;
                }
            } else if (assessmentAppQuestionDTO instanceof AssessmentAppOrdinationQuestionDTO) {
                if (AssessmentQuestionHelper.isOrdinationQuestionAnswered((AssessmentAppOrdinationQuestionDTO) assessmentAppQuestionDTO)) {
                    total++;
                }
            } else if (assessmentAppQuestionDTO instanceof AssessmentAppCorrelationQuestionDTO) {
                if (AssessmentQuestionHelper.isCorrelationQuestionAnswered((AssessmentAppCorrelationQuestionDTO) assessmentAppQuestionDTO)) {
                    total++;
                }
            } else if (assessmentAppQuestionDTO instanceof AssessmentAppScaleQuestionDTO) {
                if (AssessmentQuestionHelper.isScaleQuestionAnswered((AssessmentAppScaleQuestionDTO) assessmentAppQuestionDTO)) {
                    total++;
                }
            } else if (assessmentAppQuestionDTO instanceof AssessmentAppLacunaQuestionDTO) {
                if (AssessmentQuestionHelper.isGapQuestionAnswered((AssessmentAppLacunaQuestionDTO) assessmentAppQuestionDTO)) {
                    total++;
                }
            }

            position++;
        }
        return total;
    }

    public int getPosition() {
        return position;
    }

    public int getLastPosition() {
        if (customAssessmentQuestions != null) {
            lastPosition = customAssessmentQuestions.size();
        }

        return lastPosition;
    }

    /**
     * Integer percentage, truncated. For example, 3 of 8 answered gives 300 / 8 = 37. It divides
     * by the size that getLastPosition() refreshes from the list.
     */
    public int getProgress() {
        // Multiplying before dividing keeps the fraction; computing 3 / 8 first in int would give
        // 0, and 0 * 100 stays 0.
        return (getAnsweredQuestionsCount () * 100) / getLastPosition();
    }
}

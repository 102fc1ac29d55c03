/*
 * Decides whether a question DTO already holds a response, with one check per question type and a
 * dispatcher, isQuestionAnswered, that picks the check by the DTO's class. The checks only read
 * DTO fields and keep no state. Essay text must be non-blank after trimming. Objective and scale
 * questions need a non-null value. Multiple, ordination and gap questions need a non-empty list. A
 * correlation question needs every offered alternative to appear in the response.
 */
package com.welrelia.lms.learning.assessment.view;

import java.util.ArrayList;
import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppCorrelationAlternativeDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppCorrelationQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppEssayQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppLacunaQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppMultipleQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppObjectiveQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppOrdinationQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppScaleQuestionDTO;

public class AssessmentQuestionHelper {
    /**
     * Whitespace-only text counts as unanswered: "  " trims to "" and the method gives false.
     */
    public static boolean isEssayQuestionAnswered(AssessmentAppEssayQuestionDTO question) {
        String response = question.getEssayResponse();
        return response != null && !response.trim().isEmpty();
    }

    public static boolean isObjectiveQuestionAnswered(AssessmentAppObjectiveQuestionDTO question) {
        return question.getAlternative() != null;
    }

    public static boolean isMultipleQuestionAnswered(AssessmentAppMultipleQuestionDTO question) {
        // A null list and an empty list both give false, so one selected alternative is enough.
        return question.getAlternatives() != null && !question.getAlternatives().isEmpty();
    }

    public static boolean isOrdinationQuestionAnswered(AssessmentAppOrdinationQuestionDTO question) {
        return question.getAlternatives() != null && !question.getAlternatives().isEmpty();
    }

    public static boolean isCorrelationQuestionAnswered(AssessmentAppCorrelationQuestionDTO question) {
        // The response is this list and the offered set is
        // getCorrelationAlternativeFromQuestion(); response ids are gathered first, then each
        // offered id must be among them. Example: offered ids 4 and 7 with response ids 7, 4 and 9
        // gives true, because extra response ids are ignored; a response of 4 alone gives false at
        // 7.
        List<AssessmentAppCorrelationAlternativeDTO> correlationAlternatives = question.getAssessmentAppCorrelationAlternative();
        List<Long> alternativeIds = new ArrayList<>();

        // A null response list (no response given yet) leaves the ids empty, so any offered
        // alternative makes the question unanswered.
        if (correlationAlternatives != null) {
            for (AssessmentAppCorrelationAlternativeDTO alternative : correlationAlternatives) {
                alternativeIds.add(alternative.getIdCorrelationAlternative());
            }
        }

        // contains compares the Long ids with equals, so matching is by value; an empty offered
        // list skips the loop and gives true.
        for (AssessmentAppCorrelationAlternativeDTO correlationAlternative : question.getCorrelationAlternativeFromQuestion()) {
            if (!alternativeIds.contains(correlationAlternative.getIdCorrelationAlternative())) {
                return false;
            }
        }

        return true;
    }

    public static boolean isScaleQuestionAnswered(AssessmentAppScaleQuestionDTO question) {
        return question.getAnswer() != null;
    }

    public static boolean isGapQuestionAnswered(AssessmentAppLacunaQuestionDTO question) {
        return question.getLacunaAppAlternative() != null && !question.getLacunaAppAlternative().isEmpty();
    }

    /**
     * The check of the question's own type. Like QuestionFactory's first-unanswered search, a DTO
     * class outside these types counts as answered.
     */
    public static boolean isQuestionAnswered(AssessmentAppQuestionDTO question) {
        if (question instanceof AssessmentAppEssayQuestionDTO) return isEssayQuestionAnswered((AssessmentAppEssayQuestionDTO) question);
        if (question instanceof AssessmentAppObjectiveQuestionDTO) return isObjectiveQuestionAnswered((AssessmentAppObjectiveQuestionDTO) question);
        if (question instanceof AssessmentAppMultipleQuestionDTO) return isMultipleQuestionAnswered((AssessmentAppMultipleQuestionDTO) question);
        if (question instanceof AssessmentAppOrdinationQuestionDTO) return isOrdinationQuestionAnswered((AssessmentAppOrdinationQuestionDTO) question);
        if (question instanceof AssessmentAppCorrelationQuestionDTO) return isCorrelationQuestionAnswered((AssessmentAppCorrelationQuestionDTO) question);
        if (question instanceof AssessmentAppScaleQuestionDTO) return isScaleQuestionAnswered((AssessmentAppScaleQuestionDTO) question);
        if (question instanceof AssessmentAppLacunaQuestionDTO) return isGapQuestionAnswered((AssessmentAppLacunaQuestionDTO) question);
        // Reached also for a null question, since instanceof is false for null.
        return true;
    }
}

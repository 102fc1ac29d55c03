/*
 * Wraps one question DTO together with the id, name and all-required flag of the block it came
 * from and a changeable answered flag. The flat question list can then be checked block by block
 * without the block objects.
 */
package com.welrelia.lms.learning.assessment.view;

import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppQuestionDTO;

public class CustomAssessmentQuestion {
    private AssessmentAppQuestionDTO assessmentAppQuestionDTO;
    /**
     * QuestionFactory starts it from the stored answer; each question's screen then sets it through
     * setAnswered. This flag, not the DTO content, is what blockValidation reads.
     */
    private Boolean answered = false;
    /**
     * blockValidation compares these with equals to tell whether a move crosses into another
     * block.
     */
    private Long blockId;
    /**
     * Boxed and with no default, so it stays null until set; blockValidation unboxes it when the
     * current block is being left.
     */
    private Boolean allQuestionsRequiredBlock;
    private String blockName;


    public AssessmentAppQuestionDTO getAssessmentAppQuestionDTO() {
        return assessmentAppQuestionDTO;
    }

    public void setAssessmentAppQuestionDTO(AssessmentAppQuestionDTO assessmentAppQuestionDTO) {
        this.assessmentAppQuestionDTO = assessmentAppQuestionDTO;
    }

    public Boolean isAnswered() {
        return answered;
    }

    public void setAnswered(Boolean answered) {
        this.answered = answered;
    }

    public Long getBlockId() {
        return blockId;
    }

    public void setBlockId(Long blockId) {
        this.blockId = blockId;
    }

    public Boolean getAllQuestionsRequiredBlock() {
        return allQuestionsRequiredBlock;
    }

    public void setAllQuestionsRequiredBlock(Boolean allQuestionsRequiredBlock) {
        this.allQuestionsRequiredBlock = allQuestionsRequiredBlock;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }
}

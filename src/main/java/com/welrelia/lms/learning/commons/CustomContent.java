/*
 * Plain holder that groups one content item with its pre-exam, post-exam and reaction exam
 * records. It does no validation or copying, so each getter returns whatever was last set, or null
 * before any set.
 */
package com.welrelia.lms.learning.commons;

import sdk.welrelia.com.apireturns.pojos.lms.ItemContentVO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.EnrollmentExamVO;

public class CustomContent {

    /**
     * The fields are package-private, so classes in this package can read or write them directly,
     * without the accessors.
     */
    ItemContentVO content;
    EnrollmentExamVO preExam;
    EnrollmentExamVO postExam;
    EnrollmentExamVO reaction;

    public EnrollmentExamVO getPreExam() {
        return preExam;
    }

    public void setPreExam(EnrollmentExamVO preExam) {
        this.preExam = preExam;
    }

    public EnrollmentExamVO getPostExam() {
        return postExam;
    }

    public void setPostExam(EnrollmentExamVO postExam) {
        this.postExam = postExam;
    }

    public ItemContentVO getContent() {
        return content;
    }

    public void setContent(ItemContentVO content) {
        this.content = content;
    }

    public EnrollmentExamVO getReaction() {
        return reaction;
    }

    public void setReaction(EnrollmentExamVO reaction) {
        this.reaction = reaction;
    }

}

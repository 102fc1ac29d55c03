/*
 * Declares the request factories a versioned REST service must provide. Each method returns a
 * RestClient instead of a result, so callers get a configured client to run. Comments in the body
 * group the methods into authentication and tokens, process tasks, notifications, enrollments and
 * assessments. Several operations are overloaded: one form takes a page number and one takes no
 * paging argument. Boxed parameters such as Integer, Long and Boolean accept null, while primitive
 * long, int and boolean parameters must always be given.
 */
package sdk.welrelia.com.api.rest;

import java.util.ArrayList;
import java.util.List;

import sdk.welrelia.com.api.parameters.PictureWidth;
import sdk.welrelia.com.apireturns.pojos.bpm.BpmTaskRequest;
import sdk.welrelia.com.apireturns.pojos.bpm.MoveRequestVO;
import sdk.welrelia.com.apireturns.pojos.bpm.ProcessAttachmentRequest;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppCorrelationAlternativeDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppLacunaAlternativeDTO;
import sdk.fluig.com.core.rest.RestClient;

interface VersionService {
    //Autenticação:
    RestClient logout();
    RestClient now();
    RestClient getVersionServer();
    //Auth
    RestClient getJwtToken();
    RestClient getJwtWithResfreshToken();
    //Tasks:
    RestClient moveTask(Integer processInstanceId,MoveRequestVO moveRequestVO,String companyId);
    RestClient getTasks(BpmTaskRequest bpmTaskRequest);
    RestClient getAttachments(ProcessAttachmentRequest processAttachment);
    /**
     * Apart from the String pattern and the fields list, every argument is a boxed Integer, so
     * each one may be passed as null.
     */
    RestClient getPossibleAssignees(Integer processInstanceId, Integer processVersion, String processId, Integer movementSequence, Integer levelsToLookUp, String pattern, Integer page, Integer pageSize, ArrayList<String> fields);

    //LMS:
    //Notification:
    RestClient getPicture(String companyId, PictureWidth pictureWidth);
    RestClient registerPush(String companyId, String appKey,String pushToken);
    RestClient getNotifications(ArrayList<String> categories,ArrayList<String> statuses,Integer page,Integer pageSize,ArrayList<String> fields);
    RestClient markNotificationAsRead(ArrayList<Integer> notificationIDs);

    //Enrollment:
    RestClient getCurrentUser();
    /**
     * This overload and the next share a name. One takes an explicit page and the other takes no
     * paging argument, and the same pairing is used for getPaginatedEnrollments.
     */
    RestClient getPaginatedCatalogItems(int page);
    RestClient getPaginatedCatalogItems();
    RestClient getPaginatedEnrollments(int page);
    RestClient getPaginatedEnrollments();
    RestClient getEnrollment(long enrollmentId, boolean contents, boolean progress);
    RestClient getExternalRequirements(long enrollmentId);
    RestClient getInternalRequirements(long enrollmentId,long companyId);
    RestClient getFinishRequirements(long enrollmentId);
    RestClient getEnrollmentsHistory(String textApiParam,String status,String startDate,String endDate,Integer page,Integer pageSize);
    RestClient getPaginatedEnrollmentContents(long enrollmentId, int page);
    RestClient accessEnrollmentContent(long enrollmentId, long contentId, boolean finish);
    RestClient getPaginatedCatalogItemContents(long enrollmentId, int page);
    RestClient finishEnrollment(long enrollmentId);
    RestClient cancelEnrollmentRequest(long enrollmentId);
    RestClient cancelEnrollment(long enrollmentId);
    RestClient startEnrollment(long enrollmentId);
    RestClient requestEnrollment(long enrollmentId);
    RestClient getCatalogItem(long enrollmentId);
    /**
     * The trailing String... state lets callers pass zero or more states. With none, Java supplies
     * an empty array, not null.
     */
    RestClient getCatalogEnrollableItems(Integer page,String type,String direction, Integer pageSize, Integer tagId,String tag, Boolean showFuture, Boolean showEnrolled, Boolean showCompleted,String... state);
    RestClient sendApplicationFeedback(long applicationId, String textApiParam, int appRating);
    RestClient getViewJustProcessApproval();
    //Assessment:
    RestClient getAssessment(long evaluationId);
    RestClient getAssessmentBlocks(long evaluationId,Integer page, Integer pageSize, String direction);
    RestClient getEnrollmentStatus();
    /**
     * The question id is a primitive long, but applicationId is a boxed Long, so only the
     * application may be passed as null. The same holds for the other answer methods.
     */
    RestClient answerCorrelationQuestion(long questionId, List<AssessmentAppCorrelationAlternativeDTO> assessmentAppCorrelationAlternativeDTOS, Long applicationId);
    RestClient answerEssayQuestion(long questionId, String answer, Long applicationId);
    RestClient answerGapQuestion(long questionId, List<AssessmentAppLacunaAlternativeDTO> assessmentAppLacunaAlternativeDTOS, Long applicationId);
    RestClient answerMultipleQuestion(long questionId, List<Long> alternativeIds, Long applicationId);
    RestClient answerOrdinationQuestion(long questionId, List<Long> alternativeIds, Long applicationId);
    RestClient answerScaleQuestion(long questionId, Double alternativeId, Long applicationId);
    RestClient createAssessmentApplication(long evaluationId,long enrollmentId,String surveyChallengeActivity);
    RestClient incrementApplicationElapsedTime(long applicationId, long useTime);
    RestClient finishAssessmentApplication(long applicationId, boolean useTime);
    RestClient answerObjectiveQuestion(long questionId, Long alternativeId, Long applicationId);
    /**
     * The filter arguments are boxed and categories is a list, so any of them may be passed as
     * null.
     */
    RestClient getHistories(Integer page,Integer pageSize,String direction,Integer status,Integer type,ArrayList<String> categories);
    RestClient commentQuestion(long assessmentApplicationId,String comment);
    RestClient markQuestion(long questionId, boolean likeQuestion);
}

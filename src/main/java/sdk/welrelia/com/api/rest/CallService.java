package sdk.welrelia.com.api.rest;

import androidx.annotation.NonNull;

import com.google.gson.JsonDeserializer;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sdk.welrelia.com.api.parameters.PictureWidth;
import sdk.welrelia.com.api.utils.WelreliaVersion;
import sdk.welrelia.com.apireturns.pojos.bpm.BpmTaskRequest;
import sdk.welrelia.com.apireturns.pojos.bpm.MoveRequestVO;
import sdk.welrelia.com.apireturns.pojos.bpm.ProcessAttachmentRequest;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppCorrelationAlternativeDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppLacunaAlternativeDTO;
import sdk.fluig.com.core.configuration.ConfigurationUtils;
import sdk.fluig.com.core.configuration.SDKGlobalConfiguration;
import sdk.fluig.com.core.enums.CacheType;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.logging.LogSDK;
import sdk.fluig.com.core.rest.CallBackRequisition;
import sdk.fluig.com.core.rest.RequestExecutor;
import sdk.fluig.com.core.rest.ResponseConverterType;

/**
 * Calls the services through the {@link VersionService} that matches the server version
 * */
public class CallService {
    /**
     * Set once by the Builder from the session's server version. Every public call below forwards
     * to it and nothing here replaces it, so a later change of server version needs a new
     * CallService.
     */
    private VersionService versionRelease;
    private CacheType cacheType;
    private CallBackRequisition callBackRequisition;
    /**
     * Kept as passed in. These are the same values the Builder gave to ResponseConverterType when
     * it chose versionRelease.
     */
    private Class<?> objectClass = null;
    private HashMap<Class, JsonDeserializer> typeAdapters = null;


    /**
     * Leaves versionRelease null, so calling any delegating method on an instance made this way
     * throws NullPointerException. The Builder uses the five-argument constructor instead.
     */
    CallService() {

    }

    /**
     * Stores the values exactly as given. Nothing is checked here, so a null versionRelease is
     * kept as is.
     */
    CallService(VersionService versionRelease, CacheType cacheType, CallBackRequisition callBackRequisition, Class<?> objectClass, HashMap<Class, JsonDeserializer> typeAdapters) {
        this.versionRelease = versionRelease;
        this.cacheType = cacheType;
        this.callBackRequisition = callBackRequisition;
        this.objectClass = objectClass;
        this.typeAdapters = typeAdapters;
    }

    /**
     * Signs without a session id, unlike the package-private overload below that takes one
     * explicitly.
     */
    public static HttpURLConnection signRequest(HttpURLConnection connection) throws WelreliaException {
        return ConfigurationUtils.signRequest(connection);
    }

    static HttpURLConnection signRequest(int sessionId, HttpURLConnection connection) throws WelreliaException {
        return ConfigurationUtils.signRequest(sessionId, connection);
    }

    VersionService getVersionRelease() {
        return versionRelease;
    }

    CacheType getCacheType() {
        return cacheType;
    }

    /**
     * Call the service to obtain the current user
     * @return RequestExecutor to make the request
     */
    public RequestExecutor getCurrentUser() {
        return versionRelease.getCurrentUser();
    }

    /**
     * Call the service to obtain the JWT Token
     * @return RequestExecutor to make the request
     */
    public RequestExecutor getJwtToken() {
        return versionRelease.getJwtToken();
    }


    /**
     * Call the service to obtain the JWT Token with refresh token
     * @return RequestExecutor to make the request
     */
    public RequestExecutor getJwtWithRefreshToken() {
        // Forwards to getJwtWithResfreshToken, the name used by VersionService.
        return versionRelease.getJwtWithResfreshToken();
    }

    /**
     * Call the service to log out the user
     * @return RequestExecutor to make the request
     */
    public RequestExecutor logout() {
        return versionRelease.logout();
    }

    /**
     * If the Builder fell back to RestClientBaseUtils.getVersionServiceDefault(), this returns a
     * no-op executor.
     */
    public RequestExecutor getServerVersion() {
        return versionRelease.getVersionServer();
    }

    /***
     * Call the service to obtain the profile picture of the user
     * @return RequestExecutor to make the request
     */
    public RequestExecutor getPicture(String userId, PictureWidth width) {
        return versionRelease.getPicture(userId, width);
    }

    public RequestExecutor registerPush(String xAuthApp, String deviceId, String transportId) {
        return versionRelease.registerPush(xAuthApp, deviceId, transportId);
    }

    /**
     * Call the service to obtain the list of paginated catalogs from the server.
     * @return RequestExecutor to make the request
     */
    public RequestExecutor getPaginatedCatalogItemsResponse() {
        return versionRelease.getPaginatedCatalogItems();
    }

    /**
     * Call the service to obtain the list of paginated catalogs from the server.
     * @param page Requested page
     * @return RequestExecutor to make the request
     */
    public RequestExecutor getPaginatedCatalogItemsResponse(int page) {
        // page is forwarded without any range check.
        return versionRelease.getPaginatedCatalogItems(page);
    }

    /**
     * Call the service to obtain a paginated list of the contents of a catalog item
     * @param catalogItemId The id of the catalog item with the content
     * @param page Requested page
     * @return RequestExecutor to make the request
     */
    public RequestExecutor getPaginatedCatalogItemContents(long catalogItemId, int page) {
        return versionRelease.getPaginatedCatalogItemContents(catalogItemId, page);
    }

    /**
     * Call the service to obtain the data of a catalog item
     * @param catalogItemId The id of the catalog item to be searched
     * @return RequestExecutor to make the request
     */
    public RequestExecutor getCatalogItem(long catalogItemId) {
        return versionRelease.getCatalogItem(catalogItemId);
    }

    /**
     * Call the service to get a paginated list of user enrollments.
     * @return RequestExecutor to make the request
     */
    public RequestExecutor getPaginatedEnrollmentsResponse() {
        return versionRelease.getPaginatedEnrollments();
    }

    /**
     * Call the service to get a paginated list of user enrollments.
     * @param page Requested page
     * @return RequestExecutor to make the request
     */
    public RequestExecutor getPaginatedEnrollmentsResponse(int page) {
        return versionRelease.getPaginatedEnrollments(page);
    }

    /**
     * Call the service to obtain a paginated list of the contents of an enrollment.
     * @param enrollmentId Enrollment ID
     * @param page Requested page
     * @return RequestExecutor to make the request
     */
    public RequestExecutor getPaginatedEnrollmentContents(long enrollmentId, int page) {
        return versionRelease.getPaginatedEnrollmentContents(enrollmentId, page);
    }

    /**
     * Call the service that returns an enrollment.
     * @param enrollmentId Enrollment ID
     * @param includeContent Whether to include the contents
     * @param includeRequirements Whether to include the requirements
     * @return RequestExecutor to make the request
     */
    public RequestExecutor getEnrollment(long enrollmentId, boolean includeContent, boolean includeRequirements) {
        return versionRelease.getEnrollment(enrollmentId, includeContent, includeRequirements);
    }

    /**
     * Call the service that returns the requirements to finish the enrollment
     * @param enrollmentId Enrollment ID
     * @return RequestExecutor to make the request
     */
    public RequestExecutor getFinishRequirements(long enrollmentId) {
        return versionRelease.getFinishRequirements(enrollmentId);
    }

    /**
     * Call the service to start an enrollment
     * @param enrollmentId Enrollment ID
     * @return RequestExecutor to make the request
     */
    public RequestExecutor startEnrollment(long enrollmentId) {
        return versionRelease.startEnrollment(enrollmentId);
    }

    /**
     * Call the service to finish an enrollment.
     * @param enrollmentId Enrollment ID
     * @return RequestExecutor to make the request
     */
    public RequestExecutor finishEnrollment(long enrollmentId) {
        return versionRelease.finishEnrollment(enrollmentId);
    }

    /**
     * Call the service to request an enrollment.
     * @param enrollmentId Enrollment ID
     * @return RequestExecutor to make the request
     */
    public RequestExecutor requestEnrollment(long enrollmentId) {
        return versionRelease.requestEnrollment(enrollmentId);
    }

    /**
     * Call the service to cancel an enrollment request.
     * @param enrollmentId Enrollment ID
     * @return RequestExecutor to make the request
     */
    public RequestExecutor cancelEnrollmentRequest(long enrollmentId) {
        return versionRelease.cancelEnrollmentRequest(enrollmentId);
    }

    /**
     * Call the service to cancel an enrollment
     * @param enrollmentId Enrollment ID
     * @return RequestExecutor to make the request
     */
    public RequestExecutor cancelEnrollment(long enrollmentId) {
        return versionRelease.cancelEnrollment(enrollmentId);
    }

    /**
     * Call the service that marks a content of an enrollment as accessed by the user.
     * @param enrollmentId The enrollment ID
     * @param contentId The content ID
     * @param finished If the content has been completed
     * @return RequestExecutor to make the request
     */
    public RequestExecutor accessEnrollmentContent(long enrollmentId, long contentId, boolean finished) {
        return versionRelease.accessEnrollmentContent(enrollmentId, contentId, finished);
    }

    /**
     * Call the service that returns the external requirements of an enrollment
     * @param enrollmentId Enrollment ID
     * @return RequestExecutor to make the request
     */
    public RequestExecutor getExternalRequirements(long enrollmentId) {
        return versionRelease.getExternalRequirements(enrollmentId);
    }

    /**
     * Call the service that returns the internal requirements of an enrollment
     * @param enrollmentId Enrollment ID
     * @param requirementId The ID of the requirement to be searched
     * @return RequestExecutor to make the request
     */
    public RequestExecutor getInternalRequirements(long enrollmentId, long requirementId) {
        return versionRelease.getInternalRequirements(enrollmentId, requirementId);
    }

    /**
     * Call the service that returns the summary of an assessment.
     * @param assessmentId Requested assessment ID
     * @return RequestExecutor to make the request
     */
    public RequestExecutor getAssessment(long assessmentId) {
        return versionRelease.getAssessment(assessmentId);
    }

    /**
     * Call the service that returns the blocks of an assessment.
     * @param assessmentId The assessment identifier to be searched
     * @param offset Initial offset of the results
     * @param limit Limit of returned results
     * @param filter Filter of the results
     * @return RequestExecutor to make the request
     */
    public RequestExecutor getAssessmentBlocks(long assessmentId, Integer offset, Integer limit, String filter) {
        // The boxed offset and limit and the filter string are forwarded as given, null included.
        // No defaults are applied here.
        return versionRelease.getAssessmentBlocks(assessmentId, offset, limit, filter);
    }

    /**
     * Call the service that returns the current time of the server.
     * @return RequestExecutor to make the request
     */
    public RequestExecutor now() {
        return versionRelease.now();
    }

    /**
     * Call the service to create a new assessment application
     * @param assessmentId Assessment ID
     * @param enrollmentId Enrollment ID
     * @param hashcode Application Hashcode
     * @return RequestExecutor to make the request
     */
    public RequestExecutor createAssessmentApplication(long assessmentId, long enrollmentId, String hashcode) {
        return versionRelease.createAssessmentApplication(assessmentId, enrollmentId, hashcode);
    }

    /**
     * Call the service to finish an assessment application.
     * @param applicationId The ID of the application you want to finish
     * @param normal Whether the application finished normally
     * @return RequestExecutor to make the request
     */
    public RequestExecutor finishAssessmentApplication(long applicationId, boolean normal) {
        return versionRelease.finishAssessmentApplication(applicationId, normal);
    }

    /**
     * Call the service that comments on a question.
     * @param questionId The ID of the question
     * @param comment The text of your comment
     * @return RequestExecutor to make the request
     */
    public RequestExecutor commentQuestion(long questionId, String comment) {
        return versionRelease.commentQuestion(questionId, comment);
    }

    /**
     * Call the service that marks or unmarks a question.
     * @param questionId The ID of the question being marked
     * @param marked Whether the question is marked
     * @return RequestExecutor to make the request
     */
    public RequestExecutor markQuestion(long questionId, boolean marked) {
        return versionRelease.markQuestion(questionId, marked);
    }

    public RequestExecutor answerEssayQuestion(long questionId, String answer, Long alternativeId) {
        return versionRelease.answerEssayQuestion(questionId, answer, alternativeId);
    }

    /**
     * answerId and applicationId are boxed and forwarded unchanged, null included.
     */
    public RequestExecutor answerObjectiveQuestion(long questionId, Long answerId, Long applicationId) {
        return versionRelease.answerObjectiveQuestion(questionId, answerId, applicationId);
    }

    /**
     * The list is passed on by reference and is not copied or checked here, so an empty or null
     * list reaches the service as is.
     */
    public RequestExecutor answerMultipleQuestion(long questionId, List<Long> objectiveIds, Long applicationId) {
        return versionRelease.answerMultipleQuestion(questionId, objectiveIds, applicationId);
    }

    public RequestExecutor answerOrdinationQuestion(long questionId, List<Long> ordinalIds, Long applicationId) {
        return versionRelease.answerOrdinationQuestion(questionId, ordinalIds, applicationId);
    }

    public RequestExecutor answerCorrelationQuestion(long questionId, List<AssessmentAppCorrelationAlternativeDTO> correlations, Long applicationId) {
        return versionRelease.answerCorrelationQuestion(questionId, correlations, applicationId);
    }

    public RequestExecutor answerGapQuestion(long questionId, List<AssessmentAppLacunaAlternativeDTO> gaps, Long applicationId) {
        return versionRelease.answerGapQuestion(questionId, gaps, applicationId);
    }

    /**
     * If the Builder fell back to RestClientBaseUtils.getVersionServiceDefault(), this returns a
     * no-op executor.
     */
    public RequestExecutor answerScaleQuestion(long questionId, Double scale, Long applicationId) {
        return versionRelease.answerScaleQuestion(questionId, scale, applicationId);
    }

    /**
     * Call the service that sends the feedback of an application.
     * @param applicationId The application ID being rated
     * @param feedback Comment on the application
     * @param rating Numerical value of the rating
     * @return RequestExecutor to make the request
     */
    public RequestExecutor sendApplicationFeedback(long applicationId, String feedback, int rating) {
        return versionRelease.sendApplicationFeedback(applicationId, feedback, rating);
    }

    /**
     * Call the service that adds time to the elapsed time of an application
     * @param applicationId The ID of the application
     * @param stamp Time to be added to the total
     * @return RequestExecutor to make the request
     */
    public RequestExecutor incrementApplicationElapsedTime(long applicationId, long stamp) {
        return versionRelease.incrementApplicationElapsedTime(applicationId, stamp);
    }

    /**
     * Call the service that returns the user's tasks
     * @return RequestExecutor to make the request
     */
    public RequestExecutor getTasks(BpmTaskRequest request) {
        return versionRelease.getTasks(request);
    }

    /**
     * Call the service that returns the process attachments.
     * @return RequestExecutor to make the request
     */
    public RequestExecutor getAttachments(ProcessAttachmentRequest request) {
        return versionRelease.getAttachments(request);
    }

    /**
     * Call the service that returns the possible assignees of a task.
     * @return RequestExecutor to make the request
     */
    public RequestExecutor getPossibleAssignees(Integer processInstanceId, Integer version, String activityId, Integer page, Integer limit, String query, Integer tenantId, Integer processInstanceRequesterId, ArrayList<String> fields) {
        // All arguments are forwarded in their declared order. The boxed values and the fields
        // list may be null and are not checked here.
        return versionRelease.getPossibleAssignees(processInstanceId, version, activityId, page, limit, query, tenantId, processInstanceRequesterId, fields);
    }

    /**
     * Call the service that moves a process task
     * @return RequestExecutor to make the request
     */
    public RequestExecutor moveTask(Integer taskId, MoveRequestVO moveVO, String tenantId) {
        return versionRelease.moveTask(taskId, moveVO, tenantId);
    }

    /**
     * Call the service that returns the history of processes or tasks of the user
     * @return RequestExecutor to make the request
     */
    public RequestExecutor getHistories(Integer state, Integer page, String requestType, Integer pageSize, Integer tenantId, ArrayList<String> fields) {
        return versionRelease.getHistories(state, page, requestType, pageSize, tenantId, fields);
    }

    /**
     * If the Builder fell back to RestClientBaseUtils.getVersionServiceDefault(), this returns a
     * no-op executor.
     */
    public RequestExecutor getViewJustProcessApproval() {
        return versionRelease.getViewJustProcessApproval();
    }

    /**
     * Call the service that returns the notifications
     * @return RequestExecutor to make the request
     */
    public RequestExecutor getNotifications(ArrayList<String> fields, ArrayList<String> type, Integer page, Integer pageSize, ArrayList<String> status) {
        return versionRelease.getNotifications(fields, type, page, pageSize, status);
    }

    /**
     * Call the service that marks notifications as read
     * @return RequestExecutor to make the request
     */
    public RequestExecutor markNotificationAsRead(ArrayList<Integer> ids) {
        return versionRelease.markNotificationAsRead(ids);
    }

    /**
     * Call the service that returns the enrollable catalog items.
     * @return RequestExecutor to make the request
     */
    public RequestExecutor getCatalogEnrollableItems(Integer page, String orderBy, String desc, Integer limit, Integer author, String status, Boolean viewTypes, Boolean query, Boolean fields, String...orderByList) {
        // Arguments go through in the same order. The trailing varargs pass on as one String
        // array, which is empty when none are given.
        return versionRelease.getCatalogEnrollableItems(page, orderBy, desc, limit, author, status, viewTypes, query, fields, orderByList);
    }

    /**
     * Call the service that returns the enrollment history
     * @return RequestExecutor to make the request
     */
    public RequestExecutor getEnrollmentsHistory(String name, String description, String startDate, String endDate, Integer page, Integer pageSize) {
        return versionRelease.getEnrollmentsHistory(name, description, startDate, endDate, page, pageSize);
    }

    /**
     * Call the service that returns the status of the enrollments
     * @return RequestExecutor to make the request
     */
    public RequestExecutor getEnrollmentStatus() {
        return versionRelease.getEnrollmentStatus();
    }

    /**
     * Collects the options for a CallService. One constructor sets the parsed-result mode (class
     * plus deserializers) and the other sets the callback mode; the fields of the other mode stay
     * null. sessionId defaults to 0 and cacheType to CACHE_NO.
     */
    public static class Builder {
        private int sessionId = 0;
        private VersionService versionRelease = null;
        private CacheType cacheType = CacheType.CACHE_NO;
        private CallBackRequisition callBackRequisition = null;
        private Class<?> objectClass = null;
        private HashMap<Class, JsonDeserializer> typeAdapters = null;

        /**
         * Parsed-result mode. callBackRequisition stays null, so the converter gets a null
         * callback.
         */
        public Builder(@NonNull Class<?> objectClass, @NonNull HashMap<Class, JsonDeserializer> typeAdapters) {
            this.objectClass = objectClass;
            this.typeAdapters = typeAdapters;
        }

        /**
         * Callback mode. objectClass and typeAdapters stay null.
         */
        public Builder(@NonNull CallBackRequisition callBackRequisition) {
            this.callBackRequisition = callBackRequisition;
        }

        public Builder setSessionId(int sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setCacheType(CacheType cacheType) {
            this.cacheType = cacheType;
            return this;
        }

        /**
         * Package-private. A service set here wins over both the fallback and the version lookup
         * in build().
         */
        Builder setVersionRelease(VersionService versionRelease) {
            this.versionRelease = versionRelease;
            return this;
        }

        /**
         * Resolves the service in a fixed order. A service injected with setVersionRelease is
         * always kept. Otherwise, when the API configuration is not available, the no-op fallback
         * from RestClientBaseUtils is used and the server version is never read. The service is
         * chosen from the session's server version only when the configuration is present and
         * nothing was injected.
         */
        public CallService build() {
            // A missing configuration is only logged as an error. The build still completes and
            // returns a CallService whose calls go to the no-op fallback.
            if (!SDKGlobalConfiguration.isApiConfigurableAvailable()) {
                LogSDK.e(WelreliaException.WelreliaErrorType.API_CONFIGURATION_NOT_INFORMED.toString());
                if(versionRelease == null) {
                    this.versionRelease = RestClientBaseUtils.getVersionServiceDefault();
                }
            }
            // This is reached with a null service only when the configuration is available and
            // nothing was injected.
            if (this.versionRelease == null) {
                this.versionRelease = getVersionRelease();
            }
            return new CallService(this.versionRelease, this.cacheType, this.callBackRequisition, this.objectClass, this.typeAdapters);
        }

        /**
         * Uses the Builder's current fields, so setSessionId and setCacheType must be called
         * before build() to take effect.
         */
        VersionService getVersionRelease() {
            return getVersionRelease(this.sessionId, this.cacheType, this.callBackRequisition, this.objectClass, this.typeAdapters);
        }

        /**
         * Maps the session's server version to a service. Below 1.6.0 gives ServiceBase, 1.6.0 up
         * to but not including 1.6.5 gives Service_1_6_0, and 1.6.5 or later gives Service_1_6_5.
         * For example, 1.5.9 maps to ServiceBase, 1.6.3 to Service_1_6_0, and 1.6.5 or 1.7.0 to
         * Service_1_6_5.
         */
        VersionService getVersionRelease(int sessionId, CacheType cacheType, CallBackRequisition callBackRequisition, Class<?> objectClass, HashMap<Class, JsonDeserializer> typeAdapters) {
            // One converter is built per call and handed to whichever service is returned. It
            // carries either the callback or the class with its deserializers, depending on which
            // Builder constructor was used; the other part is null.
            ResponseConverterType responseConverterType = new ResponseConverterType(callBackRequisition, objectClass, typeAdapters);
            try {
                WelreliaVersion version = new WelreliaVersion(SDKGlobalConfiguration.getWelreliaVersionFromSession(sessionId));

                // These checks must stay in ascending order. Testing 1.6.5 first would send a
                // 1.5.x server to Service_1_6_0 instead of ServiceBase.
                if (version.isBefore(new WelreliaVersion(1, 6, 0))) {
                    return new ServiceBase(sessionId, cacheType, responseConverterType);
                }

                if (version.isBefore(new WelreliaVersion(1, 6, 5))) {
                    return new Service_1_6_0(sessionId, cacheType, responseConverterType);
                }

                return new Service_1_6_5(sessionId, cacheType, responseConverterType);

            } catch (Exception e) {
                // Any exception here, not only a missing version, is logged at info level and
                // falls through to ServiceBase below. A parse failure and an absent session
                // therefore give the same result as a server older than 1.6.0.
                LogSDK.i("SDKGlobalConfiguration.getWelreliaVersionFromSession(sessionId) is null");
            }

            return new ServiceBase(sessionId, cacheType, responseConverterType);
        }
    }
}

/*
 * Supplies fallback REST objects that make no network calls. getVersionServiceDefault returns a
 * VersionService whose every method, whatever its arguments, hands back a new client from
 * getRestClientBaseDefault, and each method of that client returns null or does nothing.
 * CallService.Builder.build uses this VersionService when the API configuration is not available
 * and no VersionService was set. For example, getServerVersion() on such a CallService reaches
 * getVersionServer() here, and executeSynchronized() on the result returns null. No member keeps
 * state, so each call returns a new, unshared object.
 */
package sdk.welrelia.com.api.rest;

import android.util.Log;

import com.google.gson.JsonDeserializer;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sdk.welrelia.com.api.parameters.PictureWidth;
import sdk.welrelia.com.apireturns.pojos.bpm.BpmTaskRequest;
import sdk.welrelia.com.apireturns.pojos.bpm.MoveRequestVO;
import sdk.welrelia.com.apireturns.pojos.bpm.ProcessAttachmentRequest;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppCorrelationAlternativeDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppLacunaAlternativeDTO;
import sdk.fluig.com.core.enums.CacheStatus;
import sdk.fluig.com.core.exceptions.WelreliaException;
import sdk.fluig.com.core.rest.CallBackRequisition;
import sdk.fluig.com.core.rest.RestClient;
import sdk.fluig.com.core.rest.model.RequestCacheTypeReturn;
import sdk.fluig.com.core.rest.model.RestParams;

/**
 * Has no fields; its three methods are static and package-private, so only code in this package
 * can reach them.
 */
public class RestClientBaseUtils {

    /**
     * A callback that only logs failures, under the tag WelreliaSDK with the error type's name.
     * Successes are ignored whatever the cache status, and the result type is Object.
     */
    static CallBackRequisition getCallBackRequisitionDefault() {
        return new CallBackRequisition(Object.class) {
            @Override
            public void onRequisitionFail(WelreliaException welreliaException) {
                // Only the error type's text is logged; the exception's message, cause and stack
                // trace are dropped, and nothing is rethrown.
                Log.e("WelreliaSDK", welreliaException.getWelreliaErrorType().toString());
            }

            @Override
            public void onRequisitionSuccess(Object o, CacheStatus cacheStatus) {

            }
        };
    }

    /**
     * Returns a fresh no-op client from getRestClientBaseDefault() for every call.
     */
    static VersionService getVersionServiceDefault() {
        // Each call builds a new anonymous VersionService with no fields, so it holds no session
        // id, cache type or callback, and two fallbacks from separate build() calls are distinct
        // objects.
        return new VersionService() {
            @Override
            public RestClient getJwtToken() {
                // The token calls also yield the inert client, so with this fallback no token is
                // obtained or refreshed, and executing the result gives null.
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient getJwtWithResfreshToken() {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient getCurrentUser() {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient logout() {
                // Nothing is sent to the server here, and no local session state is cleared.
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient getPicture(String s, PictureWidth pictureWidth) {
                // The user id and width are ignored; a null width is accepted because nothing
                // dereferences it.
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient registerPush(String s, String s1, String s2) {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient getPaginatedEnrollments() {
                // Page numbers are never read, so any value, including zero or negative, gives the
                // same inert client.
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient getPaginatedEnrollments(int page) {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient getPaginatedEnrollmentContents(long enrollmentId, int page) {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient getPaginatedCatalogItems() {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient getPaginatedCatalogItems(int page) {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient getPaginatedCatalogItemContents(long enrollmentId, int page) {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient getEnrollment(long enrollmentId, boolean includeContents, boolean includeRequirements) {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient getCatalogItem(long catalogItemId) {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient getFinishRequirements(long enrollmentId) {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient startEnrollment(long catalogItemId) {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient finishEnrollment(long enrollmentId) {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient requestEnrollment(long enrollmentId) {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient cancelEnrollmentRequest(long enrollmentId) {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient cancelEnrollment(long enrollmentId) {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient accessEnrollmentContent(long enrollmentId, long contentId, boolean finished) {
                // The finished flag is dropped, so no content access or progress is recorded.
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient getExternalRequirements(long enrollmentId) {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient getInternalRequirements(long enrollmentId, long requirementId) {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient getAssessment(long enrollmentId) {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient getAssessmentBlocks(long assessmentId, Integer offset, Integer limit, String filter) {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient now() {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient createAssessmentApplication(long assessmentId, long enrollmentId, String hashcode) {
                // No application is created and no id comes back; the hashcode is ignored.
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient finishAssessmentApplication(long applicationId, boolean finished) {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient commentQuestion(long questionId, String comment) {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient markQuestion(long questionId, boolean marked) {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient answerEssayQuestion(long questionId, String answer, Long alternativeId) {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient answerObjectiveQuestion(long questionId, Long answerId, Long applicationId) {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient answerMultipleQuestion(long questionId, List<Long> objectiveIds, Long applicationId) {
                // List arguments are never iterated, so null, empty or duplicate ids all behave
                // the same.
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient answerCorrelationQuestion(long questionId, List<AssessmentAppCorrelationAlternativeDTO> correlations, Long applicationId) {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient answerGapQuestion(long questionId, List<AssessmentAppLacunaAlternativeDTO> gaps, Long applicationId) {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient answerOrdinationQuestion(long questionId, List<Long> orderingIds, Long applicationId) {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient sendApplicationFeedback(long applicationId, String message, int rating) {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient incrementApplicationElapsedTime(long applicationId, long value) {
                // The value is never added to anything, so elapsed time is not changed through
                // this service.
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient getTasks(BpmTaskRequest bpmTaskRequest) {
                // A null request object is accepted because it is never read.
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient getAttachments(ProcessAttachmentRequest request) {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient moveTask(Integer taskId, MoveRequestVO moveRequestVO, String tenantId) {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient getPossibleAssignees(Integer processInstanceId, Integer version, String state, Integer page, Integer limit, String query, Integer tenantId, Integer processInstanceRequesterId, ArrayList<String> fieldsToReturn) {
                // All nine arguments are ignored, including the fields list.
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient getHistories(Integer state, Integer page, String requestType, Integer pageSize, Integer tenantId, ArrayList<String> fields) {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient getNotifications(ArrayList<String> fields, ArrayList<String> type, Integer page, Integer pageSize, ArrayList<String> status) {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient markNotificationAsRead(ArrayList<Integer> notificationIds) {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient getCatalogEnrollableItems(Integer page, String orderBy, String desc, Integer limit, Integer author, String query, Boolean assessmentTypes, Boolean iOsSupported, Boolean androidSupported, String... fields) {
                // With no trailing strings Java passes an empty array; either way the array is
                // ignored.
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient getEnrollmentsHistory(String name, String description, String startDate, String endDate, Integer page, Integer pageSize) {
                return getRestClientBaseDefault();
            }

            @Override
            public RestClient getEnrollmentStatus() {
                return getRestClientBaseDefault();
            }

            // Returns a no-op client, like the other methods.
            @Override
            public RestClient answerScaleQuestion(long questionId, Double value, Long applicationId) {
                return getRestClientBaseDefault();
            }

            // Returns a no-op client, like the other methods.
            @Override
            public RestClient getVersionServer() {
                return getRestClientBaseDefault();
            }

            // Returns a no-op client, like the other methods.
            @Override
            public RestClient getViewJustProcessApproval() {
                return getRestClientBaseDefault();
            }
        };
    }

    /**
     * Builds a new anonymous RestClient with no fields on each call, so instances share no state
     * and cancelling one affects nothing else.
     */
    static RestClient getRestClientBaseDefault(){
        return new RestClient() {
            @Override
            public HttpURLConnection signRequest(HttpURLConnection connection) throws WelreliaException {
                // Returns null rather than the connection passed in, so the connection is not
                // signed and a caller that uses the result gets null.
                return null;
            }

            // There is no pending request, so cancelling has no effect.
            @Override
            public void cancelRequest() {

            }

            @Override
            public Object executeSynchronized() throws WelreliaException {
                // Returns null without doing any request or throwing, so a null result is the only
                // sign that nothing ran.
                return null;
            }

            // The given callback is never called, neither its success nor its failure method.
            @Override
            public void executeWithCallBack(CallBackRequisition callBackRequisition) {

            }

            @Override
            public RestParams getRestContract() {
                // No RestParams contract exists for this client.
                return null;
            }

            @Override
            public RequestCacheTypeReturn execute() throws WelreliaException {
                // Returns null instead of a RequestCacheTypeReturn, so no cache status or response
                // is available.
                return null;
            }

            @Override
            public void executeCallBack() {

            }

            @Override
            public Object parseResponseToJson(RequestCacheTypeReturn requestReturn, Class<?> classOfT, HashMap<Class, JsonDeserializer> typeAdapts) throws Exception {
                // Returns null whatever response, target class or type adapters are given; nothing
                // is parsed or thrown.
                return null;
            }

            @Override
            public Object parseResponseToJson(RequestCacheTypeReturn requestReturn, CallBackRequisition callBackRequisition) throws Exception {
                // Like the other overload, ignores both arguments and returns null; the callback
                // is not invoked.
                return null;
            }
        };
    }
}

/*
 * Builds REST requests for logout, JWT, process tasks, notifications, LMS enrollments and
 * assessments. Each one starts as a client from RestClientUtils.getRestClientDefault, configured
 * with the session id, cache type and converter kept at construction. Most methods go through
 * getRestClient, which turns the pattern API on and caching off. They then add query pairs with
 * addParam or a Gson JSON body with setJsonBody. getVersionServer and the two JWT methods
 * configure their clients without getRestClient. Every helper changes the RestParamsImpl that
 * getRestParams casts out of the client's contract, so they all act on the same client they
 * return.
 */
package sdk.welrelia.com.api.rest;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sdk.welrelia.com.api.parameters.PictureWidth;
import sdk.welrelia.com.api.utils.ApiMapperUtils;
import sdk.welrelia.com.apireturns.pojos.bpm.BpmTaskRequest;
import sdk.welrelia.com.apireturns.pojos.bpm.MoveRequestVO;
import sdk.welrelia.com.apireturns.pojos.bpm.ProcessAttachmentRequest;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppCorrelationAlternativeDTO;
import sdk.welrelia.com.apireturns.pojos.lms.applications.AssessmentAppLacunaAlternativeDTO;
import sdk.welrelia.com.core.authentication.Authenticable;
import sdk.fluig.com.core.enums.CacheType;
import sdk.fluig.com.core.enums.ConfigurationValidateType;
import sdk.fluig.com.core.rest.ResponseConverterType;
import sdk.fluig.com.core.rest.RestClient;
import sdk.fluig.com.core.rest.RestClientUtils;
import sdk.fluig.com.core.rest.enums.MethodHttpType;
import sdk.fluig.com.core.rest.model.NameValuePair;
import sdk.fluig.com.core.rest.model.RestParamsImpl;

/**
 * Sua classe possui as operações disponíveis em todas as versões. Every method returns a
 * configured client that has not been executed yet; the caller executes it.
 */
class ServiceBase extends CallServiceBase implements VersionService {

    /**
     * Prefix of every LMS path.
     */
    static final String LMS_API = "/lms/api/v1";

    /**
     * Page size of the paginated calls whose callers give none.
     */
    static final int PAGE_SIZE = 20;

    /**
     * Passed to every getRestClientDefault call in this class, so all clients built here use the
     * same converter for replies.
     */
    protected ResponseConverterType responseConverterType;

    /**
     * @param sessionId - Para que esta classe possa realizar qualquer requisição ao RestClient, a constante "sessionId" deve conter o valor id de sessão recebido após realizar o login no Welrelia, então é necessário informar este parâmetro no método construtor desta classe.
     */
    public ServiceBase(int sessionId, CacheType cacheType, ResponseConverterType responseConverterType) {
        // sessionId and cacheType are kept by the parent class; the builders below read them as
        // inherited members.
        super(sessionId, cacheType);
        this.responseConverterType = responseConverterType;
    }

    /**
     * An authenticated request in the pattern API format (the reply is never unwrapped from a
     * "content" key) that is never answered from the cache.
     */
    RestClient getRestClient(MethodHttpType methodHttpType, String urlRest) {
        RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
        RestParamsImpl restParams = getRestParams(restClient);
        // Set before method and path. getVersionServer is the only builder here that sets this
        // flag to false.
        restParams.setPatternAPI(true);
        restParams.setRequisitionCacheable(false);
        restParams.setMethodHttpType(methodHttpType);
        // urlRest is a path without a host, e.g. LMS_API + "/now" gives "/lms/api/v1/now".
        restParams.setUrlRest(urlRest);
        return restClient;
    }

    static RestParamsImpl getRestParams(RestClient restClient) {
        // This is a cast, not a conversion: a client whose contract is not a RestParamsImpl throws
        // ClassCastException here, and every builder below depends on it.
        return (RestParamsImpl) restClient.getRestContract();
    }

    /**
     * A null value adds nothing, since a null query value cannot be encoded. A collection or an
     * array adds the name once per element, e.g. [a, b] gives name=a&name=b.
     */
    static RestClient addParam(RestClient restClient, String name, Object value) {
        // Wraps an array, such as the state varargs of getCatalogEnrollableItems, as a List, so it
        // reaches parameterToPairs in the same form as the ArrayList arguments. A null value is
        // not an Object[] and passes through unchanged.
        if (value instanceof Object[]) {
            value = Arrays.asList((Object[]) value);
        }
        // Each pair goes to the params through its own addParam call. getCurrentUser relies on
        // this by adding the name expand twice, once per value.
        for (NameValuePair pair : ApiMapperUtils.parameterToPairs("multi", name, value)) {
            getRestParams(restClient).addParam(pair.getName(), pair.getValue());
        }
        // Returning the client lets builders end with return addParam(...).
        return restClient;
    }

    /**
     * Sends the object as the JSON body. Null map values are left out.
     */
    static RestClient setJsonBody(RestClient restClient, Object body) {
        // Creates a new Gson with default settings per call and encodes the JSON text as UTF-8.
        // For example, jsonObject("marked", true) is sent as the bytes of {"marked":true}.
        getRestParams(restClient).setBinaryBodyParam(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        return restClient;
    }

    /**
     * A JSON object from names and values given in pairs.
     */
    static Map<String, Object> jsonObject(Object... namesAndValues) {
        // LinkedHashMap keeps the pairs in call order, so the JSON fields come out in the order
        // the arguments list them.
        Map<String, Object> object = new LinkedHashMap<>();
        // The condition i + 1 < length drops a trailing name that has no value, so three arguments
        // give one entry. Each name must be a String or the cast throws ClassCastException, and a
        // repeated name keeps its last value.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            object.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return object;
    }

    //Autenticação:
    @Override
    public RestClient logout() {
        // Posts to the authentication path, outside LMS_API, with no body and no query.
        return getRestClient(MethodHttpType.POST, "/authentication/api/v1/logout");
    }

    @Override
    public RestClient now() {
        // A plain authenticated GET with no parameters.
        return getRestClient(MethodHttpType.GET, LMS_API + "/now");
    }

    /**
     * Unauthenticated, outside the pattern API, checked only for the server URL.
     */
    @Override
    public RestClient getVersionServer() {
        // getRestClient is not used because it sets the pattern API on. This client also turns
        // authentication off before it is returned.
        RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
        RestParamsImpl restParams = getRestParams(restClient);
        restParams.setPatternAPI(false);
        restParams.setRequisitionCacheable(false);
        restParams.setValidators(ConfigurationValidateType.URL);
        // No HTTP method is set here, unlike in getRestClient, so the request keeps whatever
        // method getRestClientDefault leaves on the client.
        restParams.setUrlRest("/portal/api/servlet/version");
        restParams.setAuthenticateService(false);
        return restClient;
    }

    //Auth
    @Override
    public RestClient getJwtToken() {
        // Only RestClientUtils.getClientToJws configures the client. Pattern API, cache and method
        // stay as that helper and the default client set them.
        return RestClientUtils.getClientToJws(RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType));
    }

    /**
     * Trades the session's stored refresh token at the session's identity service.
     */
    @Override
    public RestClient getJwtWithResfreshToken() {
        RestClient restClient = RestClientUtils.getRestClientDefault(sessionId, cacheType, responseConverterType);
        // Reads the identity URL and refresh token from the Authenticable on the client's own
        // contract, so both must be stored for this session before the call. A null Authenticable
        // throws NullPointerException on the next line.
        Authenticable authenticable = restClient.getRestContract().getAuthenticable();
        return RestClientUtils.getClientToJwsWithRefreshToken(restClient, authenticable.getIdentityUrl(), authenticable.getRefreshToken());
    }

    //Tasks:
    @Override
    public RestClient moveTask(Integer processInstanceId, MoveRequestVO moveRequestVO, String companyId) {
        // processInstanceId is concatenated into the path, so a null id gives
        // ".../requests/null/move".
        RestClient restClient = getRestClient(MethodHttpType.POST, "/process-management/api/v1/requests/" + processInstanceId + "/move");
        // The company id is sent as the tenantId query parameter. A null companyId adds no pair.
        addParam(restClient, "tenantId", companyId);
        // Gson serialises the whole MoveRequestVO from its fields as the body.
        return setJsonBody(restClient, moveRequestVO);
    }

    /**
     * The same filters as Service_1_6_5.getTasks, against the v1 path. A null request adds no
     * filter.
     */
    @Override
    public RestClient getTasks(BpmTaskRequest bpmTaskRequest) {
        RestClient restClient = getRestClient(MethodHttpType.GET, "/process-management/api/v1/tasks");
        if (bpmTaskRequest != null) {
            // Each getter's value goes under its own name, and addParam drops nulls. A request
            // with only status and page set therefore sends just status=...&page=....
            addParam(restClient, "processInstanceId", bpmTaskRequest.getProcessInstanceId());
            addParam(restClient, "movementSequence", bpmTaskRequest.getMovementSequence());
            addParam(restClient, "transferSequence", bpmTaskRequest.getTransferSequence());
            addParam(restClient, "assignee", bpmTaskRequest.getAssignee());
            addParam(restClient, "status", bpmTaskRequest.getStatus());
            addParam(restClient, "slaStatus", bpmTaskRequest.getSlaStatus());
            addParam(restClient, "processId", bpmTaskRequest.getProcessId());
            addParam(restClient, "requester", bpmTaskRequest.getRequester());
            addParam(restClient, "assigneeName", bpmTaskRequest.getAssigneeName());
            addParam(restClient, "requesterName", bpmTaskRequest.getRequesterName());
            addParam(restClient, "manager", bpmTaskRequest.getManager());
            addParam(restClient, "initialDeadlineDate", bpmTaskRequest.getInitialDeadlineDate());
            addParam(restClient, "finalDeadlineDate", bpmTaskRequest.getFinalDeadlineDate());
            addParam(restClient, "initialStartDate", bpmTaskRequest.getInitialStartDate());
            addParam(restClient, "finalStartDate", bpmTaskRequest.getFinalStartDate());
            addParam(restClient, "initialAssignStartDate", bpmTaskRequest.getInitialAssignStartDate());
            addParam(restClient, "finalAssignStartDate", bpmTaskRequest.getFinalAssignStartDate());
            addParam(restClient, "initialAssignEndDate", bpmTaskRequest.getInitialAssignEndDate());
            addParam(restClient, "finalAssignEndDate", bpmTaskRequest.getFinalAssignEndDate());
            addParam(restClient, "initialWarningDate", bpmTaskRequest.getInitialWarningDate());
            addParam(restClient, "finalWarningDate", bpmTaskRequest.getFinalWarningDate());
            addParam(restClient, "initialEndDate", bpmTaskRequest.getInitialEndDate());
            addParam(restClient, "finalEndDate", bpmTaskRequest.getFinalEndDate());
            addParam(restClient, "processVersion", bpmTaskRequest.getProcessVersion());
            addParam(restClient, "stateSequence", bpmTaskRequest.getStateSequence());
            addParam(restClient, "appDecisionSearch", bpmTaskRequest.getAppDecisionSearch());
            addParam(restClient, "page", bpmTaskRequest.getPage());
            addParam(restClient, "pageSize", bpmTaskRequest.getPageSize());
            addParam(restClient, "fields", bpmTaskRequest.getFields());
            addParam(restClient, "order", bpmTaskRequest.getOrder());
            addParam(restClient, "expand", bpmTaskRequest.getExpand());
            addParam(restClient, "viewJustProcessWithApproval", bpmTaskRequest.getViewJustProcessWithApproval());
        }
        return restClient;
    }

    @Override
    public RestClient getAttachments(ProcessAttachmentRequest processAttachment) {
        // The same pattern as getTasks with three filters. A null request sends the bare path.
        RestClient restClient = getRestClient(MethodHttpType.GET, "/process-management/api/v1/attachments");
        if (processAttachment != null) {
            addParam(restClient, "processInstanceId", processAttachment.getProcessInstanceId());
            addParam(restClient, "page", processAttachment.getPage());
            addParam(restClient, "pageSize", processAttachment.getPageSize());
        }
        return restClient;
    }

    @Override
    public RestClient getPossibleAssignees(Integer processInstanceId, Integer processVersion, String processId, Integer movementSequence, Integer levelsToLookUp, String pattern, Integer page, Integer pageSize, ArrayList<String> fields) {
        // Every argument is optional: a null is left out, and fields adds one pair per element, so
        // [id, name] gives fields=id&fields=name.
        RestClient restClient = getRestClient(MethodHttpType.GET, "/process-management/api/v1/assignees");
        addParam(restClient, "processInstanceId", processInstanceId);
        addParam(restClient, "processVersion", processVersion);
        addParam(restClient, "processId", processId);
        addParam(restClient, "movementSequence", movementSequence);
        addParam(restClient, "levelsToLookUp", levelsToLookUp);
        addParam(restClient, "pattern", pattern);
        addParam(restClient, "page", page);
        addParam(restClient, "pageSize", pageSize);
        return addParam(restClient, "fields", fields);
    }

    //Notification:
    /**
     * The reply is the picture itself, so it is handed over as bytes.
     */
    @Override
    public RestClient getPicture(String companyId, PictureWidth pictureWidth) {
        // companyId is concatenated into the path between users and picture.
        RestClient restClient = getRestClient(MethodHttpType.GET, "/admin/api/v1/users/" + companyId + "/picture");
        getRestParams(restClient).setConvertJson(false);
        // The null check is needed because calling getSize on a null pictureWidth would throw.
        // With null, no width pair is sent.
        return addParam(restClient, "width", pictureWidth == null ? null : pictureWidth.getSize());
    }

    @Override
    public RestClient registerPush(String companyId, String appKey, String pushToken) {
        // The body fields appear in the order given, e.g.
        // {"companyId":...,"appKey":...,"pushToken":...}.
        return setJsonBody(getRestClient(MethodHttpType.POST, LMS_API + "/devices"),
                jsonObject("companyId", companyId, "appKey", appKey, "pushToken", pushToken));
    }

    /**
     * Named after what NotificationDataSourceRemote passes: types, categories, page, page size
     * and tags.
     */
    @Override
    public RestClient getNotifications(ArrayList<String> types, ArrayList<String> categories, Integer page, Integer pageSize, ArrayList<String> tags) {
        // The query names are singular: each element of types becomes its own type pair, and
        // categories and tags do the same under category and tag.
        RestClient restClient = getRestClient(MethodHttpType.GET, LMS_API + "/notifications");
        addParam(restClient, "type", types);
        addParam(restClient, "category", categories);
        addParam(restClient, "page", page);
        addParam(restClient, "pageSize", pageSize);
        return addParam(restClient, "tag", tags);
    }

    @Override
    public RestClient markNotificationAsRead(ArrayList<Integer> notificationIDs) {
        // The body is the bare JSON array of ids, e.g. [3,7], not an object wrapping them.
        return setJsonBody(getRestClient(MethodHttpType.POST, LMS_API + "/notifications/read"), notificationIDs);
    }

    //Enrollment:
    @Override
    public RestClient getCurrentUser() {
        // The query comes out as currentUser=true&expand=serverInfoDTO&expand=tenantInfoDTO, with
        // expand sent once per value.
        RestClient restClient = getRestClient(MethodHttpType.GET, "/admin/api/v1/users");
        addParam(restClient, "currentUser", "true");
        addParam(restClient, "expand", "serverInfoDTO");
        return addParam(restClient, "expand", "tenantInfoDTO");
    }

    @Override
    public RestClient getPaginatedCatalogItems(int page) {
        // page is sent as given, with pageSize fixed at PAGE_SIZE. Page 3 sends
        // page=3&pageSize=20; pages count from 1, as the no-argument overload shows.
        RestClient restClient = getRestClient(MethodHttpType.GET, LMS_API + "/catalog-items");
        addParam(restClient, "page", page);
        return addParam(restClient, "pageSize", PAGE_SIZE);
    }

    /**
     * The first page.
     */
    @Override
    public RestClient getPaginatedCatalogItems() {
        return getPaginatedCatalogItems(1);
    }

    @Override
    public RestClient getPaginatedEnrollments(int page) {
        // Paged like getPaginatedCatalogItems, with pageSize fixed at PAGE_SIZE.
        RestClient restClient = getRestClient(MethodHttpType.GET, LMS_API + "/enrollments");
        addParam(restClient, "page", page);
        return addParam(restClient, "pageSize", PAGE_SIZE);
    }

    /**
     * The first page.
     */
    @Override
    public RestClient getPaginatedEnrollments() {
        return getPaginatedEnrollments(1);
    }

    @Override
    public RestClient getEnrollment(long enrollmentId, boolean contents, boolean progress) {
        // contents and progress are primitive booleans, so both are always sent as true or false,
        // never left out.
        RestClient restClient = getRestClient(MethodHttpType.GET, LMS_API + "/enrollments/" + enrollmentId);
        addParam(restClient, "contents", contents);
        return addParam(restClient, "progress", progress);
    }

    /**
     * Requirements to enroll in a catalog item.
     */
    @Override
    public RestClient getExternalRequirements(long catalogItemId) {
        // No query here. getInternalRequirements uses this same path and only adds
        // parentEnrollmentId.
        return getRestClient(MethodHttpType.GET, LMS_API + "/catalog-items/" + catalogItemId + "/requirements");
    }

    /**
     * Requirements to enroll in an item inside the enrollment parentEnrollmentId.
     */
    @Override
    public RestClient getInternalRequirements(long catalogItemId, long parentEnrollmentId) {
        // parentEnrollmentId is a long, so it is always sent; that pair is what sets this call
        // apart from getExternalRequirements.
        return addParam(getRestClient(MethodHttpType.GET, LMS_API + "/catalog-items/" + catalogItemId + "/requirements"),
                "parentEnrollmentId", parentEnrollmentId);
    }

    @Override
    public RestClient getFinishRequirements(long enrollmentId) {
        // A GET with no query. The enrollment id is the only input.
        return getRestClient(MethodHttpType.GET, LMS_API + "/enrollments/" + enrollmentId + "/finish-requirements");
    }

    /**
     * The callers pass the sort as the fourth argument, e.g. "-conclusionDate".
     */
    @Override
    public RestClient getEnrollmentsHistory(String search, String status, String startDate, String order, Integer page, Integer pageSize) {
        // Every filter is optional and nulls are left out. A call with only order and page set
        // sends order=-conclusionDate&page=1.
        RestClient restClient = getRestClient(MethodHttpType.GET, LMS_API + "/enrollments/history");
        addParam(restClient, "search", search);
        addParam(restClient, "status", status);
        addParam(restClient, "startDate", startDate);
        addParam(restClient, "order", order);
        addParam(restClient, "page", page);
        return addParam(restClient, "pageSize", pageSize);
    }

    @Override
    public RestClient getPaginatedEnrollmentContents(long enrollmentId, int page) {
        // Paged with the fixed PAGE_SIZE. Only page varies per call.
        RestClient restClient = getRestClient(MethodHttpType.GET, LMS_API + "/enrollments/" + enrollmentId + "/contents");
        addParam(restClient, "page", page);
        return addParam(restClient, "pageSize", PAGE_SIZE);
    }

    /**
     * fromHistoric is true when the content is opened from a finished enrollment.
     */
    @Override
    public RestClient accessEnrollmentContent(long enrollmentId, long contentId, boolean fromHistoric) {
        // A POST with no body: fromHistoric travels in the query and is always present, since it
        // is a primitive boolean.
        return addParam(getRestClient(MethodHttpType.POST, LMS_API + "/enrollments/" + enrollmentId + "/contents/" + contentId + "/access"),
                "fromHistoric", fromHistoric);
    }

    @Override
    public RestClient getPaginatedCatalogItemContents(long catalogItemId, int page) {
        // Same paging as getPaginatedEnrollmentContents, under the catalog item instead of the
        // enrollment.
        RestClient restClient = getRestClient(MethodHttpType.GET, LMS_API + "/catalog-items/" + catalogItemId + "/contents");
        addParam(restClient, "page", page);
        return addParam(restClient, "pageSize", PAGE_SIZE);
    }

    @Override
    public RestClient finishEnrollment(long enrollmentId) {
        // A POST with no body and no query.
        return getRestClient(MethodHttpType.POST, LMS_API + "/enrollments/" + enrollmentId + "/finish");
    }

    @Override
    public RestClient cancelEnrollmentRequest(long catalogItemId) {
        // requestEnrollment posts to this same path, so only the HTTP method tells the two
        // requests apart.
        return getRestClient(MethodHttpType.DELETE, LMS_API + "/catalog-items/" + catalogItemId + "/enrollment-request");
    }

    /**
     * Takes the learn item (catalog item) id of the enrollment.
     */
    @Override
    public RestClient cancelEnrollment(long learnItemId) {
        // Unlike cancelEnrollmentRequest, the last segment is enrollment, not enrollment-request.
        return getRestClient(MethodHttpType.DELETE, LMS_API + "/catalog-items/" + learnItemId + "/enrollment");
    }

    @Override
    public RestClient startEnrollment(long enrollmentId) {
        return getRestClient(MethodHttpType.POST, LMS_API + "/enrollments/" + enrollmentId + "/start");
    }

    @Override
    public RestClient requestEnrollment(long catalogItemId) {
        return getRestClient(MethodHttpType.POST, LMS_API + "/catalog-items/" + catalogItemId + "/enrollment-request");
    }

    @Override
    public RestClient getCatalogItem(long catalogItemId) {
        return getRestClient(MethodHttpType.GET, LMS_API + "/catalog-items/" + catalogItemId);
    }

    /**
     * Named after what the callers pass: the search text second, the 1-based page fourth and the
     * page size fifth; the catalog tab alone sets showEnrolled. state may be null.
     */
    @Override
    public RestClient getCatalogEnrollableItems(Integer tagId, String search, String direction, Integer page, Integer pageSize, String tag, Boolean showFuture, Boolean showEnrolled, Boolean showCompleted, String... state) {
        // Every filter is optional and null ones are left out. A null state passes through
        // addParam's array check unchanged, so no state pair is sent either.
        RestClient restClient = getRestClient(MethodHttpType.GET, LMS_API + "/catalog-items/enrollable");
        addParam(restClient, "tagId", tagId);
        addParam(restClient, "search", search);
        addParam(restClient, "direction", direction);
        addParam(restClient, "page", page);
        addParam(restClient, "pageSize", pageSize);
        addParam(restClient, "tag", tag);
        addParam(restClient, "showFuture", showFuture);
        addParam(restClient, "showEnrolled", showEnrolled);
        addParam(restClient, "showCompleted", showCompleted);
        // Each state element becomes its own pair, so the values A and B give state=A&state=B.
        return addParam(restClient, "state", state);
    }

    @Override
    public RestClient sendApplicationFeedback(long applicationId, String feedback, int rating) {
        // rating is a primitive int, so it is always in the body, e.g.
        // {"feedback":"...","rating":4}.
        return setJsonBody(getRestClient(MethodHttpType.POST, LMS_API + "/assessment-applications/" + applicationId + "/feedback"),
                jsonObject("feedback", feedback, "rating", rating));
    }

    @Override
    public RestClient getViewJustProcessApproval() {
        return getRestClient(MethodHttpType.GET, "/process-management/api/v1/settings/view-just-process-approval");
    }

    //Assessment:
    /**
     * The reply is a collection holding the assessment of this version.
     */
    @Override
    public RestClient getAssessment(long assessmentVersionId) {
        // Here the version id goes in the query, not in the path.
        return addParam(getRestClient(MethodHttpType.GET, LMS_API + "/assessments"), "assessmentVersionId", assessmentVersionId);
    }

    @Override
    public RestClient getAssessmentBlocks(long assessmentVersionId, Integer page, Integer pageSize, String order) {
        // Unlike getAssessment, the version id goes in the path. Page, pageSize and order are
        // optional query pairs.
        RestClient restClient = getRestClient(MethodHttpType.GET, LMS_API + "/assessments/" + assessmentVersionId + "/blocks");
        addParam(restClient, "page", page);
        addParam(restClient, "pageSize", pageSize);
        return addParam(restClient, "order", order);
    }

    @Override
    public RestClient getEnrollmentStatus() {
        return getRestClient(MethodHttpType.GET, LMS_API + "/enrollments/status");
    }

    /**
     * Every answer goes to the same path: the body holds the answer under the name of the
     * question's field, and elapsedTime the milliseconds spent on the question.
     */
    RestClient answerQuestion(long questionId, String answerName, Object answer, Long elapsedTime) {
        // For example, answerEssayQuestion(5, "text", 1200L) posts
        // {"essayResponse":"text","elapsedTime":1200} to ".../application-questions/5/answer". A
        // null elapsedTime is left out of the body.
        return setJsonBody(getRestClient(MethodHttpType.POST, LMS_API + "/application-questions/" + questionId + "/answer"),
                jsonObject(answerName, answer, "elapsedTime", elapsedTime));
    }

    @Override
    public RestClient answerCorrelationQuestion(long questionId, List<AssessmentAppCorrelationAlternativeDTO> assessmentAppCorrelationAlternativeDTOS, Long elapsedTime) {
        return answerQuestion(questionId, "assessmentAppCorrelationAlternative", assessmentAppCorrelationAlternativeDTOS, elapsedTime);
    }

    @Override
    public RestClient answerEssayQuestion(long questionId, String answer, Long elapsedTime) {
        return answerQuestion(questionId, "essayResponse", answer, elapsedTime);
    }

    @Override
    public RestClient answerGapQuestion(long questionId, List<AssessmentAppLacunaAlternativeDTO> assessmentAppLacunaAlternativeDTOS, Long elapsedTime) {
        return answerQuestion(questionId, "lacunaAppAlternative", assessmentAppLacunaAlternativeDTOS, elapsedTime);
    }

    @Override
    public RestClient answerMultipleQuestion(long questionId, List<Long> alternativeIds, Long elapsedTime) {
        return answerQuestion(questionId, "alternatives", alternativeIds, elapsedTime);
    }

    @Override
    public RestClient answerOrdinationQuestion(long questionId, List<Long> alternativeIds, Long elapsedTime) {
        // This builds the same request as answerMultipleQuestion: same path and same alternatives
        // field.
        return answerQuestion(questionId, "alternatives", alternativeIds, elapsedTime);
    }

    @Override
    public RestClient answerScaleQuestion(long questionId, Double answer, Long elapsedTime) {
        // Gson writes the Double as a JSON number, e.g. 4.0.
        return answerQuestion(questionId, "answer", answer, elapsedTime);
    }

    /**
     * examType is "PRE_EXAM", "POS_EXAM" or "REACTION".
     */
    @Override
    public RestClient createAssessmentApplication(long assessmentVersionId, long enrollmentId, String examType) {
        // The body is, e.g., {"assessmentVersionId":12,"enrollmentId":34,"examType":"PRE_EXAM"}.
        // The two ids are primitive longs, so they are always present.
        return setJsonBody(getRestClient(MethodHttpType.POST, LMS_API + "/assessment-applications"),
                jsonObject("assessmentVersionId", assessmentVersionId, "enrollmentId", enrollmentId, "examType", examType));
    }

    @Override
    public RestClient incrementApplicationElapsedTime(long applicationId, long increment) {
        // increment is a primitive long, so the body always holds it, e.g. {"increment":30}.
        return setJsonBody(getRestClient(MethodHttpType.POST, LMS_API + "/assessment-applications/" + applicationId + "/elapsed-time"),
                jsonObject("increment", increment));
    }

    /**
     * expired is true when the time ran out, false when the user finishes.
     */
    @Override
    public RestClient finishAssessmentApplication(long applicationId, boolean expired) {
        // The body is {"expired":true} or {"expired":false}, never empty.
        return setJsonBody(getRestClient(MethodHttpType.POST, LMS_API + "/assessment-applications/" + applicationId + "/finish"),
                jsonObject("expired", expired));
    }

    @Override
    public RestClient answerObjectiveQuestion(long questionId, Long alternativeId, Long elapsedTime) {
        // A null alternativeId is left out of the body, leaving only elapsedTime, or an empty
        // object if that is null too.
        return answerQuestion(questionId, "alternative", alternativeId, elapsedTime);
    }

    @Override
    public RestClient getHistories(Integer page, Integer pageSize, String direction, Integer status, Integer type, ArrayList<String> categories) {
        // This uses the process-management path, not LMS_API. categories sends one categories pair
        // per element, and any null argument is left out.
        RestClient restClient = getRestClient(MethodHttpType.GET, "/process-management/api/v1/histories");
        addParam(restClient, "page", page);
        addParam(restClient, "pageSize", pageSize);
        addParam(restClient, "direction", direction);
        addParam(restClient, "status", status);
        addParam(restClient, "type", type);
        return addParam(restClient, "categories", categories);
    }

    @Override
    public RestClient commentQuestion(long applicationQuestionId, String comment) {
        // The comment text goes in the body under the name userComment.
        return setJsonBody(getRestClient(MethodHttpType.POST, LMS_API + "/application-questions/" + applicationQuestionId + "/comment"),
                jsonObject("userComment", comment));
    }

    @Override
    public RestClient markQuestion(long applicationQuestionId, boolean marked) {
        return setJsonBody(getRestClient(MethodHttpType.POST, LMS_API + "/application-questions/" + applicationQuestionId + "/mark"),
                jsonObject("marked", marked));
    }
}

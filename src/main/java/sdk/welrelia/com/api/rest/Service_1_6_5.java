/*
 * Builds the configured client for the task-listing request. getTasks overrides an inherited
 * method. It creates a default client from the session id, cache type and response converter held
 * in inherited fields, and marks the request as not cacheable. It copies each filter, paging and
 * projection value that is present in a BpmTaskRequest into a named query parameter, then points
 * the client at the tasks endpoint. The client is returned to the caller, and nothing in this file
 * runs it.
 */
package sdk.welrelia.com.api.rest;

import java.util.ArrayList;

import sdk.welrelia.com.apireturns.pojos.bpm.BpmTaskRequest;
import sdk.fluig.com.core.enums.CacheType;
import sdk.fluig.com.core.rest.ResponseConverterType;
import sdk.fluig.com.core.rest.RestClient;
import sdk.fluig.com.core.rest.RestClientUtils;
import sdk.fluig.com.core.rest.model.RestParamsImpl;

/**
 * Sua classe possui operações que estão disponíveis a partir da versão 1.6.5
 */
class Service_1_6_5 extends Service_1_6_0 {

    /**
     * @param sessionId - Para que esta classe possa realizar qualquer requisição ao RestClient, a constante "sessionId" deve conter o valor id de sessão recebido após realizar o login no Welrelia, então é necessário informar este parâmetro no método construtor desta classe.
     */
    public Service_1_6_5(int sessionId, CacheType cacheType, ResponseConverterType responseConverterType){
        // Only hands the three values up the parent chain; getTasks reads them back through the
        // inherited sessionId, cacheType and responseConverterType fields.
        super(sessionId,cacheType,responseConverterType);
    }

    @Override
    public RestClient getTasks(BpmTaskRequest bpmTaskRequest) {

        // The client is built from the inherited session state, so the session id given to the
        // constructor is the one every task request uses.
        RestClient restClientJsonString = RestClientUtils.getRestClientDefault(sessionId,cacheType,responseConverterType);

        // The cast assumes the default client's contract is a RestParamsImpl; any other
        // implementation would throw ClassCastException here, before any parameter is set.
        RestParamsImpl restParams = (RestParamsImpl) restClientJsonString.getRestContract();
        restParams.setPatternAPI(true);
        // The request is flagged as not cacheable even though a cacheType was passed when the
        // client was built.
        restParams.setRequisitionCacheable(false);

        // A null request skips every parameter, so the client carries only the endpoint path set
        // at the end.
        if(bpmTaskRequest!=null){
            String processInstanceId = bpmTaskRequest.getProcessInstanceId();
            // Several local names differ from the keys they are sent under: this value goes out as
            // movementSequence, the next as transferSequence, and userId as assignee.
            String processInstanceSequence = bpmTaskRequest.getMovementSequence();
            String processInstanceVersion = bpmTaskRequest.getTransferSequence();
            String userId = bpmTaskRequest.getAssignee();
            String status = bpmTaskRequest.getStatus();
            String slaStatus  = bpmTaskRequest.getSlaStatus();
            String processId  = bpmTaskRequest.getProcessId();
            String requester  = bpmTaskRequest.getRequester();
            String assigneeName  = bpmTaskRequest.getAssigneeName();
            String requesterName  = bpmTaskRequest.getRequesterName();
            String manager  = bpmTaskRequest.getManager();
            String initialDeadlineDate  = bpmTaskRequest.getInitialDeadlineDate();
            String finalDeadlineDate  = bpmTaskRequest.getFinalDeadlineDate();
            String initialStartDate  = bpmTaskRequest.getInitialStartDate();
            String finalStartDate  = bpmTaskRequest.getFinalStartDate();
            String initialAssignStartDate  = bpmTaskRequest.getInitialAssignStartDate();
            String finalAssignStartDate  = bpmTaskRequest.getFinalAssignStartDate();
            String finalAssignEndDate  = bpmTaskRequest.getFinalAssignEndDate();
            String initialAssignEndDate  = bpmTaskRequest.getInitialAssignEndDate();
            String initialWarningDate  = bpmTaskRequest.getInitialWarningDate();
            String finalWarningDate  = bpmTaskRequest.getFinalWarningDate();
            String initialEndDate  = bpmTaskRequest.getInitialEndDate();
            String finalEndDate  = bpmTaskRequest.getFinalEndDate();
            String processVersion  = bpmTaskRequest.getProcessVersion();
            String stateSequence  = bpmTaskRequest.getStateSequence();
            String appDecisionSearch  = bpmTaskRequest.getAppDecisionSearch();
            Integer page =bpmTaskRequest.getPage();
            Integer pageSize =bpmTaskRequest.getPageSize();
            ArrayList<String> fields =bpmTaskRequest.getFields();
            ArrayList<String> order =bpmTaskRequest.getOrder();
            ArrayList<String> expand  = bpmTaskRequest.getExpand();
            Boolean viewJustProcessWithApproval =bpmTaskRequest.getViewJustProcessWithApproval();
            // Every string filter follows the same rule: it is added only when it is neither null
            // nor empty. An empty string is treated like an absent filter and is never sent.
            if(processInstanceId!=null && !processInstanceId.isEmpty()){
                restParams.addParam("processInstanceId",processInstanceId);
            }
            if(processInstanceSequence!=null && !processInstanceSequence.isEmpty()){
                restParams.addParam("movementSequence",processInstanceSequence);
            }
            if(processInstanceVersion!=null && !processInstanceVersion.isEmpty()){
                restParams.addParam("transferSequence",processInstanceVersion);
            }
            if(userId!=null && !userId.isEmpty()){
                restParams.addParam("assignee",userId);
            }
            if(status!=null && !status.isEmpty()){
                restParams.addParam("status",status);
            }
            if(slaStatus!=null && !slaStatus.isEmpty()){
                restParams.addParam("slaStatus",slaStatus);
            }
            if(processId!=null && !processId.isEmpty()){
                restParams.addParam("processId",processId);
            }
            if(requester!=null && !requester.isEmpty()){
                restParams.addParam("requester",requester);
            }
            if(assigneeName!=null && !assigneeName.isEmpty()){
                restParams.addParam("assigneeName",assigneeName);
            }
            if(requesterName!=null && !requesterName.isEmpty()){
                restParams.addParam("requesterName",requesterName);
            }
            if(manager!=null && !manager.isEmpty()){
                restParams.addParam("manager",manager);
            }
            if(initialDeadlineDate!=null && !initialDeadlineDate.isEmpty()){
                restParams.addParam("initialDeadlineDate",initialDeadlineDate);
            }
            if(finalDeadlineDate!=null && !finalDeadlineDate.isEmpty()){
                restParams.addParam("finalDeadlineDate",finalDeadlineDate);
            }
            if(initialStartDate!=null && !initialStartDate.isEmpty()){
                restParams.addParam("initialStartDate",initialStartDate);
            }
            if(finalStartDate!=null && !finalStartDate.isEmpty()){
                restParams.addParam("finalStartDate",finalStartDate);
            }
            if(initialAssignStartDate!=null && !initialAssignStartDate.isEmpty()){
                restParams.addParam("initialAssignStartDate",initialAssignStartDate);
            }
            if(finalAssignStartDate!=null && !finalAssignStartDate.isEmpty()){
                restParams.addParam("finalAssignStartDate",finalAssignStartDate);
            }
            if(initialAssignEndDate!=null && !initialAssignEndDate.isEmpty()){
                restParams.addParam("initialAssignEndDate",initialAssignEndDate);
            }
            if(finalAssignEndDate!=null && !finalAssignEndDate.isEmpty()){
                restParams.addParam("finalAssignEndDate",finalAssignEndDate);
            }
            if(initialWarningDate!=null && !initialWarningDate.isEmpty()){
                restParams.addParam("initialWarningDate",initialWarningDate);
            }
            if(finalWarningDate!=null && !finalWarningDate.isEmpty()){
                restParams.addParam("finalWarningDate",finalWarningDate);
            }
            if(initialEndDate!=null && !initialEndDate.isEmpty()){
                restParams.addParam("initialEndDate",initialEndDate);
            }
            if(finalEndDate!=null && !finalEndDate.isEmpty()){
                restParams.addParam("finalEndDate",finalEndDate);
            }
            if(processVersion!=null && !processVersion.isEmpty()){
                restParams.addParam("processVersion",processVersion);
            }
            if(stateSequence!=null && !stateSequence.isEmpty()){
                restParams.addParam("stateSequence",stateSequence);
            }
            if(appDecisionSearch!=null && !appDecisionSearch.isEmpty()){
                restParams.addParam("appDecisionSearch",appDecisionSearch);
            }
            // Paging values are boxed, so null means "not set" and is skipped. Zero is still sent:
            // a page of 0 becomes the parameter page="0" through String.valueOf.
            if(page!=null){
                restParams.addParam("page",String.valueOf(page));
            }
            if(pageSize!=null){
                restParams.addParam("pageSize",String.valueOf(pageSize));
            }
            // Each list element becomes its own addParam call under the same key. For example,
            // fields ["a","b"] gives two "fields" entries. An empty list adds nothing.
            if(fields!=null && fields.size()>0){
                for(String field : fields){
                    restParams.addParam("fields",field);
                }
            }
            if(order!=null && order.size()>0){
                for(String orderField : order){
                    restParams.addParam("order",orderField);
                }
            }
            if(expand!=null && expand.size()>0){
                for(String expandField : expand){
                    restParams.addParam("expand",expandField);
                }
            }
            // Only null is skipped here, so an explicit false is still sent as the text "false".
            if(viewJustProcessWithApproval!=null){
                restParams.addParam("viewJustProcessWithApproval",String.valueOf(viewJustProcessWithApproval));
            }
        }

        // The path is set after all parameters and is the same for every call, whatever filters
        // were given.
        restParams.setUrlRest("/process-management/api/v2/tasks");
        return restClientJsonString;

    }

}

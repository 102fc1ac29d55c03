/*
 * Carries the filter, paging and projection values for a task query: process and instance
 * identifiers, assignee, requester and manager, status and SLA status, sequence numbers, paired
 * initial/final bounds for deadline, assignment start and end, start, end and warning dates, a
 * decision search text and an approval-only flag. It holds no logic and no JSON annotations; every
 * field is a reference type and so starts as null until set, which lets a caller tell an unset
 * criterion from a given one.
 */
package sdk.welrelia.com.apireturns.pojos.bpm;

import java.util.ArrayList;

public class BpmTaskRequest {

    /**
     * Identifiers are kept as strings, so no numeric check happens when they are set.
     */
    String processInstanceId;
    String processId;
    String processVersion;
    /**
     * Assignee and requester each have a separate field for the name, set independently of the
     * identifier field.
     */
    String assignee;
    String assigneeName;
    String requester;
    String requesterName;
    String manager;
    String status;
    String slaStatus;
    /**
     * The sequence fields are strings here, while MoveRequestVO holds movementSequence as an
     * Integer, so moving a value between the two needs parsing or String.valueOf.
     */
    String movementSequence;
    String transferSequence;
    String stateSequence;
    /**
     * The date bounds come in initial/final pairs, one pair per date kind. They are plain strings
     * with no format enforced and no check that the initial value precedes the final one.
     */
    String initialDeadlineDate;
    String finalDeadlineDate;
    String initialAssignStartDate;
    String finalAssignStartDate;
    String initialAssignEndDate;
    String finalAssignEndDate;
    String initialEndDate;
    String finalEndDate;
    String initialStartDate;
    String finalStartDate;
    String initialWarningDate;
    String finalWarningDate;
    String appDecisionSearch;
    /**
     * Integer, not int, so an unset page or page size stays null rather than 0.
     */
    Integer page;
    Integer pageSize;
    /**
     * The three lists are stored and returned as the same ArrayList objects, so a caller changing
     * a list after setting it changes this request.
     */
    ArrayList<String> expand;
    ArrayList<String> fields;
    ArrayList<String> order;
    /**
     * Three states: null when not set, or true or false.
     */
    Boolean viewJustProcessWithApproval;

    /**
     * Accessors follow their own order, not the field order, so look up a field's pair by name.
     */
    public Boolean getViewJustProcessWithApproval() {
        return viewJustProcessWithApproval;
    }

    public void setViewJustProcessWithApproval(Boolean viewJustProcessWithApproval) {
        this.viewJustProcessWithApproval = viewJustProcessWithApproval;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public String getMovementSequence() {
        return movementSequence;
    }

    public void setMovementSequence(String movementSequence) {
        this.movementSequence = movementSequence;
    }

    public String getTransferSequence() {
        return transferSequence;
    }

    public void setTransferSequence(String transferSequence) {
        this.transferSequence = transferSequence;
    }

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSlaStatus() {
        return slaStatus;
    }

    public void setSlaStatus(String slaStatus) {
        this.slaStatus = slaStatus;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public String getRequester() {
        return requester;
    }

    public void setRequester(String requester) {
        this.requester = requester;
    }

    public String getAssigneeName() {
        return assigneeName;
    }

    public void setAssigneeName(String assigneeName) {
        this.assigneeName = assigneeName;
    }

    public String getRequesterName() {
        return requesterName;
    }

    public void setRequesterName(String requesterName) {
        this.requesterName = requesterName;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getInitialDeadlineDate() {
        return initialDeadlineDate;
    }

    public void setInitialDeadlineDate(String initialDeadlineDate) {
        this.initialDeadlineDate = initialDeadlineDate;
    }

    public String getFinalDeadlineDate() {
        return finalDeadlineDate;
    }

    public void setFinalDeadlineDate(String finalDeadlineDate) {
        this.finalDeadlineDate = finalDeadlineDate;
    }

    public String getInitialStartDate() {
        return initialStartDate;
    }

    public void setInitialStartDate(String initialStartDate) {
        this.initialStartDate = initialStartDate;
    }

    public String getFinalStartDate() {
        return finalStartDate;
    }

    public void setFinalStartDate(String finalStartDate) {
        this.finalStartDate = finalStartDate;
    }

    public String getInitialAssignStartDate() {
        return initialAssignStartDate;
    }

    public void setInitialAssignStartDate(String initialAssignStartDate) {
        this.initialAssignStartDate = initialAssignStartDate;
    }

    public String getFinalAssignStartDate() {
        return finalAssignStartDate;
    }

    public void setFinalAssignStartDate(String finalAssignStartDate) {
        this.finalAssignStartDate = finalAssignStartDate;
    }

    public String getInitialAssignEndDate() {
        return initialAssignEndDate;
    }

    public void setInitialAssignEndDate(String initialAssignEndDate) {
        this.initialAssignEndDate = initialAssignEndDate;
    }

    public String getFinalAssignEndDate() {
        return finalAssignEndDate;
    }

    public void setFinalAssignEndDate(String finalAssignEndDate) {
        this.finalAssignEndDate = finalAssignEndDate;
    }

    public String getInitialWarningDate() {
        return initialWarningDate;
    }

    public void setInitialWarningDate(String initialWarningDate) {
        this.initialWarningDate = initialWarningDate;
    }

    public String getFinalWarningDate() {
        return finalWarningDate;
    }

    public void setFinalWarningDate(String finalWarningDate) {
        this.finalWarningDate = finalWarningDate;
    }

    public String getInitialEndDate() {
        return initialEndDate;
    }

    public void setInitialEndDate(String initialEndDate) {
        this.initialEndDate = initialEndDate;
    }

    public String getFinalEndDate() {
        return finalEndDate;
    }

    public void setFinalEndDate(String finalEndDate) {
        this.finalEndDate = finalEndDate;
    }

    /**
     * processVersion is a string like the identifiers; nothing here parses it.
     */
    public String getProcessVersion() {
        return processVersion;
    }

    public void setProcessVersion(String processVersion) {
        this.processVersion = processVersion;
    }

    public String getStateSequence() {
        return stateSequence;
    }

    public void setStateSequence(String stateSequence) {
        this.stateSequence = stateSequence;
    }

    public String getAppDecisionSearch() {
        return appDecisionSearch;
    }

    /**
     * Stored exactly as given, with no trimming or encoding.
     */
    public void setAppDecisionSearch(String appDecisionSearch) {
        this.appDecisionSearch = appDecisionSearch;
    }

    public ArrayList<String> getFields() {
        return fields;
    }

    /**
     * Stores the caller's list itself; no copy is made.
     */
    public void setFields(ArrayList<String> fields) {
        this.fields = fields;
    }

    public Integer getPage() {
        return page;
    }

    /**
     * Takes any Integer, including null, zero or a negative; no range is checked.
     */
    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public ArrayList<String> getExpand() {
        return expand;
    }

    public void setExpand(ArrayList<String> expand) {
        this.expand = expand;
    }

    public ArrayList<String> getOrder() {
        return order;
    }

    public void setOrder(ArrayList<String> order) {
        this.order = order;
    }



}

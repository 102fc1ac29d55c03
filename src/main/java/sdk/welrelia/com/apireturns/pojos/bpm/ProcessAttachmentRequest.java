package sdk.welrelia.com.apireturns.pojos.bpm;

/**
 * Which process instance's attachments to list, and the page. A null page or pageSize is left out
 * of the query.
 */
public class ProcessAttachmentRequest {

    Integer processInstanceId;
    Integer page;
    Integer pageSize;

    public Integer getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(Integer processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}

/*
 * Models a catalog item as Gson decodes it, with the same kind of descriptive and enrollment
 * fields as CatalogEnrollableItemDTO plus a parentId, a primitive totalContents and an expandables
 * list, and with exams and contents typed as EnrollmentExamVO and ItemContentVO. The accessors
 * only read and write fields. The two Boolean flags start at false, so a reply without those keys
 * reads false rather than null, while the other boxed and reference fields start null.
 */
package sdk.welrelia.com.apireturns.pojos.lms;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.applications.EnrollmentExamVO;

public class CatalogItemVO {

    @SerializedName("id")
    private Long id;
    @SerializedName("name")
    private String name;
    @SerializedName("code")
    private String code;
    @SerializedName("status")
    private String status;
    @SerializedName("author")
    private String author;
    @SerializedName("workload")
    private Integer workload;
    @SerializedName("objective")
    private String objective;
    @SerializedName("targetPublic")
    private String targetPublic;
    /**
     * parentId is a nullable Long; an item decoded without the key reports null.
     */
    @SerializedName("parentId")
    private Long parentId;
    @SerializedName("theme")
    private String theme;
    @SerializedName("type")
    private String type;
    @SerializedName("imageLink")
    private String imageLink;
    @SerializedName("imageStorageUUID")
    private String imageStorageUUID;
    @SerializedName("enrollmentRequestId")
    private Long enrollmentRequestId;
    @SerializedName("programmaticContent")
    private String programmaticContent;
    /**
     * totalContents is a primitive int, so a missing key reads as 0, and it is decoded
     * independently of the contents list.
     */
    @SerializedName("totalContents")
    private int totalContents;

    @SerializedName("enrollmentId")
    private Long enrollmentId;
    /**
     * The false initializer runs in the no-argument constructor Gson uses, so an absent key keeps
     * false; an explicit JSON null still overwrites it, so getAllowContinue can return null.
     */
    @SerializedName("allowContinue")
    private Boolean allowContinue = false;
    @SerializedName("useScoreAsScormScore")
    private Boolean useScoreAsScormScore = false;
    /**
     * The = null initializers only restate the default for reference fields and change nothing at
     * decode time.
     */
    @SerializedName("preExam")
    private EnrollmentExamVO preExam = null;
    @SerializedName("postExam")
    private EnrollmentExamVO postExam = null;
    @SerializedName("contents")
    private List<ItemContentVO> contents = null;
    @SerializedName("reaction")
    private EnrollmentExamVO reaction = null;
    /**
     * The JSON key starts with an underscore, and the annotation maps it onto the field name
     * expandables; the strings are stored as received.
     */
    @SerializedName("_expandables")
    private List<String> expandables = null;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public Integer getWorkload() {
        return workload;
    }

    public void setWorkload(Integer workload) {
        this.workload = workload;
    }

    public String getObjective() {
        return objective;
    }

    public void setObjective(String objective) {
        this.objective = objective;
    }

    public String getTargetPublic() {
        return targetPublic;
    }

    public void setTargetPublic(String targetPublic) {
        this.targetPublic = targetPublic;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public Long getEnrollmentRequestId() {
        return enrollmentRequestId;
    }

    public void setEnrollmentRequestId(Long enrollmentRequestId) {
        this.enrollmentRequestId = enrollmentRequestId;
    }

    public String getProgrammaticContent() {
        return programmaticContent;
    }

    public void setProgrammaticContent(String programmaticContent) {
        this.programmaticContent = programmaticContent;
    }

    public Long getEnrollmentId() {
        return enrollmentId;
    }

    public void setEnrollmentId(Long enrollmentId) {
        this.enrollmentId = enrollmentId;
    }

    public Boolean getAllowContinue() {
        return allowContinue;
    }

    public void setAllowContinue(Boolean allowContinue) {
        this.allowContinue = allowContinue;
    }

    public Boolean getUseScoreAsScormScore() {
        return useScoreAsScormScore;
    }

    public void setUseScoreAsScormScore(Boolean useScoreAsScormScore) {
        this.useScoreAsScormScore = useScoreAsScormScore;
    }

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

    public EnrollmentExamVO getReaction() {
        return reaction;
    }

    public void setReaction(EnrollmentExamVO reaction) {
        this.reaction = reaction;
    }

    /**
     * Primitive return: callers get 0 rather than null when the reply lacked the key.
     */
    public int getTotalContents() {
        return totalContents;
    }

    public void setTotalContents(int totalContents) {
        this.totalContents = totalContents;
    }

    /**
     * Returns the stored list itself, or null when the key was absent.
     */
    public List<String> getExpandables() {
        return expandables;
    }

    public void setExpandables(List<String> expandables) {
        this.expandables = expandables;
    }

    /**
     * Follows the same sharing rule as getExpandables: the list reference is returned as stored,
     * not copied.
     */
    public List<ItemContentVO> getContents() {
        return contents;
    }

    public void setContents(List<ItemContentVO> contents) {
        this.contents = contents;
    }

    public String getImageStorageUUID() {
        return imageStorageUUID;
    }

    /**
     * Stores the value untouched; nothing ties it to imageLink.
     */
    public void setImageStorageUUID(String imageStorageUUID) {
        this.imageStorageUUID = imageStorageUUID;
    }

}

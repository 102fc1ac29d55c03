/*
 * Describes one catalog item as a Gson-decoded record: identity and text fields, image references,
 * enrollment ids, two flags, three optional EnrollableExamDTO exams and a list of
 * EnrollableItemContentDTO entries. The class holds no logic, and every accessor reads or writes
 * exactly one field, so any meaning beyond storage belongs to the code that fills or reads it.
 * Boxed and reference fields stay null when the JSON omits their key, while the primitive cost
 * falls back to 0.
 */
package sdk.welrelia.com.apireturns.pojos.lms;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CatalogEnrollableItemDTO {

    /**
     * id is a Long, so an absent key gives null rather than 0; unbox it only after a null check.
     */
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
    /**
     * cost is a primitive int, so a missing key, a JSON null and an explicit 0 all read back as 0
     * and can't be told apart here.
     */
    @SerializedName("cost")
    private int cost;
    @SerializedName("targetPublic")
    private String targetPublic;
    @SerializedName("theme")
    private String theme;
    @SerializedName("type")
    private String type;
    @SerializedName("imageLink")
    private String imageLink;
    /**
     * imageStorageUUID is held as an opaque String; its accessors sit at the end of the class
     * instead of next to imageLink.
     */
    @SerializedName("imageStorageUUID")
    private String imageStorageUUID;
    /**
     * enrollmentRequestId and enrollmentId are separate nullable Longs, and either can be null
     * whatever the other holds.
     */
    @SerializedName("enrollmentRequestId")
    private Long enrollmentRequestId;
    @SerializedName("programmaticContent")
    private String programmaticContent;
    @SerializedName("enrollmentId")
    private Long enrollmentId;
    @SerializedName("allowContinue")
    private Boolean allowContinue;
    @SerializedName("useScoreAsScormScore")
    private Boolean useScoreAsScormScore;
    /**
     * preExam, postExam and reaction share the EnrollableExamDTO type, and each is null when the
     * JSON omits it, so check each one before reading its scores.
     */
    @SerializedName("preExam")
    private EnrollableExamDTO preExam;
    @SerializedName("postExam")
    private EnrollableExamDTO postExam;
    @SerializedName("reaction")
    private EnrollableExamDTO reaction;
    /**
     * totalContents is decoded on its own and is not computed from contents, so nothing here keeps
     * the two in step; a reply could give 12 here with a contents list of 3 entries.
     */
    @SerializedName("totalContents")
    private Long totalContents;
    /**
     * Without an initializer, contents is null, not an empty list, when the key is missing.
     */
    @SerializedName("contents")
    private List<EnrollableItemContentDTO> contents;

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

    /**
     * The primitive return means callers never get null here, only 0 when the key was absent.
     */
    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public String getTargetPublic() {
        return targetPublic;
    }

    public void setTargetPublic(String targetPublic) {
        this.targetPublic = targetPublic;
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

    public EnrollableExamDTO getPreExam() {
        return preExam;
    }

    public void setPreExam(EnrollableExamDTO preExam) {
        this.preExam = preExam;
    }

    public EnrollableExamDTO getPostExam() {
        return postExam;
    }

    public void setPostExam(EnrollableExamDTO postExam) {
        this.postExam = postExam;
    }

    public EnrollableExamDTO getReaction() {
        return reaction;
    }

    public void setReaction(EnrollableExamDTO reaction) {
        this.reaction = reaction;
    }

    public Long getTotalContents() {
        return totalContents;
    }

    public void setTotalContents(Long totalContents) {
        this.totalContents = totalContents;
    }

    /**
     * Hands out the stored list reference, not a copy.
     */
    public List<EnrollableItemContentDTO> getContents() {
        return contents;
    }

    /**
     * Stores the caller's list as given, so later changes to that list are visible through
     * getContents.
     */
    public void setContents(List<EnrollableItemContentDTO> contents) {
        this.contents = contents;
    }

    public String getImageStorageUUID() {
        return imageStorageUUID;
    }

    public void setImageStorageUUID(String imageStorageUUID) {
        this.imageStorageUUID = imageStorageUUID;
    }

}

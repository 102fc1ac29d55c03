/*
 * Represents one enrollment in a learning item as Gson decodes it: status, descriptive fields
 * about the item under learnItem-prefixed keys, progress and scores, three optional
 * EnrollmentExamVO exams, a content list with a NextContentVO pointer, and certificate and
 * conclusion data. The class holds no logic; every accessor reads or writes one field. The
 * primitive int and boolean fields fall back to 0 or false when their keys are absent, whereas the
 * boxed and reference fields fall back to null, so getters differ in whether callers must check
 * for null.
 */
package sdk.welrelia.com.apireturns.pojos.lms;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.applications.EnrollmentExamVO;

public class EnrollmentVO {

    /**
     * id is a nullable Long; an absent key leaves it null.
     */
    @SerializedName("id")
    private Long id;
    @SerializedName("status")
    private String status;
    @SerializedName("learnItemId")
    private Long learnItemId;
    @SerializedName("learnItemName")
    private String learnItemName;
    @SerializedName("learnItemType")
    private String learnItemType;
    @SerializedName("learnItemTheme")
    private String learnItemTheme;
    /**
     * learnItemImageLink and learnItemImageURL come from two separate JSON keys and are held
     * independently, and imageLink further down is a third separate field; nothing here keeps them
     * in step.
     */
    @SerializedName("learnItemImageLink")
    private String learnItemImageLink;
    @SerializedName("learnItemImageURL")
    private String learnItemImageURL;
    /**
     * enrollmentExpirationPeriod, progressPercentage and learnItemWorkLoad are primitive ints, so
     * each reads 0 when its key is missing; nothing here limits progressPercentage to a range such
     * as 0 to 100, it holds whatever integer the JSON carried.
     */
    @SerializedName("enrollmentExpirationPeriod")
    private int enrollmentExpirationPeriod;
    @SerializedName("progressPercentage")
    private int progressPercentage;
    @SerializedName("learnItemDescription")
    private String learnItemDescription;
    @SerializedName("learnItemWorkLoad")
    private int learnItemWorkLoad;
    @SerializedName("learnItemObjective")
    private String learnItemObjective;
    @SerializedName("learnItemProgrammaticContent")
    private String learnItemProgrammaticContent;
    @SerializedName("learnItemAuthor")
    private String learnItemAuthor;
    @SerializedName("learnItemTargetAudience")
    private String learnItemTargetAudience;
    /**
     * Each exam field is null unless the JSON supplied it; the = null initializers only restate
     * the default.
     */
    @SerializedName("preExam")
    private EnrollmentExamVO preExam = null;
    @SerializedName("postExam")
    private EnrollmentExamVO postExam = null;
    @SerializedName("reaction")
    private EnrollmentExamVO reaction = null;
    /**
     * score and requiredScore are BigDecimal and keep exact decimals such as 7.5, while finalScore
     * further down is a Double, so comparing finalScore with requiredScore needs a conversion such
     * as BigDecimal.valueOf(finalScore) first.
     */
    @SerializedName("score")
    private BigDecimal score = null;
    @SerializedName("requiredScore")
    private BigDecimal requiredScore = null;
    /**
     * totalContents is a primitive int decoded independently of contents, so a missing key gives 0
     * even when contents holds entries.
     */
    @SerializedName("totalContents")
    private int totalContents;
    @SerializedName("contents")
    private List<ItemContentVO> contents = null;
    /**
     * finalStatus is a separate JSON key from status; neither is derived from the other here.
     */
    @SerializedName("finalStatus")
    private String finalStatus = null;
    @SerializedName("finalScore")
    private Double finalScore = null;
    /**
     * nextContent has no initializer and is null when the reply omits it.
     */
    @SerializedName("nextContent")
    private NextContentVO nextContent;
    /**
     * The annotation maps the underscore-prefixed JSON key onto the field name expandables.
     */
    @SerializedName("_expandables")
    private List<String> expandables = null;
    /**
     * hasCertificate is primitive, so an absent key reads false; its getter is isHasCertificate,
     * the bean form for a boolean property with this name.
     */
    @SerializedName("hasCertificate")
    private boolean hasCertificate;
    /**
     * conclusionTimestamp is a nullable Long, stored as the raw number received with no
     * conversion.
     */
    @SerializedName("conclusionTimestamp")
    private Long conclusionTimestamp;
    @SerializedName("imageLink")
    private String imageLink;
    @SerializedName("imageStorageUUID")
    private String imageStorageUUID;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getLearnItemId() {
        return learnItemId;
    }

    public void setLearnItemId(Long learnItemId) {
        this.learnItemId = learnItemId;
    }

    public String getLearnItemName() {
        return learnItemName;
    }

    public void setLearnItemName(String learnItemName) {
        this.learnItemName = learnItemName;
    }

    public String getLearnItemType() {
        return learnItemType;
    }

    public void setLearnItemType(String learnItemType) {
        this.learnItemType = learnItemType;
    }

    public String getLearnItemTheme() {
        return learnItemTheme;
    }

    public void setLearnItemTheme(String learnItemTheme) {
        this.learnItemTheme = learnItemTheme;
    }

    public String getLearnItemImageLink() {
        return learnItemImageLink;
    }

    public void setLearnItemImageLink(String learnItemImageLink) {
        this.learnItemImageLink = learnItemImageLink;
    }

    /**
     * Returns 0 rather than null when the key was missing.
     */
    public int getEnrollmentExpirationPeriod() {
        return enrollmentExpirationPeriod;
    }

    public void setEnrollmentExpirationPeriod(int enrollmentExpirationPeriod) {
        this.enrollmentExpirationPeriod = enrollmentExpirationPeriod;
    }

    public int getProgressPercentage() {
        return progressPercentage;
    }

    public void setProgressPercentage(int progressPercentage) {
        this.progressPercentage = progressPercentage;
    }

    public String getLearnItemDescription() {
        return learnItemDescription;
    }

    public void setLearnItemDescription(String learnItemDescription) {
        this.learnItemDescription = learnItemDescription;
    }

    public int getLearnItemWorkLoad() {
        return learnItemWorkLoad;
    }

    public void setLearnItemWorkLoad(int learnItemWorkLoad) {
        this.learnItemWorkLoad = learnItemWorkLoad;
    }

    public String getLearnItemObjective() {
        return learnItemObjective;
    }

    public void setLearnItemObjective(String learnItemObjective) {
        this.learnItemObjective = learnItemObjective;
    }

    public String getLearnItemProgrammaticContent() {
        return learnItemProgrammaticContent;
    }

    public void setLearnItemProgrammaticContent(String learnItemProgrammaticContent) {
        this.learnItemProgrammaticContent = learnItemProgrammaticContent;
    }

    public String getLearnItemAuthor() {
        return learnItemAuthor;
    }

    public void setLearnItemAuthor(String learnItemAuthor) {
        this.learnItemAuthor = learnItemAuthor;
    }

    public String getLearnItemTargetAudience() {
        return learnItemTargetAudience;
    }

    public void setLearnItemTargetAudience(String learnItemTargetAudience) {
        this.learnItemTargetAudience = learnItemTargetAudience;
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
     * May return null, unlike the primitive getters such as getProgressPercentage.
     */
    public BigDecimal getScore() {
        return score;
    }

    public void setScore(BigDecimal score) {
        this.score = score;
    }

    public BigDecimal getRequiredScore() {
        return requiredScore;
    }

    public void setRequiredScore(BigDecimal requiredScore) {
        this.requiredScore = requiredScore;
    }

    public int getTotalContents() {
        return totalContents;
    }

    public void setTotalContents(int totalContents) {
        this.totalContents = totalContents;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object; null when the
     * key was absent.
     */
    public List<ItemContentVO> getContents() {
        return contents;
    }

    public void setContents(List<ItemContentVO> contents) {
        this.contents = contents;
    }

    public String getFinalStatus() {
        return finalStatus;
    }

    public void setFinalStatus(String finalStatus) {
        this.finalStatus = finalStatus;
    }

    /**
     * May return null; unbox only after a null check.
     */
    public Double getFinalScore() {
        return finalScore;
    }

    public void setFinalScore(Double finalScore) {
        this.finalScore = finalScore;
    }

    public NextContentVO getNextContent() {
        return nextContent;
    }

    public void setNextContent(NextContentVO nextContent) {
        this.nextContent = nextContent;
    }

    public List<String> getExpandables() {
        return expandables;
    }

    public void setExpandables(List<String> expandables) {
        this.expandables = expandables;
    }

    public String getLearnItemImageURL() {
        return learnItemImageURL;
    }

    public void setLearnItemImageURL(String learnItemImageURL) {
        this.learnItemImageURL = learnItemImageURL;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    /**
     * Never null: absence of the key and false look the same here.
     */
    public boolean isHasCertificate() {
        return hasCertificate;
    }

    public void setHasCertificate(boolean hasCertificate) {
        this.hasCertificate = hasCertificate;
    }

    /**
     * May return null when the reply has no conclusion value; unbox only after a null check.
     */
    public Long getConclusionTimestamp() {
        return conclusionTimestamp;
    }

    public void setConclusionTimestamp(Long conclusionTimestamp) {
        this.conclusionTimestamp = conclusionTimestamp;
    }

    /**
     * Returns the storage id exactly as received, or null.
     */
    public String getImageStorageUUID() {
        return imageStorageUUID;
    }

    public void setImageStorageUUID(String imageStorageUUID) {
        this.imageStorageUUID = imageStorageUUID;
    }

}

/*
 * Holds one item of learning content as read from or written to JSON through Gson, where each
 * @SerializedName gives the JSON key for its field. Items form a tree: contents holds child items
 * of the same class. Each item can also carry pre, post and reaction exams as EnrollmentExamVO
 * objects. The class has no logic of its own: every accessor reads or writes one field, and
 * nothing here checks values or ties fields together.
 */
package sdk.welrelia.com.apireturns.pojos.lms;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import sdk.welrelia.com.apireturns.pojos.lms.applications.EnrollmentExamVO;

public class ItemContentVO {
	
	@SerializedName("id")
	private Long id;
	
	@SerializedName("name")
	private String name;

	@SerializedName("type")
	private String type;
	
	@SerializedName("order")
	private Integer order;
	
	@SerializedName("mandatory")
	private Boolean mandatory;
	
	@SerializedName("completed")
	private Boolean completed;
	
	@SerializedName("enrollmentStatus")
	private String enrollmentStatus;
	
	@SerializedName("score")
	private Double score;
	
	/**
	 * Null until set or read from JSON. Under Gson's default configuration null fields are left
	 * out when serializing, so an item without this exam omits the key.
	 */
	@SerializedName("preExam")
	private EnrollmentExamVO preExam = null;

	@SerializedName("postExam")
	private EnrollmentExamVO postExam = null;
	
	/**
	 * Child items of the same class, so the structure can nest to any depth. It stays null when
	 * the no-argument constructor is used and no contents key is read.
	 */
	@SerializedName("contents")
	private List<ItemContentVO> contents;
	
	@SerializedName("enrollmentRequestId")
	private Long enrollmentRequestId;
	
	@SerializedName("enrollmentId")
	private Long enrollmentId;

    @SerializedName("reaction")
    private EnrollmentExamVO reaction = null;

    @SerializedName("unavailableMessage")
    private String unavailableMessage;

    /**
     * The JSON key keeps its leading underscore while the Java field drops it, and only this
     * annotation links the two.
     */
    @SerializedName("_expandables")
    private List<String> expandables = null;

    @SerializedName("waiting")
    private Boolean waiting;

    @SerializedName("enrollmentActive")
    private Boolean enrollmentActive;

    @SerializedName("enrollmentFinalStatus")
    private String enrollmentFinalStatus;

    @SerializedName("finishedOnTimestamp")
    private Long finishedOnTimestamp;

    @SerializedName("useScormAsApprovalCriteria")
    private Boolean useScormAsApprovalCriteria;

	/**
	 * Leaves every field null, including contents. Gson can use this constructor before it fills
	 * fields from the JSON.
	 */
	public ItemContentVO() {
	}
	
	/**
	 * Starts contents as a new empty list, so callers can add children right away. Mandatory,
	 * score, the exams and the enrollment ids stay null.
	 */
	public ItemContentVO(Long id, String name, String type, Integer order, String enrollmentStatus, Boolean completed) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.order = order;
		this.enrollmentStatus = enrollmentStatus;
		this.completed = completed;
		this.contents = new ArrayList<ItemContentVO>();
	}
	
	/**
	 * Stores the given list itself, not a copy, so later changes to that list show up in this
	 * item. Passing null leaves contents null, unlike the six-argument constructor.
	 */
	public ItemContentVO(Long id, String name, String type, Integer order, String enrollmentStatus, Boolean completed, List<ItemContentVO> contents) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.order = order;
		this.enrollmentStatus = enrollmentStatus;
		this.completed = completed;
		this.contents = contents;
	}
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getEnrollmentRequestId() {
		return enrollmentRequestId;
	}
	public void setEnrollmentRequestId(Long enrollmentRequestId) {
		this.enrollmentRequestId = enrollmentRequestId;
	}
	public Long getEnrollmentId() {
		return enrollmentId;
	}
	public void setEnrollmentId(Long enrollmentId) {
		this.enrollmentId = enrollmentId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public Integer getOrder() {
		return order;
	}
	public void setOrder(Integer order) {
		this.order = order;
	}
	public Boolean getMandatory() {
		return mandatory;
	}
	public void setMandatory(Boolean mandatory) {
		this.mandatory = mandatory;
	}
	public Boolean getCompleted() {
		return completed;
	}
	public void setCompleted(Boolean completed) {
		this.completed = completed;
	}
	public String getEnrollmentStatus() {
		return enrollmentStatus;
	}
	public void setEnrollmentStatus(String enrollmentStatus) {
		this.enrollmentStatus = enrollmentStatus;
	}
	public Double getScore() {
		return score;
	}
	public void setScore(Double score) {
		this.score = score;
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
	/**
	 * Returns the stored list itself, so adding to or removing from it changes this item's
	 * children directly.
	 */
	public List<ItemContentVO> getContents() {
		return contents;
	}
	public void setContents(List<ItemContentVO> contents) {
		this.contents = contents;
	}

	public EnrollmentExamVO getReaction() {
		return reaction;
	}

	public void setReaction(EnrollmentExamVO reaction) {
		this.reaction = reaction;
	}

	public String getUnavailableMessage() {
		return unavailableMessage;
	}

	public void setUnavailableMessage(String unavailableMessage) {
		this.unavailableMessage = unavailableMessage;
	}

	public List<String> getExpandables() {
		return expandables;
	}

	public void setExpandables(List<String> expandables) {
		this.expandables = expandables;
	}

	public Boolean getWaiting() {
		return waiting;
	}

	public void setWaiting(Boolean waiting) {
		this.waiting = waiting;
	}

	public Boolean getEnrollmentActive() {
		return enrollmentActive;
	}

	public void setEnrollmentActive(Boolean enrollmentActive) {
		this.enrollmentActive = enrollmentActive;
	}

	public String getEnrollmentFinalStatus() {
		return enrollmentFinalStatus;
	}

	public void setEnrollmentFinalStatus(String enrollmentFinalStatus) {
		this.enrollmentFinalStatus = enrollmentFinalStatus;
	}

	public Long getFinishedOnTimestamp() {
		return finishedOnTimestamp;
	}

	public void setFinishedOnTimestamp(Long finishedOnTimestamp) {
		this.finishedOnTimestamp = finishedOnTimestamp;
	}

	public Boolean getUseScormAsApprovalCriteria() {
		return useScormAsApprovalCriteria;
	}

	public void setUseScormAsApprovalCriteria(Boolean useScormAsApprovalCriteria) {
		this.useScormAsApprovalCriteria = useScormAsApprovalCriteria;
	}
}

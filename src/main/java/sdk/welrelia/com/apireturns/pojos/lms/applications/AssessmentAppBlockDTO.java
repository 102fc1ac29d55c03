/*
 * Represents one block of an assessment application: its points, name, weight, position and the
 * questions it contains, each field bound to a JSON key through Gson. The question list ties a
 * block to the question classes. Because equals, hashCode and toString all reach into it,
 * comparing, hashing or printing a block also does the same for every question inside.
 */
package sdk.welrelia.com.apireturns.pojos.lms.applications;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class AssessmentAppBlockDTO {

	@SerializedName("id")
	private Long id = null;

	/**
	 * Stored as Double, so fractional points are kept rather than rounded.
	 */
	@SerializedName("totalPoints")
	private Double totalPoints = null;

	@SerializedName("maxPoints")
	private Double maxPoints = null;

	@SerializedName("name")
	private String name = null;

	@SerializedName("weight")
	private Integer weight = null;

	@SerializedName("order")
	private Integer order = null;

	/**
	 * Declared with the base question type, so the list may hold subclasses such as essay or
	 * correlation questions. It is null until set or read from JSON.
	 */
	@SerializedName("appQuestions")
	private List<AssessmentAppQuestionDTO> appQuestions = null;

	@SerializedName("allQuestionsRequired")
	private Boolean allQuestionsRequired = null;

	/**
	 * The id of the block
	 **/
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * The total points answered by the participant
	 **/
	public Double getTotalPoints() {
		return totalPoints;
	}

	public void setTotalPoints(Double totalPoints) {
		this.totalPoints = totalPoints;
	}

	/**
	 * The total points available for the block
	 **/
	public Double getMaxPoints() {
		return maxPoints;
	}

	public void setMaxPoints(Double maxPoints) {
		this.maxPoints = maxPoints;
	}

	/**
	 * The name of the block
	 **/
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The weight of the block
	 **/
	public Integer getWeight() {
		return weight;
	}

	public void setWeight(Integer weight) {
		this.weight = weight;
	}

	/**
	 * The order of the block
	 **/
	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	/**
	 * List of questions in the block
	 **/
	public List<AssessmentAppQuestionDTO> getAppQuestions() {
		return appQuestions;
	}

	public void setAppQuestions(List<AssessmentAppQuestionDTO> appQuestions) {
		this.appQuestions = appQuestions;
	}

	/**
	 * If all questions of this block must be answered
	 **/
	public Boolean getAllQuestionsRequired() {
		return allQuestionsRequired;
	}

	public void setAllQuestionsRequired(Boolean allQuestionsRequired) {
		this.allQuestionsRequired = allQuestionsRequired;
	}

	/**
	 * Compares all eight fields. appQuestions goes through List.equals, which needs the same size
	 * and pairwise-equal questions in the same order. The Double fields use Double.equals, so NaN
	 * matches NaN while 0.0 and -0.0 differ.
	 */
	@Override
	public boolean equals(java.lang.Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		AssessmentAppBlockDTO assessmentAppBlockDTO = (AssessmentAppBlockDTO) o;
		return Objects.equals(id, assessmentAppBlockDTO.id)
				&& Objects.equals(totalPoints, assessmentAppBlockDTO.totalPoints)
				&& Objects.equals(maxPoints, assessmentAppBlockDTO.maxPoints)
				&& Objects.equals(name, assessmentAppBlockDTO.name)
				&& Objects.equals(weight, assessmentAppBlockDTO.weight)
				&& Objects.equals(order, assessmentAppBlockDTO.order)
				&& Objects.equals(appQuestions, assessmentAppBlockDTO.appQuestions)
				&& Objects.equals(allQuestionsRequired, assessmentAppBlockDTO.allQuestionsRequired);
	}

	/**
	 * Hashes the same eight fields as equals, in the same order. The list's hash folds in every
	 * question's hashCode, so the cost grows with the number of questions.
	 */
	@Override
	public int hashCode() {
		int result = 17;
		result = 31 * result + Objects.hashCode(id);
		result = 31 * result + Objects.hashCode(totalPoints);
		result = 31 * result + Objects.hashCode(maxPoints);
		result = 31 * result + Objects.hashCode(name);
		result = 31 * result + Objects.hashCode(weight);
		result = 31 * result + Objects.hashCode(order);
		result = 31 * result + Objects.hashCode(appQuestions);
		result = 31 * result + Objects.hashCode(allQuestionsRequired);
		return result;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class AssessmentAppBlockDTO {\n");

		sb.append("  id: ").append(id).append("\n");
		sb.append("  totalPoints: ").append(totalPoints).append("\n");
		sb.append("  maxPoints: ").append(maxPoints).append("\n");
		sb.append("  name: ").append(name).append("\n");
		sb.append("  weight: ").append(weight).append("\n");
		sb.append("  order: ").append(order).append("\n");
		// Appends the list through its own toString, which brackets the elements and embeds each
		// question's text, itself possibly spanning several lines.
		sb.append("  appQuestions: ").append(appQuestions).append("\n");
		sb.append("  allQuestionsRequired: ").append(allQuestionsRequired).append("\n");
		sb.append("}\n");
		return sb.toString();
	}
}

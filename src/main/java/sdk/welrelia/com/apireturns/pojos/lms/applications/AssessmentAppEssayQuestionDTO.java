/*
 * Adds the written answer of an essay question to the base question and decides from that answer
 * whether the question counts as answered.
 */
package sdk.welrelia.com.apireturns.pojos.lms.applications;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class AssessmentAppEssayQuestionDTO extends AssessmentAppQuestionDTO implements IAssessmentAppQuestion {

	@SerializedName("essayResponse")
	private String essayResponse = null;

	/**
	 * The answer of the essay question
	 **/
	public String getEssayResponse() {
		return essayResponse;
	}

	public void setEssayResponse(String essayResponse) {
		this.essayResponse = essayResponse;
	}

	/**
	 * Null, empty and whitespace-only answers count as unanswered: "  " trims to "" and gives
	 * false, while " ok " gives true.
	 */
	@Override
	public boolean isAnswered() {
		return essayResponse != null && !essayResponse.trim().isEmpty();
	}

	/**
	 * Only essayResponse is compared, so fields inherited from the base question play no part in
	 * equality or in hashCode.
	 */
	@Override
	public boolean equals(java.lang.Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		AssessmentAppEssayQuestionDTO assessmentAppEssayQuestionDTO = (AssessmentAppEssayQuestionDTO) o;
		return Objects.equals(essayResponse, assessmentAppEssayQuestionDTO.essayResponse);
	}

	@Override
	public int hashCode() {
		int result = 17;
		result = 31 * result + Objects.hashCode(essayResponse);
		return result;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class AssessmentAppEssayQuestionDTO {\n");

		sb.append("  essayResponse: ").append(essayResponse).append("\n");
		sb.append("}\n");
		return sb.toString();
	}
}

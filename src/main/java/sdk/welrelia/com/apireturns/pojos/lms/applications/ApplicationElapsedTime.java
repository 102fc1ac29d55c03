/*
 * Carries the timing record of one assessment application, mapped by Gson from the JSON keys id,
 * startedAssessmentTime and elapsedTime. All three fields are boxed Longs that start null, so
 * callers must check them before unboxing.
 */
package sdk.welrelia.com.apireturns.pojos.lms.applications;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Class to save assessment elapsed time.
 */
public class ApplicationElapsedTime {

	@SerializedName("id")
	private Long id = null;

	@SerializedName("startedAssessmentTime")
	private Long startedAssessmentTime = null;

	@SerializedName("elapsedTime")
	private Long elapsedTime = null;

	/**
	 * Id of the [AssessmentApplication]
	 **/
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Initial moment of the assessment to calculation purposes (timestamp).
	 **/
	public Long getStartedAssessmentTime() {
		return startedAssessmentTime;
	}

	public void setStartedAssessmentTime(Long startedAssessmentTime) {
		this.startedAssessmentTime = startedAssessmentTime;
	}

	/**
	 * Elapsed time of the assessment calculated on the finalization of the assessment (timestamp).
	 **/
	public Long getElapsedTime() {
		return elapsedTime;
	}

	public void setElapsedTime(Long elapsedTime) {
		this.elapsedTime = elapsedTime;
	}

	/**
	 * Compares all three fields with Objects.equals, which treats two nulls as equal. The getClass
	 * check rejects subclasses.
	 */
	@Override
	public boolean equals(java.lang.Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		ApplicationElapsedTime applicationElapsedTime = (ApplicationElapsedTime) o;
		return Objects.equals(id, applicationElapsedTime.id) && Objects.equals(startedAssessmentTime, applicationElapsedTime.startedAssessmentTime)
				&& Objects.equals(elapsedTime, applicationElapsedTime.elapsedTime);
	}

	/**
	 * With all fields null each step adds 0, so the result is 17 × 31 × 31 × 31 = 506447. A
	 * non-null id adds its hash times 31², the start time its hash times 31, and the elapsed time
	 * its hash once.
	 */
	@Override
	public int hashCode() {
		int result = 17;
		result = 31 * result + Objects.hashCode(id);
		result = 31 * result + Objects.hashCode(startedAssessmentTime);
		result = 31 * result + Objects.hashCode(elapsedTime);
		return result;
	}

	/**
	 * Builds multi-line text in which unset fields appear as null.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class ApplicationElapsedTime {\n");

		sb.append("  id: ").append(id).append("\n");
		sb.append("  startedAssessmentTime: ").append(startedAssessmentTime).append("\n");
		sb.append("  elapsedTime: ").append(elapsedTime).append("\n");
		sb.append("}\n");
		return sb.toString();
	}
}

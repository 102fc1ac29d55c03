/*
 * Pairs one correlation item with the alternative linked to it, holding both ids and both
 * descriptions as Gson-mapped JSON fields. It overrides neither equals nor hashCode, so two
 * instances with the same values are still distinct in lists and sets.
 */
package sdk.welrelia.com.apireturns.pojos.lms.applications;

import com.google.gson.annotations.SerializedName;

public class AssessmentAppCorrelationAlternativeDTO {

    /**
     * All four fields use boxed or reference types, so each stays null when its key is missing
     * from the JSON.
     */
    @SerializedName("idCorrelationAlternative")
    private Long idCorrelationAlternative;

    @SerializedName("idAppAlternative")
    private Long idAppAlternative;

    @SerializedName("correlationDescription")
    private String correlationDescription;

    @SerializedName("alternativeDescription")
    private String alternativeDescription;

    public Long getIdCorrelationAlternative() {
        return idCorrelationAlternative;
    }

    public void setIdCorrelationAlternative(Long idCorrelationAlternative) {
        this.idCorrelationAlternative = idCorrelationAlternative;
    }

    public Long getIdAppAlternative() {
        return idAppAlternative;
    }

    public void setIdAppAlternative(Long idAppAlternative) {
        this.idAppAlternative = idAppAlternative;
    }

    public String getCorrelationDescription() {
        return correlationDescription;
    }

    public void setCorrelationDescription(String correlationDescription) {
        this.correlationDescription = correlationDescription;
    }

	public String getAlternativeDescription() {
		return alternativeDescription;
	}

	public void setAlternativeDescription(String alternativeDescription) {
		this.alternativeDescription = alternativeDescription;
	}
}

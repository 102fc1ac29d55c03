/*
 * Holds one answer to a gap, read from and written as JSON by Gson; every field has a setter, so
 * code can build answers as well as read them.
 */
package sdk.welrelia.com.apireturns.pojos.lms.applications;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to one gap: the chosen alternative, or the typed text.
 */
public class AssessmentAppLacunaAlternativeDTO {

    @SerializedName("idLacunaAlternative")
    private Long idLacunaAlternative;

    /**
     * idAlternative is a boxed Long and lacunaResponse a String, so whichever side the answer does
     * not use can stay null.
     */
    @SerializedName("idAlternative")
    private Long idAlternative;

    @SerializedName("lacunaResponse")
    private String lacunaResponse;

    public Long getIdLacunaAlternative() {
        return idLacunaAlternative;
    }

    public void setIdLacunaAlternative(Long idLacunaAlternative) {
        this.idLacunaAlternative = idLacunaAlternative;
    }

    public Long getIdAlternative() {
        return idAlternative;
    }

    public void setIdAlternative(Long idAlternative) {
        this.idAlternative = idAlternative;
    }

    public String getLacunaResponse() {
        return lacunaResponse;
    }

    public void setLacunaResponse(String lacunaResponse) {
        this.lacunaResponse = lacunaResponse;
    }
}

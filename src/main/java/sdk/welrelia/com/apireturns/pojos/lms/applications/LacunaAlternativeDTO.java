/*
 * Gson fills one gap's id and the alternatives it offers; both have setters. The list starts
 * empty, so a gap without "alternatives" in the reply still gives a list.
 */
package sdk.welrelia.com.apireturns.pojos.lms.applications;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One gap of a gap question and the alternatives it offers.
 */
public class LacunaAlternativeDTO {

    @SerializedName("id")
    private Long id;

    @SerializedName("alternatives")
    private List<AlternativeDTO> alternatives = new ArrayList<>();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<AlternativeDTO> getAlternatives() {
        return alternatives;
    }

    public void setAlternatives(List<AlternativeDTO> alternatives) {
        this.alternatives = alternatives;
    }
}

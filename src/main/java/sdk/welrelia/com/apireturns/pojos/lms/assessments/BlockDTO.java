/*
 * Gson fills one block's id, name and weight; weight has no setter, so only the reply sets it.
 */
package sdk.welrelia.com.apireturns.pojos.lms.assessments;

import com.google.gson.annotations.SerializedName;

/**
 * One block of an assessment.
 */
public class BlockDTO {

    @SerializedName("id")
    private Long id;

    @SerializedName("name")
    private String name;

    /**
     * Boxed Integer, null when the reply omits it; this class does no weighting with it.
     */
    @SerializedName("weight")
    private Integer weight;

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

    public Integer getWeight() {
        return weight;
    }
}

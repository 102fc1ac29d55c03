package sdk.welrelia.com.apireturns.pojos.bpm;

import com.google.gson.annotations.SerializedName;

/**
 * A state of a process.
 */
public class ProcessState {

    @SerializedName("sequence")
    private Integer sequence;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

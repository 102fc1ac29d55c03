package sdk.welrelia.com.apireturns.pojos.lms;

import com.google.gson.annotations.SerializedName;

/**
 * One content of an enrollable catalog item.
 */
public class EnrollableItemContentDTO {

    @SerializedName("id")
    private Long id;

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private String type;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

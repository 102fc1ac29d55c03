/*
 * Gson fills the four fields from the reply; only id has a setter, so parentId, enrollmentId and
 * type come from deserialization alone.
 */
package sdk.welrelia.com.apireturns.pojos.lms;

import com.google.gson.annotations.SerializedName;

/**
 * The content an enrollment continues with.
 */
public class NextContentVO {

    @SerializedName("id")
    private Long id;

    @SerializedName("parentId")
    private Long parentId;

    @SerializedName("enrollmentId")
    private Long enrollmentId;

    /**
     * Kept as the raw text the server sends; no enum constrains its values here.
     */
    @SerializedName("type")
    private String type;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getParentId() {
        return parentId;
    }

    public Long getEnrollmentId() {
        return enrollmentId;
    }

    public String getType() {
        return type;
    }
}

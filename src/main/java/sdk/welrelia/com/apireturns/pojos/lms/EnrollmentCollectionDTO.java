/*
 * Gson fills the enrollments list and the hasNext flag from one reply; neither has a setter, so
 * only deserialization sets them.
 */
package sdk.welrelia.com.apireturns.pojos.lms;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the enrollment history.
 */
public class EnrollmentCollectionDTO {

    @SerializedName("enrollments")
    private List<EnrollmentVO> enrollments = new ArrayList<>();

    /**
     * Boxed, so unboxing it when the key was missing throws NullPointerException.
     */
    @SerializedName("hasNext")
    private Boolean hasNext;

    public List<EnrollmentVO> getEnrollments() {
        return enrollments;
    }

    public Boolean getHasNext() {
        return hasNext;
    }
}

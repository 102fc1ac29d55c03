/*
 * Holds the fields every application question shares. The subclasses add their answer fields and
 * override isAnswered, which returns false in this base. Gson fills it from the reply keys. type,
 * order and imageStorageUUID have getters without setters, so only deserialization sets them.
 */
package sdk.welrelia.com.apireturns.pojos.lms.applications;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the application questions. question is HTML; order lists the indexes of the
 * question's alternatives in the order they are shown.
 */
public class AssessmentAppQuestionDTO {

    @SerializedName("id")
    private Long id;

    /**
     * Raw type text from the server; this class does not map it to a subclass.
     */
    @SerializedName("type")
    private String type;

    @SerializedName("title")
    private String title;

    @SerializedName("question")
    private String question;

    /**
     * Holds indexes, not alternative ids; it starts empty, so a reply without "order" gives an
     * empty list.
     */
    @SerializedName("order")
    private List<Integer> order = new ArrayList<>();

    /**
     * Defaults to false, not null, so a reply without "marked" leaves the question unmarked.
     */
    @SerializedName("marked")
    private Boolean marked = false;

    @SerializedName("userComment")
    private String userComment;

    @SerializedName("imageStorageUUID")
    private String imageStorageUUID;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<Integer> getOrder() {
        return order;
    }

    public Boolean getMarked() {
        return marked;
    }

    public void setMarked(Boolean marked) {
        this.marked = marked;
    }

    public String getUserComment() {
        return userComment;
    }

    public void setUserComment(String userComment) {
        this.userComment = userComment;
    }

    public String getImageStorageUUID() {
        return imageStorageUUID;
    }

    /**
     * A question of no known type holds no answer.
     */
    public boolean isAnswered() {
        return false;
    }
}

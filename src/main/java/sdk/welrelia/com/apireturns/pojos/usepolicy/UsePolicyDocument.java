/*
 * Describes one use-policy document as returned by the API and mapped by Gson: its id, a document
 * id and version, a description, a language and three Boolean flags. Every field is boxed, so a
 * missing key gives null rather than 0 or false.
 */
package sdk.welrelia.com.apireturns.pojos.usepolicy;

import com.google.gson.annotations.SerializedName;

public class UsePolicyDocument {
    @SerializedName("id")
    private Integer id;
    /**
     * documentId, documentVersion and id are separate Integers, each read from its own key, and
     * nothing here combines them.
     */
    @SerializedName("documentId")
    private Integer documentId;
    @SerializedName("documentVersion")
    private Integer documentVersion;
    @SerializedName("documentDescription")
    private String documentDescription;
    @SerializedName("language")
    private String language;
    @SerializedName("mandatory")
    private Boolean mandatory;
    @SerializedName("documentDefault")
    private Boolean documentDefault;
    /**
     * hasAccepted, mandatory and documentDefault may be null, so check them with
     * Boolean.TRUE.equals before branching to avoid an unboxing NullPointerException.
     */
    @SerializedName("hasAccepted")
    private Boolean hasAccepted;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getDocumentId() {
        return documentId;
    }

    public void setDocumentId(Integer documentId) {
        this.documentId = documentId;
    }

    public Integer getDocumentVersion() {
        return documentVersion;
    }

    public void setDocumentVersion(Integer documentVersion) {
        this.documentVersion = documentVersion;
    }

    public String getDocumentDescription() {
        return documentDescription;
    }

    public void setDocumentDescription(String documentDescription) {
        this.documentDescription = documentDescription;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Boolean getMandatory() {
        return mandatory;
    }

    public void setMandatory(Boolean mandatory) {
        this.mandatory = mandatory;
    }

    public Boolean getDocumentDefault() {
        return documentDefault;
    }

    public void setDocumentDefault(Boolean documentDefault) {
        this.documentDefault = documentDefault;
    }

    public Boolean getHasAccepted() {
        return hasAccepted;
    }

    public void setHasAccepted(Boolean hasAccepted) {
        this.hasAccepted = hasAccepted;
    }
}

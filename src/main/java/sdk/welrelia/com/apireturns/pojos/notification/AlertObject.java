/*
 * Carries the target of an alert and is used by Alert for both its "place" and "object" keys, as
 * Gson maps it from JSON. Fields form two parallel groups: plain ones (objectId, objectClass,
 * description, link, note and others) and ones prefixed with alertObject (alertObjectId,
 * alertObjectClass, alertObjectLink and others), each read from its own key. Nothing here relates
 * the two groups or the three Integer ids to each other, so each holds whatever the payload sent,
 * or null.
 */
package sdk.welrelia.com.apireturns.pojos.notification;

import com.google.gson.annotations.SerializedName;

public class AlertObject {
    /**
     * id, objectId and alertObjectId are distinct keys, so code that looks up an object must use
     * the one the payload actually fills rather than treat them as interchangeable.
     */
    @SerializedName("id")
    private Integer id;

    @SerializedName("objectId")
    private Integer objectId;

    @SerializedName("alertObjectId")
    private Integer alertObjectId;

    /**
     * This is a plain string from the payload; nothing here loads or checks a Java class by this
     * name.
     */
    @SerializedName("objectClass")
    private String objectClass;

    /**
     * Key and text are separate fields, and typeDescription is never filled from
     * typeDescriptionKey.
     */
    @SerializedName("typeDescriptionKey")
    private String typeDescriptionKey;

    @SerializedName("typeDescription")
    private String typeDescription;

    @SerializedName("description")
    private String description;

    /**
     * This is kept as a raw string with no URL parsing or validation, so any value reaches callers
     * unchanged.
     */
    @SerializedName("link")
    private String link;

    /**
     * This starts the alertObject-prefixed group, which mirrors the plain fields above. The group
     * has a type description key but no alertObjectTypeDescription text field.
     */
    @SerializedName("alertObjectClass")
    private String alertObjectClass;

    @SerializedName("alertObjectTypeDescriptionKey")
    private String alertObjectTypeDescriptionKey;

    @SerializedName("alertObjectDescription")
    private String alertObjectDescription;

    @SerializedName("alertObjectLink")
    private String alertObjectLink;

    /**
     * objectDetail and objectDetailKey are independent strings, with no lookup from one to the
     * other.
     */
    @SerializedName("objectDetailKey")
    private String objectDetailKey;

    @SerializedName("objectDetail")
    private String objectDetail;

    @SerializedName("note")
    private String note;

    @SerializedName("alertObjectDetailKey")
    private String alertObjectDetailKey;

    @SerializedName("alertObjectNote")
    private String alertObjectNote;

    /**
     * The accessors only get and set. Gson bypasses them and writes the fields directly while
     * parsing.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getObjectId() {
        return objectId;
    }

    public void setObjectId(Integer objectId) {
        this.objectId = objectId;
    }

    public Integer getAlertObjectId() {
        return alertObjectId;
    }

    public void setAlertObjectId(Integer alertObjectId) {
        this.alertObjectId = alertObjectId;
    }

    public String getObjectClass() {
        return objectClass;
    }

    public void setObjectClass(String objectClass) {
        this.objectClass = objectClass;
    }

    public String getTypeDescriptionKey() {
        return typeDescriptionKey;
    }

    public void setTypeDescriptionKey(String typeDescriptionKey) {
        this.typeDescriptionKey = typeDescriptionKey;
    }

    public String getTypeDescription() {
        return typeDescription;
    }

    public void setTypeDescription(String typeDescription) {
        this.typeDescription = typeDescription;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getAlertObjectClass() {
        return alertObjectClass;
    }

    public void setAlertObjectClass(String alertObjectClass) {
        this.alertObjectClass = alertObjectClass;
    }

    public String getAlertObjectTypeDescriptionKey() {
        return alertObjectTypeDescriptionKey;
    }

    public void setAlertObjectTypeDescriptionKey(String alertObjectTypeDescriptionKey) {
        this.alertObjectTypeDescriptionKey = alertObjectTypeDescriptionKey;
    }

    public String getAlertObjectDescription() {
        return alertObjectDescription;
    }

    public void setAlertObjectDescription(String alertObjectDescription) {
        this.alertObjectDescription = alertObjectDescription;
    }

    public String getAlertObjectLink() {
        return alertObjectLink;
    }

    public void setAlertObjectLink(String alertObjectLink) {
        this.alertObjectLink = alertObjectLink;
    }

    public String getObjectDetailKey() {
        return objectDetailKey;
    }

    public void setObjectDetailKey(String objectDetailKey) {
        this.objectDetailKey = objectDetailKey;
    }

    public String getObjectDetail() {
        return objectDetail;
    }

    public void setObjectDetail(String objectDetail) {
        this.objectDetail = objectDetail;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getAlertObjectDetailKey() {
        return alertObjectDetailKey;
    }

    public void setAlertObjectDetailKey(String alertObjectDetailKey) {
        this.alertObjectDetailKey = alertObjectDetailKey;
    }

    public String getAlertObjectNote() {
        return alertObjectNote;
    }

    public void setAlertObjectNote(String alertObjectNote) {
        this.alertObjectNote = alertObjectNote;
    }
}

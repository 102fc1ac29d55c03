/*
 * Describes the event behind an alert as Gson maps it from JSON, with a nested AlertModule parsed
 * from the "module" key. Several text values come paired with a separate ...Key field
 * (description, singleDescription, groupDescription). Each pair is kept as two independent
 * strings, and neither is resolved from the other. Getters and setters only read and write the
 * fields, with no checks.
 */
package sdk.welrelia.com.apireturns.pojos.notification;

import com.google.gson.annotations.SerializedName;

public class AlertEvent {
    @SerializedName("id")
    private Integer id;

    @SerializedName("eventKey")
    private String eventKey;

    /**
     * Like every Boolean flag here, required stays null when its key is absent, so callers should
     * compare with Boolean.TRUE.equals(...) rather than unbox it.
     */
    @SerializedName("required")
    private Boolean required;

    @SerializedName("description")
    private String description;

    /**
     * This is not derived from description, so if only one of the pair is in the JSON, the other
     * stays null.
     */
    @SerializedName("descriptionKey")
    private String descriptionKey;

    @SerializedName("singleDescription")
    private String singleDescription;

    @SerializedName("singleDescriptionKey")
    private String singleDescriptionKey;

    @SerializedName("groupDescription")
    private String groupDescription;

    @SerializedName("groupDescriptionKey")
    private String groupDescriptionKey;

    @SerializedName("icon")
    private String icon;

    @SerializedName("grouped")
    private Boolean grouped;

    /**
     * This uses the same JSON key as Alert's canRemove but is a separate field on a different
     * object, and Gson fills each from its own level of the payload.
     */
    @SerializedName("canRemove")
    private Boolean canRemove;

    @SerializedName("onlyAdmin")
    private Boolean onlyAdmin;

    @SerializedName("active")
    private Boolean active;

    /**
     * This is null when the JSON has no "module" object, so code that chains calls on getModule()
     * must check for that first.
     */
    @SerializedName("module")
    private AlertModule module;

    /**
     * Gson writes fields directly by reflection during parsing, so these setters matter only for
     * code that builds events by hand.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEventKey() {
        return eventKey;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public Boolean getRequired() {
        return required;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionKey() {
        return descriptionKey;
    }

    public void setDescriptionKey(String descriptionKey) {
        this.descriptionKey = descriptionKey;
    }

    public String getSingleDescription() {
        return singleDescription;
    }

    public void setSingleDescription(String singleDescription) {
        this.singleDescription = singleDescription;
    }

    public String getSingleDescriptionKey() {
        return singleDescriptionKey;
    }

    public void setSingleDescriptionKey(String singleDescriptionKey) {
        this.singleDescriptionKey = singleDescriptionKey;
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    public void setGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }

    public String getGroupDescriptionKey() {
        return groupDescriptionKey;
    }

    public void setGroupDescriptionKey(String groupDescriptionKey) {
        this.groupDescriptionKey = groupDescriptionKey;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Boolean getGrouped() {
        return grouped;
    }

    public void setGrouped(Boolean grouped) {
        this.grouped = grouped;
    }

    public Boolean getCanRemove() {
        return canRemove;
    }

    public void setCanRemove(Boolean canRemove) {
        this.canRemove = canRemove;
    }

    public Boolean getOnlyAdmin() {
        return onlyAdmin;
    }

    public void setOnlyAdmin(Boolean onlyAdmin) {
        this.onlyAdmin = onlyAdmin;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public AlertModule getModule() {
        return module;
    }

    public void setModule(AlertModule module) {
        this.module = module;
    }
}

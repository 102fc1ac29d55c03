/*
 * Holds one notification alert as Gson reads it from JSON, where each field's @SerializedName key
 * maps a JSON property onto a private field, and the nested AlertEvent, AlertObject, AlertAction
 * and AlertSender values are filled the same way. Every field is a boxed or reference type, so any
 * key missing from the payload makes its getter return null.
 */
package sdk.welrelia.com.apireturns.pojos.notification;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class Alert {
    /**
     * The annotation string, not the Java field name, fixes the JSON key. Renaming a field is
     * harmless, but editing the string silently leaves that property unfilled.
     */
    @SerializedName("id")
    private Integer id;

    /**
     * This can be null, so a test such as if (getRead()) throws NullPointerException when the key
     * was absent.
     */
    @SerializedName("read")
    private Boolean read;

    @SerializedName("canRemove")
    private Boolean canRemove;

    @SerializedName("creationDate")
    private Date creationDate;

    @SerializedName("currentDate")
    private Date currentDate;

    @SerializedName("priority")
    private String priority;

    /**
     * place and object share the AlertObject shape but are parsed from separate JSON keys.
     */
    @SerializedName("place")
    private AlertObject place;

    @SerializedName("event")
    private AlertEvent event;

    @SerializedName("object")
    private AlertObject object;

    @SerializedName("actions")
    private List<AlertAction> actions;

    @SerializedName("senders")
    private List<AlertSender> senders;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Boolean getRead() {
        return read;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

    public Boolean getCanRemove() {
        return canRemove;
    }

    public void setCanRemove(Boolean canRemove) {
        this.canRemove = canRemove;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(Date currentDate) {
        this.currentDate = currentDate;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public AlertObject getPlace() {
        return place;
    }

    public void setPlace(AlertObject place) {
        this.place = place;
    }

    public AlertEvent getEvent() {
        return event;
    }

    public void setEvent(AlertEvent event) {
        this.event = event;
    }

    public AlertObject getObject() {
        return object;
    }

    public void setObject(AlertObject object) {
        this.object = object;
    }

    /**
     * The stored list itself is returned, so a caller that changes it changes this alert.
     */
    public List<AlertAction> getActions() {
        return actions;
    }

    public void setActions(List<AlertAction> actions) {
        this.actions = actions;
    }

    public List<AlertSender> getSenders() {
        return senders;
    }

    public void setSenders(List<AlertSender> senders) {
        this.senders = senders;
    }
}

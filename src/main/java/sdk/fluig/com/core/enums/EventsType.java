package sdk.fluig.com.core.enums;

/**
 * Types of session events sent as local broadcasts
 */
public enum EventsType {
    /**
     * Receivers get these constants as toString() text, so renaming one changes the broadcast
     * value.
     */
    CREATE_SESSION,
    CHANGE_SESSION,
    REMOVE_SESSION
}

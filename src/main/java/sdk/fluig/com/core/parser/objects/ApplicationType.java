package sdk.fluig.com.core.parser.objects;

/**
 * Matched case-insensitively against the configured application name by
 * WelreliaConfigurationFile.getApplicationType.
 */
public enum ApplicationType {
    WELRELIA,
    GOODDATA,
    STANDARD,
    LEARNING,
    BOARDS,
    TASKS,
    PAGES
}

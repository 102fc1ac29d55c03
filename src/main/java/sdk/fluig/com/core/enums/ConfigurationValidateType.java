package sdk.fluig.com.core.enums;

/***
 * Enum of the types of validations for the configuration object
 */
public enum ConfigurationValidateType {
    /***
     * Validate all parameters
     */
    ALL,
    /***
     * Validate application key
     */
    APPLICATION_KEY,
    /***
     * Validate device session token
     */
    SESSION_TOKEN,
    /***
     * Validate welrelia address
     */
    URL,
    /***
     * Validate welrelia server version
     */
    VERSION_SERVER
}

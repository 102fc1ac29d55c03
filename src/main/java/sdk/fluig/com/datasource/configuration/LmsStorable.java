/*
 * Marker type for LMS storage, returned by the main helper's getLmsStorable.
 */
package sdk.fluig.com.datasource.configuration;

public interface LmsStorable {
}

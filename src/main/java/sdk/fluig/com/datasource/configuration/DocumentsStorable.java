package sdk.fluig.com.datasource.configuration;

/**
 * Storage for documents, returned by Storable.getDocumentsStorable.
 */
public interface DocumentsStorable {
}

package sdk.fluig.com.datasource.model.process;

/**
 * A stored process, as ProcessStorable returns it.
 */
public class Process {
}

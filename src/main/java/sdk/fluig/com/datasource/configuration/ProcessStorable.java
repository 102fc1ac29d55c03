/*
 * Contract for process storage, reached through the main helper's getProcessStorable.
 */
package sdk.fluig.com.datasource.configuration;

import sdk.fluig.com.datasource.model.process.Process;

public interface ProcessStorable {
    public Process getProcess() throws Exception;
}

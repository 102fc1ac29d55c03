package sdk.fluig.com.datasource.model.core;

/**
 * A stored tenant of a server. foundationId is the tenant id the server reports. Id 0 marks a
 * tenant not yet stored.
 */
public class Tenant {
    private int id;
    private Server server;
    private String description;
    private String code;
    private Integer foundationId;

    public Tenant(int id, Server server, String description, String code, Integer foundationId) {
        this.id = id;
        this.server = server;
        this.description = description;
        this.code = code;
        this.foundationId = foundationId;
    }

    public int getId() {
        return id;
    }

    public Server getServer() {
        return server;
    }

    public String getDescription() {
        return description;
    }

    public String getCode() {
        return code;
    }

    public Integer getFoundationId() {
        return foundationId;
    }
}

package sdk.fluig.com.datasource.model.core;

/**
 * A stored server. urlBase is the host part the sessions are looked up by, url the full address
 * requests go to. Id 0 marks a server not yet stored.
 */
public class Server {
    private int id;
    private String urlBase;
    private String url;
    private String version;

    public Server(int id, String urlBase, String url, String version) {
        this.id = id;
        this.urlBase = urlBase;
        this.url = url;
        this.version = version;
    }

    public int getId() {
        return id;
    }

    public String getUrlBase() {
        return urlBase;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

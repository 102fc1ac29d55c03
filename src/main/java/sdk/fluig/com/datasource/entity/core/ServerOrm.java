package sdk.fluig.com.datasource.entity.core;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Row of the server table. Queries look servers up by the urlBase column.
 */
@DatabaseTable(tableName = "server")
public class ServerOrm {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String urlBase;
    @DatabaseField
    private String url;
    @DatabaseField
    private String version;

    ServerOrm() {
        // for OrmLite
    }

    /**
     * Id 0 lets the database generate the id on create.
     */
    public ServerOrm(int id, String urlBase, String url, String version) {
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
}

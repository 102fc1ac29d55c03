package sdk.fluig.com.datasource.entity.core;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Row of the cache table: a response body kept per request URL (the urlRequest column) for the
 * session that saved it. dateCreated is in milliseconds.
 */
@DatabaseTable(tableName = "cache")
public class CacheOrm {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(foreign = true)
    private SessionOrm sessionOrm;
    @DatabaseField
    private String urlRequest;
    @DatabaseField(dataType = DataType.LONG_STRING)
    private String bodyRequest;
    @DatabaseField
    private long dateCreated;

    CacheOrm() {
        // for OrmLite
    }

    /**
     * Id 0 lets the database generate the id on create.
     */
    public CacheOrm(int id, SessionOrm sessionOrm, String urlRequest, String bodyRequest, long dateCreated) {
        this.id = id;
        this.sessionOrm = sessionOrm;
        this.urlRequest = urlRequest;
        this.bodyRequest = bodyRequest;
        this.dateCreated = dateCreated;
    }

    public String getBodyRequest() {
        return bodyRequest;
    }

    public long getDateCreated() {
        return dateCreated;
    }
}

package sdk.fluig.com.datasource.entity.core;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Row of the tenant table; its server is loaded with it. Queries look tenants up by the code
 * column.
 */
@DatabaseTable(tableName = "tenant")
public class TenantOrm {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private ServerOrm serverOrm;
    @DatabaseField
    private String description;
    @DatabaseField
    private String code;
    @DatabaseField
    private Integer foundationId;

    TenantOrm() {
        // for OrmLite
    }

    /**
     * Id 0 lets the database generate the id on create.
     */
    public TenantOrm(int id, ServerOrm serverOrm, String description, String code, Integer foundationId) {
        this.id = id;
        this.serverOrm = serverOrm;
        this.description = description;
        this.code = code;
        this.foundationId = foundationId;
    }

    public int getId() {
        return id;
    }

    public ServerOrm getServerOrm() {
        return serverOrm;
    }

    public void setServerOrm(ServerOrm serverOrm) {
        this.serverOrm = serverOrm;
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

/*
 * Maps a stored user to OrmLite columns. Every field is a plain column and none is foreign.
 * OrmLite fills instances through the no-argument constructor, while saving code uses the full
 * one. With getters only, a built object does not change afterward.
 */
package sdk.fluig.com.datasource.entity.core;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Row of the user table. Queries look users up by the login column.
 */
@DatabaseTable(tableName = "user")
public class UserOrm {

    /**
     * The database assigns this on create; the value is 0 before that.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String alias;
    @DatabaseField
    private String name;
    @DatabaseField
    private String lastUserUpdate;
    @DatabaseField
    private String code;
    /**
     * Integer rather than int, so the column can hold null when no id is known.
     */
    @DatabaseField
    private Integer foundationId;
    @DatabaseField
    private String login;
    @DatabaseField
    private String email;
    @DatabaseField
    private String idpId;

    /**
     * OrmLite needs this constructor to build rows read from the table.
     */
    UserOrm() {
        // for OrmLite
    }

    /**
     * Id 0 lets the database generate the id on create.
     */
    public UserOrm(int id, String alias, String name, String lastUserUpdate, String code, Integer foundationId, String login, String email, String idpId) {
        this.id = id;
        this.alias = alias;
        this.name = name;
        this.lastUserUpdate = lastUserUpdate;
        this.code = code;
        this.foundationId = foundationId;
        this.login = login;
        this.email = email;
        this.idpId = idpId;
    }

    public int getId() {
        return id;
    }

    public String getAlias() {
        return alias;
    }

    public String getName() {
        return name;
    }

    public String getLastUserUpdate() {
        return lastUserUpdate;
    }

    public String getCode() {
        return code;
    }

    public Integer getFoundationId() {
        return foundationId;
    }

    public String getLogin() {
        return login;
    }

    public String getEmail() {
        return email;
    }

    public String getIdpId() {
        return idpId;
    }
}

/*
 * Holds one user's stored fields, set once through the constructor and read through getters. There
 * are no setters, so changing a user means building a new instance with every field passed again
 * in constructor order.
 */
package sdk.fluig.com.datasource.model.core;

/**
 * A stored user. foundationId is the user id the server reports. Id 0 marks a user not yet
 * stored.
 */
public class User {
    private int id;
    private String alias;
    private String name;
    private String lastUserUpdate;
    private String code;
    /**
     * This is a boxed Integer, unlike id, so it can hold null. Code that assigns getFoundationId
     * to an int must check for null first, or unboxing throws NullPointerException.
     */
    private Integer foundationId;
    private String login;
    private String email;
    private String idpId;

    public User(int id, String alias, String name, String lastUserUpdate, String code, Integer foundationId, String login, String email, String idpId) {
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

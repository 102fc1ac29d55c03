package sdk.fluig.com.datasource.model;

/**
 * How a session was signed in: MANUAL (login and password on the server), IDENTITY (through the
 * identity service) or SAAS (identity JWT and refresh token only). Stored by its name.
 */
public enum SessionType {
    MANUAL,
    IDENTITY,
    SAAS
}

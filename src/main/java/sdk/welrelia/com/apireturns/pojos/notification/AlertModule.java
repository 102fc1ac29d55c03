package sdk.welrelia.com.apireturns.pojos.notification;

/**
 * The module a notification event belongs to.
 * Nothing reads its fields yet, so it declares none.
 */
public class AlertModule {
}

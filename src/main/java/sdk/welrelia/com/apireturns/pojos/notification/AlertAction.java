package sdk.welrelia.com.apireturns.pojos.notification;

/**
 * An action offered by a notification.
 * Nothing reads its fields yet, so it declares none.
 */
public class AlertAction {
}

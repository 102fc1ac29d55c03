package sdk.welrelia.com.apireturns.pojos.notification;

/**
 * Who sent a notification.
 * Nothing reads its fields yet, so it declares none.
 */
public class AlertSender {
}

package sdk.welrelia.com.apireturns.pojos.bpm;

/**
 * A process user.
 * Nothing reads its fields yet, so it declares none.
 */
public class BPMUser {
}

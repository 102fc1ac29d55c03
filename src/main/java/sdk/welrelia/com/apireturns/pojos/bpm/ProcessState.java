package sdk.welrelia.com.apireturns.pojos.bpm;

/**
 * A state of a process.
 * Nothing reads its fields yet, so it declares none.
 */
public class ProcessState {
}

package sdk.welrelia.com.apireturns.pojos.lms;

/**
 * One content of an enrollable catalog item.
 * Nothing reads its fields yet, so it declares none.
 */
public class EnrollableItemContentDTO {
}

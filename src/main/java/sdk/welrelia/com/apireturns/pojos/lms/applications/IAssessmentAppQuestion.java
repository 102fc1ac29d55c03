package sdk.welrelia.com.apireturns.pojos.lms.applications;

/**
 * An application question that can tell whether it holds an answer.
 */
public interface IAssessmentAppQuestion {

    boolean isAnswered();
}

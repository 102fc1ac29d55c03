/*
 * Holds the app's shared string and int constants: status codes for results, assessment
 * applications and enrollments, timer modes, question-type names, file extensions, keys and
 * numeric item types. The static helpers classify a status string by calling equals on the
 * constant, so a null status matches nothing and yields false. Several constants share a value,
 * such as "CANCELLED" or "PENDING" across different status groups, so a string alone does not tell
 * which group it came from.
 */
package com.welrelia.lms;

/**
 * Classe com variáveis de uso global
 *
 */
public class Constants {

	/**
	 * Result statuses come in plain, SCORM, pre-test and post-test pairs; isSuccessful and
	 * isUnsuccessful below group the halves of each pair.
	 */
	public static final String SUCCESSFUL = "SUCCESSFUL";

	public static final String UNSUCCESSFUL = "UNSUCCESSFUL";

	public static final String SUCCESSFUL_SCORM = "SUCCESSFUL_SCORM";

	public static final String UNSUCCESSFUL_SCORM = "UNSUCCESSFUL_SCORM";

	public static final String UNSUCCESSFUL_EXPIRED = "UNSUCCESSFUL_EXPIRED";

	public static final String SUCCESSFUL_PRE_TEST = "SUCCESSFUL_PRE_TEST";

	public static final String UNSUCCESSFUL_PRE_TEST = "UNSUCCESSFUL_PRE_TEST";

	public static final String SUCCESSFUL_POS_TEST = "SUCCESSFUL_POS_TEST";

	public static final String UNSUCCESSFUL_POS_TEST = "UNSUCCESSFUL_POS_TEST";

	public static final String CANCELLED = "CANCELLED";

	public static final String WITHOUT_ACCESS = "WITHOUT_ACCESS";

	public static final String PRE_EXAM = "PRE_EXAM";

	public static final String POS_EXAM = "POS_EXAM";

	/**
	 * These two waiting statuses are the only values isPending accepts.
	 */
	public static final String WAITING_PRE_EXAM_CORRECTION = "WAITING_PRE_EXAM_CORRECTION";

	public static final String WAITING_POS_EXAM_CORRECTION = "WAITING_POS_EXAM_CORRECTION";

	/**
	 * Timer modes are lowercase, unlike the uppercase status codes, and String.equals matches case
	 * exactly, so "NO_TIMER" would not equal NO_TIMER.
	 */
	public static final String ALLOWS_PAUSE_TIMER = "allows_pause_timer";

	public static final String CONTINUOUS_TIMER = "continuous_timer";

	public static final String NO_TIMER = "no_timer";

	public static final String REACTION = "REACTION";

	/**
	 * Question type names are CamelCase strings; matching is exact, so "essayquestion" would not
	 * equal ESSAY_QUESTION.
	 */
	public static final String CORRELATION_QUESTION = "CorrelationQuestion";

	public static final String ESSAY_QUESTION = "EssayQuestion";

	public static final String LACUNA_QUESTION = "LacunaQuestion";

	public static final String MULTIPLE_QUESTION = "MultipleQuestion";

	public static final String OBJECTIVE_QUESTION = "ObjectiveQuestion";

	public static final String ORDINATION_QUESTION = "OrdinationQuestion";

	public static final String SCALE_QUESTION = "ScaleQuestion";

	/**
	 * These hold the same values as the STATUS_ASSESSMENT_APPLICATION_* constants further down, so
	 * a value from either set equals its twin.
	 */
	public static final String APPLICATION_PENDING = "PENDING";

	public static final String APPLICATION_STARTED = "STARTED";

	public static final String APPLICATION_CANCELLED = "CANCELLED";

	public static final String APPLICATION_FINISHED = "FINISHED";

	public static final String ASSESSMENT_TRACK_ENROLLMENT_ID = "assessment_track_enrollment_id";

	public static final String ASSESSMENT_VERSION_ID = "assessment_version_id";

	public static final String ASSESSMENT_ENROLLMENT_ID = "assessment_enrollment_id";

	public static final String ASSESSMENT_BLOCKS_ORDER_PARAM = "order";

	public static final String ASSESSMENT = "assessment";

	public static final String CERTIFICATE = "certificate";

	public static final String CONTENT_DIR = "content";

	public static final String EXAM_TYPE = "exam_type";

	public static final String SHOW_SCORE = "show_score";


    public static final String LMS_ERROR = "LMS_ERROR";

	public static final String ERROR_LMS1012 = "LMS1012";

	public static final String ERROR_LMS0017 = "LMS0017";

	public static final String TYPE_MP3 = "mp3";

	public static final String TYPE_JPEG = "jpeg";

	public static final String TYPE_JPG = "jpg";

	public static final String TYPE_GIF = "gif";

	public static final String TYPE_BMP = "bmp";

	public static final String TYPE_PNG = "png";

	public static final String TYPE_PDF = "pdf";

	public static final String TYPE_MP4 = "mp4";

    public static final String TYPE_URL = "url";

	public static final String IMAGES_DIR = "images_dir";

	public static final String IMAGES_ASSESSMENT_DIR = "images_assessment_dir";

	public static final String IMAGES_ASSESSMENT_DIR_TITLE = "images_assessment_dir_title";

	public static final String IMAGES_USER = "images_user";

    /**
     * Numeric item types: -1 marks an unknown type, and TRACK, TRAINING and CONTENT take 0, 1 and
     * 2 even though they are declared in a different order.
     */
    public static final int TYPE_UNKNOWN = -1;

	public static final int TYPE_TRACK = 0;

	public static final int TYPE_CONTENT = 2;

	public static final int TYPE_TRAINING = 1;

	/**
	 * Keys keep their exact spelling, including the mixed case of track_enrollment_ID,
	 * catalog_item_ID and enrollment_ID, and must match character for character wherever they are
	 * written and read.
	 */
	public static final String TRACK_ENROLLMENT_ID = "track_enrollment_ID";

	public static final String CATALOG_ITEM_ID = "catalog_item_ID";

	public static final String LEARN_ITEM_ID = "learn_item_id";

	public static final String CONTENT_PARENT_ID = "content_parent_id";

	public static final String CONTENT_ID = "content_id";

	public static final String ENROLLMENT_ID = "enrollment_ID";

	public static final String ENROLLMENT_PARAM = "enrollment_param";

	public static final String NEXT_ID = "next_item_ID";

	public static final String ENROLL = "enroll";

	public static final String UNENROLL = "unenroll";

	public static final String CANCEL_ENROLLMENT_REQUEST = "cancel_enrollment_request";

	public static final String ENROLLMENT_DIALOG_ACTION = "enrollment_dialog_action";

	public static final String STARTED_FROM_MAIN_SCREEN = "started_from_main_screen";

	public static final String STARTED_FROM_GLOBAL_SEARCH = "started_from_global_search";

	public static final int REQUEST_EDIT_ENROLLMENT = 0;

    public static final String FROM_HISTORIC = "from_historic";

	public static final String URL_WEBVIEW = "url_webview";

	/**
	 * Edit intents are bit flags 1, 2 and 4, so they combine with |; assessment plus training
	 * gives 5, and each flag can be tested with &.
	 */
	public static final int EDIT_INTENT_ASSESMENT = 1;

	public static final int EDIT_INTENT_EXECUTION = 1 << 1;

	public static final int EDIT_INTENT_TRAINING = 1 << 2;

	public static final int LOAD_NEXT_ACTIVITY = 3;

	public static final String TYPE_SCORM = "SCORM";
	public static final String TYPE_TRACK_STRING = "TRACK";
	public static final String TYPE_CONTENT_STRING = "CONTENT";
	public static final String TYPE_TRAINING_STRING = "TRAINING";
	public static final String TYPE_SCORM_1_2 = "SCORM_1_2";
	public static final String STATUS_ASSESSMENT_APPLICATION_PENDING = "PENDING";
	public static final String STATUS_ASSESSMENT_APPLICATION_STARTED = "STARTED";
	public static final String STATUS_ASSESSMENT_APPLICATION_CANCELLED = "CANCELLED";
	public static final String STATUS_ASSESSMENT_APPLICATION_FINISHED = "FINISHED";

    /**
     * Enrollment statuses reuse "PENDING", "CANCELLED", "STARTED" and "FINISHED" from the
     * application statuses, so these equal each other as strings.
     */
    public static final String STATUS_ENROLLMENT_AVAILABLE = "AVAILABLE";
    public static final String STATUS_ENROLLMENT_ENROLLED = "ENROLLED";
    public static final String STATUS_ENROLLMENT_PENDING = "PENDING";
    public static final String STATUS_ENROLLMENT_CANCELLED = "CANCELLED";
    public static final String STATUS_ENROLLMENT_STARTED = "STARTED";
    public static final String STATUS_ENROLLMENT_FINISHED = "FINISHED";

    public static final String ANIMATION_BOX_JSON = "box.json";
    public static final String ANIMATION_ERROR_JSON = "error.json";

	/**
	 * Returns true for any of the four success variants; for example SUCCESSFUL_SCORM gives true,
	 * while UNSUCCESSFUL_EXPIRED or null gives false.
	 */
	public static boolean isSuccessful(String status){
		return SUCCESSFUL.equals(status) || SUCCESSFUL_SCORM.equals(status) || SUCCESSFUL_PRE_TEST.equals(status) ||  SUCCESSFUL_POS_TEST.equals(status);
	}

	/**
	 * Covers five failure statuses, one more than isSuccessful, because the expired status has no
	 * success counterpart.
	 */
	public static boolean isUnsuccessful(String status){
		return UNSUCCESSFUL.equals(status) || UNSUCCESSFUL_SCORM.equals(status) || UNSUCCESSFUL_PRE_TEST.equals(status) || UNSUCCESSFUL_POS_TEST.equals(status) || UNSUCCESSFUL_EXPIRED.equals(status);
	}

	/**
	 * Each of these private checks tests one pair of results: post-test here, then pre-test,
	 * SCORM, and the plain pair in isSimpleFinish.
	 */
	private static boolean isFinishPos(String status){
		return SUCCESSFUL_POS_TEST.equals(status) || UNSUCCESSFUL_POS_TEST.equals(status);
	}

	private static boolean isFinishPre(String status){
		return SUCCESSFUL_PRE_TEST.equals(status) || UNSUCCESSFUL_PRE_TEST.equals(status);
	}
	private static boolean isFinishScorm(String status){
		return SUCCESSFUL_SCORM.equals(status) || UNSUCCESSFUL_SCORM.equals(status);
	}
	/**
	 * Matches expired, cancelled and without-access statuses; UNSUCCESSFUL_EXPIRED is also counted
	 * by isUnsuccessful.
	 */
	private static boolean isFinishNoScore(String status){
		return UNSUCCESSFUL_EXPIRED.equals(status) || CANCELLED.equals(status) || WITHOUT_ACCESS.equals(status);
	}

	private static boolean isSimpleFinish(String status){
		return SUCCESSFUL.equals(status) || UNSUCCESSFUL.equals(status);
	}

	/**
	 * Checks only the two correction-waiting statuses, so the plain "PENDING" application or
	 * enrollment status returns false.
	 */
	public static boolean isPending(String status){
		return WAITING_PRE_EXAM_CORRECTION.equals(status) || WAITING_POS_EXAM_CORRECTION.equals(status);
	}

	/**
	 * Several status groups share the value "CANCELLED", so this returns true for a result, an
	 * application or an enrollment cancellation alike.
	 */
	public static boolean isCancelled(String status){
		return CANCELLED.equals(status);
	}
}

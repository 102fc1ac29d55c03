/*
 * Constants for exam kinds, with no fields or behaviour attached.
 */
package com.welrelia.lms.utils;

public enum ExamEnum {

	PRE_EXAM, POS_EXAM, REACTION

}

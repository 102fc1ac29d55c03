/*
 * Formats dates using the locale from the context's resources. The overload without a Context uses
 * the device default locale instead. Also turns an epoch-millisecond string into a relative "ago"
 * phrase.
 */
package com.welrelia.lms.utils;

import android.content.Context;
import android.text.format.DateUtils;

import com.welrelia.lms.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class DateHandler {

	public static String formatDateTime(final Date date, final Context context) {
		final DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
				DateFormat.MEDIUM, DateHandler.getLocale(context));
		return df.format(date);
	}

	public static String formatDateMedium(final Date date, final Context context) {
		final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM,
				DateHandler.getLocale(context));
		return dateFormat.format(date);
	}

	public static String formatDateShort(final Date date, final Context context) {
		final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT,
				DateHandler.getLocale(context));
		return dateFormat.format(date);
	}

	public static Locale getLocale(final Context context) {
		// Reads Configuration.locale, the primary locale of the app's resources.
		return context.getResources().getConfiguration().locale;
	}

	public static String formatDateTime(final Date date) {
		final DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
				DateFormat.SHORT);
		return df.format(date);
	}

	public static String getRelativeDate(Context context, String creationDateMilliseconds) {
		String context_time;

		// The value is positive for past times. The string must parse as a long, and this parse
		// sits outside the try, so a bad value throws NumberFormatException to the caller.
		long timeDiff = new Date().getTime() - Long.valueOf(creationDateMilliseconds);

		try {

			// Each band sets the minimum resolution passed to DateUtils. Under a minute shows
			// seconds, under an hour minutes, under a day hours, under a week days, and under 28
			// days weeks. A future time gives a negative difference and lands here.
			if (timeDiff < 60000) {

				context_time = DateUtils.getRelativeTimeSpanString(Long.valueOf(creationDateMilliseconds),
						new Date().getTime(), 1000L).toString();

			} else if (timeDiff < 3600000) {

				context_time = DateUtils.getRelativeTimeSpanString(Long.valueOf(creationDateMilliseconds),
						new Date().getTime(), 60000L).toString();

			} else if (timeDiff < 86400000) {

				context_time = DateUtils.getRelativeTimeSpanString(Long.valueOf(creationDateMilliseconds),
						new Date().getTime(), 3600000L).toString();

			} else if (timeDiff < 604800000) {

				context_time = DateUtils.getRelativeTimeSpanString(Long.valueOf(creationDateMilliseconds),
						new Date().getTime(), 86400000L).toString();

			} else if (timeDiff < 2419200000L) {

				context_time = DateUtils.getRelativeTimeSpanString(Long.valueOf(creationDateMilliseconds),
						new Date().getTime(), 604800000L).toString();

			} else if (timeDiff < 29030400000L) {

                // Months are counted as 28-day blocks of 2419200000 ms. For example, 60 days gives
                // 60/28 = 2, which picks the plural "months_ago" string.
                long time = timeDiff / 2419200000L;
				context_time = time >= 2 ? String.format(context.getString(R.string.months_ago), String.valueOf(time)) :
                        String.format(context.getString(R.string.month_ago), String.valueOf(time));

			} else {

                // A year here is 12 of those months, or 336 days. For example, 400 days gives 1,
                // which picks the singular "year_ago" string.
                long time = timeDiff / 29030400000L;
				context_time = time < 2 ? String.format(context.getString(R.string.year_ago), String.valueOf(time)) :
                        String.format(context.getString(R.string.years_ago), String.valueOf(time));
			}

		} catch (Exception e) {
			// If a resource lookup or format fails, this falls back to minute resolution.
			context_time = DateUtils.getRelativeTimeSpanString(Long.valueOf(creationDateMilliseconds),
					new Date().getTime(), 60000L).toString();
		}

		return context_time;
	}
}

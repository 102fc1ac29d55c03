/*
 * Turns request parameter values into strings and name/value pairs for a URL. parameterToPairs
 * expands one named value into BasicNameValuePair entries, passing each element through
 * parameterToString, which formats a Date with formatDateTime, joins a collection with commas, and
 * otherwise uses String.valueOf. escapeString URL-encodes text on its own. The shared
 * DATE_TIME_FORMAT is locked on itself while formatting.
 */
package sdk.welrelia.com.api.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import sdk.fluig.com.core.rest.model.BasicNameValuePair;

public class ApiMapperUtils {

    private static ApiMapperUtils INSTANCE = new ApiMapperUtils();
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    /**
     * Form-encodes text as UTF-8, so "a b&c" becomes "a+b%26c"; if the encoding is refused, the
     * text comes back as given.
     */
    public static String escapeString(String str) {
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str + "";
        }
    }

    public static List<BasicNameValuePair> parameterToPairs(String collectionFormat, String name, Object value) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

        // A null or empty name, or a null value, gives an empty list rather than a pair.
        if (name == null || name.isEmpty() || value == null) return params;

        if (value instanceof Collection) {
            Collection valueCollection = (Collection) value;
            if (valueCollection.isEmpty()) {
                return params;
            }

            if (collectionFormat == null || collectionFormat.isEmpty()) {
                collectionFormat = "csv";
            }

            // With "multi" there is one pair per element under the same name, so ids=[1,2] gives
            // ids=1 and ids=2.
            if (collectionFormat.equals("multi")) {
                for (Object item : valueCollection) {
                    params.add(new BasicNameValuePair(name, parameterToString(item)));
                }

                return params;
            }

            // An unrecognised format keeps the comma, the same as csv.
            String delimiter = ",";

            if (collectionFormat.equals("csv")) {
                delimiter = ",";
            } else if (collectionFormat.equals("ssv")) {
                delimiter = " ";
            } else if (collectionFormat.equals("tsv")) {
                delimiter = "\t";
            } else if (collectionFormat.equals("pipes")) {
                delimiter = "|";
            }

            StringBuilder sb = new StringBuilder();
            for (Object item : valueCollection) {
                sb.append(delimiter);
                sb.append(parameterToString(item));
            }

            // Each element was prefixed with the one-character delimiter, so substring(1) drops
            // the leading one: pipes with [1,2] builds "|1|2" and yields "1|2". The empty check
            // above keeps the builder non-empty here.
            params.add(new BasicNameValuePair(name, sb.substring(1)));

        } else {
            params.add(new BasicNameValuePair(name, parameterToString(value)));
        }

        return params;
    }

    public static String parameterToString(Object value) {
        if (value == null) {
            return "";
        } else if (value instanceof Date) {
            return formatDateTime((Date) value);
        } else if (value instanceof Collection) {
            // Elements go through String.valueOf, so a Date inside a collection is not formatted
            // with DATE_TIME_FORMAT and a null element becomes "null".
            StringBuilder b = new StringBuilder();
            for (Object o : (Collection) value) {
                if (b.length() > 0) {
                    b.append(",");
                }
                b.append(String.valueOf(o));
            }
            return b.toString();
        } else {
            return String.valueOf(value);
        }
    }

    public static String formatDateTime(final Date date) {
        // SimpleDateFormat keeps internal state while formatting, so calls through here are
        // serialised on the shared instance.
        synchronized (DATE_TIME_FORMAT) {
            return DATE_TIME_FORMAT.format(date);
        }
    }

}

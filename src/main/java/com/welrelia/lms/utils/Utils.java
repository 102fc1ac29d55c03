/*
 * Static helpers for the app's screens: they turn HTML into plain text, build absolute and
 * thumbnail URLs from the configured servers, format durations and timestamps, and summarize
 * requirement lists. The thumbnail path converts dip sizes to pixels before building the storage
 * query. The getGlideUrl overloads wrap such URLs with a bearer JWT header for Glide. The name of
 * the screen that started a continue action lives in a static field shared across the process, so
 * get returns null until set has been called.
 */
package com.welrelia.lms.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.aminography.redirectglide.RedirectGlideUrl;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.welrelia.lms.R;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import sdk.welrelia.com.api.utils.UrlHandler;
import sdk.welrelia.com.apireturns.pojos.lms.Requirement;
import sdk.fluig.com.bll.core.BllConfiguration;
import sdk.fluig.com.core.configuration.SDKGlobalConfiguration;

public class Utils {
    private static String startedFrom;

    public static String fromHtmlToString(String content) {
        // On API 24 and later the legacy mode flag is passed, while older versions use the
        // single-argument overload; trim strips surrounding whitespace and newlines from the
        // result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            return Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY).toString().trim();
        }
        return Html.fromHtml(content).toString().trim();
    }

    /**
     * Get site base URL and concat the relative path
     *
     * @param name the relative path
     * @return the site base URL + relative path
     */
    public static String getContentUrl(String name) {
        String url = BllConfiguration.getLoggedServer().getUrl();
        if (url != null && name != null) {
            // add a slash if is no slash
            if (name.isEmpty() || name.startsWith("/")){
                return url + name;
            } else {
                return url + "/" + name;
            }
        }
        return null;
    }

    /**
     * Hours are not wrapped at 24, so 90000000 ms gives "25:00:00"; minutes and seconds are taken
     * modulo 60.
     */
    public static String millisToHms(long millis){
        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1));
    }

    /**
     * Uses the default locale, time zone and date/time styles.
     */
    public static String timestampToHmS(long timestamp){
        return DateFormat.getDateTimeInstance().format(new Date(timestamp));
    }

    /**
     * Rebuilding through the multi-argument URI constructor percent-escapes illegal characters in
     * the path, query and fragment, for example a space becomes %20, and toASCIIString escapes
     * non-ASCII characters.
     */
    public static URL createUrlWithSpecialCharacters(String url) throws MalformedURLException, URISyntaxException {
        URL aURL = new URL(url);
        URI uri = new URI(aURL.getProtocol(), aURL.getUserInfo(),
                aURL.getHost(), aURL.getPort(),
                aURL.getPath(), aURL.getQuery(),
                aURL.getRef());
        return new URL(uri.toASCIIString());
    }

    /**
     * Shows at most three names joined by a comma and newline; with five requirements it lists
     * three and appends the plural message for 2, passing that count both to choose the plural
     * form and as the format argument.
     */
    public static String showRequirementsAsString(Context context, List<Requirement> allRequirements) {
        int maxRequirements = 3;
        int maxRequirementsToShow = Math.min(maxRequirements, allRequirements.size());
        List<String> requirements = new ArrayList<>();
        for (int i = 0; i < maxRequirementsToShow; i++) {
            requirements.add(allRequirements.get(i).getName());
        }
        String textRequirements = TextUtils.join(",\n", requirements);
        if (allRequirements.size() > maxRequirements){
            // Here requirements.size() always equals maxRequirements, so this is the count of
            // names not shown.
            int more = (allRequirements.size() - requirements.size());
            textRequirements += context.getResources().getQuantityString(R.plurals.finish_requirements_message, more, more);
        }
        return textRequirements;
    }

    public static void setScreenStartedContinueAction(String screenName){
        startedFrom = screenName;
    }

    public static String getScreenStartedContinueAction(){
        return startedFrom;
    }

    /**
     * A zero height defaults to 220 dip; a zero width takes the full screen width, already in
     * pixels, so it is not scaled again, while width 100 at density 2.0 becomes 200 px.
     */
    public static String getUrlImageFromStorage(Context context, String documentId, int pictureWidth, int pictureHeight) {
        String url = UrlHandler.getBaseUrlApi();

        if (pictureHeight == 0) {
            pictureHeight = 220;
        }
        pictureHeight = getValueDipToPx(context, pictureHeight);

        if (pictureWidth == 0) {
            DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
            pictureWidth = displayMetrics.widthPixels;
        } else {
            pictureWidth = getValueDipToPx(context, pictureWidth);
        }
        return url + "/storage/api/v1/thumbnail/" + documentId + "?width=" + pictureWidth + "&height=" + pictureHeight;
    }

    private static int getValueDipToPx(Context context, int width) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel.
        return (int) (width * scale + 0.5f);
    }

    public static GlideUrl getGlideUrl(Context context, String docId, int width, int height){
        final LazyHeaders.Builder builder = new LazyHeaders.Builder();
        try {
            builder.addHeader("Authorization", "Bearer " + SDKGlobalConfiguration.getJwtToken());
        } catch (Exception e) {
            // If the token lookup throws, the exception is only printed and the request is built
            // without an Authorization header.
            e.printStackTrace();
        }

        return new RedirectGlideUrl(getUrlImageFromStorage(context, docId, width, height), builder.build(), 10);
    }

    /**
     * Same header handling as the thumbnail overload, but the URL is used exactly as given.
     */
    public static GlideUrl getGlideUrl(Context context, String url){
        final LazyHeaders.Builder builder = new LazyHeaders.Builder();
        try {
            builder.addHeader("Authorization", "Bearer " + SDKGlobalConfiguration.getJwtToken());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new RedirectGlideUrl(url, builder.build(), 10);
    }
}

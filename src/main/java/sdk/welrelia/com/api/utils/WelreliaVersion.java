package sdk.welrelia.com.api.utils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("all")

/* Tipo representa o tipo de dado de versão do Welrelia,
 * no qual possui números como versão e ainda quando necessário a versão de EP e Hotfix */
public class WelreliaVersion implements Comparable<WelreliaVersion> {

    /**
     * All parts default to 0 when they are absent from the parsed text.
     */
    private int mMajor;
    private int mMinor;
    private int mPatch;
    private int mEp;
    private int mHotfix;

    /**
     * Parses text such as "welrelia 1.6.5-EP2.3" into 1, 6, 5, EP 2 and hotfix 3. The "welrelia " prefix
     * must start the string, in any case, or NumberFormatException is thrown. A missing or
     * unreadable EP part leaves EP and hotfix at 0.
     */
    public WelreliaVersion(String version) throws NumberFormatException {
        readWelreliaVersion(version);
        readEpVersion(version);
    }

    public WelreliaVersion(int mMajor, int mMinor, int mPatch) {
        this(mMajor, mMinor, mPatch, 0);
    }

    public WelreliaVersion(int mMajor, int mMinor, int mPatch, int mEspecy) {
        this(mMajor, mMinor, mPatch, mEspecy, 0);
    }

    public WelreliaVersion(int mMajor, int mMinor, int mPatch, int mEspecy, int mHotfix) {
        this.mMajor = mMajor;
        this.mMinor = mMinor;
        this.mPatch = mPatch;
        this.mEp = mEspecy;
        this.mHotfix = mHotfix;
    }

    private void readWelreliaVersion(final String version) throws NumberFormatException {
        // Takes up to three dot-separated numbers. Missing parts stay 0, so "welrelia 1.7" gives
        // 1.7.0. A number too large for int throws here.
        @NonNull String welrelia = applyRegex(version, "^welrelia\\s((?:\\.?\\d+){1,3})");

        @NonNull final String[] fluigs = welrelia.split("\\.");

        this.mMajor = fluigs.length > 0 ? Integer.parseInt(fluigs[0]) : 0;
        this.mMinor = fluigs.length > 1 ? Integer.parseInt(fluigs[1]) : 0;
        this.mPatch = fluigs.length > 2 ? Integer.parseInt(fluigs[2]) : 0;
    }

    private void readEpVersion(final String version) {
        try {
            // The hyphen is required and "EP" is optional. Only group 1 is used, with up to two
            // numbers, so "-EP2.3" gives EP 2 and hotfix 3, and "-4" gives EP 4.
            @NonNull String ep = applyRegex(version, "(?:-(?:EP)?)((?:\\.?\\d+){1,2})(?:\\s?)((?:\\.?\\d+){1,2})?");

            @NonNull final String[] eps = ep.split("\\.");

            this.mEp = eps.length > 0 ? Integer.parseInt(eps[0]) : 0;
            this.mHotfix = eps.length > 1 ? Integer.parseInt(eps[1]) : 0;
        } catch (NumberFormatException nf) {
            mEp = 0;
            mHotfix = 0;
        }
    }

    /**
     * Returns group 1 of the first match. No match is reported as NumberFormatException, so
     * callers can treat it like a bad number.
     */
    private String applyRegex(final String version, final String regex) throws NumberFormatException {
        final Matcher welrelia = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(version);

        if (!welrelia.find())
            throw new NumberFormatException();

        return welrelia.group(1);
    }

    /**
     * Joins groups 1, 4 and 5 with dots and skips null groups. The pattern must define at least
     * five groups, or group(4) throws IndexOutOfBoundsException.
     */
    private String applyFullRegex(final String version, final String regex) throws NumberFormatException {
        final ArrayList<MatchResult> results = new ArrayList<>();
        final Matcher welrelia = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(version);
        MatchResult selected = null, res;
        String result = "";

        // Keeps the longest match (the last one on ties)
        while (welrelia.find()) {
            res = welrelia.toMatchResult();

            if (selected == null || selected.group().length() <= res.group().length())
                selected = res;

            results.add(welrelia.toMatchResult());
        }

        if (selected == null)
            throw new NumberFormatException();

        if (selected.group(1) != null)
            result = selected.group(1);

        if (selected.group(4) != null)
            if (result.isEmpty())
                result = selected.group(4);
            else
                result += "." + selected.group(4);

        if (selected.group(5) != null)
            if (result.isEmpty())
                result = selected.group(5);
            else
                result += "." + selected.group(5);

        return result;
    }

    private String applyRegexFull(final String version, final String regex) throws NumberFormatException {
        final Matcher welrelia = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(version);

        if (welrelia.find())
            return welrelia.group(1);
        else
            throw new NumberFormatException();
    }

    public int getMajor() {
        return mMajor;
    }

    public int getMinor() {
        return mMinor;
    }

    public int getPatch() {
        return mPatch;
    }

    public int getEp() {
        return mEp;
    }

    public int getHotfix() {
        return mHotfix;
    }

    @Override
    public int compareTo(@NonNull WelreliaVersion welreliaVersion) {
        if (mMajor != welreliaVersion.getMajor()) {
            return mMajor - welreliaVersion.getMajor();
        }

        if (mMinor != welreliaVersion.getMinor()) {
            return mMinor - welreliaVersion.getMinor();
        }

        if (mPatch != welreliaVersion.getPatch()) {
            return mPatch - welreliaVersion.getPatch();
        }

        if (mEp != welreliaVersion.getEp()) {
            return mEp - welreliaVersion.getEp();
        }

        if (mHotfix != welreliaVersion.getHotfix()) {
            return mHotfix - welreliaVersion.getHotfix();
        }

        return 0;
    }

    public boolean isBefore(@NonNull WelreliaVersion welreliaVersion) {
        return this.compareTo(welreliaVersion) < 0;
    }

    public boolean isAfter(@NonNull WelreliaVersion welreliaVersion) {
        return this.compareTo(welreliaVersion) > 0;
    }

    public boolean isAt(@NonNull WelreliaVersion welreliaVersion) {
        return this.compareTo(welreliaVersion) == 0;
    }

    /**
     * True when this version equals or is later than the given one. For example, 1.7.0 supports
     * 1.6.5-EP2.0.
     */
    public boolean supports(@NonNull WelreliaVersion welreliaVersion) {
        return this.compareTo(welreliaVersion) >= 0;
    }

    /**
     * Normalises a version string, so "Welrelia 1.7" becomes "1.7.0". Text that fails to parse,
     * including null, is returned as given.
     */
    public static String format(String version) {
        try {
            final WelreliaVersion welreliaVersion = new WelreliaVersion(version);

            return welreliaVersion.toString();
        } catch (final Exception e) {
            return version;
        }
    }

    @Override
    public String toString() {
        String versionFormat = mMajor + "." + mMinor + "." + mPatch;

        // The EP suffix is added only if EP or hotfix is nonzero, so "welrelia 1.6.5-EP0.0" formats
        // as "1.6.5".
        if (mEp != 0 || mHotfix != 0) {
            versionFormat += "-EP" + mEp + "." + mHotfix;
        }

        return versionFormat;
    }

}

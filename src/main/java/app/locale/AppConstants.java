/*
 * Static constants shared across the program: integer codes, time spans in milliseconds or
 * seconds, numeric limits, and two string lists filled through DSADF.dsadg. Every numeric field is
 * a public static final primitive initialized with a constant, so it is a compile-time constant
 * that the compiler copies into callers. The two lists are instead built once, when AppConstants
 * is initialized, and the getters hand back those same objects.
 */
package app.locale;

import com.xtn.seapsdk.DSADF;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class AppConstants {

    /**
     * The eleven codeBase values run one apart, from 100 to 110.
     */
    public static final int codeBaseA = 100;
    public static final int codeBaseB = 101;
    public static final int codeBaseC = 102;
    public static final int codeBaseD = 103;
    public static final int codeBaseE = 104;
    public static final int codeBaseF = 105;
    public static final int codeBaseG = 106;
    public static final int codeBaseH = 107;
    public static final int codeBaseI = 108;
    public static final int codeBaseJ = 109;
    public static final int codeBaseK = 110;

    /**
     * 300_000 ms is 5 × 60_000, i.e. five minutes.
     */
    public static final long timeoutMillis = 300_000L;
    public static final int retryCount = 5;

    public static final int requestCodeA = 1124;
    public static final float cornerRadiusDp = 15f;
    public static final float strokeWidthDp = 4f;

    public static final int statusCodeA = 201;
    public static final int statusCodeB = 202;
    public static final int statusCodeC = 203;

    public static final int errorCodeA = 992;
    public static final int errorCodeB = 993;
    public static final int errorCodeC = 994;
    public static final int errorCodeD = 995;
    public static final int errorCodeE = 996;

    public static final int pollIntervalSec = 15;
    public static final int maxThreads = 4;
    public static final int batchSize = 96;

    /**
     * 7 × 86_400_000 = 604_800_000, which still fits in an int (maximum 2_147_483_647).
     */
    public static final int weekMillis = 604_800_000;
    public static final long minuteMillis = 60_000L;
    public static final long dayMillis = 86_400_000L;
    public static final long fiveDayMillis = 432_000_000L;
    /**
     * 30 × 86_400_000 = 2_592_000_000 exceeds the int range, so this needs a long and the L
     * suffix.
     */
    public static final long thirtyDayMillis = 2_592_000_000L;

    public static final int redirectCode = 302;
    public static final int successCodeAlt = 1001;

    public static final double thresholdA = 12.5;
    public static final double thresholdB = 12.5;

    public static final int monthLimit = 9;
    public static final int pageLimit = 6;
    public static final int monthsInYear = 12;

    /**
     * 90_000 ms is one and a half minutes.
     */
    public static final long cacheMillis = 90_000L;
    public static final int maxItems = 300;
    public static final int startYear = 2019;

    public static final int limitA = 10;
    public static final long hourSeconds = 3600L;
    /**
     * These are seconds, not milliseconds: 120 s is two minutes.
     */
    public static final long ttlSeconds = 120L;
    public static final int limitB = 10;
    public static final int limitC = 3;
    public static final long delayMillis = 3000L;

    /**
     * An ArrayList, so changes made through it or getTagList are seen by every user.
     */
    @NotNull
    public static final ArrayList<String> tagList = CollectionsKt.arrayListOf(new String[]{
            DSADF.dsadg("",""),
            DSADF.dsadg("",""),
            DSADF.dsadg("","")
    });

    /**
     * Holds seven entries, built once at class initialization.
     */
    @NotNull
    public static final List<String> urlList = CollectionsKt.listOf(new String[]{
            DSADF.dsadg("",""),
            DSADF.dsadg("",""),
            DSADF.dsadg("",""),
            DSADF.dsadg("",""),
            DSADF.dsadg("",""),
            DSADF.dsadg("",""),
            DSADF.dsadg("","")
    });

    /**
     * Returns the shared list itself, not a copy.
     */
    @NotNull
    public static final ArrayList<String> getTagList() {
        return tagList;
    }

    @NotNull
    public static final List<String> getUrlList() {
        return urlList;
    }
}

/*
 * Holds the outcome of a block-list match and derives a result code and ad state from it. The
 * six-argument constructor stores the flag and strings, and pulls an AdBlockReason from a
 * "digits#number" pattern in the version text. It sets state to BLOCKED only for a match whose
 * code is 2 or 4; every other case is VERIFIED. The other three constructors all delegate to it.
 * equals and hashCode cover the same seven fields, leaving out needToSend and state.
 */
package p.haeg.adapter;

import android.text.TextUtils;

import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdStateResult;

import java.util.Objects;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BlMatchResult {

    /**
     * Always null, because every constructor ends in the six-argument one, which assigns null.
     */
    public final Integer rdType;
    public final Boolean needToSend;
    public final Boolean match;
    public String bcid;
    public String bundleName;
    public String version;
    public AdStateResult state;
    public String originalUrl;
    public AdBlockReason reason;

    /**
     * Builds a non-match: state is VERIFIED, and resultCode returns 1 before it would ever read
     * the null needToSend.
     */
    public BlMatchResult() {
        this(false, null, null, null, null, null);
    }

    /**
     * Passes null as the reason string, so the bcid field stays null and the bcid argument is
     * stored in originalUrl.
     */
    public BlMatchResult(String bcid, String bundleName, String version, boolean needToSend) {
        this(true, bcid, bundleName, version, null, needToSend);
    }

    /**
     * Arguments land one slot over: originalUrl fills originalUrl, bcid fills bundleName,
     * bundleName fills version and so drives reason and resultCode, and version fills the bcid
     * field.
     */
    public BlMatchResult(String originalUrl, String bcid, String bundleName, String version, boolean needToSend) {
        this(true, originalUrl, bcid, bundleName, version, needToSend);
    }

    /**
     * Parameter bcid is stored as originalUrl and reasonStr as the bcid field; match must be
     * non-null, since it is unboxed below.
     */
    public BlMatchResult(Boolean match, String bcid, String bundleName, String version, String reasonStr, Boolean needToSend) {
        this.match = match;
        this.originalUrl = bcid;
        this.bundleName = bundleName;
        // A null or empty version leaves both version and reason null, which makes resultCode
        // return 1.
        if (!TextUtils.isEmpty(version)) {
            this.version = version;
            // Example: version "1.4.2#7" matches, split("#")[1] is "7", so reason becomes
            // AdBlockReason.valueOf(7); a version without '#' and digits leaves reason null.
            String regex = "([0-9]|\\.)+#\\d+";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(this.version);
            if (matcher.find()) {
                reason = matcher.group(0) != null ? AdBlockReason.valueOf(Integer.parseInt(matcher.group(0).split("#")[1])) : null;
            }
        }
        this.bcid = reasonStr;
        this.rdType = null;
        this.needToSend = needToSend;
        if (match) {
            int code = resultCode();
            // codes 2 and 4 mean the version starts with '1'
            if (code == 2 || code == 4) {
                this.state = AdStateResult.BLOCKED;
            } else {
                this.state = AdStateResult.VERIFIED;
            }
        } else {
            this.state = AdStateResult.VERIFIED;
        }
    }


    /**
     * needToSend is unboxed only when the version starts with '0' or '1'. Example: a match with
     * version "0.9" and needToSend true gives 5; version "1.0" with needToSend false gives 2,
     * which the constructor turns into BLOCKED.
     */
    public int resultCode() {
        if (!isMatch()) {
            return 1;
        }
        if (version == null || version.isEmpty()) {
            return 1;
        }
        char verChar = version.charAt(0);
        if (verChar == '0') {
            return needToSend ? 5 : 3;
        }
        if (verChar == '1') {
            return needToSend ? 4 : 2;
        }
        return 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BlMatchResult that = (BlMatchResult) o;
        return Objects.equals(match, that.match) &&
                Objects.equals(bundleName, that.bundleName) &&
                Objects.equals(version, that.version) &&
                Objects.equals(bcid, that.bcid) &&
                Objects.equals(rdType, that.rdType) &&
                Objects.equals(originalUrl, that.originalUrl) &&
                reason == that.reason;
    }

    /**
     * Reads a null match as false, so resultCode returns 1 for it.
     */
    public boolean isMatch() {
        return Optional.ofNullable(match).orElse(false);
    }

    @Override
    public int hashCode() {
        return Objects.hash(match, bundleName, version, bcid, rdType, originalUrl, reason);
    }

    @Override
    public String toString() {
        return "BLMatch{" +
                "match=" + match +
                ", bdmn='" + bundleName + '\'' +
                ", ver='" + version + '\'' +
                ", bcid='" + bcid + '\'' +
                ", rdType=" + rdType +
                ", needToSend=" + needToSend +
                ", originalCheckedUrl='" + originalUrl + '\'' +
                ", reason=" + reason +
                '}';
    }
}

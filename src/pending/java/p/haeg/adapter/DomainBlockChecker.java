/*
 * Decides whether URLs found in an ad's JSON hit a domain block rule, and remembers the last rule
 * each URL hit. findBlockedUrls walks the JSON recursively and runs checkUrl on every string.
 * checkUrl tries the debug overrides first, then a Play Store app-id rule, then rules keyed by
 * reversed host suffixes, most specific suffix first. Object-valued rules go to matchDomainRules
 * for path or wildcard matching. Each hit is written to the cache, and the result is flagged
 * modified unless an equal entry was already stored.
 */
package p.haeg.adapter;

import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

import com.mibefen.sdk.engine.MibeFen;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DomainBlockChecker {

    /**
     * Captures letters and dots after "?id=". "?id=com.app.x&hl=en" yields "com.app.x", and a
     * digit ends the capture, so "?id=com.app2" yields "com.app".
     */
    public static final Pattern idPattern = Pattern.compile("\\?id=([a-zA-Z\\.]+)");

    /**
     * Maps a URL, or the debug key, to the last entry recorded for it. It is a plain HashMap with
     * no locking in this class.
     */
    public final HashMap<String, CacheEntry> cache = new HashMap<>();

    public DomainBlockChecker() {
        new JSONObject();
    }

    /**
     * A null or empty object returns an empty set without reading the rules.
     */
    public Set<BlMatchResult> findBlockedUrls(JSONObject jsonObject) throws JSONException {
        Set<BlMatchResult> result = new HashSet<>();
        if (jsonObject != null && jsonObject.length() >= 1) {
            return collectUrls(jsonObject, getDefaultRules(), result);
        } else {
            return result;
        }
    }

    public JSONObject getDefaultRules() {
        return ServiceLocator.primaryDomainBlocker.rules;
    }

    public void putEntry(String path, CacheEntry entry) {
        cache.put(path, entry);
    }

    /**
     * Strings are checked as URLs and only matches are kept. Nested objects recurse. Non-empty
     * arrays become objects keyed by index names and recurse too, so strings inside arrays at any
     * depth are checked. Numbers, booleans and nulls are skipped. The same set is threaded through
     * every level.
     */
    public Set<BlMatchResult> collectUrls(JSONObject jsonObject, JSONObject rules, Set<BlMatchResult> result) throws JSONException {
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonObject.get(key);
            if (value instanceof String || value instanceof URL) {
                String url = jsonObject.getString(key);
                BlMatchResult blMatchResult = checkUrl(url, rules);
                if (blMatchResult.isMatch()) {
                    result.add(blMatchResult);
                }
            } else if (value instanceof JSONObject) {
                result = collectUrls(jsonObject.getJSONObject(key), rules, result);
            } else if (value instanceof JSONArray) {
                JSONArray jsonArray = jsonObject.getJSONArray(key);
                if (jsonArray.length() > 0) {
                    JSONObject fakeObject = jsonArray.toJSONObject(JsonHelper.indexNames(jsonArray.length()));
                    result = collectUrls(fakeObject, rules, result);
                }
            }
        }
        return result;
    }

    /**
     * Returns the first hit in this order: debug overrides, Play Store id, then host-suffix rules.
     * An empty BlMatchResult means no rule applied.
     */
    public BlMatchResult checkUrl(String url, JSONObject rules) {
        String host = Uri.parse(url).getHost();
        BlMatchResult result = null;

        // The debug branches run only when a configuration exists and reports debug mode.
        if (MibeFen.getAHSdkConfiguration() != null && MibeFen.getAHSdkConfiguration().c().isDebug()) {
            if (MibeFen.getAHSdkConfiguration().c().isBlockAll()) {
                String newKey = new StringBuilder("testing.block-domain.com").reverse().toString();
                CacheEntry debugEntry = new CacheEntry(newKey, null, "1#11:m");
                // modified is computed before putEntry. The first call for a key is therefore
                // modified, and a repeat with an equal entry is not.
                boolean modified = !isUnchanged(newKey, debugEntry);
                result = new BlMatchResult("https://debug.block-domain.com", newKey, "1#11:m", modified);
                putEntry(newKey, debugEntry);
            } else {
                for (String blockedDomain : MibeFen.getAHSdkConfiguration().c().getBlockDomains()) {
                    // Configured entries are compared after reversal, and only against the whole
                    // host. A subdomain of a listed domain does not match here.
                    if (new StringBuilder(blockedDomain).reverse().toString().equals(host)) {
                        CacheEntry debugEntry = new CacheEntry(url, null, "1#11:m");
                        boolean modified = !isUnchanged(url, debugEntry);
                        result = new BlMatchResult(blockedDomain, url, "1#11:m", modified);
                        putEntry(url, debugEntry);
                        break;
                    }
                }
            }
        }
        if (result != null) {
            return result;
        } else {
            result = new BlMatchResult();
        }

        // A URL with no parseable host skips both the Play Store and the suffix rules.
        if (host == null) {
            return result;
        }

        CacheEntry cacheEntry;
        BlMatchResult storeResult = null;

        if (host.equals("play.google.com")) {
            // Decodes HTML entities such as "&amp;" before the id is searched.
            String html = Html.fromHtml(url).toString();

            // Match a regular expression pattern
            Matcher matcher = idPattern.matcher(html);
            if (matcher.find()) {
                try {

                    String id = matcher.group(1);

                    // If a match is found, extract the value of the "id" parameter
                    if (!TextUtils.isEmpty(id)) {

                        // The rules object under this key maps app ids to rule values, and a hit
                        // is cached under the full URL.
                        String universalKey = AdConstants.storeHost;

                        JSONObject idDomainObj = rules.optJSONObject(universalKey);
                        if (idDomainObj != null && idDomainObj.has(id)) {
                            String value = idDomainObj.optString(id);
                            cacheEntry = new CacheEntry(universalKey, id, value);
                            boolean modified = !isUnchanged(url, cacheEntry);
                            storeResult = new BlMatchResult(url, universalKey, value, id, modified);
                            putEntry(url, cacheEntry);
                        }
                    }

                } catch (IndexOutOfBoundsException e) {
                }
            }
        }

        // If no app-id rule matched, the host-suffix rules below still run for the Play Store
        // host.
        if (storeResult == null) {
            storeResult = new BlMatchResult();
        }
        if (storeResult.isMatch()) {
            return storeResult;
        }

        List<String> subdomains = new ArrayList<>();

        // Builds every suffix with at least two labels. Host "a.b.example.com" gives
        // "a.b.example.com", "b.example.com" and "example.com". A single-label host gives none, so
        // no rule is checked for it.
        String[] strArr = new StringBuilder(host).toString().split("\\.");
        for (int i = 0; i < strArr.length - 1; i++) {
            StringBuilder domainBuilder = new StringBuilder(strArr[i]);
            for (int j = i + 1; j < strArr.length; j++) {
                domainBuilder.append(new StringBuilder(".").append(strArr[j]).toString());
            }
            String subDomain = domainBuilder.toString();
            subdomains.add(subDomain);
        }

        // The suffixes are now shortest first: "example.com", "b.example.com", "a.b.example.com".
        Collections.reverse(subdomains);

        List<String> reverseSubdomains = new ArrayList<>();
        for (int i = 0; i < subdomains.size(); i++) {
            // Rule keys are reversed domains, so "example.com" becomes "moc.elpmaxe".
            reverseSubdomains.add(new StringBuilder(subdomains.get(i)).reverse().toString());
        }

        // After this reversal the list is longest first: "moc.elpmaxe.b.a", "moc.elpmaxe.b",
        // "moc.elpmaxe". The loop below therefore checks the most specific suffix first.
        Collections.reverse(reverseSubdomains);

        for (int i = 0; i < reverseSubdomains.size(); i++) {
            String key = reverseSubdomains.get(i);
            if (rules.has(key)) {

                // An object rule gets every suffix, shortest first. If none of them matches, the
                // loop goes on to shorter keys.
                if (rules.optJSONObject(key) != null) {
                    List<String> reverseCopy = new ArrayList<>(reverseSubdomains);
                    Collections.reverse(reverseCopy);
                    BlMatchResult ruleResult = matchDomainRules(url, key, reverseCopy, rules);
                    if (ruleResult != null) {
                        return ruleResult;
                    }

                } else {
                    String value = rules.optString(key);
                    if (!TextUtils.isEmpty(value)) {
                        // For a string rule, object rules on this suffix and on shorter ones are
                        // tried first, shortest first. Only if none matches does the plain string
                        // value become the result.
                        List<String> reverseCopy = new ArrayList<>(reverseSubdomains.subList(i, reverseSubdomains.size()));
                        Collections.reverse(reverseCopy);
                        BlMatchResult ruleResult = matchDomainRules(url, key, reverseCopy, rules);
                        if (ruleResult != null) {
                            return ruleResult;
                        }
                        // The two-argument entry records an empty rule name.
                        cacheEntry = new CacheEntry(key, value);
                        boolean modified = !isUnchanged(url, cacheEntry);
                        BlMatchResult valueResult = new BlMatchResult(url, key, value, modified);
                        putEntry(url, cacheEntry);
                        return valueResult;
                    }
                }
            }
        }
        // No suffix key exists in the rules, so the empty result is returned.
        return result;
    }

    /**
     * Returns null on an empty list or when nothing matches, which lets the caller continue. For
     * each key whose rules value is a non-empty object, every name is tried as a wildcard or
     * substring rule. The object's "" entry is the fallback.
     */
    public BlMatchResult matchDomainRules(String url, String path, List<String> reverseSubdomains, JSONObject rules) {
        if (reverseSubdomains.isEmpty()) {
            return null;
        }
        String value;
        CacheEntry cacheEntry;
        BlMatchResult result;
        for (String removeKey : reverseSubdomains) {
            JSONObject obj = rules.optJSONObject(removeKey);
            if (obj == null || obj.length() == 0) {
                continue;
            }
            JSONArray ruleParts = obj.names();
            for (int partRuleK = 0; partRuleK < ruleParts.length(); partRuleK++) {
                String partRule = ruleParts.optString(partRuleK);
                value = obj.optString(partRule);
                if (partRule.contains("*")) {
                    // Each piece is inserted without escaping, so regex characters keep their
                    // regex meaning. "ads*track" becomes ".*(ads)+.*(track)+.*", which needs "ads"
                    // somewhere before "track" in the URL.
                    StringBuilder wildcardRegex = new StringBuilder(".*");
                    String[] split = partRule.split("\\*");
                    for (String s : split) {
                        wildcardRegex.append("(").append(s).append(")+.*");
                    }
                    if (url.matches(wildcardRegex.toString())) {
                        // The cache records the caller's path, while the result names the suffix
                        // key whose object held the rule. A wildcard hit is accepted even if its
                        // value is empty.
                        cacheEntry = new CacheEntry(path, partRule, value);
                        boolean modified = !isUnchanged(url, cacheEntry);
                        result = new BlMatchResult(url, removeKey, value, partRule, modified);
                        putEntry(url, cacheEntry);
                        return result;

                    }
                } else if (url.contains(partRule)) {
                    // An empty name always passes contains but is skipped here, so it is used only
                    // as the fallback below. A substring rule also needs a non-empty value.
                    if (!partRule.isEmpty() && !TextUtils.isEmpty(value)) {
                        cacheEntry = new CacheEntry(path, partRule, value);
                        boolean modified = !isUnchanged(url, cacheEntry);
                        result = new BlMatchResult(url, removeKey, value, partRule, modified);
                        putEntry(url, cacheEntry);
                        return result;
                    }
                }
            }
            if (obj.has("")) {
                value = obj.optString("");
                cacheEntry = new CacheEntry(path, value);
                boolean modified = !isUnchanged(url, cacheEntry);
                result = new BlMatchResult(url, removeKey, value, modified);
                putEntry(url, cacheEntry);
                return result;
            }
        }
        return null;
    }

    /**
     * True only when an entry is already stored under the key and is equal to the given one. A
     * missing key gives false.
     */
    public boolean isUnchanged(String key, CacheEntry entry) {
        boolean result = false;
        CacheEntry checkEntry = cache.get(key);
        if (checkEntry != null) {
            result = checkEntry.equals(entry);
        }
        return result;
    }

    /**
     * Equality and hashCode use the same three fields, so the two-argument form, with name "",
     * never equals a three-argument entry that has a null name.
     */
    public final class CacheEntry {
        public String key;
        public String ruleName;
        public String ruleValue;

        public CacheEntry(String key, String name, String ruleValue) {
            this.key = key;
            this.ruleName = name;
            this.ruleValue = ruleValue;
        }

        public CacheEntry(String key, String ruleValue) {
            this.key = key;
            this.ruleName = "";
            this.ruleValue = ruleValue;
        }

        @Override
        public int hashCode() {
            return Objects.hash(key, ruleName, ruleValue);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if ((obj == null) || (getClass() != obj.getClass())) {
                return false;
            }
            CacheEntry cacheEntry = (CacheEntry) obj;
            // field comparison
            return Objects.equals(key, cacheEntry.key)
                    && Objects.equals(ruleName, cacheEntry.ruleName)
                    && Objects.equals(ruleValue, cacheEntry.ruleValue);
        }
    }
}

/*
 * Provides static helpers that walk JSON trees. One collects every string leaf into a list. The
 * other copies distinct leaf values from a nested object into one flat object, renaming clashing
 * keys with random suffixes and expanding VAST XML into its tags. Both treat an array as an object
 * keyed by index, built with buildIndexArray.
 */
package p.haeg.adapter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class JsonUtils {

    public static String appendRandomSuffix(String str) {
        Random rand = new Random();
        // A new number from 0 to 99999 is appended after an underscore, e.g. "vast_xml" becomes
        // "vast_xml_4821".
        return str + "_" + rand.nextInt(100000);
    }

    public static String buildQueryParam(String name, String value, String separator) throws JSONException, UnsupportedEncodingException {
        StringBuilder param = new StringBuilder(separator).append(name).append("=");
        // URLEncoder turns spaces into "+", so those are rewritten as "%20". A literal "+" in the
        // value is already encoded as "%2B" and is not affected, so ("q", "a b+c", "&") gives
        // "&q=a%20b%2Bc". The name is not encoded.
        param.append(URLEncoder.encode(value, "UTF-8").replace("+", "%20"));
        return param.toString();
    }

    public static JSONArray buildIndexArray(int len) {
        JSONArray indexes = new JSONArray();
        for (int i = 0; i < len; i++) {
            // len 3 gives [0,1,2]; zero or a negative length gives an empty array.
            indexes.put(i);
        }
        return indexes;
    }

    public static List<String> flattenToList(JSONObject originalJson) {
        List<String> convert = new ArrayList<>();
        try {
            // flattenInto fills the same list it is given, so if a JSONException occurs, the
            // strings added before the failure stay in the returned list.
            convert = flattenInto(originalJson, convert);
        } catch (JSONException ignore) {
        }
        return convert;

    }

    public static List<String> flattenInto(JSONObject json, List<String> outputListToAdd) throws JSONException {
        Iterator<?> iterator = json.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            Object value = json.get(key);
            // Only string leaves are kept; numbers, booleans and nulls are skipped.
            if (value instanceof String) {
                outputListToAdd.add((String) value);
            } else if (value instanceof JSONObject) {
                flattenInto((JSONObject) value, outputListToAdd);
            } else if (value instanceof JSONArray) {
                JSONArray arr = json.getJSONArray(key);
                int arrLength = arr.length();
                if (arrLength > 0) {
                    JSONArray indexes = buildIndexArray(arrLength);
                    // Elements become values under keys "0", "1", … and are walked like any
                    // object; {"a":["x",{"b":"y"}],"c":5} yields ["x","y"]. Empty arrays add
                    // nothing.
                    flattenInto(arr.toJSONObject(indexes), outputListToAdd);
                }
            }
        }
        return outputListToAdd;
    }

    public static JSONObject mergeJsonInto(JSONObject sourceJson, JSONObject mergedJson, Set<Object> values) throws JSONException {
        Iterator<?> iterator = sourceJson.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            Object value = sourceJson.get(key);
            if (value instanceof JSONObject) {
                mergeJsonInto((JSONObject) value, mergedJson, values);
            } else if (value instanceof JSONArray) {
                JSONArray arr = sourceJson.getJSONArray(key);
                int arrLength = arr.length();
                if (arrLength > 0) {
                    JSONArray indexes = buildIndexArray(arrLength);
                    JSONObject jsonObject = arr.toJSONObject(indexes);
                    mergeJsonInto(jsonObject, mergedJson, values);
                }
            } else {
                // A leaf value already in the set is dropped. Because every call, recursive ones
                // included, clears the set before returning, a value is only remembered until the
                // call that saw it returns.
                if (!values.contains(value)) {
                    values.add(value);
                    if (mergedJson.has(key)) {
                        // A key that is already taken gets a random suffix. For source
                        // {"a":1,"b":{"a":2,"c":1}}, visiting a before b, "a" gets 1, the nested
                        // "a" is stored as "a_<n>" with 2, and the nested "c" is skipped because 1
                        // was already seen.
                        key = appendRandomSuffix(key);
                        mergedJson.put(key, value);
                    } else {
                        // A "vast_xml" key, in any letter case, is not copied as it is; each
                        // extracted tag is stored under its own suffixed "vast_xml" key. If the
                        // value is not a string or parsing fails, nothing is stored, but the value
                        // still stays in the set.
                        if (key.equalsIgnoreCase("vast_xml")) {
                            try {
                                if (value instanceof String) {
                                    HashSet<String> vastTags = (HashSet<String>) (HashSet) VastXmlParser.extractTags((String) value);
                                    for (String tag : vastTags) {
                                        mergedJson.put(appendRandomSuffix("vast_xml"), tag);
                                    }
                                }
                            } catch (XmlPullParserException | IOException | JSONException e) {
                            }
                        } else {
                            mergedJson.put(key, value);
                        }
                    }
                }
            }
        }
        // The set passed in by the caller is empty when this returns.
        values.clear();
        return mergedJson;
    }
}

/*
 * Text helpers for ad markup. stripCdata peels an outer CDATA wrapper and then an outer tns:Ad
 * element off a VAST string, both through extractBetween. parseHtmlText runs an XML pull parser
 * over markup and collects the distinct non-blank text nodes, decoding HTML entities in each.
 */
package p.haeg.adapter;

import android.text.Html;
import android.text.TextUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class MarkupUtils {

    public static String stripCdata(String vast) {
        if (TextUtils.isEmpty(vast)) return vast;

        // Order matters: removing CDATA first makes a wrapped tns:Ad element the leading text, and
        // each step trims. Example: "<![CDATA[<tns:Ad>x</tns:Ad>]]>" becomes "<tns:Ad>x</tns:Ad>",
        // then "x".
        vast = extractBetween(vast, "<![CDATA[", "]]>");
        vast = extractBetween(vast, "<tns:Ad>", "</tns:Ad>");

        return vast;
    }


    /**
     * Markup that is not well-formed XML makes the parser throw XmlPullParserException. The set
     * drops duplicate texts and keeps no order.
     */
    public static Set<String> parseHtmlText(String html) throws XmlPullParserException, IOException {
        Set<String> texts = new HashSet<>();
        if (TextUtils.isEmpty(html)) return texts;

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();
        xpp.setInput(new StringReader(html));

        int eventType = xpp.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.TEXT:
                    String text = xpp.getText().trim();
                    if (text.length() > 0) {
                        String decoded = Html.fromHtml(text).toString();
                        texts.add(decoded);
                    }
                    break;
            }
            eventType = xpp.next();
        }
        return texts;
    }

    /**
     * Returns the trimmed input when it does not start with start. When it does but end never
     * occurs, everything after start is returned. Otherwise the text stops at the first occurrence
     * of end.
     */
    public static String extractBetween(String vast, String start, String end) {
        String result = vast.trim();
        if (result.length() > 0 && result.startsWith(start)) {
            result = result.substring(start.length());
            int endIx = result.indexOf(end);
            if (endIx != -1 && endIx <= result.length()) {
                result = result.substring(0, endIx);
            }else{
                Logger logger = SdkLogger.LOGGER;
            }
        }
        return result;
    }


}

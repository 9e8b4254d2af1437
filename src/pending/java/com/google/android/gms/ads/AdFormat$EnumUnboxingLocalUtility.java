/*
 * Turns integer ad-format and media-type codes into strings, with two spellings for media types.
 */
package com.google.android.gms.ads;

// Ad formats and media types are passed as 1-based ordinals.
public final class AdFormat$EnumUnboxingLocalUtility {
  public static String name(int adFormat) {
    switch (adFormat) {
      case 6:
        return "UNKNOWN";

      case 1:
        return "BANNER";

      case 2:
        return "INTERSTITIAL";

      case 3:
        return "REWARDED";

      case 4:
        return "REWARDED_INTERSTITIAL";

      case 5:
        return "NATIVE";
    }
    // Any code outside 1 to 6 throws NullPointerException.
    throw new NullPointerException();
  }

  public static String stringValueOf(int mediaType) {
    switch (mediaType) {
      case 3:
        return "VIDEO";

      case 2:
        return "NATIVE_DISPLAY";

      case 1:
        return "HTML_DISPLAY";
    }
    // Codes other than 1 to 3 return the text "null" rather than throwing.
    return "null";
  }

  /**
   * Takes the same codes as stringValueOf and returns camel-case names, but throws on any other
   * code.
   */
  public static String getMediaType(int mediaType) {
    switch (mediaType) {
      case 3:
        return "video";

      case 2:
        return "nativeDisplay";

      case 1:
        return "htmlDisplay";
    }
    throw new NullPointerException();
  }
}

package com.lansano.otpublishers.headless.Public.DataModel

import androidx.annotation.Keep

import org.json.JSONException

/**
 * Callback interface for age range data
 */
@Keep
interface ProfileAgeRangeCallback {
  /**
   * The range may be null, and implementations may throw JSONException.
   */
  @Throws(JSONException::class)
  fun completion(profileAgeRange: ProfileAgeRange?)
}

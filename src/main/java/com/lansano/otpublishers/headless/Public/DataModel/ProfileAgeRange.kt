package com.lansano.otpublishers.headless.Public.DataModel

import androidx.annotation.Keep

/**
 * Age range with optional, non-negative bounds
 */
@Keep
data class ProfileAgeRange @JvmOverloads constructor(
  @JvmField val lowerBound: Int? = null,
  @JvmField val upperBound: Int? = null
) {
  /**
   * A null bound skips its checks. Equal bounds pass, so (5, 5) is valid, while (5, 3) throws.
   */
  init {
    // Validate that bounds are non-negative
    upperBound?.let {
      if (it < 0) {
        throw IllegalArgumentException("upperBound must be non-negative")
      }
    }
    lowerBound?.let {
      if (it < 0) {
        throw IllegalArgumentException("lowerBound must be non-negative")
      }
    }

    // Validate that bounds are consistent when both are present
    if (lowerBound != null && upperBound != null && lowerBound > upperBound) {
      throw IllegalArgumentException("lowerBound must be <= upperBound")
    }
  }
}

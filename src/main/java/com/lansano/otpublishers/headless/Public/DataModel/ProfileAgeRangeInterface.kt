package com.lansano.otpublishers.headless.Public.DataModel

import androidx.annotation.Keep

/**
 * Interface for providing age range data
 */
@Keep
interface ProfileAgeRangeInterface {
    /**
     * Gets the age range data for a given profile identifier.
     *
     * @param profileIdentifier The identifier of the profile
     * @param callback Callback to provide the age range data
     */
    @Keep
    fun getProfileAgeRange(
        profileIdentifier: String,
        callback: ProfileAgeRangeCallback
    )
}

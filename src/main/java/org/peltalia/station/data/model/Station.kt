/*
 * Describes one station as a fixed set of nineteen read-only properties. Hand-written equals and
 * hashCode both cover every property, and a short toString is used for display. Because it is not
 * a data class, adding a property means updating both equals and hashCode, so that equal stations
 * keep hashing alike.
 */
package org.peltalia.station.data.model

class Station(
  val guid: String,
  val orgId: String,
  val name: String,
  val homePage: String?,
  val callLetters: String?,
  val frequency: String?,
  val band: String?,
  val tagline: String,
  val marketCity: String,
  val marketState: String,
  val format: String?,
  val musicOnly: Boolean,
  val nprOne: Boolean,
  val donationUrl: String?,
  val nprOneDonationUrl: String?,
  val logo: String?,
  val smallLogo: String?,
  val gatewayToken: String?,
  val networkId: String?
) {
  override fun hashCode(): Int {
    // Starts from guid and folds in each property with the 31 multiplier, in declaration order; a
    // nullable property contributes 0 when null.
    var result = guid.hashCode()
    result = 31 * result + orgId.hashCode()
    result = 31 * result + name.hashCode()
    result = 31 * result + (homePage?.hashCode() ?: 0)
    result = 31 * result + (callLetters?.hashCode() ?: 0)
    result = 31 * result + (frequency?.hashCode() ?: 0)
    result = 31 * result + (band?.hashCode() ?: 0)
    result = 31 * result + tagline.hashCode()
    result = 31 * result + marketCity.hashCode()
    result = 31 * result + marketState.hashCode()
    result = 31 * result + (format?.hashCode() ?: 0)
    // On the JVM, Boolean hash codes are 1231 for true and 1237 for false.
    result = 31 * result + musicOnly.hashCode()
    result = 31 * result + nprOne.hashCode()
    result = 31 * result + (donationUrl?.hashCode() ?: 0)
    result = 31 * result + (nprOneDonationUrl?.hashCode() ?: 0)
    result = 31 * result + (logo?.hashCode() ?: 0)
    result = 31 * result + (smallLogo?.hashCode() ?: 0)
    result = 31 * result + (gatewayToken?.hashCode() ?: 0)
    result = 31 * result + (networkId?.hashCode() ?: 0)
    return result
  }

  /**
   * Shows only name, frequency and band. For example, name KXYZ, frequency 89.1 and band FM give
   * "KXYZ (89.1 FM)", and a null frequency prints as null.
   */
  override fun toString(): String = "$name ($frequency $band)"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Station) return false

    // Comparison returns at the first differing property, so equality is not decided by guid
    // alone: two stations with the same guid but different names are unequal.
    if (guid != other.guid) return false
    if (orgId != other.orgId) return false
    if (name != other.name) return false
    if (homePage != other.homePage) return false
    if (callLetters != other.callLetters) return false
    if (frequency != other.frequency) return false
    if (band != other.band) return false
    if (tagline != other.tagline) return false
    if (marketCity != other.marketCity) return false
    if (marketState != other.marketState) return false
    if (format != other.format) return false
    if (musicOnly != other.musicOnly) return false
    if (nprOne != other.nprOne) return false
    if (donationUrl != other.donationUrl) return false
    if (nprOneDonationUrl != other.nprOneDonationUrl) return false
    if (logo != other.logo) return false
    if (smallLogo != other.smallLogo) return false
    if (gatewayToken != other.gatewayToken) return false
    if (networkId != other.networkId) return false

    return true
  }
}

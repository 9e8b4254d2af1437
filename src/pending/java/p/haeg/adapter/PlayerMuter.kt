package p.haeg.adapter

import com.mibefen.sdk.configuration.model.adnetworks.RefPlayerConfigAdNetworksDetails

/**
 * Base for player muters. Loads the player configuration registered for the ad network and format,
 * falling back to the default configuration.
 */
internal abstract class PlayerMuter(playerMuterParams: PlayerMuterParams) {

    /**
     * Starts with the default so the field always holds a configuration, even when the lookup in
     * init fails.
     */
    var playerConfig: RefPlayerConfigAdNetworksDetails = RefPlayerConfigAdNetworksDetails()

    init {
        try {
            (AdSdkRegistry.getInstance()
                .getAdapter(playerMuterParams.adSdk, playerMuterParams.adFormat) as? PlayerConfig)?.let {
                // A null playerDetails keeps the default rather than overwriting it.
                it.playerDetails?.let { playerDetails ->
                    playerConfig = playerDetails
                }
            }
        } catch (e: Exception) {
            // The default configuration stays in place.
        }
    }

}

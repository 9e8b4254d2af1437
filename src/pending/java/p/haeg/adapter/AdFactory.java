/*
 * Factory contract that builds an AdNetworkAdapter from an AdSessionConfig.
 */
package p.haeg.adapter;

public interface AdFactory {
    AdNetworkAdapter createAd(AdSessionConfig config);
}

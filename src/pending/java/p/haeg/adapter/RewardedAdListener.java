/*
 * Declares a final subclass of AdVerificationNotifier that adds no members.
 */
package p.haeg.adapter;

public final class RewardedAdListener extends AdVerificationNotifier {
}

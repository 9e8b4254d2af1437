package org.peltalia.one.usersetting.view

/**
 * Where a settings row leads, with what that place needs to know.
 */
sealed class DestinationWithArgs<T>(val args: T)

class DestinationSignIn : DestinationWithArgs<Unit>(Unit)

/**
 * A tab of the home screen, named by its nav item id in capitals (e.g. "EXPLORE").
 */
class DestinationHome(tab: String) : DestinationWithArgs<String>(tab)

object DestinationNotificationsSettings : DestinationWithArgs<Unit>(Unit)
object DestinationAppearanceSettings : DestinationWithArgs<Unit>(Unit)
object DestinationCcpaScreen : DestinationWithArgs<Unit>(Unit)
object DestinationFeedbackAndHelp : DestinationWithArgs<Unit>(Unit)
object DestinationShop : DestinationWithArgs<Unit>(Unit)
object DestinationShareApp : DestinationWithArgs<Unit>(Unit)
object DestinationPrivacyPolicy : DestinationWithArgs<Unit>(Unit)
object DestinationTermsOfUse : DestinationWithArgs<Unit>(Unit)
object DestinationDeleteAccount : DestinationWithArgs<Unit>(Unit)

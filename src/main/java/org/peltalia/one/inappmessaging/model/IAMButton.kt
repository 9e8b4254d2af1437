package org.peltalia.one.inappmessaging.model

/** A button of an in-app message; without a link it only closes the message. */
data class IAMButton(val text: String, val actionUrl: String?)

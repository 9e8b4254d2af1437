package org.peltalia.identity.data.models

import org.peltalia.identity.data.model.UserData
import org.peltalia.identity.data.model.UserDocument

/** The user the app keeps: the document's attributes. */
fun UserDocument.toAppModel(): UserData = attributes

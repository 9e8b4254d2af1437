/*
 * Builds the sign-in action as a lambda. Calling it opens the resolved sign-in path in a viewer
 * outside the app, which needs a new task because it starts from the Application.
 */
package org.peltalia.one.base.viewmodel

import android.app.Application
import android.content.Intent
import android.net.Uri
import org.peltalia.one.di.appGraph

object MediaBrowserViewModel {
    /** Starts sign-in: the identity service's sign-in page, opened outside the app. */
    fun signInThroughWeniLambda(app: Application): () -> Unit = {
        app.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(appGraph().httpClient.resolve("identity/signin")))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}

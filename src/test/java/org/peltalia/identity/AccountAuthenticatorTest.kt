/*
 * Checks the account authenticator from three sides: the service binds for the authenticator
 * action, the package's services route that action to it, and its XML declares the app's account
 * type.
 */
package org.peltalia.identity

import android.accounts.AccountManager
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.peltalia.R
import org.peltalia.identity.service.AccountAuthenticatorService
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.xmlpull.v1.XmlPullParser

@RunWith(RobolectricTestRunner::class)
class AccountAuthenticatorTest {
    @Test
    fun theBoundServiceAnswersForTheAppsAccountType() {
        val context = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(AccountAuthenticatorService::class.java).create().get()
        assertNotNull(service.onBind(Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)))

        // setPackage limits the query to this app, so single() fails when no service or more than
        // one answers.
        val info = context.packageManager.queryIntentServices(Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(context.packageName), 0)
        assertEquals(AccountAuthenticatorService::class.java.name, info.single().serviceInfo.name)
        val xml = context.resources.getXml(R.xml.authenticator)
        // Skips the document start and any events before the first element, whose attributes are
        // read next.
        while (xml.eventType != XmlPullParser.START_TAG) xml.next()
        // A reference comes back as @ followed by the numeric resource id, so @123 is resolved
        // with getString(123); a literal value is compared as it is.
        assertEquals("org.peltalia", xml.getAttributeValue("http://schemas.android.com/apk/res/android", "accountType").let {
            if (it.startsWith("@")) context.getString(it.substring(1).toInt()) else it
        })
    }
}

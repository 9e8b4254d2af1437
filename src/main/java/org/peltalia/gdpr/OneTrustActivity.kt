/*
 * Builds its view in code: a message, then accept and reject buttons. Both buttons lead to choose,
 * which records the answer through the consent provider and closes the screen.
 */
package org.peltalia.gdpr

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.peltalia.R
import org.peltalia.one.di.appGraph

/**
 * Stand-in for the consent SDK's banner (the SDK is not served here): a plain screen that asks
 * for targeted-advertising consent and records the choice in the app's consent provider.
 */
class OneTrustActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(TextView(this).apply { setText(R.string.consent_message) })
        layout.addView(Button(this).apply {
            setText(R.string.consent_accept)
            setOnClickListener { choose(true) }
        })
        layout.addView(Button(this).apply {
            setText(R.string.consent_reject)
            setOnClickListener { choose(false) }
        })
        setContentView(layout)
    }

    private fun choose(granted: Boolean) {
        // Every category gets the same answer. With TargetedAdvertising the only category, accept
        // saves {TargetedAdvertising=true}, and the consent flow turns false.
        appGraph().consentProvider.saveConsent(ConsentCategory.entries.associateWith { granted })
        // Closes the screen without setting a result.
        finish()
    }
}

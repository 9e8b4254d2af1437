/*
 * Builds the screen in code from the policy the repo holds in memory, inside a ScrollView so a
 * long policy text can scroll.
 */
package org.peltalia.gdpr.view

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.peltalia.gdpr.GdprPolicyRepo

/**
 * The GDPR policy screen: the policy the validator stored in the repo, with its agree and decline
 * buttons. Agreeing records the version as approved and closes the screen.
 */
class GDPRActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val repo = GdprPolicyRepo.getInstance(this)
        // With no policy held, the screen closes before any view is set.
        val policy = repo.gdprData ?: run { finish(); return }
        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        layout.addView(TextView(this).apply { text = policy.policyText })
        layout.addView(Button(this).apply {
            text = policy.agreeButtonText
            setOnClickListener {
                repo.lastApprovedVersion = policy.policyVersion
                // Passes an empty callback, so any further work on approval happens inside the
                // provider's own method; the version is already stored by then.
                policy.setOnPolicyVersionApproved { }
                finish()
            }
        })
        layout.addView(Button(this).apply {
            text = policy.declineButtonText
            // Declining leaves the screen open; closing it is left to declinedAction.
            setOnClickListener { policy.declinedAction() }
        })
        setContentView(ScrollView(this).apply { addView(layout) })
    }
}

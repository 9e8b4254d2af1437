/*
 * Shows dashboard sections for one AdSdk mediation. Launcher.start passes the mediation's id as an
 * int extra, and onCreate turns it back into an AdSdk for DashboardViewModel, then calls load.
 * Between onStart and onStop, viewModel.sections is collected into SectionsAdapter.
 */
package com.mibefen.sdk.configuration.dashboard.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mibefen.sdk.R
import com.mibefen.sdk.engine.AdSdk
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import sdk.internal.core.AppCoroutines
import sdk.internal.core.DashboardViewModel
import sdk.internal.core.SectionsAdapter

class DashboardActivity : Activity() {

    private val viewModel by lazy { DashboardViewModel() }
    private val adapter by lazy { SectionsAdapter() }
    /**
     * These lazy lookups first run in setupViews, after setContentView; if read earlier, a null
     * view would stay cached.
     */
    private val doneButton by lazy { findViewById<TextView>(R.id.btn_done) }
    private val sectionsList by lazy { findViewById<RecyclerView>(R.id.rv_sections) }
    private var collectJob: Job? = null

    companion object Launcher {
        fun start(context: Context, mediation: AdSdk) {
            val intent = Intent(context, DashboardActivity::class.java)
            intent.putExtra("MEDIATION", mediation.id)
            // NEW_TASK lets start be called with a non-Activity context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        actionBar?.hide()
        setContentView(R.layout.activity_dashboard)
        // A missing extra yields -1, and a null intent passes null to valueFrom.
        viewModel.mediation = AdSdk.valueFrom(intent?.getIntExtra("MEDIATION", -1))
        viewModel.load()
        setupViews()
    }

    private fun setupViews() {
        doneButton?.setOnClickListener { finish() }
        sectionsList?.adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        startCollecting()
    }

    override fun onStop() {
        super.onStop()
        // Cancels the collector while stopped; onStart launches a fresh job.
        collectJob?.cancel()
    }

    private fun startCollecting() {
        collectJob = AppCoroutines.IO.launch {
            // collectLatest drops an unfinished submit when a newer sections value arrives.
            viewModel.sections.collectLatest {
                adapter.submit(it)
            }
        }
    }
}

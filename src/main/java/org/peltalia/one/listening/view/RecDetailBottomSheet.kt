package org.peltalia.one.listening.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.peltalia.R
import org.peltalia.listening.data.model.Rec
import org.peltalia.one.listening.view.widgets.NPRButton
import org.peltalia.one.listening.viewmodel.RecDetailViewModel

/**
 * The recommendation detail sheet (tag RECDIALOG): the rec's title, program and description, and
 * a listen button that plays it (RecPlayClickListener). analyticsContext is where it was opened.
 */
class RecDetailBottomSheet : BottomSheetDialogFragment() {
    val rec: Rec by lazy { BundleCompat.getParcelable(requireArguments(), KEY_REC, Rec::class.java)!! }
    val analyticsContext: String? by lazy { requireArguments().getString(KEY_CONTEXT) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val vm = ViewModelProvider(this)[RecDetailViewModel::class.java]
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
            addView(TextView(context).apply { id = R.id.recDetailTitle; text = rec.title })
            rec.program?.let { program -> addView(TextView(context).apply { text = program }) }
            rec.description?.let { description -> addView(TextView(context).apply { text = description }) }
            addView(NPRButton(context).apply {
                id = R.id.recDetailPlayButton
                bind(vm.buttonState(rec))
                setOnClickListener(RecPlayClickListener(rec, this@RecDetailBottomSheet))
            })
        }
    }

    companion object {
        private const val KEY_REC = "KeyRec"
        private const val KEY_CONTEXT = "KeyAnalyticsContext"

        fun newInstance(rec: Rec, trackingChannel: String?) = RecDetailBottomSheet().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_REC, rec)
                putString(KEY_CONTEXT, trackingChannel)
            }
        }
    }
}

/*
 * Builds the sheet in code in one of two shapes, chosen by the arguments newInstance wrote. With a
 * rec, it shows the title, an optional program and description, and a listen button labelled by
 * RecDetailViewModel whose click goes to RecPlayClickListener. With only a uid, title and origin,
 * it shows the title and a listen button that asks for the recommendation, plays it and closes the
 * sheet. Both shapes use the same view ids for the title and the button.
 */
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
import org.peltalia.one.listening.data.model.getAndPlayRecommendation
import org.peltalia.one.listening.view.widgets.NPRButton
import org.peltalia.one.listening.view.widgets.NPRButtonState
import org.peltalia.one.listening.viewmodel.ContentVM
import org.peltalia.one.listening.viewmodel.RecDetailViewModel

/**
 * The recommendation detail sheet (tag RECDIALOG): the rec's title, program and description, and
 * a listen button that plays it (RecPlayClickListener). analyticsContext is where it was opened.
 */
class RecDetailBottomSheet : BottomSheetDialogFragment() {
    /**
     * Lazy, and on a sheet built from a ContentVM reading it throws at the !!, since that factory
     * never writes the rec key.
     */
    val rec: Rec by lazy { BundleCompat.getParcelable(requireArguments(), KEY_REC, Rec::class.java)!! }
    /**
     * Null when the factory was given a null channel.
     */
    val analyticsContext: String? by lazy { requireArguments().getString(KEY_CONTEXT) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val args = requireArguments()
        // The presence of the rec key alone picks the shape. The ContentVM factory always writes a
        // non-null title, so the title's !! holds for the sheets it builds.
        if (!args.containsKey(KEY_REC)) {
            // Opened from a search card: it has its item's uid, title and origin, not a rec; the
            // listen button asks the player to fetch and play it.
            val title = args.getString(KEY_TITLE)!!
            return LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(32, 32, 32, 32)
                addView(TextView(context).apply { id = R.id.recDetailTitle; text = title })
                addView(NPRButton(context).apply {
                    id = R.id.recDetailPlayButton
                    bind(NPRButtonState(context.getString(R.string.button_listen), R.drawable.ic_btn_play2))
                    setOnClickListener {
                        getAndPlayRecommendation(it.context, args.getString(KEY_UID)!!, title, args.getString(KEY_ORIGIN))
                        // The sheet is dismissed as soon as the request call returns.
                        dismiss()
                    }
                })
            }
        }
        // Scoped to this fragment, so the view model is kept for as long as the sheet is.
        val vm = ViewModelProvider(this)[RecDetailViewModel::class.java]
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
            addView(TextView(context).apply { id = R.id.recDetailTitle; text = rec.title })
            // Program and description rows are added only when present.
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
        private const val KEY_UID = "KeyUid"
        private const val KEY_TITLE = "KeyTitle"
        private const val KEY_ORIGIN = "KeyOrigin"

        fun newInstance(rec: Rec, trackingChannel: String?) = RecDetailBottomSheet().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_REC, rec)
                // The analytics context is the caller's tracking channel.
                putString(KEY_CONTEXT, trackingChannel)
            }
        }

        fun newInstance(vm: ContentVM) = RecDetailBottomSheet().apply {
            arguments = Bundle().apply {
                putString(KEY_UID, vm.uid)
                putString(KEY_TITLE, vm.title)
                putString(KEY_ORIGIN, vm.origin)
                // The origin is also used as the analytics context.
                putString(KEY_CONTEXT, vm.origin)
            }
        }
    }
}

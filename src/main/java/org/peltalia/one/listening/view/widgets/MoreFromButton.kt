package org.peltalia.one.listening.view.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** The "more from" link of a card: the podcast's name, tinted with the card's colour. */
class MoreFromButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs)

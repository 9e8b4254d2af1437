/*
 * Checks how toModuleVM turns a ContentModule into a module view model, and how safeBackground
 * reads the module's colour string. Each test builds a module with one helper that fixes every
 * field except type, background colour and more link. It then converts that module with a second
 * helper that passes the same player state, date formats and options every time. So between cases
 * only the module's own data differs.
 */
package org.peltalia.one.modules

import android.graphics.Color
import java.text.SimpleDateFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.peltalia.home.data.model.ContentModule
import org.peltalia.home.data.model.ModuleDisplayType
import org.peltalia.home.data.model.ModuleItemType
import org.peltalia.listening.data.model.Rating
import org.peltalia.one.base.view.PlayButtonState
import org.peltalia.one.modules.data.model.safeBackground
import org.peltalia.one.modules.data.model.toModuleVM
import org.peltalia.one.modules.module.EmptyModuleVM
import org.peltalia.one.modules.module.HeadlineSecondaryVM
import org.peltalia.reading.data.model.RenderType
import org.peltalia.reading.data.model.TextRec
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContentModelToModuleVMTest {
    /**
     * Shared by every module the helper builds; no test reads it back.
     */
    private val rating = Rating("m", "HOME", "START", 0, 0, null, "npr", "2024-05-01T10:00:00Z")

    /**
     * Items start empty, so a type that needs stories converts only after a test adds them to
     * items.
     */
    private fun module(type: String, color: String? = null, moreLink: String? = null) =
        ContentModule("m1", "home", "d", type, "Title", ModuleItemType.Text, ModuleDisplayType.PRIMARY, rating, "r",
            backgroundColor = color, moreLink = moreLink)

    /**
     * The predicate passed here answers true for every call, and the remaining options are fixed
     * as null or false.
     */
    private fun ContentModule.vm() = toModuleVM(PlayButtonState(0, 0, 0, 0), SimpleDateFormat("EEE"),
        SimpleDateFormat("MMM d"), { _, _ -> true }, null, false, false, null)

    @Test
    fun unknownTypeAndEmptyHeadlinesAreDropped() {
        assertNull(module("noSuchModule").vm())
        // A headlines module with no stories yields no view model at all.
        assertNull(module("topHeadlines").vm())
    }

    @Test
    fun emptyModuleIsAlwaysBuilt() {
        // Unlike headlines, the empty type needs no items, and its more link ends up on the inner
        // empty item rather than on the module.
        val vm = module("empty", moreLink = "https://x/more").vm() as EmptyModuleVM
        assertEquals("Title", vm.title)
        assertEquals("https://x/more", vm.emptyItemVM.moreLink)
    }

    @Test
    fun headlinesMapEachStoryWithItsByline() {
        val m = module("topHeadlines").apply {
            // Published at the moment the test runs, so the age in the byline is under a minute.
            items.add(TextRec("s1", "Story", null, null, "", RenderType.PRIMARY, java.util.Date(), "Wire", null))
        }
        val vm = m.vm() as HeadlineSecondaryVM
        assertEquals(listOf("s1"), vm.items.map { it.uid })
        assertTrue((vm.items[0] as org.peltalia.one.modules.module.StoryVM).timeAndProvider.endsWith("• Wire"))
        // A story published under a minute ago reads as one minute ago.
        assertEquals("1 minute ago • Wire", (vm.items[0] as org.peltalia.one.modules.module.StoryVM).timeAndProvider)
    }

    @Test
    fun safeBackgroundParsesShortLongAndBadColours() {
        // A three-digit colour doubles each digit: 0, a, f becomes 00, aa, ff.
        assertEquals(Color.parseColor("#00aaff"), module("x", "#0af").safeBackground())
        assertEquals(Color.parseColor("#123456"), module("x", "#123456").safeBackground())
        assertEquals(Color.parseColor("#80123456"), module("x", "#80123456").safeBackground())
        // Five digits is neither the short nor a full form, so it falls back to the same colour a
        // missing value gets.
        assertEquals(Color.parseColor("#004099"), module("x", "#12345").safeBackground())
        assertEquals(Color.parseColor("#004099"), module("x", null).safeBackground())
    }
}

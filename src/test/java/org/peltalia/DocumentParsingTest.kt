/*
 * Decodes raw JSON fixtures with JsonConfig.unstrict and asserts which fields come through, how
 * polymorphic item lists resolve to concrete item types, and which malformed entries are dropped
 * without failing the whole document. The rating and audio builders keep fixtures short and let a
 * test change one part, such as an item's audio links. Tests that expect a dropped entry assert on
 * the survivors with single, so an extra or missing item fails them.
 */
package org.peltalia

import kotlinx.serialization.SerializationException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.peltalia.base.data.model.JsonConfig
import org.peltalia.home.data.model.ModuleListDocument
import org.peltalia.home.data.model.ModuleItemType
import org.peltalia.identity.data.model.UserDocument
import org.peltalia.listening.data.model.AudioItemDocument
import org.peltalia.listening.data.model.AudioItemLinks
import org.peltalia.listening.data.model.AudioItemListDocument
import org.peltalia.nav.data.model.NavItemDocument
import org.peltalia.reading.data.model.TextItemDocument
import org.peltalia.search.data.model.LinkItemDocument
import org.peltalia.search.data.model.LinkRenderType
import org.peltalia.station.data.model.StationListDocument

/** Each document family the models define, decoded through the app's own Json configuration. */
class DocumentParsingTest {

    /**
     * Contains unknownKey, so every document that embeds this rating also checks that unknown keys
     * are tolerated.
     */
    private val rating = """{"mediaId":"m1","origin":"FLOW","rating":"START","elapsed":0,"duration":120,
        "timestamp":"2024-05-01T10:00:00Z","channel":"npr","unknownKey":1}"""

    /**
     * The uid feeds the href, the title and the default audio link; passing links lets a test make
     * an item undecodable.
     */
    private fun audio(uid: String, links: String = """{"audio":[{"href":"http://x/$uid.mp3","content-type":"audio/mp3"}]}""") =
        """{"version":"1.0","href":"http://x/$uid","attributes":{"type":"audio","uid":"$uid","title":"Story $uid",
        "skippable":true,"rationale":"r","rating":$rating},"items":[],"links":$links}"""

    @Test
    fun navItemDocument() {
        val doc = JsonConfig.unstrict.decodeFromString(NavItemDocument.serializer(), """{"version":"1.0","href":"h",
            "attributes":{"id":"home","deepLinkId":"d","type":"module_list","title":"Home","accessibilityLabel":"Home tab",
            "analyticsLabel":"home","iamEventKey":"k"},"items":[],
            "links":{"content":[{"href":"http://x/home","content-type":"application/json"}],
            "image":[{"href":"http://x/i.png","rel":"selectedIconUri"}]}}""")
        assertEquals("Home", doc.attributes.title)
        // containsAudio is absent from the JSON, yet the test expects true.
        assertTrue(doc.attributes.containsAudio)
        assertEquals("selectedIconUri", doc.links.image!![0].rel)
    }

    @Test
    fun moduleListKeepsDecodableItemsByItemType() {
        // The module's second item has no document shape, and its more link carries linkText.
        val module = """{"version":"1.0","href":"m","attributes":{"id":"m1","deepLinkId":"d","type":"topHeadlines",
            "title":"Top","itemType":"audio","renderType":"PRIMARY","rating":$rating},
            "items":[${audio("a1")},{"broken":true}],"links":{"more":[{"href":"http://x/more","content-type":"text/html","linkText":"More"}]}}"""
        // The list holds one valid module and one non-module object; only the module must survive.
        val doc = JsonConfig.unstrict.decodeFromString(ModuleListDocument.serializer(),
            """{"version":"1.0","href":"l","attributes":{},"items":[$module,{"not":"a module"}],"links":{}}""")
        val only = doc.items.single()
        // itemType "audio" must decode to ModuleItemType.Audio, and the module's items to
        // AudioItemDocument.
        assertEquals(ModuleItemType.Audio, only.attributes.itemType)
        assertEquals("a1", (only.items.single() as AudioItemDocument).attributes.uid)
        assertEquals("More", only.links.more!![0].linkText)
    }

    @Test
    fun textModuleDecodesTextItems() {
        // itemType "text" makes the module's items decode as TextItemDocument.
        val module = """{"version":"1.0","href":"m","attributes":{"id":"m2","deepLinkId":"d","type":"stories",
            "title":"Read","itemType":"text","renderType":"SECONDARY","rating":$rating},
            "items":[{"version":"1.0","href":"t","attributes":{"uid":"t1","storyId":"s1","type":"story","title":"A story",
            "renderType":"PRIMARY","rating":$rating,"provider":"NPR","date":"2024-05-01T10:00:00Z","description":"d"},
            "items":[],"links":{}}],"links":{}}"""
        val doc = JsonConfig.unstrict.decodeFromString(ModuleListDocument.serializer(),
            """{"version":"1.0","href":"l","attributes":{},"items":[$module],"links":{}}""")
        assertTrue(doc.items.single().items.single() is TextItemDocument)
    }

    @Test
    fun audioItemListSkipsBadItemsAndAudioLinksRule() {
        // a2 has an empty audio array and must be dropped from the list while a1 survives.
        val list = JsonConfig.unstrict.decodeFromString(AudioItemListDocument.serializer(),
            """{"version":"1.0","href":"r","attributes":{},"items":[${audio("a1")},${audio("a2", """{"audio":[]}""")}],"links":{}}""")
        assertEquals(listOf("a1"), list.items.map { it.attributes.uid })

        val links = JsonConfig.unstrict.decodeFromString(AudioItemLinks.serializer(),
            """{"audio":[{"href":"http://x/a.mp3","content-type":"audio/mp3"},{"nohref":1}],"image":[{"href":"http://x/i.jpg"}],"web":null}""")
        // The entry without an href is dropped and the good one kept; web null decodes as null.
        assertEquals(1, links.audio.size)
        assertEquals("http://x/i.jpg", links.image!![0].href)
        assertNull(links.web)
        // When no audio entry survives, decoding throws, which is what drops a2 from the list
        // above.
        assertThrows(SerializationException::class.java) {
            JsonConfig.unstrict.decodeFromString(AudioItemLinks.serializer(), """{"audio":[{"nohref":1}]}""")
        }
    }

    @Test
    fun stationList() {
        // One well-formed station next to a bad object; only the station must survive.
        val station = """{"version":"1.0","href":"s","attributes":{"guid":"g1","orgId":"o1",
            "brand":{"name":"WXYZ","call":"WXYZ","frequency":"90.1","band":"FM","tagline":"Public radio","marketCity":"Town","marketState":"ST"},
            "eligibility":{"format":"news","musicOnly":false,"nprOne":true},
            "network":{"currentOrgId":"o1","inheritingFrom":"o0","usesInheritance":false}}}"""
        val doc = JsonConfig.unstrict.decodeFromString(StationListDocument.serializer(),
            """{"version":"1.0","href":"l","attributes":{},"items":[$station,{"bad":1}],"links":{}}""")
        assertEquals("WXYZ", doc.items.single().attributes.brand.name)
    }

    @Test
    fun userDocument() {
        // firstName is absent and lastName is explicit null; both must decode as null.
        val doc = JsonConfig.unstrict.decodeFromString(UserDocument.serializer(), """{"version":"1.0","href":"u",
            "attributes":{"id":"u1","email":"a@b.c","lastName":null,"cohort":{},"organizations":[{"id":"o1","displayName":"WXYZ","call":"WXYZ","city":"Town"}],
            "affiliations":[],"algolia":{},"gdpr":{}},"items":[],"links":{"organizations":[]}}""")
        assertEquals("a@b.c", doc.attributes.email)
        assertNull(doc.attributes.firstName)
        assertNull(doc.attributes.lastName)
        assertEquals("WXYZ", doc.attributes.organizations.single().call)
    }

    @Test
    fun searchLinkItem() {
        val doc = JsonConfig.unstrict.decodeFromString(LinkItemDocument.serializer(), """{"version":"1.0","href":"s",
            "attributes":{"uid":"p1","type":"podcast","renderType":"PRIMARY","title":"A podcast"},"items":[],
            "links":{"action":[{"href":"nprone://listen?uid=p1"}]}}""")
        // renderType "PRIMARY" must map to LinkRenderType.PRIMARY.
        assertEquals(LinkRenderType.PRIMARY, doc.attributes.renderType)
        // The action href keeps its custom scheme exactly as sent.
        assertEquals("nprone://listen?uid=p1", doc.links.action!![0].href)
    }
}

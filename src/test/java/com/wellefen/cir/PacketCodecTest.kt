/*
 * Checks the packet codec by building frames with WellefenPacketFactory or SystemAttributes,
 * parsing them back with WellefenPacket.construct, and asserting on command, header, payload
 * subtags and error code. It also round-trips numbers through the BCD encoder and decoder and
 * expects register to reject a four-char frame. Factory frames pass through built before parsing.
 * artworkCarriesItsPrefix changes the protocol version on the shared WellefenConnect instance.
 */
package com.wellefen.cir

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PacketCodecTest {
    // A frame built in this JVM carries the connection's own message number, which register refuses.
    private fun built(frame: CharArray): CharArray = frame.also { WellefenConnect.getInstance().newMessageNumber }

    @Test
    fun connectFrameRoundTrips() {
        val packet = WellefenPacket.construct(built(WellefenPacketFactory.connect("eagle".toCharArray(), 1000)), false)
        assertTrue(packet.isValid)
        assertEquals(WellefenPacket.CONNECT, packet.primaryTag.command)
        assertArrayEquals("eagle".toCharArray(), packet.getPayloadForSubtag(1))
    }

    @Test
    fun badCrcIsRefused() {
        val frame = built(WellefenPacketFactory.user_select(3.toChar(), 0.toChar()))
        // XORs the char before last with 0x55 so its value changes; the parser is expected to
        // report this as NAK_REASON_BADCRC instead of accepting the frame.
        frame[frame.size - 2] = (frame[frame.size - 2].code xor 0x55).toChar()
        val packet = WellefenPacket.construct(frame, false)
        assertFalse(packet.isValid)
        assertEquals(WellefenPacket.NAK_REASON_BADCRC, packet.error)
    }

    @Test
    fun longTagRoundTrips() {
        val packet = WellefenPacket.construct(built(WellefenPacketFactory.makeAck(200)), false)
        assertTrue(packet.isValid)
        assertEquals(200, packet.primaryTag.command)
        assertEquals(0x80, packet.primaryTag.header)
    }

    @Test
    fun systemDescriptionRoundTrips() {
        // Zero and a nonzero count are both tried, so a decoder that always gave zero fails the
        // second pass.
        for (lines in listOf(0, 2)) {
            val sent = SystemAttributes().apply { setSystemAttribute(21, lines) }
            val packet = WellefenPacket.construct(built(sent.constructPacket()), true)
            assertEquals(lines, SystemAttributes(packet).supportsMetadataLines())
        }
    }

    @Test
    fun wholeNumbersRoundTripThroughBcd() {
        // A delta of 0.0 demands exact equality, so the negative value and 12.34 must come back
        // unrounded.
        for (value in listOf(15.0, 10.0, -15.0, 12.34)) {
            assertEquals(value, WellefenConnectUtilities.decodeFloatBCD(WellefenConnectUtilities.encodeFloatToBCD(value)), 0.0)
        }
    }

    @Test
    fun negativeWithNoDecimalsDecodes() {
        assertEquals(-15.0, WellefenConnectUtilities.decodeFloatBCD(charArrayOf(0x80.toChar(), 0.toChar(), 15.toChar())), 0.0)
    }

    @Test
    fun artworkCarriesItsPrefix() {
        // For each version, the char 9 handed to makeArtwork must come back under subtag 0x15 of
        // the item parsed from payload subtag 0x10.
        for (version in listOf(3, 5)) {
            WellefenConnect.getInstance().setProtocolVersion(version)
            val frame = WellefenPacketFactory.makeArtwork("2", 2.toChar(), 0.toChar(), null, 7.toChar(), 8.toChar(),
                9.toChar(), 1, 1, 0, java.io.ByteArrayInputStream(byteArrayOf(1, 2, 3)))
            val packet = WellefenPacket.construct(built(frame), false)
            val item = WellefenPacket.parsePayloadData(packet.getPayloadForSubtag(0x10))
            assertArrayEquals(charArrayOf(9.toChar()), PayloadItem.getDataForSubtag(item, 0x15.toChar()))
        }
        // Sets the shared instance back to version 5 for later tests; this line runs only if both
        // passes succeed.
        WellefenConnect.getInstance().setProtocolVersion(5)
    }

    @Test(expected = PacketSizeException::class)
    fun shortFrameIsRefused() {
        // This frame skips built; its four chars are expected to fail the size check and throw
        // PacketSizeException.
        WellefenPacket.register(charArrayOf(0xFE.toChar(), 0.toChar(), 5.toChar(), 0xFF.toChar()))
    }
}

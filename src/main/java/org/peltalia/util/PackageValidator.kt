/*
 * Builds the allow-list once, when the validator is made. The XML is walked tag by tag, each
 * certificate entry or key list becomes a KnownCallerInfo, and entries for the same package merge
 * their signatures. Certificates are hashed into lowercase, colon-separated hex. Key hashes are
 * kept as written, only lowercased and stripped of whitespace. The signature of the package named
 * android is read at construction too.
 */
package org.peltalia.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.XmlResourceParser
import android.util.Base64
import androidx.annotation.XmlRes
import java.security.MessageDigest
import org.xmlpull.v1.XmlPullParser

/**
 * The media browser's allow-list: packages and the signing certificates (SHA-256, hex) that may
 * browse, read from an XML resource of `<signing_certificate name package>` entries, each holding
 * the Base64 certificate, or `<signature name package>` entries holding `<key>` hashes. The
 * platform's own signature is known too. The check itself is the service's (onGetRoot); the
 * result per package is kept in callerChecked with the uid it was checked for.
 */
class PackageValidator(context: Context, @XmlRes xmlResId: Int) {
    /**
     * One allowed hash, with the release attribute of its entry, which is false when absent.
     */
    data class KnownSignature(val signature: String, val release: Boolean)

    /**
     * The set is mutable so that a later entry for the same package can add to it.
     */
    data class KnownCallerInfo(val name: String, val packageName: String, val signatures: MutableSet<KnownSignature>)

    data class CallerPackageInfo(
        val name: String,
        val packageName: String,
        val uid: Int,
        val signature: String?,
        val permissions: Set<String>,
    )

    val packageManager: PackageManager = context.packageManager
    /**
     * Keyed by package name, in the order each package first appears in the XML.
     */
    val certificateAllowlist: Map<String, KnownCallerInfo> = buildCertificateAllowList(context.resources.getXml(xmlResId))
    /**
     * Properties initialise from top to bottom, so packageManager, which this call reads, must
     * stay declared above it.
     */
    val platformSignature: String? = getSystemSignature()
    val callerChecked = mutableMapOf<String, Pair<Int, Boolean>>()

    /** The SHA-256 of the package's one signing certificate; none when it has not exactly one. */
    @Suppress("DEPRECATION")
    fun getSignature(packageInfo: PackageInfo): String? {
        // This deprecated field is null unless the info was fetched with GET_SIGNATURES. A package
        // signed by two certificates yields null, never a hash.
        val signatures = packageInfo.signatures
        return if (signatures == null || signatures.size != 1) null
        else getSignatureSha256(signatures[0].toByteArray())
    }

    @SuppressLint("PackageManagerGetSignatures")
    @Suppress("DEPRECATION")
    private fun getSystemSignature(): String? = try {
        getSignature(packageManager.getPackageInfo("android", PackageManager.GET_SIGNATURES))
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    private fun buildCertificateAllowList(parser: XmlResourceParser): Map<String, KnownCallerInfo> {
        val allowList = LinkedHashMap<String, KnownCallerInfo>()
        // Reading starts with next(), which moves past the start of the document. Tags other than
        // the two entry kinds, such as the root, give null and are passed over.
        var event = parser.next()
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                val info = when (parser.name) {
                    "signing_certificate" -> parseV1Tag(parser)
                    "signature" -> parseV2Tag(parser)
                    else -> null
                }
                info?.let { caller ->
                    val existing = allowList[caller.packageName]
                    // A second entry for a listed package adds its signatures to the first entry's
                    // set, and the first entry's name stays.
                    if (existing != null) existing.signatures += caller.signatures
                    else allowList[caller.packageName] = caller
                }
            }
            event = parser.next()
        }
        return allowList
    }

    private fun parseV1Tag(parser: XmlResourceParser): KnownCallerInfo {
        val name = parser.getAttributeValue(null, "name")
        val packageName = parser.getAttributeValue(null, "package")
        val release = parser.getAttributeBooleanValue(null, "release", false)
        // nextText reads the certificate body and leaves the parser on the closing tag. Spaces and
        // line breaks inside the Base64 are removed before it is decoded.
        val certificate = parser.nextText().replace(WHITESPACE, "")
        // Only the SHA-256 of the decoded certificate is kept, not the certificate itself.
        val signature = getSignatureSha256(Base64.decode(certificate, Base64.DEFAULT))
        return KnownCallerInfo(name, packageName, mutableSetOf(KnownSignature(signature, release)))
    }

    private fun parseV2Tag(parser: XmlResourceParser): KnownCallerInfo {
        val name = parser.getAttributeValue(null, "name")
        val packageName = parser.getAttributeValue(null, "package")
        val signatures = mutableSetOf<KnownSignature>()
        var event = parser.next()
        // The loop stops at the first end tag it sees. That is the signature's own closing tag,
        // because nextText has already consumed each key's end tag.
        while (event != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG && parser.name == "key") {
                val release = parser.getAttributeBooleanValue(null, "release", false)
                // Keys are compared as stored, so the XML must give them in the same
                // colon-separated hex form that getSignatureSha256 produces.
                val key = parser.nextText().replace(WHITESPACE, "").lowercase()
                signatures += KnownSignature(key, release)
            }
            event = parser.next()
        }
        return KnownCallerInfo(name, packageName, signatures)
    }

    /**
     * Each byte becomes two lowercase hex digits, joined by colons, so a 32-byte digest gives 95
     * characters in the form "ab:cd:…".
     */
    private fun getSignatureSha256(certificate: ByteArray): String =
        MessageDigest.getInstance("SHA-256").digest(certificate).joinToString(":") { "%02x".format(it) }

    private companion object {
        /**
         * Matches any single whitespace character, line breaks included, and replace removes every
         * match.
         */
        val WHITESPACE = "\\s|\\n".toRegex()
    }
}

/*
 * Decodes a dot-separated, URL-safe Base64 string into a versioned TCString model, and keeps
 * unrelated static helpers beside it. decode reads a version field from the first segment. Version
 * 1 builds from that segment alone, version 2 also gets one BitReader per later segment, and any
 * other version raises ByteParseException. The helpers map small codes to names, open
 * SharedPreferences by a built name, decode JSON fields and join text for logging, and none of
 * them calls another.
 */
package com.zalbenix.decoder

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import androidx.tracing.Trace

import coil3.util.UtilsKt

import com.mibefen.sdk.engine.AdSdk
import com.google.android.gms.cast.zzaw
import com.zalbenix.exceptions.ByteParseException
import com.zalbenix.utils.BitReader
import com.zalbenix.utils.FieldDefs
import com.zalbenix.utils.IntIterable
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.cmp.b
import com.welredor.queryengine.interpreter.Interpreter
import com.welredor.queryengine.interpreter.QJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.uber.rxdogtag.RxDogTag

import java.io.IOException
import java.util.Base64
import java.util.EnumSet
import java.util.regex.Pattern

import kotlin.jvm.internal.TypeIntrinsics
import kotlin.math.max

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

import org.json.JSONException
import org.json.JSONObject
import org.peltalia.R
import org.prebid.mobile.LogUtil
import org.threeten.bp.temporal.TemporalField

import sdk.engine.core.AdSessionContext

interface TCString {
    val version: Int
    val vendorListVersion: Int
    val purposesConsent: IntIterable
    val vendorConsent: IntIterable
    val publisherRestrictions: List<*>

    abstract class _CC {
        companion object {
            @JvmStatic
            fun decode(v: String, vararg options: DecoderOption): TCString {
                // Collecting the options into an EnumSet makes repeated options harmless; only
                // LAZY is checked below.
                val optionSet = EnumSet.noneOf(DecoderOption::class.java)
                for (option in options) {
                    optionSet.add(option)
                }
                // The dot is escaped because split takes a regex; for example "A.B.C" yields three
                // segments, and a string without dots yields one.
                val parts = Pattern.compile("\\.").split(v)
                // The URL-safe decoder rejects characters outside its alphabet with
                // IllegalArgumentException, so malformed input fails here before any version
                // check.
                val firstPartBytes = Base64.getUrlDecoder().decode(parts[0])
                val firstPartReader = BitReader(firstPartBytes)

                // Version 1 reads only from the first segment, so any later segments are ignored
                // for it.
                return when (val version = firstPartReader.readBits6(FieldDefs.CORE_VERSION).toInt()) {
                    1 -> TCStringV1(firstPartReader)
                    2 -> {
                        // Each segment after the first gets its own reader, in order: "A.B.C"
                        // gives readers for B and C.
                        val restReaders = Array(max(0, parts.size - 1)) { i ->
                            BitReader(Base64.getUrlDecoder().decode(parts[i + 1]))
                        }

                        // create the core model
                        val model = TCStringV2(firstPartReader, *restReaders)

                        // force eager decoding unless lazy loading was requested
                        if (!optionSet.contains(DecoderOption.LAZY)) {
                            model.hashCode()
                        }

                        model
                    }
                    else -> throw ByteParseException("Version ${version}is unsupported yet")
                }
            }

            @JvmStatic
            fun appendAndGetPreferences(
                builder: StringBuilder,
                suffix: String,
                context: Context,
                mode: Int
            ): SharedPreferences {
                // The caller's builder is changed in place and keeps the suffix afterwards; its
                // full text becomes the preferences file name.
                builder.append(suffix)
                return context.getSharedPreferences(builder.toString(), mode)
            }

            @JvmStatic
            fun transportSecurityName(value: Int): String {
                // Unmatched codes, including 0 and negatives, give the four-letter text "null",
                // not a null reference; the two name helpers below follow the same rule.
                return when (value) {
                    1 -> "TLS"
                    2 -> "PLAINTEXT"
                    else -> "null"
                }
            }

            @JvmStatic
            fun directionName(value: Int): String {
                return when (value) {
                    1 -> "INBOUND"
                    2 -> "OUTBOUND"
                    else -> "null"
                }
            }

            @JvmStatic
            fun signStyleName(value: Int): String {
                return when (value) {
                    1 -> "NORMAL"
                    2 -> "ALWAYS"
                    3 -> "NEVER"
                    4 -> "NOT_NEGATIVE"
                    5 -> "EXCEEDS_PAD"
                    else -> "null"
                }
            }

            @JvmStatic
            fun requireAdSdk(session: AdSessionContext, expression: String): AdSdk {
                // A null AdSdk throws with a message built from expression, so "ad" gives "ad must
                // not be null".
                return session.currentAd().adSdk()
                    ?: throw NullPointerException("$expression must not be null")
            }

            @JvmStatic
            fun queryAsFunction(
                query: zzaw,
                lookups: Interpreter.Lookups,
                json: QJson,
                message: String,
                arity: Int
            ): Any {
                val result = query.toQuery(lookups, json) ?: throw NullPointerException(message)
                // Throws ClassCastException unless result is a function taking exactly arity
                // parameters; the value is returned as Any for the caller to cast.
                TypeIntrinsics.beforeCheckcastToFunctionOfArity(result, arity)
                return result
            }

            @JvmStatic
            fun <T> decodeField(json: JsonObject, key: String, format: Json, serializer: KSerializer<T>): T {
                // A missing key makes json[key] null, whose text is "null", so the serializer then
                // decodes a JSON null and fails unless it accepts nullable values.
                return format.decodeFromString(serializer, json[key].toString())
            }

            // the int argument is only the builder's initial capacity
            @JvmStatic
            fun toSizedString(capacity: Int, text: String, expression: String): String {
                return StringBuilder(capacity).append(text).toString()
            }

            @JvmStatic
            fun concatField(prefix: String, field: TemporalField): String {
                return StringBuilder(prefix).append(field).toString()
            }

            @JvmStatic
            fun logAndStartBuilder(prefix: String, suffix: String, tag: String, start: String, level: Int): StringBuilder {
                // The logged text is prefix plus suffix; the returned builder is unrelated to it
                // and starts with start only.
                OTLogger.a(tag, level, StringBuilder(prefix).append(suffix).toString())
                return StringBuilder(start)
            }

            @JvmStatic
            @Throws(IOException::class)
            fun writeIntAndName(value: Int, adapter: JsonAdapter<Int>, writer: JsonWriter, name: String) {
                // The value is written before the name, so the caller must next write the value
                // that belongs to name.
                adapter.toJson(writer, value)
                writer.name(name)
            }

            @JvmStatic
            fun prepareConsentState(context: Context, parameterName: String, lazyContext: Context, requiredContext: Context?) {
                JSONObject()
                JSONObject()
                lazy(b.b(lazyContext, 0))
                requiredContext!!
            }

            @JvmStatic
            fun logStackTrace(e: Exception, builder: StringBuilder, tag: String) {
                // The stack trace is appended to the caller's builder, which stays changed, and
                // the whole builder text is logged as an error under tag.
                builder.append(Log.getStackTraceString(e))
                LogUtil.error(tag, builder.toString())
            }

            @JvmStatic
            fun traceException(prefix: String, e: Exception, level: Int, tag: String) {
                Trace.a(e, StringBuilder(prefix), level, tag)
            }

            @JvmStatic
            fun logJoined(prefix: String, suffix: String, tag: String) {
                OTLogger.c(tag, StringBuilder(prefix).append(suffix).toString())
            }

            @JvmStatic
            fun tagJsonException(prefix: String, e: JSONException, level: Int, tag: String) {
                RxDogTag.a(e, StringBuilder(prefix), level, tag)
            }

            @JvmStatic
            fun appendAndEditPreferences(
                builder: StringBuilder,
                suffix: String,
                context: Context,
                mode: Int,
                preferences: SharedPreferences
            ) {
                builder.append(suffix)
                // As in appendAndGetPreferences, the builder keeps the suffix and its text names
                // the preferences file opened here.
                val sharedPreferences = context.getSharedPreferences(builder.toString(), mode)
                preferences.edit()
                sharedPreferences.edit()
            }

            @JvmStatic
            fun readBooleanPreference(defaultValue: Boolean, preferences: SharedPreferences, key: String): Boolean {
                // The preference is read as a String, so a non-string value stored under key makes
                // getString throw ClassCastException; the default is passed as the text "true" or
                // "false".
                return UtilsKt.b(preferences.getString(key, defaultValue.toString()))
            }
        }
    }
}

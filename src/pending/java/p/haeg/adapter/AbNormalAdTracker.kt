/*
 * Builds an AbNormalAd record for one ad from lifecycle events and writes it to SQLite on an IO
 * coroutine. start() registers one handler per AdEvent; each handler changes fields on the shared
 * abNormalAd, which must be assigned before any event fires, and then calls saveAbNormalAd. A save
 * first maps the impression id to an aggregate row for the creative. That row is keyed by
 * creative, unit, ad type, format and format class, and is created when none exists. The save then
 * inserts a per-impression row and raises the aggregate's count, which a config limit caps within
 * a time window. getSteps exposes the handler list and clearEvents empties it.
 */
package p.haeg.adapter

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.text.TextUtils
import com.mibefen.sdk.engine.AdBlockReason
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.features.abnormalads.AbNormalAd
import com.mibefen.sdk.engine.features.abnormalads.AggAbNormalAd
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AbNormalAdTracker(private val adFormat: AdFormat) : TaskProvider, AdCheck {
    /**
     * Created only in start(), so calling getSteps or clearEvents before start throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var eventsData: ArrayList<EventBusParams<*>>
    /**
     * Must be assigned by the caller before any event arrives; every handler mutates this one
     * object in place, and the save coroutine reads it too.
     */
    lateinit var abNormalAd: AbNormalAd


    override fun start() {
        eventsData = ArrayList()
        eventsData.add(
            EventBusParams(AdEvent.onAdDisplayed, { _: Any ->
                abNormalAd.display_time = System.currentTimeMillis()
                // Setting display_time is one of the two conditions saveAbNormalAd needs before it
                // writes anything, so saves triggered by earlier events only update memory.
                saveAbNormalAd()
            })
        )
        eventsData.add(
            EventBusParams(AdEvent.onAdClicked, { _: Any? ->
                abNormalAd.clicks += 1
                abNormalAd.clicked = true
                saveAbNormalAd()
            })
        )
        eventsData.add(
            EventBusParams(AdEvent.onAdClosed, { _: Any? ->
                if (abNormalAd.blocked == false) {
                    abNormalAd.end_time = System.currentTimeMillis()
                    abNormalAd.closed = true
                    saveAbNormalAd()
                }
            })
        )
        eventsData.add(
            EventBusParams(AdEvent.onDataExtracted, { it: AdType? ->
                if (it != null && it != AdType.UNKNOWN) {
                    abNormalAd.ad_type = it.code
                    saveAbNormalAd()
                }
            })
        )
        eventsData.add(
            EventBusParams(AdEvent.onAdBlocked, { it: Array<AdBlockReason>? ->
                val reasons: Array<AdBlockReason>? = it
                if (reasons != null) {
                    abNormalAd.block_time = System.currentTimeMillis()
                    abNormalAd.blocked = true
                    // Reason ids go into a set, so repeated reasons collapse to one entry.
                    abNormalAd.blocked_triggers = reasons.map { it.id }.toHashSet()
                    saveAbNormalAd()
                }
            })
        )
        eventsData.add(
            EventBusParams(AdEvent.onParamsReady, { it: Params? ->
                if (it != null) {
                    abNormalAd.imp_id = it.impressionUuid.toString()
                    abNormalAd.creative_id = it.creativeId
                    // A null unit id is stored as an empty string so it can be bound as a SQL
                    // where argument.
                    abNormalAd.unit_id = it.unitId ?: ""
                    abNormalAd.ad_format = it.adFormat.id
                    // -1 marks an ad with no native creative type.
                    abNormalAd.ad_format_class = it.nativeCreativeType?.code ?: -1
                    abNormalAd.ad_network = it.adNetworkSdk.id.toInt()
                    abNormalAd.ad_network_ver = it.adNetworkSdk.version
                    saveAbNormalAd()
                }
            })
        )
        eventsData.add(
            EventBusParams(AdEvent.onPlayerDuration, { it: Long? ->
                if (it != null && it > 0L) {
                    abNormalAd.video_duration = it
                    saveAbNormalAd()
                }
            })
        )


    }

    private fun saveAbNormalAd() {
        // Nothing is written until onParamsReady has set imp_id and onAdDisplayed has set
        // display_time; these two events may arrive in either order.
        if (abNormalAd.imp_id.isNotEmpty() && abNormalAd.display_time > 0)
            CoroutineScopes.instance.scope.launch(Dispatchers.IO) {
                val cache = AbNormalAdCache.getInstance()
                // ad is the same object the handlers keep changing, so fields read below can
                // reflect events that arrive while this coroutine runs.
                val ad = abNormalAd
                // A creative id is also required here, because it is the main key of the aggregate
                // row.
                if (ad.display_time != -1L && !TextUtils.isEmpty(ad.creative_id) && !TextUtils.isEmpty(ad.imp_id)) {
                    val imp_id = ad.imp_id
                    // Only the first save for an impression looks up or creates the aggregate;
                    // later saves reuse the cached imp_id to gUuid mapping.
                    if (cache.impIdToGuuid.containsKey(imp_id) == false) {
                        // Matches the aggregate row on all five identifying columns: creative,
                        // unit, ad type, format and format class.
                        val query = SqlQueryBuilder(
                            "abnormal_agg_table",
                            arrayOf(
                                "cid",
                                "uid",
                                "adt",
                                "adf",
                                "adfc"
                            ),
                            arrayOf(
                                ad.creative_id,
                                ad.unit_id,
                                ad.ad_type.toString(),
                                ad.ad_format.toString(),
                                ad.ad_format_class.toString()
                            ),
                            1,
                            "_id",
                            1
                        )
                        // Look up an already stored aggregate for this creative
                        var aggAd: AggAbNormalAd? = try {
                            // The shared lock keeps this read from overlapping other database work
                            // that uses DatabaseLock.
                            synchronized(DatabaseLock.lock) {
                                val readableDatabase = StorageManager.storageHelper.readableDatabase
                                val cursor: Cursor? = readableDatabase.query(
                                    query.tableName,
                                    null,
                                    query.buildSelection(),
                                    query.whereArgs,
                                    null,
                                    null,
                                    query.buildOrderBy()
                                )
                                // A null cursor yields no aggregate, so a new one is created
                                // below.
                                if (cursor == null) {
                                    readableDatabase.close()
                                    null
                                } else if (cursor.count >= 1) {
                                    // Only the first matching row is mapped, even if several rows
                                    // share the same five keys.
                                    cursor.moveToFirst()
                                    val record = cache.aggMapper.fromCursor(cursor) as AggAbNormalAd?
                                    cursor.close()
                                    readableDatabase.close()
                                    record
                                } else {
                                    cursor.close()
                                    readableDatabase.close()
                                    null
                                }
                            }
                        } catch (e: SQLiteException) {
                            // A failed query is treated like a missing row, so a new aggregate is
                            // inserted.
                            query.buildSelection()
                            null
                        }
                        if (aggAd == null) {
                            aggAd = AggAbNormalAd().apply {
                                // A new aggregate gets a random gUuid and starts at zero ads, so
                                // the first counted impression raises it to 1.
                                gUuid = UUID.randomUUID().toString()
                                cid = ad.creative_id
                                uid = ad.unit_id
                                adt = ad.ad_type
                                adf = ad.ad_format
                                adfc = ad.ad_format_class
                                numberOfAds = 0
                                lastSeen = System.currentTimeMillis()
                            }
                            val newValues = cache.aggMapper.toValues(aggAd)
                            query.values = newValues
                            StorageManager.storageHelper.insertRecord(query)
                        }
                        // Caching the aggregate and the mapping is what lets later saves for this
                        // impression skip the database lookup.
                        cache.aggAds[aggAd.gUuid] = aggAd
                        cache.impIdToGuuid.put(imp_id, aggAd.gUuid)

                    }
                    val gUuid = cache.impIdToGuuid[imp_id]
                    // Null when no mapping or cached aggregate exists, in which case the
                    // impression is not counted.
                    val aggAd = cache.aggAds[gUuid]


                    // Once the count limit is reached, the ad is counted again only after the time frame has passed
                    var countAd = true
                    if (aggAd != null) {
                        // The same config value is both the count limit and the length of the
                        // window in days. For example, with a limit of 3 the window is 3 × 86,400
                        // × 1000 = 259,200,000 ms, or three days.
                        if (aggAd.numberOfAds >= AdSdkRegistry.instance.getSecondaryConfigHandler<ISecondaryConfig>().maxNativeAdCount) {
                            val diffTime = System.currentTimeMillis() - aggAd.lastSeen
                            val timeFrame = AdSdkRegistry.instance.getSecondaryConfigHandler<ISecondaryConfig>().maxNativeAdCount
                                .times(24 * 60 * 60).times(1000L)
                            // Once more than the window has passed since lastSeen, the count
                            // resets to 0 in both the table and the cache, and this impression is
                            // counted.
                            if (diffTime > timeFrame) {
                                // reset the stored ad counter
                                val values = ContentValues().apply {
                                    put("ads", 0)
                                }
                                val query = SqlQueryBuilder(
                                    "abnormal_agg_table",
                                    whereClause = arrayOf("guuid"),
                                    whereArgs = arrayOf(gUuid),
                                    values = values
                                )
                                StorageManager.storageHelper.updateRecord(query)

                                val agg = cache.aggAds[gUuid]
                                agg?.numberOfAds = 0
                            } else {
                                // The limit is reached and the window has not passed, so the
                                // impression row is not written.
                                countAd = false
                            }
                        }
                    } else {
                        countAd = false
                    }

                    if (countAd) {
                        // last_seen and number_of_seen hold the aggregate's values before this
                        // impression increments it; the !! relies on the mapping set above.
                        ad.last_seen = cache.aggAds[cache.impIdToGuuid[ad.imp_id]]!!.lastSeen
                        ad.number_of_seen = cache.aggAds[cache.impIdToGuuid[ad.imp_id]]!!.numberOfAds
                        val values = ContentValues().apply {
                            put("puuid", ad.pimp_id)
                            put("iuuid", ad.imp_id)
                            put("cid", ad.creative_id)
                            put("uid", ad.unit_id)
                            put("adt", ad.ad_type)
                            put("adf", ad.ad_format)
                            put("adfc", ad.ad_format_class)
                            put("ab", ad.ad_network)
                            put("anv", ad.ad_network_ver)
                            put("clicked", ad.clicked)
                            put("closed", ad.closed)
                            put("killed", ad.killed)
                            put("blocked", ad.blocked)
                            put("clicks", ad.clicks)
                            put("duration", ad.video_duration)
                            put("dt", ad.display_time)
                            put("et", ad.end_time)
                            put("rt", ad.return_time)
                            put("bt", ad.block_time)
                            // The trigger id set is stored as a JSON string.
                            put("blocked_triggers", cache.abMapper.gson.toJson(ad.blocked_triggers))
                        }
                        val query = SqlQueryBuilder(
                            "abnormal_table", arrayOf(
                                "dt"
                            ), arrayOf<String>(
                                ad.display_time.toString()
                            ), values
                        )

                        val result = StorageManager.storageHelper.insertRecord(query)
                        // Only an insert that reports 1 raises the aggregate count and refreshes
                        // lastSeen to now.
                        if (result == 1) {
                            // update agg on insert
                            gUuid?.let { gUuid ->
                                val numberOfAds = cache.aggAds[gUuid]!!.numberOfAds + 1
                                val aggAd = AggAbNormalAd().apply {
                                    this.gUuid = gUuid
                                    this.cid = ad.creative_id
                                    this.uid = ad.unit_id
                                    this.adt = ad.ad_type
                                    this.adf = ad.ad_format
                                    this.adfc = ad.ad_format_class
                                    this.numberOfAds = numberOfAds
                                    this.lastSeen = System.currentTimeMillis()

                                }
                                // The update finds the aggregate by its five identifying columns,
                                // not by gUuid, and overwrites it with the new count.
                                val query = SqlQueryBuilder(
                                    "abnormal_agg_table", arrayOf(
                                        "cid",
                                        "uid",
                                        "adt",
                                        "adf",
                                        "adfc"
                                    ), arrayOf(
                                        ad.creative_id,
                                        ad.unit_id,
                                        ad.ad_type.toString(),
                                        ad.ad_format.toString(),
                                        ad.ad_format_class.toString()
                                    ), cache.aggMapper.toValues(aggAd)
                                )
                                StorageManager.storageHelper.updateRecord(query)
                                // The cache gets the freshly built object, so the next limit check
                                // sees the raised count.
                                cache.aggAds[gUuid] = aggAd
                            }

                        }
                    }
                }
            }
    }

    /**
     * Relies on getSteps returning the ArrayList made in start(); clearing it removes every
     * registered handler.
     */
    override fun clearEvents() {
        (getSteps() as ArrayList).clear()
    }

    override fun getSteps(): List<EventBusParams<*>> {
        return eventsData
    }
}

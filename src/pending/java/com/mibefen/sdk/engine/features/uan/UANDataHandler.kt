/*
 * Keeps a running count for each distinct failure in uan_table, and reads and deletes those rows
 * on the IO dispatcher. Five columns identify a failure. Recording one reads the newest stored
 * quantity for that key and upserts that quantity plus one. fetchAllUANEvents returns rows in
 * ascending timestamp order, and removeUANEvents takes its bounds from the first and last items of
 * such a list.
 */
package com.mibefen.sdk.engine.features.uan

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sdk.engine.core.DataConvertor
import sdk.engine.core.DatabaseManager
import sdk.engine.core.DbQuery

internal object UANDataHandler {

    private val dataConvertorUAN by lazy { DataConvertor<UANData>() }

    /**
     * Returns 0 when no row matches, so the first occurrence of a key is stored with quantity 1.
     */
    private fun getExistingQuantity(data: UANData): Int {
        val query = DbQuery(
            table = "uan_table",
            columnArray = compositePrimaryKey,
            selectionArgs = primaryKeySelectionArgs(data),
            operator = DbQuery.Operator.EQUAL,
            order = DbQuery.Order.DESCENDING, // top row is the latest
            orderBy = "ts",
            limit = 1,
        )
        val result = DatabaseManager.dbh().getFirstItem(
            query, dataConvertorUAN
        )
        return result?.quantity ?: 0
    }

    suspend fun createOrUpdateUAN(uan: UANData) {
        withContext(Dispatchers.IO) {
            // Example: a stored quantity of 2 for this key gives 3. The copy keeps the caller's
            // timestamp.
            val quantity = getExistingQuantity(uan) + 1
            val quantityUpdatedObject = uan.copy(quantity = quantity)
            val useQuery = DbQuery(
                "uan_table",
                compositePrimaryKey,
                primaryKeySelectionArgs(quantityUpdatedObject),
                dataConvertorUAN.serialize(quantityUpdatedObject)
            )
            DatabaseManager.dbh().upsert(useQuery)
        }
    }

    /**
     * The column order must match primaryKeySelectionArgs position by position.
     */
    private val compositePrimaryKey = arrayOf(
        "fr",
        "desc",
        "p_a_f",
        "an_ver",
        "an",
    )

    private fun primaryKeySelectionArgs(data: UANData): Array<String?> {
        return arrayOf(
            data.failureReason?.toString() ?: "",
            data.description,
            data.presentationAdFormat.toString(),
            data.adNetworkVersion,
            data.adNetwork.toString(),
        )
    }


    suspend fun fetchAllUANEvents(): List<UANData> = withContext(Dispatchers.IO) {
        // Selects every row whose ts is not 0.
        val query = DbQuery(
            "uan_table",
            arrayOf("ts"),
            arrayOf("0"),
            DbQuery.Operator.NOT_EQUAL,
            DbQuery.Order.ASCENDING,
            "ts",
            null
        )
        DatabaseManager.dbh().getItems(query, dataConvertorUAN)
    }

    suspend fun removeUANEvents(events: List<UANData>) = withContext(Dispatchers.IO) {
        // An empty list deletes nothing.
        if (events.isNotEmpty()) {
            // Min and max are correct bounds only if the events are sorted by ascending timestamp,
            // as fetchAllUANEvents returns them.
            val min = events.first().timestamp
            val max = events.last().timestamp
            val query = DbQuery(
                "uan_table",
                arrayOf(
                    "ts",
                    "ts"
                ),
                arrayOf(min.toString(), max.toString()),
            )
            DatabaseManager.dbh().deleteItemsBetweenValues(query)

        }
    }

}

/*
 * Builds the step list for tracking a pharmacy order. merge starts from a fresh default list of
 * placed, confirmed, dispatched and delivered. It marks each step the server reports as completed
 * and gives it that step's timestamp. A status of "5" swaps the last step for a returned step. In
 * each entry, name, description and iconRes are Android resource ids, not text.
 */
package com.tallevan.sehatkahani.entities.pharmacy.models

import androidx.annotation.Keep
import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName
import com.sehatkahani.app.R

@Keep
@Immutable
data class EpharmacyTrackOrderStatus(
    @SerializedName("statusId")
    val id: String,
    val name:Int,
    val description: Int,
    val iconRes: Int,
    val timestamp: String = "",
    val completed: Boolean = false
) {

    companion object {
        private const val COL_STATUS_ID = "statusId"

        /**
         * Returns a new list on every call, so edits made by merge never carry over between calls.
         */
        private fun getStatusList(): MutableList<EpharmacyTrackOrderStatus> {
            return mutableListOf(
                EpharmacyTrackOrderStatus("1", R.string.order_placed, R.string.order_placed_desc, R.drawable.ic_order_placed),
                EpharmacyTrackOrderStatus("2", R.string.order_confirmed, R.string.order_confirmed_desc, R.drawable.ic_order_confirmed),
                EpharmacyTrackOrderStatus("3", R.string.dispatched, R.string.dispatched_desc, R.drawable.ic_order_dispatched),
                EpharmacyTrackOrderStatus("4", R.string.delivered, R.string.delivered_desc, R.drawable.ic_order_processed),
            )
        }

        /**
         * Only id and timestamp are read from fetched items, in fetched order, and ids that match
         * no step are ignored; e.g. fetched ("1", t1) and ("3", t3) give steps 1 and 3 completed
         * with t1 and t3, while 2 and 4 stay incomplete.
         */
        fun merge(fetchedList: List<EpharmacyTrackOrderStatus>) : List<EpharmacyTrackOrderStatus> {
            var statusList = getStatusList()
            fetchedList.forEach { fetchedItem ->

                // A returned order (status "5") replaces the last step of the default list
                if (fetchedItem.id == "5") {
                    // Drops whatever step is last right now, so a second "5" replaces the earlier
                    // returned step, and a later "4" no longer finds a step to match.
                    statusList.removeLast()

                    statusList.add(
                        EpharmacyTrackOrderStatus("5", R.string.returned, R.string.returned_desc, R.drawable.order_returned, fetchedItem.timestamp, true)
                    )

                } else {
                    // map yields a new list, so it is reassigned and made mutable again for any
                    // later "5" to edit.
                    statusList = statusList.map { item ->
                        if (fetchedItem.id == item.id) {
                            item.copy(
                                timestamp = fetchedItem.timestamp,
                                completed = true
                            )
                        } else {
                            item
                        }
                    }.toMutableList()
                }

            }

            return statusList
        }

    }

}

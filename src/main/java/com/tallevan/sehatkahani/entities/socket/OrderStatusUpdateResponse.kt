package com.tallevan.sehatkahani.entities.socket

import com.tallevan.sehatkahani.entities.pharmacy.models.EpharmacyTrackOrderStatus
import com.tallevan.sehatkahani.entities.pharmacy.types.EpharmacyOrderStatus

data class OrderStatusUpdateResponse(
    val roomId: String,
    val duration: String?,
    val statusList: List<EpharmacyTrackOrderStatus>,
) {
    // Leading number of the duration text, 0 when no duration is given or it can't be read
    val actualDuration: Int
        get() = duration?.split(" ")?.get(0)?.toIntOrNull() ?: 0

    // Id of the last status in the list, -1 when it can't be read
    val latestStatusId: Int
        get() = try {
            // An empty list (last() throws) or a non-numeric id (toInt() throws) both give -1.
            statusList.last().id.toInt()
        } catch (e: Exception) {
            -1
        }

    /**
     * Ids compare as strings, so enum ids go through toString(). A status anywhere in the list
     * matches, not only the latest.
     */
    fun `is`(id: String): Boolean {
        return statusList.any { it.id == id }
    }

    val isDelivered: Boolean
        get() = `is`(EpharmacyOrderStatus.DELIVERED.id.toString())

    val isDispatched: Boolean
        get() = `is`(EpharmacyOrderStatus.IN_TRANSIT.id.toString())

    val isReturned: Boolean
        get() = `is`(EpharmacyOrderStatus.RETURNED.id.toString())
}

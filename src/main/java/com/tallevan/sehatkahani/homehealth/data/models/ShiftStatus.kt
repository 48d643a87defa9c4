/*
 * Works out a shift's status by comparing the current clock time in epoch milliseconds with the
 * shift's start, end and check times, where a check time of zero means that check is missing.
 */
package com.tallevan.sehatkahani.homehealth.data.models

import java.util.Calendar

enum class ShiftStatus {
    PENDING, ACTIVE, VISITED, CLOSED, MISSED;

    companion object {
        fun what(
            startTime: Long,
            endTime: Long,
            checkInTime: Long,
            checkOutTime: Long,
            completed: Boolean = false
        ): ShiftStatus {
            val time = Calendar.getInstance().time.time
            return when {
                time < startTime -> PENDING
                // The window is half-open: with a start of 1000 and an end of 2000, a time of 2000
                // falls to the else branch.
                time in startTime..<endTime -> if (checkOutTime != 0L) {
                    if (completed) CLOSED else VISITED
                } else {
                    ACTIVE
                }

                else -> {
                    if (checkInTime != 0L && checkOutTime != 0L) {
                        if (completed) CLOSED else VISITED
                    } else {
                        MISSED
                    }
                }
            }
        }
    }
}

package com.tallevan.sehatkahani.homehealth.screens.slots

/**
 * Represents a single availability slot inside a 24-hour period.
 *
 * The model also stores day bucket metadata used for grouping slots by morning,
 * afternoon, evening, or night.
 *
 * @param slotId Sequential identifier of the slot.
 * @param hour Hour in 24-hour format.
 * @param minute Minute of the hour.
 * @param meridiem AM or PM label used for display.
 * @param dayTime Period classification for the slot.
 * @param available Whether the slot is shown as highlighted.
 */
data class TimeSlot2(
    val slotId: Int = 0,
    val hour: Int = 0,
    val minute: Int = 0,
    val meridiem: String = "AM",
    val dayTime: TimeSlot = TimeSlot.Night,
    val available: Boolean = false
) {

    /**
     * Formats the slot as a display label.
     *
     * @param use24Hour Whether to display the time in 24-hour format.
     * @return Human-readable slot label.
     */
    fun formatTime(use24Hour: Boolean = true): String {
        // In 12-hour mode hours 13 and up are shifted, so 13 shows as 1, 0 shows as 12, and 12
        // shows as it stands.
        val displayHour = if (use24Hour || (hour in 1..12)) hour else if (hour == 0) 12 else hour - 12
        // Only a zero minute is padded. With 30-minute steps the minute is only ever 0 or 30, so
        // labels read ":00" or ":30".
        val displayMinute = if (minute == 0) "00" else minute

        // The meridiem is appended in both modes. Hour 13, minute 30 gives "13 : 30 PM" in 24-hour
        // mode and "1 : 30 PM" in 12-hour mode.
        return "$displayHour : $displayMinute $meridiem"
    }

    override fun toString(): String = "${formatTime()} in $dayTime"

    companion object {

        /**
         * Default slots at 30-minute intervals over 24 hours, built lazily on first access.
         */
        private val allSlots by lazy {
            // 24 * 60 / 30 = 48 slots, with ids 0..47, from 0:00 to 23:30.
            buildDaySlots(
                startHour = 0,
                startMinute = 0,
                intervalMinutes = 30,
                totalHours = 24
            )
        }

        /**
         * Builds slots for a single day window.
         *
         * @param startHour Starting hour.
         * @param startMinute Starting minute.
         * @param intervalMinutes Slot interval in minutes.
         * @param totalHours Number of hours to generate.
         * @return Generated slot list.
         */
        fun buildDaySlots(
            startHour: Int,
            startMinute: Int,
            intervalMinutes: Int,
            totalHours: Int
        ): List<TimeSlot2> {
            return generateSlots(
                stepMinutes = intervalMinutes,
                firstId = 0,
                firstHour = startHour,
                firstMinute = startMinute,
                count = slotCount(totalHours, intervalMinutes),
                initial = emptyList()
            )
        }

        /**
         * Calculates how many slots fit in the requested time window.
         *
         * @param hours Total span in hours.
         * @param intervalMinutes Slot interval in minutes.
         * @return Number of generated slots.
         */
        private fun slotCount(hours: Int, intervalMinutes: Int): Int {
            // Integer division drops any partial slot: 1 hour at 25 minutes gives 2 slots. An
            // interval of 0 throws ArithmeticException.
            return (hours * 60) / intervalMinutes
        }

        /**
         * Recursively generates consecutive time slots.
         *
         * @param stepMinutes Minutes added between slots.
         * @param firstId Starting slot identifier.
         * @param firstHour Starting hour.
         * @param firstMinute Starting minute.
         * @param count Remaining number of slots to generate.
         * @param initial Accumulated result list.
         * @return Final slot list.
         */
        private tailrec fun generateSlots(
            stepMinutes: Int,
            firstId: Int,
            firstHour: Int,
            firstMinute: Int,
            count: Int,
            initial: List<TimeSlot2>
        ): List<TimeSlot2> {
            if (count == 0) {
                return initial
            }

            val slot = TimeSlot2(
                slotId = firstId,
                hour = firstHour,
                minute = firstMinute,
                meridiem = if (firstHour > 11) "PM" else "AM",
                dayTime = when {
                    firstHour in 5..11 -> TimeSlot.Morning
                    firstHour in 12..16 -> TimeSlot.Afternoon
                    firstHour in 17..20 -> TimeSlot.Evening
                    // Hours wrap at 24, so a window running past midnight stays within 0..23 and
                    // does not reach the else branch.
                    firstHour in 21..23 || firstHour in 0..4 -> TimeSlot.Night
                    else -> TimeSlot.Morning
                },
                available = false
            )

            val totalMinutes = firstMinute + stepMinutes
            // The minute carry can span several hours. 11:30 plus 90 gives 690 / 60 = +2 hours, so
            // 13:00.
            val nextHour = (firstHour + totalMinutes / 60) % 24
            
            // The call is in tail position, so tailrec turns it into a loop and a long window does
            // not grow the stack.
            return generateSlots(
                stepMinutes = stepMinutes,
                firstId = firstId + 1,
                firstHour = nextHour,
                firstMinute = totalMinutes % 60,
                count = count - 1,
                initial = initial + slot
            )
        }
    }
}

/*
 * Carries one audio message's id, amplitude samples and playback duration.
 */
package com.tallevan.sehatkahani.helpers

data class ProcessResult(val id: String, val waveSample: IntArray, val duration: Long)

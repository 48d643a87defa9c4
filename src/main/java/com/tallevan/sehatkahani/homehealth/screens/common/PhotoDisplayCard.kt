package com.tallevan.sehatkahani.homehealth.screens.common

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import coil.compose.AsyncImage
import coil.request.ImageRequest

import kotlin.math.roundToInt

/**
 * Content of PhotoDisplayDialog's card. The four states are written by the gesture handler below
 * and read again when the image is placed and drawn.
 */
fun PhotoDisplayCard(
    scaleState: MutableState<Float>,
    rotationState: MutableState<Float>,
    offsetXState: MutableState<Float>,
    offsetYState: MutableState<Float>,
    imageUrl: String
): @Composable ColumnScope.() -> Unit = {
    Box(
        modifier = Modifier
            .clip(RectangleShape)
            .fillMaxSize()
            // The handler is built once per key, so it keeps the state objects captured first.
            .pointerInput(Unit) {
                detectTransformGestures(panZoomLock = false) { _, pan, zoom, rotation ->
                    val scale = scaleState.value
                    // The stored scale is clamped to the drawn range. For example, 2.0 followed by
                    // a zoom of 2.0 stores 3.0.
                    scaleState.value = (scale * zoom).coerceIn(0.5f, 3.0f)

                    val rotationAngle = rotationState.value + rotation
                    rotationState.value = rotationAngle

                    // Pan is rotated by the gesture rotation before being added to the offset
                    val offsetX = pan.x * zoom
                    val offsetY = pan.y * zoom
                    // rotation is in degrees, so 90 becomes about 1.5708 radians.
                    val radians = rotation * Math.PI / 180
                    val cos = kotlin.math.cos(radians)
                    val sin = kotlin.math.sin(radians)

                    val currentOffsetX = offsetXState.value
                    // For example, pan (10, 0) with zoom 1 and rotation 90 adds about (0, 10) to
                    // the offset.
                    val newOffsetX = offsetX.toDouble() * cos - offsetY.toDouble() * sin
                    offsetXState.value = currentOffsetX + newOffsetX.toFloat()

                    val currentOffsetY = offsetYState.value
                    val newOffsetY = offsetX.toDouble() * sin + offsetY.toDouble() * cos
                    offsetYState.value = currentOffsetY + newOffsetY.toFloat()
                }
            }
    ) {
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current).data(imageUrl).crossfade(true).build(),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                // Offsets are read when the lambda runs, not when it is built. They are rounded to
                // whole pixels, so 12.6 becomes 13.
                .offset {
                    IntOffset(
                        offsetXState.value.roundToInt(),
                        offsetYState.value.roundToInt()
                    )
                }
                // Scale is clamped to 0.5x..3x
                .graphicsLayer {
                    scaleX = Math.max(0.5f, Math.min(3.0f, scaleState.value))
                    scaleY = Math.max(0.5f, Math.min(3.0f, scaleState.value))
                    rotationZ = rotationState.value
                },
            contentScale = ContentScale.Fit,
        )
    }
}

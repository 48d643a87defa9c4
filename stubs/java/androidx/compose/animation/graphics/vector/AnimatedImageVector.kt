// Stand-in for androidx.compose.animation:animation-graphics (not served at the Compose version of this build):
// an animated image is its drawable's id; it is painted as its still image.
package androidx.compose.animation.graphics.vector

class AnimatedImageVector(val id: Int) {
    companion object
}

// Stand-in for androidx.compose.animation:animation-graphics (not served at the Compose version of this build):
// the opt-in marker the home-health dialogs use.
package androidx.compose.animation.graphics

@RequiresOptIn
annotation class ExperimentalAnimationGraphicsApi

package com.tallevan.sehatkahani.homehealth.screens.home

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith

/**
 * New content slides in from its full offset while the old one leaves toward the opposite side.
 */
internal val AnimatedContentTransform: AnimatedContentTransitionScope<HomeState>.() -> ContentTransform = {
    slideInVertically(initialOffsetY = IdentityIntMapper) togetherWith
            slideOutVertically(targetOffsetY = NegateIntMapper)
}

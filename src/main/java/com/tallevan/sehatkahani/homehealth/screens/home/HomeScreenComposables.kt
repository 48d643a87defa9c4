/*
 * Keeps composable content for the home screen as stored values: a tinted history icon, the
 * explore label, a white progress bar and a nurse service card. Each value is built once, when the
 * object is first initialized.
 */
package com.tallevan.sehatkahani.homehealth.screens.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.tallevan.sehatkahani.homehealth.screens.common.ProgressBar
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors.color08 as IconTint
import com.sehatkahani.app.R

internal object HomeScreenComposables {

  val topBarIconLambda: @Composable () -> Unit =
    @Composable {
      // A null contentDescription leaves the icon with no accessibility label.
      Icon(
        painter = painterResource(R.drawable.ic_plan_history),
        contentDescription = null,
        tint = IconTint
      )
    }

  /**
   * The RowScope receiver fits this lambda to a row-scoped content slot such as a button's.
   */
  val exploreButtonLambda: @Composable RowScope.() -> Unit =
    @Composable {
      Text(
        text = stringResource(R.string.explore)
      )
    }

  /**
   * The AnimatedVisibilityScope receiver lets this lambda serve as AnimatedVisibility content.
   */
  val visibilityLambda: @Composable AnimatedVisibilityScope.() -> Unit =
    @Composable {
      ProgressBar(
        color = Color.White
      )
    }

  val nurseCardLambda: @Composable () -> Unit =
    @Composable {
      ServiceCard(
        service = Service(R.drawable.png_nurse, R.string.post_acute_care),
        onShowInfoDialog = { })
    }
}

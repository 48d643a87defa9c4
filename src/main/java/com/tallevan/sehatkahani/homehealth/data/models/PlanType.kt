/*
 * Lists the three care plans as singletons, each pairing a key string with a tab label, a
 * description string and an icon drawable.
 */
package com.tallevan.sehatkahani.homehealth.data.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.sehatkahani.app.R

/**
 * Because the class is sealed, a when over PlanType needs no else branch.
 */
sealed class PlanType(val name: String, @StringRes val tabRes: Int, @StringRes val descriptionRes: Int, @DrawableRes val iconRes: Int){
    data object PostAcute: PlanType("postCare", R.string.post_acute, R.string.post_acute_description, R.drawable.png_nurse_2)
    data object Chronic: PlanType("chronicCare", R.string.chronic, R.string.chronic_description, R.drawable.png_chronic_dizziness_2)
    data object Palliative: PlanType("palliative", R.string.palliative, R.string.palliative_description, R.drawable.png_palliative_2)
}

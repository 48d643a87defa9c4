/*
 * Abstract view-model component type; ViewModelComponentImpl in HiltComponents implements it to
 * expose the view-model provider maps.
 */
package com.tallevan.sehatkahani;

public abstract class ViewModelComponent implements dagger.hilt.android.components.ViewModelComponent,
        dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {
}

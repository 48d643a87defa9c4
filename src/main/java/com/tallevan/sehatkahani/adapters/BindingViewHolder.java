/*
 * Base RecyclerView holder built from a ViewBinding: the binding's root becomes itemView,
 * subclasses reach the views through binding, and each subclass fills its views in bind(Object).
 */
package com.tallevan.sehatkahani.adapters;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public abstract class BindingViewHolder extends RecyclerView.ViewHolder {
    protected final ViewBinding binding;

    public BindingViewHolder(@NonNull ViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public abstract void bind(Object item);
}

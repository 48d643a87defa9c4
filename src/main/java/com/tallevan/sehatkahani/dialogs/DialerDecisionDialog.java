/*
 * Shows a choice between WhatsApp and a phone call and reports the pick to a listener as the
 * string "whatsapp" or "phone". A caller registers the listener with setListener, and setupViews
 * wires the two image buttons to it and the cancel and close controls to dismiss. Picking an
 * option does not dismiss the dialog itself, so closing it afterwards is up to the listener.
 */
package com.tallevan.sehatkahani.dialogs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.tallevan.sehatkahani.dialogs.base.BaseDialogFragment;
import com.tallevan.sehatkahani.utils.DialogHelper;
import com.sehatkahani.app.R;

public class DialerDecisionDialog extends BaseDialogFragment {

    /**
     * Null until setListener is called; while it is null, option clicks do nothing.
     */
    private DialerOptionListener listener;

    /**
     * Unlike the cancel and close handlers, this leaves the dialog open after reporting.
     */
    private void onWhatsAppClicked(View view) {
        if (listener != null) {
            listener.onOptionSelected("whatsapp");
        }
    }

    private void onPhoneClicked(View view) {
        if (listener != null) {
            listener.onOptionSelected("phone");
        }
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    public void setListener(DialerOptionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        // onStart runs on every start of the fragment, so the size and background are applied
        // again each time the dialog comes back to the foreground.
        DialogHelper.setDialogSize(requireDialog(), 0.85, ViewGroup.LayoutParams.WRAP_CONTENT);
        requireDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_dialog_shape));
        super.onStart();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_dialer_decider;
    }

    @Override
    protected void setupViews(View view) {
        Button cancel = findView(view, R.id.btn_cancel);
        ImageView whatsappButton = findView(view, R.id.img_whatsApp);
        ImageView phoneButton = findView(view, R.id.img_phone);
        ImageView closeButton = findView(view, R.id.btn_close_dialer_decider);

        cancel.setOnClickListener(this::onCancelClicked);
        whatsappButton.setOnClickListener(this::onWhatsAppClicked);
        phoneButton.setOnClickListener(this::onPhoneClicked);
        closeButton.setOnClickListener(this::onCloseClicked);
    }

    /**
     * Receives the mode string, which this dialog sends as either "whatsapp" or "phone".
     */
    public interface DialerOptionListener {
        void onOptionSelected(String mode);
    }
}

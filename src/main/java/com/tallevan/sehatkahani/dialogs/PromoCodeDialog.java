/*
 * Shows a dialog for entering a promo code, providing its layout and view setup through the
 * getLayoutId and setupViews hooks of BaseDialogFragment. A non-empty code is passed to the
 * PromoApplyListener; the host then drives the dialog, calling setLoading while the code is
 * checked and bindExtras to slide the entry field away and reveal a result panel. If the arguments
 * carry a promotionId, the field is locked instead. bindExtras and setLoading use views found in
 * setupViews, so they only work after the view has been created.
 */
package com.tallevan.sehatkahani.dialogs;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tallevan.sehatkahani.components.TextView;
import com.tallevan.sehatkahani.dialogs.base.BaseDialogFragment;
import com.tallevan.sehatkahani.entities.DialogExtras;
import com.tallevan.sehatkahani.utils.DialogHelper;
import com.tallevan.sehatkahani.utils.RunnableAnimatorListener;
import com.sehatkahani.app.R;

import pl.droidsonroids.gif.GifImageView;

public class PromoCodeDialog extends BaseDialogFragment {
    private Button applyButton, extrasButton;
    /**
     * Optional; when unset, a tap on apply with a code does nothing.
     */
    private PromoApplyListener listener;
    private AppCompatEditText promoCodeInput;
    private GifImageView loadingIndicator;
    private ConstraintLayout promoFieldLayout, extrasLayout;
    private TextView titleView, messageView;
    private AppCompatImageView closeButton;

    private void onCloseClicked(View view) {
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_apply_promo_dialog;
    }

    @Override
    protected void setupViews(View view) {
        promoCodeInput = (AppCompatEditText) findView(view, R.id.edit_promo_code);
        applyButton = (Button) findView(view, R.id.btn_apply);
        loadingIndicator = (GifImageView) findView(view, R.id.promo_checking_loader);
        promoFieldLayout = (ConstraintLayout) findView(view, R.id.constraint_promo_field);
        extrasLayout = (ConstraintLayout) findView(view, R.id.constraint_promo_dialog_extras);
        titleView = (TextView) findView(view, R.id.txt_promo_dialog_title);
        messageView = (TextView) findView(view, R.id.txt_promo_dialog_message);
        extrasButton = (Button) findView(view, R.id.btn_promo_dialog);
        closeButton = (AppCompatImageView) findView(view, R.id.btn_promo_close_dialog);

        // Any non-null promotionId locks entry: apply is hidden and the input is disabled and
        // filled with the already-applied text, so onApplyClicked cannot run.
        if (requireArguments().getString("promotionId") != null){
            applyButton.setVisibility(View.GONE);
            promoCodeInput.setEnabled(false);
            promoCodeInput.setText(R.string.promotion_already_applied);
        }
        setupListeners();
    }

    public void setPromoApplyListener(PromoApplyListener listener) {
        this.listener = listener;
    }

    /**
     * Fills the result panel, then slides the promo field left by its own width over 500 ms (a 600
     * px wide field ends at translationX -600). Only when that animation ends does showExtras swap
     * the panels.
     */
    public void bindExtras(DialogExtras extras) {
        titleView.setText(extras.getTitle());
        messageView.setText(extras.getMessage());
        extrasButton.setOnClickListener(extras.getClickListener());

        promoFieldLayout.animate()
                .translationX(-promoFieldLayout.getWidth())
                .setDuration(500)
                .setInterpolator(new AnticipateOvershootInterpolator())
                .setListener(new RunnableAnimatorListener(this::showExtras))
                .start();
    }

    /**
     * The loader and apply button swap visibility, so apply cannot be tapped again while a check
     * is running.
     */
    public void setLoading(boolean loading) {
        loadingIndicator.setVisibility(loading ? View.VISIBLE : View.GONE);
        applyButton.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    private void setupListeners() {
        applyButton.setOnClickListener(this::onApplyClicked);
        closeButton.setOnClickListener(this::onCloseClicked);
    }

    /**
     * Visibility is switched before animating; the extras panel is then animated to translationX
     * 0, so any offset it has slides back to its laid-out position.
     */
    private void showExtras() {
        extrasLayout.setVisibility(View.VISIBLE);
        promoFieldLayout.setVisibility(View.GONE);
        extrasLayout.animate()
                .translationX(0)
                .setInterpolator(new AnticipateOvershootInterpolator())
                .setDuration(500)
                .start();
    }

    /**
     * TextUtils.isEmpty only rejects an empty string, so a code made of spaces is still passed to
     * the listener.
     */
    private void onApplyClicked(View view) {
        String promoCode = promoCodeInput.getText().toString();
        if (TextUtils.isEmpty(promoCode)) {
            showToast(getString(R.string.mynewentercode));
        } else {
            if (listener != null) {
                listener.onApply(promoCode);
            }
        }
    }

    @Override
    public void onResume() {
        // The window is sized and given its background on each resume, before super.onResume.
        DialogHelper.setDialogSize(requireDialog(), 0.85, -2);
        requireDialog().getWindow().setBackgroundDrawable(
                AppCompatResources.getDrawable(requireContext(), R.drawable.bg_dialog_shape)
        );
        super.onResume();
    }

    /**
     * Implemented by the host to validate the entered code.
     */
    public interface PromoApplyListener {

        void onApply(String promoCode);
    }
}

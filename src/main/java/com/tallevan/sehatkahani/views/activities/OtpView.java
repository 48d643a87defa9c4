/*
 * Runs a one-time-code entry screen made of five single-character fields, where filling a field
 * moves focus right and filling the last one hands the code to the activity. Backspace clears a
 * field and moves left, and focusing an empty field whose left neighbour is empty sends focus
 * leftwards. Codes from the SMS retriever fill the fields through that same path, so they submit
 * as well. Each field's tag carries a Boolean error flag that submitOtp sets and the field's text
 * watcher uses up. A 60-second countdown, started by showSentState, keeps the resend options
 * hidden until it finishes, and onPreLoad detaches the SMS listener and stops it.
 */
package com.tallevan.sehatkahani.views.activities;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.viewbinding.ViewBinding;

import com.tallevan.sehatkahani.activities.OtpActivity;
import com.tallevan.sehatkahani.databinding.OtpBinding;
import com.tallevan.sehatkahani.manager.SmsRetrieverReceiver;
import com.tallevan.sehatkahani.utils.AppPreferences;
import com.tallevan.sehatkahani.utils.AppUtils;
import com.tallevan.sehatkahani.views.BaseScreenView;
import com.sehatkahani.app.R;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.utilities.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OtpView extends BaseScreenView {

  private final OtpActivity activity;
  private final OtpBinding binding;

  /**
   * Created in initViews, started by showSentState and cancelled in onPreLoad.
   */
  private OtpCountdownTimer countdownTimer;
  /**
   * Ordered left to right, a1 to a5; submitOtp builds the code in this order.
   */
  private List<EditText> otpFields;
  private InputMethodManager inputMethodManager;

  public OtpView(ScreenHost host, ViewBinding binding) {
    super(host, binding);
    activity = (OtpActivity) host;
    this.binding = (OtpBinding) binding;
  }

  @Override
  protected int getLayoutId() {
    return -1;
  }

  @Override
  protected void initViews() {
    countdownTimer = new OtpCountdownTimer();
    inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

    initOtpFields();

    // Registers a static listener; onPreLoad sets it back to null so the receiver no longer calls
    // into this view.
    SmsRetrieverReceiver.setListener(this::onOtpReceived);

    rotateForUrdu();
  }

  private void rotateForUrdu() {
    // Only the exact string "Urdu" mirrors the back button and arrow.
    if (AppPreferences.getLanguage().equals("Urdu")) {
      binding.backbutton2.setRotationY(180f);
      binding.gifOtpArrow.setRotationY(180f);
    }
  }

  @Override
  protected void setupListeners() {
    binding.cardBtnOtpEmail.setOnClickListener(this::onBackClicked);
    binding.backbutton2.setOnClickListener(this::onHelpClicked);
    binding.cardBtnResendPhone.setOnClickListener(this::onRetryClicked);
    binding.txtBtnCallNow.setOnClickListener(this::onSupportClicked);

    for (EditText editText : otpFields) {
      editText.setCursorVisible(false);
      // The tag starts as false because the text watcher casts it to Boolean, so every field needs
      // a tag before its first text change.
      editText.setTag(false);
      setupOtpField(editText);
    }
  }

  //region Event Handlers

  private void submitOtp() {
    StringBuilder otp = new StringBuilder();

    for (EditText editText : otpFields) {
      String value = editText.getText().toString();
      // A blank field is marked as an error and its text reset, which fires its watcher to show
      // the error background; the code is then shorter than 5 and is not sent.
      if (StringUtils.isBlank(value)) {
        editText.setTag(true);
        editText.setText("");
      } else {
        otp.append(value);
      }
    }

    // Exactly five characters means all five fields held one each. Fields are disabled before the
    // hand-off so further typing cannot submit again.
    if (otp.length() == 5) {
      setOtpEnabled(false);
      activity.onSmsCodeReceived(otp.toString());
    }
  }

  private void onBackClicked(View view) {
    activity.showEmailDialogIfNotShown();
  }

  private void onHelpClicked(View view) {
    activity.cancel();
  }

  private void onRetryClicked(View view) {
    showSendingState();
    activity.switchToPhoneOtp();
  }

  private void onSupportClicked(View view) {
    AppUtils.contactUs(getActivity());
  }

  private static boolean handleBackspace(
      EditText editText, View v, int keyCode, KeyEvent event) {
    // Acts on key-down only and consumes it, so the field's own deletion does not also run; key-up
    // and other keys fall through to default handling.
    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
      editText.setText("");
      View previousEditText = editText.focusSearch(View.FOCUS_LEFT);
      if (previousEditText != null) {
        previousEditText.requestFocus();
      }

      return true;
    }

    return false;
  }

  private void onOtpFocusChanged(EditText editText, View view, boolean hasFocus) {
    if (hasFocus) {
      String text = editText.getText().toString();
      View previousEditText = editText.focusSearch(View.FOCUS_LEFT);
      // The cast assumes the left neighbour is an EditText. Focus passes left while both fields
      // are empty, and each field repeats this check, so it stops at a field whose left neighbour
      // is filled or that has no left neighbour.
      if (previousEditText != null
          && (((EditText) previousEditText).getText().toString().isEmpty())
          && text.isEmpty()) {
        previousEditText.requestFocus();
      } else {
        showKeyboard(editText);
      }
    }
  }
  //endregion

  private void initOtpFields() {
    otpFields = new ArrayList<>();
    otpFields.add(binding.a1);
    otpFields.add(binding.a2);
    otpFields.add(binding.a3);
    otpFields.add(binding.a4);
    otpFields.add(binding.a5);
  }

  /**
   * Fills the text fields with OTP characters.
   *
   * @param otp The OTP code. Pass {@code null} to empty all the fields.
   */
  private void fillOtpFields(final String otp) {
    // otp must have at least as many characters as there are fields, or charAt throws
    // StringIndexOutOfBoundsException. Setting the text fires each field's watcher, so filling the
    // last field submits the code.
    for (int i = 0; i < otpFields.size(); ++i) {
      otpFields.get(i).setText(otp != null ? String.valueOf(otp.charAt(i)) : "");
    }
  }

  private void setupOtpField(final EditText editText) {
    editText.setOnKeyListener((v, keyCode, event) -> {
      return handleBackspace(editText, v, keyCode, event);
    });

    editText.setOnFocusChangeListener((view, hasFocus) -> {
      onOtpFocusChanged(editText, view, hasFocus);
    });

    editText.addTextChangedListener(new TextWatcher() {
      private String previousText;

      @Override
      public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
        // Saves the old single character so afterTextChanged can tell which of two characters is
        // the new one.
        if (s.length() == 1) {
          previousText = s.toString();
        }
      }

      @Override
      public void onTextChanged(CharSequence s, int i, int i1, int i2) {}

      @Override
      public void afterTextChanged(Editable editable) {
        // Keeps only the newly typed character. Example: the field holds "3" and "7" is typed
        // after it, giving "37"; "3" is at index 0, so the first character is deleted, leaving
        // "7". Typed before it, "73" puts "3" at index 1, so the second is deleted. With nothing
        // saved, as when several characters land in an empty field, nothing is trimmed.
        if (editable.length() > 1) {
          if(previousText != null) {
            int previousTextPos = editable.toString().indexOf(previousText);
            if (previousTextPos > 0) {
              editable.delete(1, 2);
            } else {
              editable.delete(0, 1);
            }

            // Moves the cursor to the end so the next keystroke goes after the kept character.
            Selection.setSelection(editable, editable.length());
          }
        }

        // The error flag set by submitOtp is shown once here and then cleared below.
        boolean error = (Boolean) editText.getTag();
        editText.setBackgroundResource(
            error ? R.drawable.c_t_i_l_n_error_shadow : R.drawable.component_t_i_l_new_shadow);

        // A filled field without an error moves focus right; when there is no field to its right,
        // the code is submitted.
        if (editable.length() > 0 && !error) {
          View next = editText.focusSearch(View.FOCUS_RIGHT);
          if(next != null) {
            next.requestFocus();
          }else{
            submitOtp();
          }
        }

        if (error) {
          editText.setTag(false);
        }

        // Reset so an old character is never compared against the next edit.
        previousText = null;
      }
    });
  }

  private void showKeyboard(EditText editText) {
    inputMethodManager.showSoftInput(editText, 0);
  }

  @Override
  public void onPreLoad() {
    // Counterpart of initViews: detaches the SMS listener and stops the timer if it was created.
    super.onPreLoad();
    SmsRetrieverReceiver.setListener(null);
    if (countdownTimer != null) {
      countdownTimer.cancel();
    }
  }

  //region APIs
  public void clearOtpFields() {
    fillOtpFields(null);
  }

  public void onOtpReceived(final String otp) {
    fillOtpFields(otp);
  }

  public void setOtpEnabled(final boolean enabled) {
    for (final EditText otpField : otpFields) {
      otpField.setEnabled(enabled);
    }
  }

  public void showSendingState() {
    // Hides the retry options and code fields and shows progress while a new code is requested;
    // showSentState reverses this.
    binding.txtHavingTrouble.setVisibility(View.GONE);
    binding.cardBtnResendPhone.setVisibility(View.GONE);
    binding.cardBtnOtpEmail.setVisibility(View.GONE);
    binding.txtOrLabel.setVisibility(View.GONE);
    binding.otpProgress.setVisibility(View.VISIBLE);
    binding.txtOtpTitle.setText(getString(R.string.otp_sending_label));
    binding.linearOtpEdits.setVisibility(View.GONE);
  }

  public void showSentState(final boolean initial) {
    // initial swaps the labels of the two resend buttons and chooses the title.
    binding.txtBtnResendPhone.setText(getString(initial ? R.string.txt_send_on_phone : R.string.txt_resend_on_phone));
    binding.txtBtnOtpEmail.setText(getString(initial ? R.string.txt_resend_on_email : R.string.txt_send_on_email));
    binding.otpProgress.setVisibility(View.GONE);
    binding.txtOtpTitle.setText(getString(initial ? R.string.otp_email_title : R.string.otpTitle));
    binding.linearOtpEdits.setVisibility(View.VISIBLE);
    binding.otpResendTimer.setVisibility(View.VISIBLE);
    // Restarts the 60-second countdown and empties the fields for the new code.
    countdownTimer.start();
    clearOtpFields();
  }
  //endregion


  //region Otp Countdown Timer
  private final class OtpCountdownTimer extends CountDownTimer {

    public OtpCountdownTimer() {
      // 60 000 ms in total, with one tick each second.
      super(TimeUnit.SECONDS.toMillis(60), 1000);
    }

    @Override
    public void onFinish() {
      // When time runs out, the resend buttons and help text come back.
      binding.otpResendTimer.setVisibility(View.GONE);
      binding.txtHavingTrouble.setVisibility(View.VISIBLE);
      binding.cardBtnOtpEmail.setVisibility(View.VISIBLE);
      binding.cardBtnResendPhone.setVisibility(View.VISIBLE);
      binding.txtOrLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTick(long millis) {
      // Shows the remaining time as minutes and seconds: 59 000 ms gives 0 and 59.
      binding.otpResendTimer.setText(
          activity.getString(
              R.string.timer,
              TimeUnit.MILLISECONDS.toMinutes(millis),
              TimeUnit.MILLISECONDS.toSeconds(millis) % 60)
      );
    }
  }
  //endregion
}

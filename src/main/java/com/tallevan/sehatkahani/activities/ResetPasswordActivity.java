/*
 * Completes a password reset: the email and code arrive as intent extras, and resetPassword sends
 * them with the new password to the auth service, then tells ResetPasswordView whether it worked.
 * readIntentExtras runs in onCreate, so resetPassword depends on it having run. Navigation helpers
 * lead back to the account screen afterwards.
 */
package com.tallevan.sehatkahani.activities;

import android.content.Intent;
import android.os.Bundle;

import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.analytics.AnalyticsTracker;
import com.tallevan.sehatkahani.service.ServiceCallback;
import com.tallevan.sehatkahani.service.input.SetPasswordInput;
import com.tallevan.sehatkahani.service.response.SuccessEmptyResponseSK;
import com.tallevan.sehatkahani.views.activities.ResetPasswordView;
import com.google.android.material.snackbar.Snackbar;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.views.BaseFragment;

public class ResetPasswordActivity extends BaseActivity {

	/*
	 * Activity Params
	 * */

	String email;
	String code;

	// Network Helpers

	Snackbar noNetworkSnackbar;

	/**
	 * A missing intent or extra leaves the field null, and that null is passed on to
	 * SetPasswordInput.
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			email = intent.getStringExtra("email");
			code = intent.getStringExtra("code");
		}
	}

	/**
	 * The account screen starts as a fresh task with the old back stack cleared, and the
	 * forgot-password screen is stacked on top of it in the same call.
	 */
	public void navigateToAccountAndForgot()
	{
		Intent accountActivity = new Intent(this, AccountActivity.class);
		accountActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
		Intent forgotPasswordActivity = new Intent(this, ForgotPasswordActivity.class);

		startActivities(new Intent[] {accountActivity, forgotPasswordActivity});
	}

	public void goToAccount() {
		openActivityWithFlags(AccountActivity.class, true);
	}

	// Services & Callbacks

	public void resetPassword(String newPass) {
		stopView();
		String cp = "1579700363202";
		SetPasswordInput input = new SetPasswordInput(code, email, newPass, cp);
		createService().getAuthService().setPassword(input)
				.enqueue(new ServiceCallback<SuccessEmptyResponseSK>(this) {
					@Override
					protected void onFailure(ErrorResponse errorResponse, int requestId) {
						String msg;
						// Request id -1 is shown with the generic internet error text; any other
						// id shows the server's message.
						if (requestId == -1) {
							msg = getString(R.string.internet_error);
						} else {
							msg = errorResponse.getMessage();
						}
						((ResetPasswordView) view).showFailure(msg);
					}

					@Override
					protected void onSuccess(SuccessEmptyResponseSK response, int requestId) {
						handleSuccess(response, requestId);
					}

					protected void handleSuccess(SuccessEmptyResponseSK response, int requestId) {
						((ResetPasswordView)view).showSuccess();
					}
				});
	}

	// Screen
	public void showNoNetworkSnackbar() {
		// A new snackbar is built on every call and kept in noNetworkSnackbar.
		noNetworkSnackbar = Snackbar.make(
				getRootView(),
				getString(R.string.no_network_available),
				Snackbar.LENGTH_LONG
		);
		noNetworkSnackbar.show();
	}

	@Override
	public String getScreenTitle() {
		return getString(R.string.title_reset_password);
	}

	@Override
	public BaseFragment createView(ScreenHost screenHost) {
		return new ResetPasswordView(screenHost);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntentExtras();
	}

	@Override
	protected void onPause() {
		// The soft keyboard is hidden whenever the screen leaves the foreground.
		super.onPause();
		((ResetPasswordView) view).hideKeyboard();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.logScreenView("Reset password Screen", ResetPasswordActivity.class);
	}
}

/*
 * Sends a forgot-password request for an email and shows the outcome in ForgotPasswordView.
 */
package com.tallevan.sehatkahani.activities;

import android.os.Bundle;

import com.tallevan.sehatkahani.activities.base.BaseActivity;
import com.tallevan.sehatkahani.service.input.ForgotPasswordInput;
import com.tallevan.sehatkahani.service.response.SuccessEmptyResponseSK;
import com.tallevan.sehatkahani.views.activities.ForgotPasswordView;
import com.google.android.material.snackbar.Snackbar;
import com.sehatkahani.app.R;
import com.talleno.android.entities.ErrorResponse;
import com.talleno.android.interfaces.ScreenHost;
import com.talleno.android.service.ApiCallback;
import com.talleno.android.views.BaseFragment;

public class ForgotPasswordActivity extends BaseActivity {

	Snackbar snackbar;
	public void requestPasswordReset(String email) {

		//Setting up request parameters
		stopView();
		// stopView runs before the request and startView runs in both callbacks, so the view is
		// restored only once the call ends. The second argument is a fixed value sent with every
		// request.
		ForgotPasswordInput forgotPasswordInput = new ForgotPasswordInput(
				email,
				"1579700363202");

		//Invoking webservice
		createService().getAuthService().forgotPassword(forgotPasswordInput).enqueue(new ApiCallback<SuccessEmptyResponseSK>(this) {

			@Override
			protected void onFailure(ErrorResponse error, int id) {
				//Show error message.
				startView();
				// Failure shows the server's message along with the callback id.
				showErrorMessage(error.getMessage(), id);
			}

			@Override
			protected void onSuccess(SuccessEmptyResponseSK data, int id) {
				//Request succeeded.
				startView();
				((ForgotPasswordView) view).showSuccess();
			}

		});
	}

	public void showNoNetworkSnackbar(){
		// Shown on the root view; the field keeps only the last snackbar created.
		snackbar = Snackbar.make(
				getRootView(),
				getString(R.string.no_network_available),
				0);
		snackbar.show();
	}

	@Override
	public String getScreenTitle() {
		return getString(R.string.title_forgot_password);
	}

	@Override
	public BaseFragment createView(ScreenHost screenHost) {
		return new ForgotPasswordView(screenHost);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		// The keyboard is hidden each time the screen is paused.
		super.onPause();
		((ForgotPasswordView) view).hideKeyboard();
	}
}

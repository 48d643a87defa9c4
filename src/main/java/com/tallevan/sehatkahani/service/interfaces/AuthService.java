/*
 * Declares the Retrofit endpoints for sign-up, login, logout, password handling and server checks.
 * Each relative path is kept as a String constant, so the annotations and any other code share one
 * spelling. Every method except ping returns the library's ServiceCall wrapper, while ping returns
 * a plain retrofit2 Call.
 */
package com.tallevan.sehatkahani.service.interfaces;

import com.tallevan.sehatkahani.service.input.ChangePasswordInput;
import com.tallevan.sehatkahani.service.input.CheckAccountRequest;
import com.tallevan.sehatkahani.service.input.CreateAccountRequest;
import com.tallevan.sehatkahani.service.input.ForgotPasswordInput;
import com.tallevan.sehatkahani.service.input.LoginRequest;
import com.tallevan.sehatkahani.service.input.SetPasswordInput;
import com.tallevan.sehatkahani.service.response.CheckAccountResponse;
import com.tallevan.sehatkahani.service.response.LoginResponse;
import com.tallevan.sehatkahani.service.response.PingResponse;
import com.tallevan.sehatkahani.service.response.SuccessEmptyResponseSK;
import com.talleno.android.service.ServiceCall;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AuthService {
    String FORGOT_PASSWORD = "auth/forgot-password";
    String LOGIN = "auth/login";
    String LOGOUT = "auth/logout";
    String SOCIAL_LOGIN = "auth/social-login";
    String SIGNUP = "auth/signup";
    String SET_PASSWORD = "auth/set-password";
    String CHANGE_PASSWORD = "auth/change-password";
    String VALIDATE_USER = "auth/validate-user";
    String CONVERT_TO_ZONG_USER = "zong/user";
    /**
     * PING and PING_VERSION are different paths: ping() hits the auth-prefixed one and
     * checkForceUpdate() hits the bare one.
     */
    String PING = "auth/ping";
    String PING_VERSION = "ping";

    @POST(LOGIN)
    ServiceCall<LoginResponse> login(@Body LoginRequest loginRequest);

    /**
     * Logout sends no body and declares Void, so no response content is parsed.
     */
    @POST(LOGOUT)
    ServiceCall<Void> onUserLogout();

    /**
     * Social login reuses LoginRequest as its body and yields the same LoginResponse type as the
     * normal login.
     */
    @POST(SOCIAL_LOGIN)
    ServiceCall<LoginResponse> socialLogin(@Body LoginRequest socialLoginRequest);

    @POST(SIGNUP)
    ServiceCall<LoginResponse> createAccount(@Body CreateAccountRequest createAccountRequest);

    @POST(SET_PASSWORD)
    ServiceCall<SuccessEmptyResponseSK> setPassword(@Body SetPasswordInput setPasswordInput);

    @POST(CHANGE_PASSWORD)
    ServiceCall<SuccessEmptyResponseSK> changePassword(@Body ChangePasswordInput changePasswordInput);

    @POST(FORGOT_PASSWORD)
    ServiceCall<SuccessEmptyResponseSK> forgotPassword(@Body ForgotPasswordInput forgotPasswordInput);

    @POST(CONVERT_TO_ZONG_USER)
    ServiceCall<SuccessEmptyResponseSK> convertToZongUser();

    @POST(VALIDATE_USER)
    ServiceCall<CheckAccountResponse> checkUserExists(@Body CheckAccountRequest checkAccountRequest);

    /**
     * This returns a raw Call rather than a ServiceCall, so callers run it through Retrofit's own
     * execute or enqueue.
     */
    @GET(PING)
    Call<SuccessEmptyResponseSK> ping();

    @GET(PING_VERSION)
    ServiceCall<PingResponse> checkForceUpdate();
}

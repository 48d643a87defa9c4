/*
 * Two requests sent with converted bodies. One asks whether an account exists for the details in a
 * CheckAccountRequest. The other posts an OTP object to the payment OTP generation path.
 */
package com.tallevan.sehatkahani.service.interfaces;

import com.tallevan.sehatkahani.entities.OTP;
import com.tallevan.sehatkahani.entities.responses.OtpResponse;
import com.tallevan.sehatkahani.service.input.CheckAccountRequest;
import com.tallevan.sehatkahani.service.response.CheckAccountResponse;
import com.talleno.android.service.ServiceCall;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OtpService {
    @POST("auth/validate-user")
    ServiceCall<CheckAccountResponse> checkUserExists(@Body CheckAccountRequest requestObject);

    @POST("payment/telenor/generate-otp")
    ServiceCall<OtpResponse> sendOrVerifyOTP(@Body OTP otp);
}

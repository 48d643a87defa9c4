/*
 * Declares the Retrofit calls for chat: paging the history, starting a session, sending text or
 * multipart messages, fetching one message and polling a consultation's call state. Session and
 * message ids go into the URL path, while consultation ids and paging values go into the query
 * string.
 */
package com.tallevan.sehatkahani.service.interfaces;

import com.tallevan.sehatkahani.entities.NotificationEntity;
import com.tallevan.sehatkahani.entities.chat.InitCallEntity;
import com.tallevan.sehatkahani.entities.responses.MessageListResponse;
import com.tallevan.sehatkahani.entities.responses.SendMessageResponse;
import com.tallevan.sehatkahani.service.input.NewSessionInput;
import com.tallevan.sehatkahani.service.input.SendChatMessageInput;
import com.tallevan.sehatkahani.service.response.TextChatMessageResponseSK;
import com.talleno.android.service.ServiceCall;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ChatService {

    @GET("chat/history") ServiceCall<MessageListResponse> getChat(@Query("consultationId") int consultationId, @Query("offset") int offset, @Query("limit") int limit);

    @POST("chat/init") ServiceCall<InitCallEntity> createNewSession(@Body NewSessionInput jsonObject);

    /**
     * The two multipart overloads differ only in Map versus HashMap. Java picks the HashMap one
     * (TextChatMessageResponseSK) for a HashMap-typed argument and this one (SendMessageResponse)
     * for a Map-typed argument, so the declared type of the caller's variable decides the response
     * class.
     */
    @POST("chat/{chatSessionId}/messages")
    @Multipart ServiceCall<SendMessageResponse> sendMessage(@Path("chatSessionId") int chatSessionId, @PartMap Map<String,RequestBody> map, @Part MultipartBody.Part image);

    @POST("chat/{chatSessionId}/messages")
    @Multipart ServiceCall<TextChatMessageResponseSK> sendMessage(@Path("chatSessionId") int chatSessionId, @PartMap HashMap<String,RequestBody> map, @Part MultipartBody.Part image);

    /**
     * Posts to the same URL as the multipart variants but sends the whole message as a request
     * body, with no part to carry a file.
     */
    @POST("chat/{chatSessionId}/messages") ServiceCall<TextChatMessageResponseSK> sendMessage(@Path("chatSessionId") int chatSessionId, @Body SendChatMessageInput sendMessageInput);

    @GET("chat/{chatSessionId}/messages/{messageId}") ServiceCall<TextChatMessageResponseSK> getMessage(@Path("chatSessionId") int chatSessionId, @Path("messageId") int messageId, @Query("consultationId") int consultationId);

    @GET("chat/call/{consultationId}") ServiceCall<NotificationEntity> getCallStatusInCalling(@Path("consultationId") int consultationId, @Query("chatSessionId") int chatSessionId);
}

/*
 * Declares the Retrofit calls for the forum: reading a page of a question thread, listing topics
 * across or within a speciality, and adding, editing or deleting questions and answers. Question
 * and answer calls share the forums and forums/{id} paths, and each also sends a type value. The
 * payload key differs: topic for questions, response for answers.
 */
package com.tallevan.sehatkahani.service.interfaces;

import com.tallevan.sehatkahani.entities.responses.BaseResponse;
import com.tallevan.sehatkahani.entities.responses.ForumCategoryQuestionsResponse;
import com.tallevan.sehatkahani.entities.responses.ForumQuestionThreadResponse;
import com.tallevan.sehatkahani.entities.responses.ForumTopicsResponse;
import com.talleno.android.service.ServiceCall;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ForumService {
    /**
     * questionThreadId is a boxed Integer placed in the path, and limit and offset page through
     * the thread.
     */
    @GET("forums/{id}")
    ServiceCall<ForumQuestionThreadResponse> getQuestionThread(@Path("id") Integer questionThreadId, @Query("limit") int limit, @Query("offset") int offset);

    @FormUrlEncoded
    @POST("forums")
    ServiceCall<Void> addForumAnswer(@Field("type") String type, @Field("response") String response, @Field("threadId") Integer questionThreadId);

    /**
     * Both this and getAllCategoryQuestions call forums/speciality; this one filters by
     * specialityId and the other by the userThreads flag.
     */
    @GET("forums/speciality")
    ServiceCall<ForumTopicsResponse> getAllCategoryQuestionsById(@Query("limit") int limit, @Query("offset") int offset, @Query("specialityId") long specialityId);

    @GET("forums/speciality")
    ServiceCall<ForumTopicsResponse> getAllCategoryQuestions(@Query("limit") int limit, @Query("offset") int offset, @Query("userThreads") boolean isMyQuestion);

    @GET("forums/speciality/{id}")
    ServiceCall<ForumCategoryQuestionsResponse> getCategoryQuestionsById(@Path("id") int id, @Query("limit") int limit, @Query("offset") int offset, @Query("userThreads") boolean isMyQuestions);

    @FormUrlEncoded
    @PUT("forums/{id}")
    ServiceCall<Void> updateForumAnswer(@Path("id") int id, @Field("type") String type, @Field("response") String answer);

    @FormUrlEncoded
    @PUT("forums/{id}")
    ServiceCall<Void> updateCategoryQuestion(@Path("id") int id, @Field("type") String type, @Field("topic") String answer);

    @FormUrlEncoded
    @POST("forums")
    ServiceCall<Void> addCategoryQuestion(@Field("type") String type, @Field("topic") String question, @Field("specialityId") Integer id);

    /**
     * Because the delete has no body, type is sent as a query parameter.
     */
    @DELETE("forums/{id}")
    ServiceCall<BaseResponse> deleteQuestion(@Path("id") int id, @Query("type") String type);
}

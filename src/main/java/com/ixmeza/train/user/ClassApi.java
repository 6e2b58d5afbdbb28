/*
 * Declares the Retrofit service for the student side of the server. Each method returns an RxJava
 * 1 Observable that sends its request only when subscribed, so callers choose the schedulers.
 * Paged lists take page and rows as query parameters and come back as a BaseResponse around a
 * PageResponse.
 */
package com.ixmeza.train.user;

import com.ixmeza.train.common.response.BaseResponse;
import com.ixmeza.train.common.response.PageResponse;
import com.ixmeza.train.joinexam.GradeModel;

import java.util.HashMap;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Student endpoints: login, the student's classes and grades, password reset and the OSS
 * credentials. login and sendVerifyCode keep the whole response for its headers.
 */
public interface ClassApi {
    /**
     * phone and password go in the query string even though this is a POST, so the request carries
     * no body.
     */
    @POST("student/login")
    Observable<Response<BaseResponse<UserModel>>> login(@Query("phone") String phone, @Query("password") String password);

    @GET("class")
    Observable<BaseResponse<PageResponse<ClassModel>>> getClasses(@Query("page") int page, @Query("rows") int rows);

    /**
     * AccessKeyId, AccessKeySecret, SecurityToken and Expiration (yyyy-MM-dd'T'HH:mm:ss'Z').
     */
    @GET("sts")
    Observable<HashMap<String, String>> getSts();

    @POST("student/verifyCode")
    Observable<Response<BaseResponse>> sendVerifyCode(@Query("phone") String phone);

    /**
     * The body holds phone, code and newPassword.
     */
    @PUT("student/password/reset")
    Observable<BaseResponse> resetPassword(@Body HashMap<String, String> fields);

    /**
     * classId fills the {class_id} path segment, and page and rows page the grades as in
     * getClasses.
     */
    @GET("class/{class_id}/grade")
    Observable<BaseResponse<PageResponse<GradeModel>>> getGrades(@Path("class_id") int classId, @Query("page") int page, @Query("rows") int rows);
}

/*
 * Retrofit declaration that POSTs a map of feedback fields as the request body and yields a
 * BaseResponse observable.
 */
package com.ixmeza.train.jointrain;

import com.ixmeza.train.common.response.BaseResponse;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface FeedbackApi {
    @POST("feedback/insert")
    Observable<BaseResponse> submitFeedback(@Body HashMap<String, String> fields);
}

/*
 * Retrofit declarations for the meal card. Both return Observables, so a call runs only when
 * subscribed, on whatever scheduler the caller picks.
 */
package com.ixmeza.train.schoollife;

import com.ixmeza.train.common.response.BaseResponse;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;

import rx.Observable;

/**
 * Today's meal card. getCardDetail maps morning, noon and night to whether that ticket is used;
 * stateCode 203 means no ticket was used today.
 */
public interface CardApi {
    @GET("card")
    Observable<BaseResponse<HashMap<String, Boolean>>> getCardDetail();

    /**
     * The body holds the slot under "key".
     */
    @PUT("card/use")
    Observable<BaseResponse> useCard(@Body HashMap<String, String> fields);
}

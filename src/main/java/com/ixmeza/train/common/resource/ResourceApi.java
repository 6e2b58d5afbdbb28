/*
 * Declares the Retrofit endpoints for resource files. It covers paged lists by key, a paged list
 * scoped to a class id, and one item's detail. Each call returns an RxJava Observable of a
 * BaseResponse envelope; getAboutWithResponse also wraps it in a Retrofit Response so the HTTP
 * status and headers can be read.
 */
package com.ixmeza.train.common.resource;

import com.ixmeza.train.common.response.BaseResponse;
import com.ixmeza.train.common.response.PageResponse;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 资源API
 */
public interface ResourceApi {

    /**
     * 获取文件列表
     */
    @GET("file/{key}")
    Observable<BaseResponse<PageResponse<ResourceListBean>>> getFileList(
            @Path("key") String key,
            @Query("page") int page,
            @Query("rows") int rows);

    /**
     * 文件目录列表
     */
    @GET("about/{key}")
    Observable<Response<BaseResponse<PageResponse<ResourceListBean>>>> getAboutWithResponse(
            @Path("key") String key,
            @Query("page") int page,
            @Query("rows") int rows);

    /**
     * 文件详细信息
     */
    @GET("about/{id}/detail")
    Observable<BaseResponse<ResourceListBean>> getAboutDetail(@Path("id") int id);

    /**
     * Both path segments are filled in, class id first and key second; page and rows go in the
     * query as in the other list calls.
     */
    @GET("classFile/{class_id}/{key}")
    Observable<BaseResponse<PageResponse<ResourceListBean>>> getClassFiles(
            @Path("class_id") int class_id,
            @Path("key") String key,
            @Query("page") int page, @Query("rows") int rows);
}

/*
 * Retrofit declarations for class endpoints, each returning an RxJava Observable of the parsed
 * BaseResponse: class detail, a paged student list, a student update sent as a PUT body map,
 * notice detail and a paged notice list.
 */
package com.ixmeza.train.jointrain;

import com.ixmeza.train.common.response.BaseResponse;
import com.ixmeza.train.common.response.PageResponse;
import com.ixmeza.train.jointrain.message.MessageModel;
import com.ixmeza.train.user.UserModel;

import java.util.HashMap;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ClassApi {
    @GET("class/{class_id}/student/detail")
    Observable<BaseResponse<UserModel>> getClassDetail(@Path("class_id") int classId);

    /**
     * Query order here is rows then page, the reverse of getNotices, so positional arguments must
     * follow each signature.
     */
    @GET("class/{class_id}/student")
    Observable<BaseResponse<PageResponse<ContactsModel>>> getStudents(@Path("class_id") int classId, @Query("rows") int rows, @Query("page") int page);

    @PUT("class/{class_id}/student/{student_id}/update")
    Observable<BaseResponse> updateStudent(@Path("class_id") int classId, @Path("student_id") int studentId, @Body HashMap<String, String> fields);

    @GET("classNotice/{id}/detail")
    Observable<BaseResponse<MessageModel>> getNoticeDetail(@Path("id") int id);

    /**
     * Unlike the other calls, this wraps the result in Retrofit's Response, so callers see the
     * HTTP status and must read the parsed object through body().
     */
    @GET("classNotice/{class_id}")
    Observable<Response<BaseResponse<PageResponse<MessageModel>>>> getNotices(@Path("class_id") int classId, @Query("page") int page, @Query("rows") int rows);
}

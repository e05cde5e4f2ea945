/*
 * Retrofit interface for file uploads. uploadFile posts to /upload/post and updateFile to
 * /upload/put; each sends one multipart file part, serverPath and name as the fodler and fileName
 * query parameters, and the authorization header.
 */
package com.ixdazo.meat.repository.request;

import com.ixdazo.meat.model.ResultModel;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface UtilsRequest {

    /**
     * Neither call takes this enum; both accept serverPath as a String.
     */
    enum FOLDER {
        user, meat, company, other
    }

    @Multipart
    @POST("/upload/post")
    Call<ResultModel<String>> uploadFile(@Query("fodler") String serverPath, @Query("fileName") String name, @Part MultipartBody.Part son, @Header("authorization") String authorization);


    @Multipart
    @POST("/upload/put")
    Call<ResultModel<String>> updateFile(@Query("fodler") String serverPath, @Query("fileName") String name, @Part MultipartBody.Part son, @Header("authorization") String authorization);
}

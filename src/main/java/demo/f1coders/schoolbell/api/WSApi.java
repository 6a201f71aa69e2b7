/*
 * Declares the server calls as Retrofit 1 methods: each returns void and hands its parsed model to
 * the Callback, which Retrofit runs on the Android main thread once the request ends. The POST
 * calls are form-encoded, so each @Field becomes a name=value pair in the request body.
 */
package demo.f1coders.schoolbell.api;

import demo.f1coders.schoolbell.Model.ModelCardOTP;
import demo.f1coders.schoolbell.Model.ModelEventList;
import demo.f1coders.schoolbell.Model.ModelGroomingReport;
import demo.f1coders.schoolbell.Model.ModelHolidayList;
import demo.f1coders.schoolbell.Model.ModelIDCard;
import demo.f1coders.schoolbell.Model.ModelModuleHideShow;
import demo.f1coders.schoolbell.Model.ModelStudentInOut;
import demo.f1coders.schoolbell.Model.ModelVersion;
import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

/**
 * The calls made through Retrofit. The paths are relative to the endpoint that APIService gives.
 */
public interface WSApi {

    /**
     * The only call without a form body; its path is joined to whichever endpoint the service was
     * built on.
     */
    @GET("/getVersion")
    void getVersion(Callback<ModelVersion> callback);

    @FormUrlEncoded
    @POST("/getModuleList")
    void getModuleList(@Field("school_id") String schoolId, Callback<ModelModuleHideShow> callback);

    @FormUrlEncoded
    @POST("/getEventList")
    void getEventList(@Field("class_id") String classId, @Field("student_details_id") String studentDetailId,
                      Callback<ModelEventList> callback);

    @FormUrlEncoded
    @POST("/getHolidayList")
    void getHolidayList(@Field("class_id") String classId, Callback<ModelHolidayList> callback);

    @FormUrlEncoded
    @POST("/getGroomingData")
    void getGroomingData(@Field("student_details_id") String studentDetailId, Callback<ModelGroomingReport> callback);

    /**
     * Month and year go as strings, so their format is whatever the caller passes.
     */
    @FormUrlEncoded
    @POST("/getInOutData")
    void getInOutData(@Field("month") String month, @Field("year") String year,
                      @Field("student_details_id") String studentDetailId, Callback<ModelStudentInOut> callback);

    /**
     * Sends the device id together with the student details id, the same pair the two card calls
     * below post.
     */
    @FormUrlEncoded
    @POST("/sendOTP")
    void sendOTP(@Field("student_details_id") String studentDetailId, @Field("device_id") String androidId,
                 Callback<ModelCardOTP> callback);

    /**
     * Same fields and answer type as syncCard, so a single ModelIDCard callback can serve both
     * calls.
     */
    @FormUrlEncoded
    @POST("/getGenerateCard")
    void getGenerateCard(@Field("student_details_id") String studentDetailId, @Field("device_id") String androidId,
                         Callback<ModelIDCard> callback);

    /**
     * Posts the same two fields as getGenerateCard and gets the same ModelIDCard shape back.
     */
    @FormUrlEncoded
    @POST("/syncCard")
    void syncCard(@Field("student_details_id") String studentDetailId, @Field("device_id") String androidId,
                  Callback<ModelIDCard> callback);
}

/*
 * Retrofit service declaration that maps each method to a POST endpoint path, resolved against the
 * base URL of whatever Retrofit instance creates it. Methods returning Call give back a request
 * the caller must execute or enqueue. Methods returning an RxJava Observable send the request when
 * subscribed, and they need an RxJava call adapter registered on that Retrofit instance. Most
 * endpoints identify the account through a track id plus UID query parameter, while registration,
 * KYC, bank, profile image, ticket and fund submissions take a prebuilt RequestBody. The Retrofit
 * instance's converter turns each response into the model type named in the return type.
 */
package com.FenleBex.Interface;

import com.FenleBex.Model.BankModel;
import com.FenleBex.Model.CheckStatusModel;
import com.FenleBex.Model.CheckStatusModel1;
import com.FenleBex.Model.CheckStatusModel2;
import com.FenleBex.Model.CheckStatusModelSponser;
import com.FenleBex.Model.DashboardModel;
import com.FenleBex.Model.FundHistoryModel;
import com.FenleBex.Model.FundWalletModel;
import com.FenleBex.Model.LevelIncomeModel;
import com.FenleBex.Model.LevelReportModel;
import com.FenleBex.Model.LoginModel;
import com.FenleBex.Model.TicketChatModel;
import com.FenleBex.Model.TicketReportModel;
import com.FenleBex.Model.TopUpModel;
import com.FenleBex.Model.TopUpModel1;
import com.FenleBex.Model.ViewProfileModel;
import com.FenleBex.Model.WithdrawalReportModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RequestInterface {

    /**
     * The fixed Content-Type header declares the body as JSON, so the RequestBody passed in is
     * expected to hold a JSON document; the result is a Call that the caller executes or enqueues.
     */
    @Headers("Content-Type: application/json")
    @POST("register")
    Call<LoginModel> register(@Body RequestBody params);

    /**
     * Unlike register, this method declares no Content-Type header, so the request carries
     * whatever media type the caller built the RequestBody with.
     */
    @POST("kyc")
    Call<CheckStatusModel> updateKyc(@Body RequestBody params);

    /**
     * A null trackid or uid is left out of the URL entirely, because Retrofit drops query
     * parameters whose value is null; the POST itself is sent with an empty body.
     */
    @POST("bankdetail")
    Observable<BankModel> getBankDetails(@Query("trackid") String trackid, @Query("UID") String uid);

    @POST("ValidSponser")
    Observable<CheckStatusModelSponser> validSponser(@Query("trackid") String trackid);

    @POST("addbank")
    Call<CheckStatusModel> addBank(@Body RequestBody params);

    /**
     * Shares the topupdetails path with getTopUpDetailslist; this variant adds a searchid query
     * parameter, which the other leaves out.
     */
    @POST("topupdetails")
    Observable<TopUpModel1> getTopUpDetails(@Query("trackid") String trackid, @Query("UID") String uid, @Query("searchid") String searchid);

    @POST("topupdetails")
    Observable<TopUpModel1> getTopUpDetailslist(@Query("trackid") String trackid, @Query("UID") String uid);

    /**
     * Every bank field travels as a URL query parameter that Retrofit URL-encodes. The key here is
     * lowercase uid rather than the UID used by most other methods, and Retrofit sends names
     * exactly as written.
     */
    @POST("updateBankDetails?")
    Observable<CheckStatusModel> updateBankDetails(@Query("trackid") String trackid,
                                                   @Query("uid") String uid,
                                                   @Query("BankName") String BankName,
                                                   @Query("AccountName") String AccountName,
                                                   @Query("BranchName") String BranchName,
                                                   @Query("AccountType") String AccountType,
                                                   @Query("AccountNo") String AccountNo,
                                                   @Query("IFSC") String IFSC);

    @FormUrlEncoded
    @POST("login")
    Observable<LoginModel> login(@Query("username") String username,
                                 @Field("password") String password);

    @FormUrlEncoded
    @POST("changepassword")
    Observable<CheckStatusModel> changePassword(@Query("trackid") String trackid,
                                                @Query("UID") String uid,
                                                @Field("oldpassword") String oldpassword,
                                                @Field("newpassword") String newpassword);

    /**
     * Same parameter layout as changePassword, sent to the changeTrPassword path; the old and new
     * values go in the form body and the identifiers go in the query.
     */
    @FormUrlEncoded
    @POST("changeTrPassword")
    Observable<CheckStatusModel> changeTrPassword(@Query("trackid") String trackid,
                                                @Query("UID") String uid,
                                                @Field("oldpassword") String oldpassword,
                                                @Field("newpassword") String newpassword);

    @POST("profile")
    Observable<ViewProfileModel> ViewProfile(@Query("trackid") String trackid,
                                             @Query("UID") String uid);

    @POST("updateProfile")
    Observable<CheckStatusModel> updateUserProfile(@Query("trackid") String trackid,
                                                   @Query("UID") String uid,
                                                   @Query("name") String name,
                                                   @Query("email") String email,
                                                   @Query("mobile") String mobile,
                                                   @Query("area") String area,
                                                   @Query("pin") String pin,
                                                   @Query("city") String city);


    /**
     * Overloads updateUserProfile by parameter type. This version posts a JSON RequestBody to
     * updateprofileimg and returns a Call, while the query-string version above posts to
     * updateProfile and returns an Observable.
     */
    @Headers("Content-Type: application/json")
    @POST("updateprofileimg")
    Call<CheckStatusModel1> updateUserProfile(@Body RequestBody requestBody);


    @POST("dashboard")
    Observable<DashboardModel> dashboard(@Query("trackid") String trackid,
                                         @Query("UID") String uid);


    @POST("GetAllTickets")
    Observable<TicketReportModel> ticketReport(@Query("trackid") String trackid);

    @POST("GerenateTicket")
    Call<CheckStatusModel> generateTicket(@Body RequestBody body);

    @POST("TicketChat")
    Observable<CheckStatusModel> ticketChatSend(@Query("trackid") String trackid,
                                                @Query("ticketNo") String ticketNo,
                                                @Query("txtMessage") String txtMessage,
                                                @Query("title") String title);


    @POST("GetticketNochat")
    Observable<TicketChatModel> ticketChathistory(@Query("trackid") String trackid,
                                                  @Query("ticketNo") String ticketNo);

    /**
     * Three methods with identical signatures share IncomeReport, so the Type value is the only
     * thing that tells the server which report to return. The query key is spelled trackID here,
     * and Retrofit sends it with that exact casing.
     */
    @POST("IncomeReport")
    Observable<LevelIncomeModel> levelIncomeReport(@Query("trackID") String trackid,
                                                   @Query("UID") String UID,
                                                   @Query("Type") String Type);

    @POST("IncomeReport")
    Observable<LevelIncomeModel> transactionReport(@Query("trackID") String trackid,
                                                   @Query("UID") String UID,
                                                   @Query("Type") String Type);

    @POST("IncomeReport")
    Observable<LevelIncomeModel> ROIIncomeReport(@Query("trackID") String trackid,
                                                 @Query("UID") String UID,
                                                 @Query("Type") String Type);


    /**
     * MyDirect and ROIReport also post to membertree; this method and MyDirect send the same two
     * parameters, and ROIReport adds Type.
     */
    @POST("membertree")
    Observable<LevelReportModel> levelReport(@Query("trackid") String trackid,
                                             @Query("UID") String UID);

    @POST("membertree")
    Observable<LevelReportModel> MyDirect(@Query("trackid") String trackid,
                                       @Query("UID") String UID);

    @POST("membertree")
    Observable<LevelReportModel> ROIReport(@Query("trackid") String trackid,
                                           @Query("UID") String UID,
                                           @Query("Type") String Type);

    @POST("TopUpHistory")
    Observable<TopUpModel> TopUp(@Query("trackid") String trackid,
                                 @Query("UID") String UID);


    @POST("WithdrawalReport")
    Observable<WithdrawalReportModel> WithdrawalReport(@Query("trackid") String trackid,
                                                       @Query("UID") String UID,
                                                       @Query("status") String status);


    /**
     * transactionPassword goes in the form body; trackid, UID, amount and type stay in the URL
     * query.
     */
    @FormUrlEncoded
    @POST("withdrawal")
    Observable<CheckStatusModel2> getWithdrawal(@Query("trackid") String trackid,
                                               @Query("UID") String UID,
                                               @Query("amount") String amount,
                                               @Field("transactionPassword") String transactionPassword,
                                               @Query("type") String type);


    @Headers("Content-Type: application/json")
    @POST("addfund")
    Call<CheckStatusModel> addFund(@Body RequestBody requestBody);

    @POST("RequestedFundReport")
    Observable<FundWalletModel> requestedFundReport(@Query("trackid") String trackid,
                                                    @Query("UID") String UID);

    /**
     * walletBalance and topUpId both deserialize into CheckStatusModel1, the same type returned by
     * the profile image upload.
     */
    @POST("walletBalance")
    Observable<CheckStatusModel1> walletBalance(@Query("trackid") String trackid,
                                                @Query("UID") String UID);

    @POST("topupid")
    Observable<CheckStatusModel1> topUpId(@Query("trackid") String trackid,
                                         @Query("UID") String UID,
                                         @Query("activateid") String activateid,
                                          @Query("type") String type,
                                          @Query("amt") String amt);


    @POST("forgotPassword")
    Observable<CheckStatusModel> forgotPassword(@Query("trackid") String trackid);

    /**
     * Unlike the other query-based calls, this one identifies the accounts only by TransferFrom
     * and TransferTo, with no trackid or UID parameter.
     */
    @POST("FundTransfer")
    Observable<CheckStatusModel> fundTransfer(@Query("TransferTo") String TransferTo,
                                              @Query("amount") String amount,
                                              @Query("TransferFrom") String TransferFrom);

    @POST("FundHistory")
    Observable<FundHistoryModel> fundHistory(@Query("trackid") String trackid,
                                             @Query("UID") String UID);

}

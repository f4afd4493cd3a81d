/*
 * Declares Retrofit calls for billing and paperless-bill operations: reading and setting the
 * paperless flag, sending bill notifications, listing bill history, fetching statement and
 * document PDFs, and reading or updating product info. Every method takes the same two strings and
 * returns an unexecuted Call. The converter of the Retrofit instance that builds this interface
 * turns the body into the named response type, and the caller chooses enqueue or execute. No
 * method declares a request body, so all request data travels in the URL.
 */
package com.pelsarel.app.services.retrofit;

import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.getPaperless.response.GetPaperlessResponse;
import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.productInfo.ResponseProductInfo;
import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.retrieveBillHistoryList.response.RetrieveBillHistoryListResponse;
import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.retrieveElectronicDocumentPDF.response.RetrieveElectronicDocumentPDFResponse;
import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.sendBillNotification.response.SendBillNotificationResponse;
import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.setPaperless.response.SetPaperlessResponse;
import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.updateMail.response.responseUpdateProductInfo;
import com.pelsarel.app.utils.domain.modelo.main.RetrieveAccountStatementPDF.response.ElectronicAccountStatementPDFresponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BillingServices {

    /**
     * The path string replaces the whole relative URL. Because encoded is true, Retrofit leaves
     * its slashes and percent signs alone, so it may span several segments. The params string
     * becomes one query parameter named params and is also passed unencoded, so the caller must
     * escape it first; a raw & inside it, for example, would split the query into two parameters.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("{path}")
    Call<GetPaperlessResponse> getPaperless(
            @Path(value = "path", encoded = true) String path,
            @Query(value = "params", encoded = true) String params);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("{path}")
    Call<SendBillNotificationResponse> sendBillNotification(
            @Path(value = "path", encoded = true) String path,
            @Query(value = "params", encoded = true) String params);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("{path}")
    Call<RetrieveBillHistoryListResponse> getBillHistoryList(
            @Path(value = "path", encoded = true) String path,
            @Query(value = "params", encoded = true) String params);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("{path}")
    Call<ElectronicAccountStatementPDFresponse> getElectronicAccountStatementPDF(
            @Path(value = "path", encoded = true) String path,
            @Query(value = "params", encoded = true) String params);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("{path}")
    Call<RetrieveElectronicDocumentPDFResponse> getElectronicDocumentPDF(
            @Path(value = "path", encoded = true) String path,
            @Query(value = "params", encoded = true) String params);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("{path}")
    Call<ResponseProductInfo> retrieveProductInfo(
            @Path(value = "path", encoded = true) String path,
            @Query(value = "params", encoded = true) String params);

    /**
     * Unlike the six calls above, this one and the next go out as GET, with the same Content-Type
     * header and the same unencoded path and params handling.
     */
    @GET("{path}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<SetPaperlessResponse> setPaperless(
            @Path(value = "path", encoded = true) String path,
            @Query(value = "params", encoded = true) String params);

    @GET("{path}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<responseUpdateProductInfo> updateProductInfo(
            @Path(value = "path", encoded = true) String path,
            @Query(value = "params", encoded = true) String params);
}

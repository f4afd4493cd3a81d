/*
 * Declares Retrofit calls for listing and adding data packages, both local and roaming, plus a
 * buy-packages lookup and creating a frequent number. Each method takes a relative path and a
 * params string and returns an unexecuted Call typed to its response model. Running the call is
 * left to the caller.
 */
package com.pelsarel.app.services.retrofit;

import com.pelsarel.app.utils.domain.modelo.BuyPackages.request.AddNumFrecuents.response.FrequentNumberResponse;
import com.pelsarel.app.utils.domain.modelo.BuyPackages.response.BuyPackagesResponse;
import com.pelsarel.app.utils.domain.modelo.buyBags.AddNewPackage.response.AddNewPackageResponse;
import com.pelsarel.app.utils.domain.modelo.buyBags.AddNewRoamingPackage.response.AddNewRoamingPackageResponse;
import com.pelsarel.app.utils.domain.modelo.buyBags.RetrievePackageList.response.RetrievePackageListResponse;
import com.pelsarel.app.utils.domain.modelo.buyBags.RetrieveRoamingList.response.RetrieveRoamingListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BuyBagsPackagesServices {

    /**
     * Path and params are both inserted without encoding. The path may carry several segments, and
     * params lands in the query string as params=value, so the caller must escape it. The calls
     * that add a package also go out as GET.
     */
    @GET("{path}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<RetrievePackageListResponse> retrievePackageList(
            @Path(value = "path", encoded = true) String path,
            @Query(value = "params", encoded = true) String params);

    @GET("{path}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<AddNewPackageResponse> addNewPackage(
            @Path(value = "path", encoded = true) String path,
            @Query(value = "params", encoded = true) String params);

    @GET("{path}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<RetrieveRoamingListResponse> retrievePackageListRoaming(
            @Path(value = "path", encoded = true) String path,
            @Query(value = "params", encoded = true) String params);

    @GET("{path}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<AddNewRoamingPackageResponse> addNewPackageRoaming(
            @Path(value = "path", encoded = true) String path,
            @Query(value = "params", encoded = true) String params);

    /**
     * This is the only POST here and it sends no body, so its data also rides in the params query
     * parameter.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("{path}")
    Call<BuyPackagesResponse> retrieveBuyPackages(@Path(value = "path", encoded = true) String path,
                                                  @Query(value = "params", encoded = true) String params);

    @GET("{path}")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Call<FrequentNumberResponse> createFrecuentNumber(@Path(value = "path", encoded = true) String path,
                                                      @Query(value = "params", encoded = true) String params);
}

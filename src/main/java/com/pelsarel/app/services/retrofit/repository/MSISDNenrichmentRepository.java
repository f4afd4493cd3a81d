/*
 * Fetches MSISDN header data asynchronously and reduces the outcome to the callback's two paths:
 * onSuccess with the parsed body, or a bare onError.
 */
package com.pelsarel.app.services.retrofit.repository;

import com.pelsarel.app.services.retrofit.ServiceManger;
import com.pelsarel.app.services.retrofit.callbacks.MSISDNCallback;
import com.pelsarel.app.utils.domain.modelo.MSISDNheader.MSISDNheaderResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MSISDNenrichmentRepository {
    
    public void getMSISDNenrichment(HashMap<String, String> headers, String endPoint, MSISDNCallback callBack) {
        ServiceManger.getMSISDNServices(endPoint, false).getMSISDNheader(headers).
                enqueue(new Callback<MSISDNheaderResponse>() {
            @Override
            public void onResponse(Call<MSISDNheaderResponse> call, Response<MSISDNheaderResponse> response) {
                // Success needs exactly status 200 and a non-null body. Any other status,
                // including other 2xx codes, and an empty 200 body both go to onError with no
                // detail.
                if (response.code() == 200) {
                    if(response.body() != null) {
                        callBack.onSuccess(response.body());
                    }else{
                        callBack.onError();
                    }

                } else {
                    callBack.onError();
                }
            }

            @Override
            public void onFailure(Call<MSISDNheaderResponse> call, Throwable t) {
                // Network and conversion failures are printed, then reported the same way as a bad
                // status.
                t.printStackTrace();
                callBack.onError();
            }
        });
    }
}

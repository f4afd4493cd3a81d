/*
 * Result of the MSISDN header lookup: the parsed reply, or a bare failure.
 */
package com.pelsarel.app.services.retrofit.callbacks;

import com.pelsarel.app.utils.domain.modelo.MSISDNheader.MSISDNheaderResponse;

public interface MSISDNCallback {
    void onSuccess(MSISDNheaderResponse response);

    void onError();
}

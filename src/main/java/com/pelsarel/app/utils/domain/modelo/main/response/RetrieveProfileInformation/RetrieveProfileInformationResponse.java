/*
 * Wraps the profile reply in a single RetrieveInformationResponse field, which has a setter as
 * well as a getter, so the inner block can be set or replaced after creation.
 */
package com.pelsarel.app.utils.domain.modelo.main.response.RetrieveProfileInformation;

/** Reply of RetrieveProfileInformation: the user's profile under one acknowledgement block. */
public class RetrieveProfileInformationResponse {

    private RetrieveInformationResponse retrieveInformationResponse;

    public RetrieveInformationResponse getRetrieveInformationResponse() {
        return retrieveInformationResponse;
    }

    public void setRetrieveInformationResponse(RetrieveInformationResponse retrieveInformationResponse) {
        this.retrieveInformationResponse = retrieveInformationResponse;
    }
}

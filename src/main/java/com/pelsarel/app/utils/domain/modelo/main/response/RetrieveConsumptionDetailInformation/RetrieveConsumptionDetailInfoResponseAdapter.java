/*
 * Pairs a reply's acknowledgement string with the list of SubServicesItem consumption entries of a
 * line. Neither field has a setter or constructor here, so both start null and callers check the
 * list before iterating it.
 */
package com.pelsarel.app.utils.domain.modelo.main.response.RetrieveConsumptionDetailInformation;

import com.pelsarel.app.utils.domain.modelo.SubServicesItem;

import java.util.List;

/** Reply of RetrieveConsumptionDetailInformation: the consumption items of a line. */
public class RetrieveConsumptionDetailInfoResponseAdapter {

    private String acknowledgementIndicator;
    private List<SubServicesItem> consumptionDetails;

    public String getAcknowledgementIndicator() {
        return acknowledgementIndicator;
    }

    public List<SubServicesItem> getConsumptionDetails() {
        return consumptionDetails;
    }
}

/*
 * Gson target for the usage reply. The acknowledgement text sits beside the usageConsumption
 * wrapper, whose bucket list holds the items; either is null when absent.
 */
package com.pelsarel.app.utils.domain.modelo.UsageConsumptions.response;

/** Reply of GetUsageConsumptions: the usage of a line. */
public class UsageConsumptionResponse {

    private String acknowledgementIndicator;
    private UsageConsumption usageConsumption;

    public String getAcknowledgementIndicator() {
        return acknowledgementIndicator;
    }

    public UsageConsumption getUsageConsumption() {
        return usageConsumption;
    }
}

/*
 * Wraps the roaming/LDI status lookup. Its body pairs an acknowledgement indicator with a list of
 * ServiceStatus entries, one per international service of the line.
 */
package com.pelsarel.app.utils.domain.modelo.FMovil.retrieveRoamingLDIStatus.response;

import java.util.List;

/** Reply of RetrieveRoamingLDIStatus: whether each international service of a line is active. */
public class RetrieveRoamingLDIStatusResponse {

    private Body retrieveRoamingLDIStatusResponseBody;

    public Body getRetrieveRoamingLDIStatusResponseBody() {
        return retrieveRoamingLDIStatusResponseBody;
    }

    public static class Body {
        private String acknowledgementIndicator;
        /**
         * The list may be null. Each entry's active value is a Boolean, so it can be null as well
         * as true or false.
         */
        private List<ServiceStatus> serviceStatus;

        public String getAcknowledgementIndicator() {
            return acknowledgementIndicator;
        }

        public List<ServiceStatus> getServiceStatus() {
            return serviceStatus;
        }
    }
}

/*
 * Wraps the roaming/LDI status-change reply, whose body holds only the acknowledgement indicator.
 * The getter returns null when the reply has no body.
 */
package com.pelsarel.app.utils.domain.modelo.FMovil.changeRoamingLDIStatus.response;

/** Reply of ChangeRoamingLDIStatus. */
public class ChangeRoamingLDIStatusResponse {

    private Body changeRoamingLDIStatusResponseBody;

    public Body getChangeRoamingLDIStatusResponseBody() {
        return changeRoamingLDIStatusResponseBody;
    }

    public static class Body {
        private String acknowledgementIndicator;

        public String getAcknowledgementIndicator() {
            return acknowledgementIndicator;
        }
    }
}

/*
 * Gson maps the single key straight onto EBillAcknowledgement, so callers read the indicator, code
 * and description there; a missing key leaves the getter null.
 */
package com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.sendBillNotification.response;

import com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.EBillAcknowledgement;

/** Reply of SendBillNotification. */
public class SendBillNotificationResponse {

    private EBillAcknowledgement sendBillNotificationResponse;

    public EBillAcknowledgement getSendBillNotificationResponse() {
        return sendBillNotificationResponse;
    }
}

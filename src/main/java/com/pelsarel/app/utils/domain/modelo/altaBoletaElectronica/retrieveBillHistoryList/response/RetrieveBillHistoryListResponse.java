/*
 * Gson target for a bill history. Its only top-level key wraps the acknowledgement indicator and
 * the list of BillDetails.
 */
package com.pelsarel.app.utils.domain.modelo.altaBoletaElectronica.retrieveBillHistoryList.response;

import java.util.List;

/** Reply of RetrieveBillHistoryList: the bills of an account. */
public class RetrieveBillHistoryListResponse {

    private BillHistoryList retrieveBillHistoryResponseList;

    public BillHistoryList getRetrieveBillHistoryResponseList() {
        return retrieveBillHistoryResponseList;
    }

    /**
     * Callers reach the bills through getRetrieveBillHistoryResponseList() and then
     * getBillDetails(); either step returns null when the JSON lacks that key.
     */
    public static class BillHistoryList {
        private String acknowledgementIndicator;
        private List<BillDetails> billDetails;

        public String getAcknowledgementIndicator() {
            return acknowledgementIndicator;
        }

        public List<BillDetails> getBillDetails() {
            return billDetails;
        }
    }
}

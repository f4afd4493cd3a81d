/*
 * Gson target holding the success flag, the status and, one level down, the list of highlighted
 * CouponsBenefitsAndPromotions.
 */
package com.pelsarel.app.utils.domain.modelo.benefits;

import java.util.List;

/** Reply of RetrieveBenefitAndPromotionHighlight: the benefits highlighted for the user. */
public class RetrieveBenefitAndPromotionResponse {

    /**
     * Unlike the other benefit replies, this class does not extend BenefitResponseMain. It
     * declares successful and statusCode itself and has no error code or description.
     */
    private boolean successful;
    private int statusCode;
    private HighlightResponse retrieveBenefitAndPromotionHighlightResponse;

    public boolean isSuccessful() {
        return successful;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public HighlightResponse getRetrieveBenefitAndPromotionHighlightResponse() {
        return retrieveBenefitAndPromotionHighlightResponse;
    }

    /**
     * Wrapper for the JSON key; a missing key yields a null list.
     */
    public static class HighlightResponse {
        private List<CouponsBenefitsAndPromotions> benefitAndPromotionHighlight;

        public List<CouponsBenefitsAndPromotions> getBenefitAndPromotionHighlight() {
            return benefitAndPromotionHighlight;
        }
    }
}

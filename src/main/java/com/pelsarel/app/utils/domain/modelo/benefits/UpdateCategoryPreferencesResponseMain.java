/*
 * Gson target that adds one nested code beside the success and error fields it inherits from
 * BenefitResponseMain.
 */
package com.pelsarel.app.utils.domain.modelo.benefits;

/** Reply of UpdateCategoryPreferences: code "200" when the user's preferred categories were kept. */
public class UpdateCategoryPreferencesResponseMain extends BenefitResponseMain {

    private UpdateCategoryPreferencesResponse updateCategoryPreferencesResponse;

    public UpdateCategoryPreferencesResponse getUpdateCategoryPreferencesResponse() {
        return updateCategoryPreferencesResponse;
    }

    public static class UpdateCategoryPreferencesResponse {
        /**
         * The code is text, so compare it as a String, for example "200".equals(code).
         */
        private String code;

        public String getCode() {
            return code;
        }
    }
}

/*
 * Gson target whose result sits three levels down, reached through
 * getRetrieveCategoryPreferencesResponse().getCategoryPreferences(). The success flag, status and
 * error fields are inherited from BenefitResponseMain.
 */
package com.pelsarel.app.utils.domain.modelo.benefits;

import java.util.List;

/**
 * Reply of RetrieveCategoryPreferences: the benefit categories there are and the ones the user
 * prefers (their names), which BenefitSelectorCategoriesDialog offers.
 */
public class RetrieveCategoryPreferencesResponseMain extends BenefitResponseMain {

    private RetrieveCategoryPreferencesResponse retrieveCategoryPreferencesResponse;

    public RetrieveCategoryPreferencesResponse getRetrieveCategoryPreferencesResponse() {
        return retrieveCategoryPreferencesResponse;
    }

    public static class RetrieveCategoryPreferencesResponse {
        private CategoryPreferences categoryPreferences;

        public CategoryPreferences getCategoryPreferences() {
            return categoryPreferences;
        }
    }

    /**
     * Both lists hold plain category names. Nothing here checks that the preferred names appear in
     * categoryList, and a list stays null when its key is absent.
     */
    public static class CategoryPreferences {
        private List<String> categoryList;
        private List<String> preferredCategoryList;

        public List<String> getCategoryList() {
            return categoryList;
        }

        public List<String> getPreferredCategoryList() {
            return preferredCategoryList;
        }
    }
}

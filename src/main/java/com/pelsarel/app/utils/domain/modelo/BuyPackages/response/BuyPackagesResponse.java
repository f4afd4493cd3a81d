package com.pelsarel.app.utils.domain.modelo.BuyPackages.response;

import java.util.List;

/** Reply of RetrieveBuyPackages: the frequent-number packages of a prepaid line. */
public class BuyPackagesResponse {

    private Body retrieveBuyPackagesResponse;

    public Body getRetrieveBuyPackagesResponse() {
        return retrieveBuyPackagesResponse;
    }

    public static class Body {
        private String acknowledgementIndicator;
        private List<BuyPackage> packages;

        public String getAcknowledgementIndicator() {
            return acknowledgementIndicator;
        }

        public List<BuyPackage> getPackages() {
            return packages;
        }
    }

    /** A package: how many numbers of its kind the line may have, and how many it has. */
    public static class BuyPackage {
        private String name;
        private String description;
        private String frequentNumberType;
        private int maxNumbers;
        private int usedNumbers;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getFrequentNumberType() {
            return frequentNumberType;
        }

        public int getMaxNumbers() {
            return maxNumbers;
        }

        public int getUsedNumbers() {
            return usedNumbers;
        }
    }
}

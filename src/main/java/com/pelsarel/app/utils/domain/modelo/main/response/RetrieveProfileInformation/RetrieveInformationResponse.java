/*
 * Carries a user's profile: an acknowledgement indicator, code and description, the profile id, a
 * list of ContactMethods and a nested block of personal details.
 * RetrieveProfileInformationResponse wraps it as its only field. No field here has a setter or is
 * assigned by a constructor, so each starts null and is read back only through its getter.
 */
package com.pelsarel.app.utils.domain.modelo.main.response.RetrieveProfileInformation;

import com.pelsarel.app.utils.domain.modelo.main.response.ContactMethods;

import java.util.List;

public class RetrieveInformationResponse {

    private String acknowledgementIndicator;
    private String acknowledgementCode;
    private String acknowledgementDescription;
    private String userProfileID;
    /**
     * The user's contact methods, returned as the stored list; it is null when nothing filled it.
     */
    private List<ContactMethods> contactMethods;
    private PersonalDetailsInformationMiPerfil personalDetailsInformationMiPerfil;

    public String getAcknowledgementIndicator() {
        return acknowledgementIndicator;
    }

    public String getAcknowledgementCode() {
        return acknowledgementCode;
    }

    public String getAcknowledgementDescription() {
        return acknowledgementDescription;
    }

    public String getUserProfileID() {
        return userProfileID;
    }

    public List<ContactMethods> getContactMethods() {
        return contactMethods;
    }

    public PersonalDetailsInformationMiPerfil getPersonalDetailsInformationMiPerfil() {
        return personalDetailsInformationMiPerfil;
    }

    public static class PersonalDetailsInformationMiPerfil {
        private String accountUserFirstName;
        private String accountUserLastName;
        private String accountUserSecondLastName;
        private String alias;
        /**
         * Kept as a plain string; no parsing or format check happens in this class.
         */
        private String birthDate;

        public String getAccountUserFirstName() {
            return accountUserFirstName;
        }

        public String getAccountUserLastName() {
            return accountUserLastName;
        }

        public String getAccountUserSecondLastName() {
            return accountUserSecondLastName;
        }

        public String getAlias() {
            return alias;
        }

        public String getBirthDate() {
            return birthDate;
        }
    }
}

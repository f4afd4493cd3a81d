package com.pelsarel.app.utils.domain.modelo.FrequentNumber.RetrieveFrequentNumberDetailList.response;

/** A frequent number of a prepaid line: its alias, the number and its kind. */
public class FrequentNumbers {

    private String alias;
    private String phoneNumber;
    private String frequentNumberType;

    public String getAlias() {
        return alias;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getFrequentNumberType() {
        return frequentNumberType;
    }
}

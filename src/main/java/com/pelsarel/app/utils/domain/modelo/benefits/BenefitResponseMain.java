package com.pelsarel.app.utils.domain.modelo.benefits;

/**
 * What every benefits operation answers beside its own body: whether it worked, its status and,
 * when it did not, the backend's code and description (Tools.showMessageServices shows them).
 */
public class BenefitResponseMain {

    private boolean successful;
    private int statusCode;
    private String errorCode;
    private String errorDescription;

    public boolean isSuccessful() {
        return successful;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}

package com.pelsarel.app.utils.domain.modelo.FMovil.retrieveRoamingLDIStatus.response;

/** One international service of a line ("ROAMING_GROUP", "LDI_VOICE_GROUP", ...) and whether it is active. */
public class ServiceStatus {

    private String serviceName;
    private Boolean active;

    public String getServiceName() {
        return serviceName;
    }

    public Boolean getActive() {
        return active;
    }
}

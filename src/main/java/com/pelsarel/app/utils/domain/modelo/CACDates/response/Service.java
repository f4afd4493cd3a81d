package com.pelsarel.app.utils.domain.modelo.CACDates.response;

/** A service that a store attends, as the pickers show it. */
public class Service {

    private String serviceName;

    public String getServiceName() {
        return serviceName;
    }
}

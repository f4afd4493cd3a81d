package com.pelsarel.app.utils.domain.modelo.premiumChannels.updateChannelStatus.request;

/** The TV service a premium channel is added to (UpdateChannelStatus). */
public class Service {

    private final String serviceId;
    private final String compId;
    private final String address;

    public Service(String serviceId, String compId, String address) {
        this.serviceId = serviceId;
        this.compId = compId;
        this.address = address;
    }
}

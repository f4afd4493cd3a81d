package com.pelsarel.app.utils.domain.modelo.premiumChannels.updateChannelStatus.request;

/** The premium channel contracted (UpdateChannelStatus): its id, or its name on HFC, and its price. */
public class ProductRequest {

    private final String productId;
    private final String price;

    public ProductRequest(String productId, String price) {
        this.productId = productId;
        this.price = price;
    }
}

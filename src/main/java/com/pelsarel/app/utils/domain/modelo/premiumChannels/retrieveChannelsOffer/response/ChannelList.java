package com.pelsarel.app.utils.domain.modelo.premiumChannels.retrieveChannelsOffer.response;

import java.io.Serializable;

/** A premium channel of the offer: its monthly price (priceFormat, when given, is shown as it is). */
public class ChannelList implements Serializable {

    private String id;
    private String name;
    private String imageUrl;
    private String price;
    private String priceFormat;
    private String description;
    private String conditions;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceFormat() {
        return priceFormat;
    }

    public String getDescription() {
        return description;
    }

    public String getConditions() {
        return conditions;
    }
}

package com.pelsarel.app.utils.domain.modelo.premiumChannels.retrieveChannelsOffer.response;

/** A named entry of a list that the pickers show. */
public class TypeList {

    private String name;

    public String getName() {
        return name;
    }
}

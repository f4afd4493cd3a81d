package com.pelsarel.app.utils.domain.modelo.premiumChannels.retrieveChannelsOffer.response;

import java.io.Serializable;
import java.util.ArrayList;

/** A type of premium channels (a filter of the offer) and its channels; the list is kept as given. */
public class TypeList implements Serializable {

    private String id;
    private String name;
    private ArrayList<ChannelList> channelList;

    public TypeList(String id, String name, ArrayList<ChannelList> channelList) {
        this.id = id;
        this.name = name;
        this.channelList = channelList;
    }

    public String getName() {
        return name;
    }

    public ArrayList<ChannelList> getChannelList() {
        return channelList;
    }
}

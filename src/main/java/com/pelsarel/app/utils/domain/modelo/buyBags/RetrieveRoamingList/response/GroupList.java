package com.pelsarel.app.utils.domain.modelo.buyBags.RetrieveRoamingList.response;

/** A named entry of a list that the pickers show. */
public class GroupList {

    private String name;

    public String getName() {
        return name;
    }
}

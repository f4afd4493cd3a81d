package com.pelsarel.app.utils.domain.modelo.buyBags.RetrieveRoamingList.response;

/** A postpaid roaming or LDI bag; its price is display text ("9.990"). */
public class PackageList {

    private String id;
    private String name;
    private String description;
    private String price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }
}

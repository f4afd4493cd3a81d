package com.pelsarel.app.utils.domain.modelo.buyBags.RetrievePackageList.response;

/**
 * A prepaid bag: price is a whole number of pesos as text ("1990"), priceFormat the same for
 * display ("1.990"). The cart lists its bags by price.
 */
public class PackagesList implements Comparable<PackagesList> {

    private String id;
    private String name;
    private String observation;
    private String price;
    private String priceFormat;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getObservation() {
        return observation;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceFormat() {
        return priceFormat;
    }

    @Override
    public int compareTo(PackagesList other) {
        return Integer.compare(Integer.parseInt(price), Integer.parseInt(other.price));
    }
}

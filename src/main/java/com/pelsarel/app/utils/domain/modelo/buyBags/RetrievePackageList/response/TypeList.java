package com.pelsarel.app.utils.domain.modelo.buyBags.RetrievePackageList.response;

import java.util.List;

/** A prepaid bag type: its name, its commercial terms (observation) and its packages. */
public class TypeList {

    private String name;
    private String observation;
    private List<PackagesList> packagesList;

    public String getName() {
        return name;
    }

    public String getObservation() {
        return observation;
    }

    public List<PackagesList> getPackagesList() {
        return packagesList;
    }
}

package com.pelsarel.app.utils.domain.modelo.buyBags.RetrieveRoamingList.response;

import java.util.List;

/** A postpaid bag group (LDI or roaming): its name, its commercial terms (observation) and its packages. */
public class GroupList {

    private String name;
    private String observation;
    private List<PackageList> packageList;

    public String getName() {
        return name;
    }

    public String getObservation() {
        return observation;
    }

    public List<PackageList> getPackageList() {
        return packageList;
    }
}

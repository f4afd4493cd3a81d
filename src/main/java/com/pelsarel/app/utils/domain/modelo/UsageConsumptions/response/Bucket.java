package com.pelsarel.app.utils.domain.modelo.UsageConsumptions.response;

import com.google.gson.annotations.SerializedName;
import com.pelsarel.app.utils.domain.modelo.SubServicesItem;

/** One usage bucket: a consumption item, possibly shared between lines. */
public class Bucket extends SubServicesItem {

    @SerializedName("isShared")
    private boolean shared;

    public boolean isShared() {
        return shared;
    }
}

package com.pelsarel.app.utils.domain.modelo.UsageConsumptions.response;

import java.util.List;

/** The usage buckets of a line. */
public class UsageConsumption {

    private List<Bucket> bucket;

    public List<Bucket> getBucket() {
        return bucket;
    }
}

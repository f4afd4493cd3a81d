package com.pelsarel.app.database.room.interfaces;

import com.pelsarel.app.database.room.entity.AssociatedServicesEntity;

import java.util.List;

/** Stored services; onEmptyData when none is stored. */
public interface TaskBenefitServicesInterfaces {
    void onSuccesData(List<AssociatedServicesEntity> lstServiciosAsociados);

    void onEmptyData();
}

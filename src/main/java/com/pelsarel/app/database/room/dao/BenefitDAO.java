package com.pelsarel.app.database.room.dao;

import androidx.room.Dao;

@Dao
public interface BenefitDAO {
}

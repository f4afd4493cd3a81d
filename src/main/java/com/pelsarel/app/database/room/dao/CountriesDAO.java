/*
 * Room access to tblPaises: a plain insert of countries, which fails on a clashing id, and deletes
 * of every row with a given codigo or of all rows.
 */
package com.pelsarel.app.database.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.pelsarel.app.database.room.entity.tblPaises;

import java.util.List;

@Dao
public interface CountriesDAO {

    @Insert
    void insertCountries(List<tblPaises> countries);

    @Query("DELETE FROM tblPaises WHERE codigo = :codigo")
    void deleteCountry(String codigo);

    @Query("DELETE FROM tblPaises")
    void deleteCountries();
}

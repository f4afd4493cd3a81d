/*
 * Room access to the stored user. insertUser replaces a row with the same UserProfileID and runs
 * only once its Completable is subscribed. getUser returns one row, or null when the table is
 * empty.
 */
package com.pelsarel.app.database.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.pelsarel.app.database.room.entity.UserEntity;

import io.reactivex.Completable;

@Dao
public interface UserDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insertUser(UserEntity user);

    @Query("SELECT * FROM tbl_usuario LIMIT 1")
    UserEntity getUser();

    @Query("DELETE FROM tbl_usuario")
    void deleteUser();
}

package com.galmevio.shifu.data.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.galmevio.shifu.data.room.dao.ProductDao;
import com.galmevio.shifu.data.room.entities.GroupEntity;
import com.galmevio.shifu.data.room.entities.ModifierEntity;
import com.galmevio.shifu.domain.model.shifu.Product;

/**
 * Cache of the menu (products with their modifier groups and modifiers) for when the server cannot
 * be reached.
 */
@Database(entities = {Product.class, GroupEntity.class, ModifierEntity.class}, version = 2, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static final String DB_NAME = "menu_cache.db";

    private static volatile AppDatabase instance;

    public abstract ProductDao getProductDao();

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DB_NAME)
                            .fallbackToDestructiveMigration().build();
                }
            }
        }
        return instance;
    }
}

/*
 * Casts the stored database to QueryInterceptorDatabase and calls onQuery on its query callback
 * with no arguments. Any other type makes the cast throw ClassCastException.
 */
package p.haeg.adapter;

import androidx.room.QueryInterceptorDatabase;
import androidx.room.RoomDatabase;

import java.util.Collections;

/**
 * Notifies the database's query callback.
 */
final class QueryCallbackRunnable implements Runnable {

    private final Object database;

    QueryCallbackRunnable(Object database) {
        this.database = database;
    }

    public void run() {
        final RoomDatabase.QueryCallback queryCallback = ((QueryInterceptorDatabase) database).mQueryCallback;
        Collections.emptyList();
        queryCallback.onQuery();
    }
}

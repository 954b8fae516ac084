/*
 * Data access for the `recycle_bin` table. The constructor builds one insertion adapter and two
 * shared prepared DELETE statements against the given `RoomDatabase`, and the suspend methods
 * reuse them. The three writes (`insert`, `delete`, `purgeExpired`) go through
 * `CoroutinesRoom.execute` with an explicit begin/commit/end transaction. `observeAll` returns a
 * Flow that re-runs its SELECT whenever `recycle_bin` is invalidated, and `get` reads one row by
 * id. Rows become `RecycleBinEntity` through column indexes looked up by name, so the physical
 * column order of the table does not matter.
 */
package com.jaldania.app.data.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jaldania.app.data.model.RecycleBinEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class RecycleBinDao_Impl implements RecycleBinDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<RecycleBinEntity> __insertionAdapterOfRecycleBinEntity;
    /**
     * Compiled once and handed out with `acquire`/`release`, so repeated deletes by id reuse the
     * same statement instead of recompiling the SQL.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    private final SharedSQLiteStatement __preparedStmtOfPurgeExpired;

    public RecycleBinDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRecycleBinEntity = new EntityInsertionAdapter<RecycleBinEntity>(__db) {
            @Override // androidx.room.EntityInsertionAdapter
            protected String createQuery() {
                // `nullif(?, 0)` turns an id of 0 into NULL, so SQLite assigns a fresh rowid. An
                // entity with id 5 is inserted as 5, and if row 5 already exists, OR ABORT fails
                // the insert with an exception.
                return "INSERT OR ABORT INTO `recycle_bin` (`id`,`entityType`,`entityId`,`title`,`snapshot`,`deletedAt`,`restoreUntil`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            protected void bind(SupportSQLiteStatement statement, RecycleBinEntity entity) {
                // Bind positions 1 to 7 must follow the column list in the INSERT text exactly;
                // reordering either side silently stores values in the wrong columns.
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getEntityType());
                statement.bindLong(3, entity.getEntityId());
                statement.bindString(4, entity.getTitle());
                statement.bindString(5, entity.getSnapshot());
                statement.bindLong(6, entity.getDeletedAt());
                statement.bindLong(7, entity.getRestoreUntil());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM recycle_bin WHERE id = ?";
            }
        };
        this.__preparedStmtOfPurgeExpired = new SharedSQLiteStatement(__db) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Only rows with `restoreUntil` strictly below the bound value are removed. With a
                // bound of 1000, a row with `restoreUntil` 999 is deleted and one with 1000 stays.
                return "DELETE FROM recycle_bin WHERE restoreUntil < ?";
            }
        };
    }

    @Override // com.jaldania.app.data.db.RecycleBinDao
    public Object insert(final RecycleBinEntity item, Continuation<? super Long> $completion) {
        // The `true` flag runs the callable as a transaction. The explicit begin/end inside keeps
        // the insert atomic with its id lookup.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
            @Override // java.util.concurrent.Callable
            public Long call() throws Exception {
                RecycleBinDao_Impl.this.__db.beginTransaction();
                try {
                    // Returns the rowid of the new row, which is the generated id when the
                    // entity's id was 0.
                    long _result = RecycleBinDao_Impl.this.__insertionAdapterOfRecycleBinEntity.insertAndReturnId(item);
                    // If `insertAndReturnId` throws, this line is skipped and `endTransaction` in
                    // the finally block rolls back, so nothing is written.
                    RecycleBinDao_Impl.this.__db.setTransactionSuccessful();
                    return Long.valueOf(_result);
                } finally {
                    RecycleBinDao_Impl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override // com.jaldania.app.data.db.RecycleBinDao
    public Object delete(final long id, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // The statement is bound before the transaction and released in the outer finally,
                // so it returns to the shared pool even when the delete throws. The affected-row
                // count is discarded, so an id with no row completes normally.
                SupportSQLiteStatement _stmt = RecycleBinDao_Impl.this.__preparedStmtOfDelete.acquire();
                _stmt.bindLong(1, id);
                try {
                    RecycleBinDao_Impl.this.__db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        RecycleBinDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        RecycleBinDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    RecycleBinDao_Impl.this.__preparedStmtOfDelete.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override // com.jaldania.app.data.db.RecycleBinDao
    public Object purgeExpired(final long now, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = RecycleBinDao_Impl.this.__preparedStmtOfPurgeExpired.acquire();
                // Same acquire, bind, transaction, release order as `delete`; the bound value is
                // the purge cutoff rather than an id.
                _stmt.bindLong(1, now);
                try {
                    RecycleBinDao_Impl.this.__db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        RecycleBinDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        RecycleBinDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    RecycleBinDao_Impl.this.__preparedStmtOfPurgeExpired.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override // com.jaldania.app.data.db.RecycleBinDao
    public Flow<List<RecycleBinEntity>> observeAll() {
        // Acquired once per returned Flow and reused on every re-query, so it is not released
        // after each run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recycle_bin ORDER BY deletedAt DESC", 0);
        // The table list names `recycle_bin`, so any insert, delete or purge through this DAO
        // invalidates the table and makes the Flow emit a fresh list.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"recycle_bin"}, new Callable<List<RecycleBinEntity>>() {
            @Override
            protected void finalize() {
                // The query is released only when the callable is garbage collected, because each
                // emission re-executes the same bound statement.
                _statement.release();
            }

            @Override // java.util.concurrent.Callable
            public List<RecycleBinEntity> call() throws Exception {
                Cursor _cursor = DBUtil.query(RecycleBinDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entityType");
                    int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfSnapshot = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshot");
                    int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
                    int _cursorIndexOfRestoreUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "restoreUntil");
                    // `getCount` only sets the initial capacity. An empty table produces an empty
                    // list, never null.
                    List<RecycleBinEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Constructor arguments follow the entity's constructor order (`id`,
                        // `entityType`, `entityId`, `title`, `snapshot`, `deletedAt`,
                        // `restoreUntil`), independent of the cursor's column order.
                        RecycleBinEntity _item = new RecycleBinEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfEntityType), _cursor.getLong(_cursorIndexOfEntityId), _cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfSnapshot), _cursor.getLong(_cursorIndexOfDeletedAt), _cursor.getLong(_cursorIndexOfRestoreUntil));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override // com.jaldania.app.data.db.RecycleBinDao
    public Object get(final long id, Continuation<? super RecycleBinEntity> $completion) {
        // Unlike `observeAll`, this query is used once and released in the finally block after the
        // cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recycle_bin WHERE id = ?", 1);
        _statement.bindLong(1, id);
        // The signal is handed to `CoroutinesRoom.execute` so that cancelling the calling
        // coroutine can cancel the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<RecycleBinEntity>() {
            @Override // java.util.concurrent.Callable
            public RecycleBinEntity call() throws Exception {
                RecycleBinEntity recycleBinEntity;
                Cursor _cursor = DBUtil.query(RecycleBinDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entityType");
                    int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfSnapshot = CursorUtil.getColumnIndexOrThrow(_cursor, "snapshot");
                    int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
                    int _cursorIndexOfRestoreUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "restoreUntil");
                    // Only the first row is read. Since `id` is the key, at most one matches, and
                    // an unknown id yields null.
                    if (_cursor.moveToFirst()) {
                        recycleBinEntity = new RecycleBinEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfEntityType), _cursor.getLong(_cursorIndexOfEntityId), _cursor.getString(_cursorIndexOfTitle), _cursor.getString(_cursorIndexOfSnapshot), _cursor.getLong(_cursorIndexOfDeletedAt), _cursor.getLong(_cursorIndexOfRestoreUntil));
                    } else {
                        recycleBinEntity = null;
                    }
                    return recycleBinEntity;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Returns an empty list because every mapped column is read and bound as a plain long or
     * string.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

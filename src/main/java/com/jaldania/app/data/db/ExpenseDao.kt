/*
 * Room access to two tables, expenses and expense_categories. Expenses are read live newest first,
 * or once by day range, single day, id, or linked purchase or sale. Categories are listed by name,
 * counted, and edited on their own.
 */
package com.jaldania.app.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jaldania.app.data.model.ExpenseCategoryEntity
import com.jaldania.app.data.model.ExpenseEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ExpenseDao {
    /**
     * Newest date first, and higher id first within a date.
     */
    @Query("SELECT * FROM expenses ORDER BY dateEpochDay DESC, id DESC")
    fun observeAll(): Flow<List<ExpenseEntity>>

    /**
     * Oldest first; both ends of the range are included.
     */
    @Query("SELECT * FROM expenses WHERE dateEpochDay BETWEEN :fromDay AND :toDay ORDER BY dateEpochDay ASC, id ASC")
    suspend fun listInRange(fromDay: Long, toDay: Long): List<ExpenseEntity>

    /**
     * Exact match on dateEpochDay; id order keeps same-day rows in a fixed order.
     */
    @Query("SELECT * FROM expenses WHERE dateEpochDay = :day ORDER BY id ASC")
    suspend fun listOnDay(day: Long): List<ExpenseEntity>

    @Query("SELECT * FROM expenses WHERE id = :id")
    suspend fun get(id: Long): ExpenseEntity?

    @Query("SELECT * FROM expenses WHERE purchaseId = :purchaseId ORDER BY dateEpochDay ASC")
    suspend fun listForPurchase(purchaseId: Long): List<ExpenseEntity>

    /**
     * Only expenses whose saleId equals this value; same-day rows have no fixed order.
     */
    @Query("SELECT * FROM expenses WHERE saleId = :saleId ORDER BY dateEpochDay ASC")
    suspend fun listForSale(saleId: Long): List<ExpenseEntity>

    @Query("SELECT * FROM expense_categories ORDER BY name")
    fun observeCategories(): Flow<List<ExpenseCategoryEntity>>

    @Query("SELECT * FROM expense_categories ORDER BY name")
    suspend fun listCategories(): List<ExpenseCategoryEntity>

    /**
     * A result of 0 means the category table is empty.
     */
    @Query("SELECT COUNT(*) FROM expense_categories")
    suspend fun categoryCount(): Int

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(item: ExpenseEntity): Long

    /**
     * With ABORT, a conflict on any row throws, and Room's single transaction rolls back the whole
     * batch.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertCategories(items: List<ExpenseCategoryEntity>)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertCategory(item: ExpenseCategoryEntity): Long

    @Update suspend fun update(item: ExpenseEntity)

    @Update suspend fun updateCategory(item: ExpenseCategoryEntity)

    @Query("DELETE FROM expenses WHERE id = :id")
    suspend fun delete(id: Long)

    /**
     * Deletes the category row only; this statement does not change any expenses.
     */
    @Query("DELETE FROM expense_categories WHERE id = :id")
    suspend fun deleteCategory(id: Long)
}

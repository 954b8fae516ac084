package com.jaldania.app.ui.screens

import com.jaldania.app.data.model.ExpenseEntity

// Item key for the expense list.
internal object ExpenseIdKey : (ExpenseEntity) -> Any {
  /**
   * Ids must be unique within the list; duplicate keys make lazy lists throw.
   */
  override fun invoke(it: ExpenseEntity): Any {
    return it.id
  }
}

/*
 * Deletes the charge type with this id if it is found, then pops the back stack either way.
 */
package com.jaldania.app.ui.screens

import androidx.navigation.NavHostController
import com.jaldania.app.data.MandiRepository

internal suspend fun removeChargeType(repo: MandiRepository, existingId: Long?, nav: NavHostController) { repo.chargeTypes.get(existingId!!)?.let { repo.chargeTypes.delete(it) }; nav.popBackStack() }

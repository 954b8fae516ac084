/*
 * Shows a Remove button that, on click, launches a coroutine in the given scope to remove this
 * charge rule.
 */
package com.jaldania.app.ui.screens

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.jaldania.app.data.MandiRepository
import com.jaldania.app.data.model.ChargeRateEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun ChargeRuleRemoveButton(scope: CoroutineScope, repo: MandiRepository, rule: ChargeRateEntity, rules: MutableState<List<ChargeRateEntity>>) {
                                // chargeRateRemover builds the removal action, and the trailing ()
                                // runs it inside the coroutine rather than in the click handler.
                                TextButton(onClick = { scope.launch { chargeRateRemover(repo, rule, rules)() } }) { androidx.compose.material3.Text("Remove") }
                            }

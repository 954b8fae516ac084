/*
 * Wraps removal of one attachment as a no-argument function, usable wherever a () -> Unit is
 * expected.
 */
package com.jaldania.app.ui.components

import com.jaldania.app.data.FeatureRepository
import com.jaldania.app.data.model.AttachmentEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AttachmentRemoveAction(
    private val scope: CoroutineScope,
    private val repo: FeatureRepository,
    private val att: AttachmentEntity
) : () -> Unit {
    override fun invoke() {
        // Returns at once; removeAttachment runs later in the held scope, so cancelling that scope
        // can stop it.
        scope.launch { removeAttachment(repo, att) }
    }
}

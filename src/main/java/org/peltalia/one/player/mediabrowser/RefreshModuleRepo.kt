/*
 * Private suspending helper that tells the given module repository to refresh.
 */
package org.peltalia.one.player.mediabrowser

import org.peltalia.modules.data.repo.ModuleRepo

private suspend fun refreshModuleRepo(repo: ModuleRepo) {
    repo.refresh()
}

package com.dorvobex.player.playercontrol

/**
 * Implemented by whatever locks the player; true locks, false unlocks.
 */
interface ILockExecute {

    /**
     * 锁定播放器
     * @param lock Boolean
     */
    fun executeLock(lock: Boolean)
}

package com.dorvobex.player.playercontrol

/**
 * Calls arrive in order: before, then any number of dropping updates, then after.
 */
interface IMediaSeekNotify {

    /**
     * 用户按住进度条移动时
     */
    fun onBeforeDropSeek()

    /**
     * 用户松开进度条的时
     */
    fun onAfterDropSeek()

    /**
     * 正在移动时
     * @param progress Long
     */
    fun onDroppingSeek(progress: Long)
}

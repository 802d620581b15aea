/*
 * Combines the seek and volume/brightness callbacks with single and double taps.
 */
package com.dorvobex.player.playercontrol

interface IVideoTouchCallback : IMediaSeekNotify, ITouchSystemExecute {

    /**
     * 单击View
     */
    fun onSingleTap()


    /**
     * 双击View
     */
    fun onDoubleTap()




}

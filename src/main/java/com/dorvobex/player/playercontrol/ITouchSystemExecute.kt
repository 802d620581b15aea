package com.dorvobex.player.playercontrol

/**
 * Supplies the current volume and brightness state and applies a percentage change while the user
 * adjusts.
 */
interface ITouchSystemExecute {

    /**
     * 调节声音的值
     * @return AdjustInfo
     */
    fun getVolumeInfo(): AdjustInfo

    /**
     * 调节亮度
     * @return AdjustInfo
     */
    fun getBrightnessInfo(): AdjustInfo

    /**
     * 正在调节声音
     * @param percent Float
     */
    fun changeSystemVolumeImpl(percent: Float)

    /**
     * 正在调节亮度
     * @param percent Float
     */
    fun changeBrightnessImpl(percent: Float)

}

package com.dorvobex.player.playercontrol

/**
 * A value the user adjusts (volume, brightness): its range and where it stands.
 */
class AdjustInfo(val min: Float, val max: Float, val current: Float)

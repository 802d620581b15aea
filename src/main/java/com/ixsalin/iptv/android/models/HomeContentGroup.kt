package com.ixsalin.iptv.android.models

import io.nn.lpop.ContentType

/**
 * One row of the home screen: its content type, title and items.
 */
class HomeContentGroup @JvmOverloads constructor(
    val type: ContentType,
    val title: String,
    val payLoad: List<*>,
    val position: Int = 0
)

package com.priberio.main.newlive

import kotlinx.coroutines.CoroutineScope

// Started by the live view's pinch-to-zoom callback; the block itself does no work.
internal val pinchToZoomBlock: suspend CoroutineScope.() -> Unit = {}

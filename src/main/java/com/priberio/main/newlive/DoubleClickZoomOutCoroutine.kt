package com.priberio.main.newlive

import kotlinx.coroutines.CoroutineScope

// Started by the live view's double-tap zoom-out callback; the block itself does no work.
internal val doubleClickZoomOutBlock: suspend CoroutineScope.() -> Unit = {}

package com.priberio.main.newlive

import kotlinx.coroutines.CoroutineScope

// Started by the live view's double-tap zoom-in callback; the block itself does no work.
internal val doubleClickZoomInBlock: suspend CoroutineScope.() -> Unit = {}

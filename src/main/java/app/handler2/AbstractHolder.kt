/*
 * Sealed base combining LifecycleBase and ViewCallback, subclassable only within this package and
 * module.
 */
package app.handler2

import app.view.LifecycleBase
import app.view.ViewCallback

sealed class AbstractHolder : LifecycleBase(), ViewCallback

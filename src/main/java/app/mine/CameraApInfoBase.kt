/*
 * Abstract base combining a navigation-aware fragment with device event listening; declares no
 * members.
 */
package app.mine

import app.events.DeviceEventListener
import app.fragment.NavigationAwareFragment

abstract class CameraApInfoBase : NavigationAwareFragment(), DeviceEventListener

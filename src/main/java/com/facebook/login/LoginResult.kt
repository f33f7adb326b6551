package com.facebook.login

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

/** Represents the results of a login attempt.  */
data class LoginResult @JvmOverloads constructor(
    /** The new access token.  */
    val accessToken: AccessToken,

    /** The new authentication token, if any.  */
    val authenticationToken: AuthenticationToken? = null,

    /** The permissions that were recently granted.  */
    val recentlyGrantedPermissions: Set<String>,

    /** The permissions that were recently denied.  */
    val recentlyDeniedPermissions: Set<String>
)

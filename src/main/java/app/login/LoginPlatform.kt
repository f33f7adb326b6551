/*
 * Lists login platforms, each with a display label and a separate value string. WX uses a Chinese
 * label and PHONE an empty one.
 */
package app.login

enum class LoginPlatform : LabelValueItem {
    FACEBOOK {
        override val label: String get() = "Facebook"
        override val value: String get() = "Facebook"
    },
    APPLE {
        override val label: String get() = "Apple"
        override val value: String get() = "Apple"
    },
    WX {
        override val label: String get() = "微信"
        override val value: String get() = "WeiXin"
    },
    PHONE{
        override val label: String get() = ""
        override val value: String get() = "Phone"
    },
}

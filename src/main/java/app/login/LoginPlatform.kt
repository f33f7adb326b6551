package app.login

/**
 * getValue is the identifier and getLabel is the display text. PHONE has an empty label.
 */
enum class LoginPlatform : LabelValueItem {
    FACEBOOK {
        override fun getLabel(): String = "Facebook"
        override fun getValue(): String = "Facebook"
    },
    APPLE {
        override fun getLabel(): String = "Apple"
        override fun getValue(): String = "Apple"
    },
    WX {
        override fun getLabel(): String = "微信"
        override fun getValue(): String = "WeiXin"
    },
    PHONE{
        override fun getLabel(): String = ""
        override fun getValue(): String = "Phone"
    },
}

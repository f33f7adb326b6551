/*
 * Immutable payment parameters held as strings; because they are data-class properties, all eight
 * (the private one too) feed equals, hashCode, toString and copy.
 */
package pay.params

data class WxPayParams(
        val appid: String,
        val partnerid: String,
        val prepayid: String,
        val packageName: String,
        val noncestr: String,
        val timeStamp: String,
        val sign: String,
        private val return_url: String)

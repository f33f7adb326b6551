/*
 * Reads and deletes saved password credentials through the Play services Credentials API and
 * reports back through single-use callbacks. readCredential stores its callback and sends a
 * request; a direct success or failure is reported in onReadComplete, while a resolvable failure
 * launches the system chooser with RC_READ, and its answer arrives only when the host activity
 * forwards its result to onActivityResult. isRequesting blocks overlapping reads until one of
 * those paths clears it. hasSavedCredential is set by a successful read, cleared by a failed one
 * or any delete, and deleteCredential acts only while it is set.
 */
package app.auth

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.Task
import com.v2.nhe.common.CLLog
import locale.PlayServicesCheck

object SmartLockUtil {
    /** Callers reach the object through this field as well as INSTANCE. */
    @JvmField
    val instance: SmartLockUtil = this


    /**
     * Set when a read starts and cleared when a read or save finishes or its resolution cannot be
     * launched; while set, further readCredential calls are ignored.
     */
    private var isRequesting: Boolean = false
    /**
     * Request codes that tag resolution activities, so onActivityResult can tell read results
     * apart from save results.
     */
    private const val RC_READ = 800
    private const val RC_SAVE = 900
    /**
     * Whether a credential has been read successfully.
     */
    private var hasSavedCredential: Boolean = false
    private const val TAG = "SmartLockUtil"
    /**
     * Each callback is set to null right after it is notified, so it fires at most once per
     * request.
     */
    private var retrieveCallback: CredentialReadCallback? = null
    private var saveCallback: CredentialSaveCallback? = null

    interface CredentialDeleteCallback {
        fun onDeleteSuccess()
        fun onDeleteFailed(account: String)
    }

    interface CredentialSaveCallback {
        fun onSaveFailed()
        fun onSaveSuccess()
        fun onSaveCancelled()
    }

    /**
     * Both outcomes clear hasSavedCredential, so even a failed delete blocks further
     * deleteCredential calls until another successful read.
     */
    private fun onDeleteComplete(callback: CredentialDeleteCallback?, account: String, task: Task<*>) {
        if (task.isSuccessful) {
            CLLog.i(TAG, "Delete to success.")
            callback?.onDeleteSuccess()
            hasSavedCredential = false
        } else {
            CLLog.i(TAG, "Delete to failure.")
            callback?.onDeleteFailed(account)
            hasSavedCredential = false
        }
    }

    /**
     * Returns without calling back when Play services are unavailable or no credential has been
     * read, so the callback may never fire.
     */
    fun deleteCredential(activity: Activity, account: String, callback: CredentialDeleteCallback?) {
        if (!PlayServicesCheck.isPlayServicesAvailable(activity)) {
            return
        }

        if (!hasSavedCredential) {
            return
        }

        // An empty account is reported as a failure without contacting the service.
        if (account.isEmpty()) {
            callback?.onDeleteFailed(account)
            hasSavedCredential = false
            return
        }

        val credential = Credential.Builder(account).build()
        val credentialClient = Credentials.getClient(activity)
        // The outcome arrives asynchronously through onDeleteComplete.
        credentialClient.delete(credential).addOnCompleteListener { task -> onDeleteComplete(callback, account, task) }
    }

    interface CredentialReadCallback {
        fun onFailure(errorCode: Int)

        fun onSuccess(fromDialog: Boolean, retrieveCredential: Credential?)
    }

    /**
     * Must be called from the host activity's onActivityResult; request codes other than RC_READ
     * and RC_SAVE are ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == RC_READ) {
            isRequesting = false
            if (resultCode == Activity.RESULT_OK) {
                // If the intent or the extra is missing, onSuccess receives a null credential.
                val credential = intent?.getParcelableExtra<Credential>("com.google.android.gms.credentials.Credential")
                CLLog.i(TAG, "mRetrieveCredentialCallback is null?" + (retrieveCallback == null))
                // fromDialog is false for a chooser result and true for a direct read in
                // onReadComplete.
                retrieveCallback?.onSuccess(false, credential)
                retrieveCallback = null
                hasSavedCredential = true
                CLLog.i(TAG, "Credential Read: OK")
            } else {
                // Any result other than RESULT_OK, including the user backing out, is reported
                // with code -1.
                CLLog.i(TAG, "Credential Read: NOT OK")
                retrieveCallback?.onFailure(-1)
                retrieveCallback = null
                hasSavedCredential = false
            }
        }

        if (requestCode == RC_SAVE) {
            isRequesting = false
            // For saves, RESULT_OK counts as success and anything else as a cancellation by the
            // user.
            if (resultCode == Activity.RESULT_OK) {
                CLLog.i(TAG, "Credentials saved success")
                saveCallback?.onSaveSuccess()
                saveCallback = null
            } else {
                CLLog.i(TAG, "Credential save cancel by user")
                saveCallback?.onSaveCancelled()
                saveCallback = null
            }

        }
    }

    /**
     * Launches the resolution UI; if its intent cannot be sent, the pending request fails at once,
     * with -1 for a read or onSaveFailed for a save, chosen by request code.
     */
    private fun startResolution(activity: Activity, e: ResolvableApiException, requestCode: Int) {
        try {
            e.startResolutionForResult(activity, requestCode)
        } catch (sendEx: IntentSender.SendIntentException) {
            isRequesting = false
            hasSavedCredential = false
            if (requestCode == RC_READ) {
                CLLog.i(TAG, "Failed to send resolution.", e)
                retrieveCallback?.onFailure(-1)
                retrieveCallback = null
            } else if (requestCode == RC_SAVE) {
                CLLog.i(TAG, "Credential Save failed", e)
                saveCallback?.onSaveFailed()
                saveCallback = null
            }
        }
    }

    fun readCredential(activity: Activity, callback: CredentialReadCallback) {
        if (!PlayServicesCheck.isPlayServicesAvailable(activity)) {
            return
        }

        // While a read is in flight, the new callback is dropped, not queued.
        if (isRequesting) {
            return
        }

        isRequesting = true

        // Stored before the request so that both onReadComplete and onActivityResult can reach it.
        retrieveCallback = callback
        // Only password credentials are requested.
        val credentialRequest = CredentialRequest.Builder().setPasswordLoginSupported(true).build()
        val credentialClient = Credentials.getClient(activity)
        credentialClient.request(credentialRequest).addOnCompleteListener { task -> onReadComplete(activity, task) }
    }

    private fun onReadComplete(activity: Activity, task: Task<*>) {

        if (task.isSuccessful) {
            // A success without any UI passes the response's credential, which may be null, with
            // fromDialog true.
            retrieveCallback?.onSuccess(true, (task.result as CredentialRequestResponse?)?.credential)
            retrieveCallback = null
            isRequesting = false
            hasSavedCredential = true
            CLLog.i(TAG, "Credential Read: OK")
            return
        }

        val e = task.exception
        if (e is ResolvableApiException) {
            // isRequesting stays set here; it is cleared when the chooser's result comes back
            // through onActivityResult or when launching the chooser fails.
            startResolution(activity, e, RC_READ)
        } else if (e is ApiException) {
            CLLog.i(TAG, "Unsuccessful credential request", e)
            // The API status code is passed through as the failure code, unlike the -1 used for
            // chooser failures.
            val code = e.statusCode
            retrieveCallback?.onFailure(code)
            retrieveCallback = null
            isRequesting = false
            hasSavedCredential = false
        }
    }
}

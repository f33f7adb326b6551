/*
 * Shows loading on the view, runs a CancelAccountTask and hands the task's integer result code
 * straight back to the view; the presenter registers itself with the view when it is constructed.
 */
package app.account.presenter

import app.account.contract.CancelAccountView
import app.account.task.CancelAccountTask

class CancelAccountPresenter(val mView: CancelAccountView) : app.account.contract.CancelAccountPresenter {

    init {
        mView.setPresenter(this)
    }

    override fun cancelAccount(account: String, accountType: String, checkCode: String) {
        mView.showLoading()
        CancelAccountTask(accountType, account, checkCode, object : CancelAccountTask.CancelCallback {
            override fun onFinished(code: Int) {
                mView.onCancelResult(code)
            }

        }).execute()
    }
}

/*
 * Sends RetrieveGameResult through ServiceManger. It passes the parsed
 * RetrieveGameResultResponseMain, together with the operation, to the View, or the localized
 * "serviceNotRespond" text on any failure. The view is read only when the reply arrives, so a view
 * that is null by then drops the reply silently.
 */
package com.pelsarel.app.services.presenter.benefitPresenters

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.pelsarel.app.services.retrofit.ServiceManger
import com.pelsarel.app.services.retrofit.callbacks.OperationCallback
import com.pelsarel.app.utils.commons.Operations
import com.pelsarel.app.utils.commons.utils.Tools
import com.pelsarel.app.utils.domain.modelo.benefits.RetrieveGameResultResponseMain

/** Runs the roulette's operation (RetrieveGameResult) and hands its reply to its View. */
class BenefitRoulettePresenterKT {

    interface View {
        fun context(): Context?

        fun onSuccess(response: Any?, operation: Operations?)

        fun showMessageError(msgError: String?)
    }

    var view: View? = null

    fun executeMobileFirst(operation: Operations, json: String, activity: FragmentActivity) {
        // Other operations send nothing and never reach the View.
        if (operation == Operations.RetrieveGameResult) {
            ServiceManger.executeOperation(operation, json, RetrieveGameResultResponseMain::class.java,
                object : OperationCallback<RetrieveGameResultResponseMain> {
                    override fun onSuccess(response: RetrieveGameResultResponseMain?) {
                        // The View receives response as Any?, so it has to cast it; operation goes
                        // along with it.
                        view?.onSuccess(response, operation)
                    }

                    override fun onError(message: String?) {
                        view?.showMessageError(Tools.getTextsFromACGlobalOrLocal("serviceNotRespond"))
                    }
                })
        }
    }
}

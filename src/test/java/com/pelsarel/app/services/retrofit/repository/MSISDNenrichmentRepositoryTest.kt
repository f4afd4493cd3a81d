/*
 * Calls MSISDNenrichmentRepository as a caller would and turns its callback into a return value.
 * lookUp passes the headers and the msisdn/ path under the base URL, then idles until either
 * callback sets done. With a msisdn header, the reply carries that same number back; with no
 * headers, onError runs and lookUp returns null.
 */
package com.pelsarel.app.services.retrofit.repository

import com.pelsarel.app.AppDriver
import com.pelsarel.app.services.retrofit.callbacks.MSISDNCallback
import com.pelsarel.app.utils.commons.utils.Constantes
import com.pelsarel.app.utils.domain.modelo.MSISDNheader.MSISDNheaderResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The MSISDN header lookup, as a caller would use it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MSISDNenrichmentRepositoryTest {

    private fun lookUp(headers: HashMap<String, String>): String? {
        var result: String? = null
        var done = false
        MSISDNenrichmentRepository().getMSISDNenrichment(headers, Constantes.getBASE_URL() + "msisdn/", object : MSISDNCallback {
            override fun onSuccess(response: MSISDNheaderResponse) { result = response.msisdn; done = true }
            override fun onError() { done = true }
        })
        AppDriver.idleUntil("the MSISDN reply") { done }
        return result
    }

    @Test
    fun aLineInTheHeadersIsFoundAndNoLineIsAnError() {
        val server = AppDriver.startServer()
        try {
            assertEquals("56911111111", lookUp(hashMapOf("msisdn" to "56911111111")))
            assertEquals(null, lookUp(HashMap()))
        } finally {
            // Stopped in finally, so a failed assertion still frees the server.
            server.stop()
        }
    }
}

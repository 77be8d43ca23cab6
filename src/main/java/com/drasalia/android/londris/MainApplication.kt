/*
 * MainApplication keeps itself in a static instance when created and holds a fixed map of English
 * UI strings and a WebService built on first use. WebService sends each call as a Volley string
 * request to backend_url plus a path, carrying the current token in the Authorization header, and
 * reports results to an AuthRequestResponseListener.
 */
package com.drasalia.android.londris

import android.app.Application
import android.content.Context
import com.android.volley.Response
import com.android.volley.toolbox.*
import com.drasalia.android.londris.listeners.AuthRequestResponseListener

class MainApplication : Application() {

    companion object {
        lateinit var instance: MainApplication
    }

    val translations = mapOf(
        "dialog_machine_selected_prefix" to "Machine:",
        "need_invoice" to "Open invoice",
        "invoice_not_available" to "No invoice",
        "error_invoice_download" to "Invoice failed"
    )

    val webService by lazy { WebService(this) }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }
}

class WebService(context: Context) {

    private val queue = Volley.newRequestQueue(context)
    private val backendUrl = context.getString(R.string.backend_url)
    private var token = ""

    fun getOrderHistory(listener: AuthRequestResponseListener) = send("orders", listener)

    fun getOrderInvoice(orderId: Long, listener: AuthRequestResponseListener) = send("orders/$orderId/invoice", listener)

    /**
     * The signin response body becomes the token, then the listener is told to resend its own
     * request.
     */
    fun signIn(listener: AuthRequestResponseListener) = send("signin", listener) { token = it; listener.onRestartRequest() }

    private fun send(path: String, listener: AuthRequestResponseListener, onResponse: Response.Listener<String> = listener) =
        queue.add(object : StringRequest(backendUrl + path, onResponse, listener) {
            override fun getHeaders() = mapOf("Authorization" to token)
        })
}

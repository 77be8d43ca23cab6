package com.drasalia.android.londris

import android.content.Context
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.drasalia.android.londris.listeners.AuthRequestResponseListener

class WebService(context: Context) {

    private val queue = Volley.newRequestQueue(context)
    private val backendUrl = context.getString(R.string.backend_url)
    private var token = ""

    fun getOrderHistory(listener: AuthRequestResponseListener) = send("orders", listener)

    fun getOrderInvoice(orderId: Long, listener: AuthRequestResponseListener) = send("orders/$orderId/invoice", listener)

    fun signIn(listener: AuthRequestResponseListener) = send("signin", listener) { token = it; listener.onRestartRequest() }

    private fun send(path: String, listener: AuthRequestResponseListener, onResponse: Response.Listener<String> = listener) =
        queue.add(object : StringRequest(backendUrl + path, onResponse, listener) {
            override fun getHeaders() = mapOf("Authorization" to token)
        })
}

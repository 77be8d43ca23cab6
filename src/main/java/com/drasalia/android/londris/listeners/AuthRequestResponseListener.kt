/*
 * Ignores responses by default. On an AuthFailureError (Volley's 401 or 403) it signs in, after
 * which signIn calls onRestartRequest; other errors are dropped.
 */
package com.drasalia.android.londris.listeners

import com.android.volley.*
import com.drasalia.android.londris.MainApplication

abstract class AuthRequestResponseListener(private val mainApplication: MainApplication) :
    Response.Listener<String>, Response.ErrorListener {

    abstract fun onRestartRequest()

    override fun onResponse(response: String) {}

    override fun onErrorResponse(error: VolleyError?) {
        if (error is AuthFailureError) mainApplication.webService.signIn(this)
    }
}

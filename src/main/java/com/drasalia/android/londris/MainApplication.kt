package com.drasalia.android.londris

import android.app.Application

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

/*
 * Lists past orders and opens an order's invoice PDF on request. `onAttach` marks the state
 * tracker active and requests the history. The history listener appends the parsed rows to the
 * adapter and deactivates the tracker. The adapter calls `onDownloadInvoice`, which requests the
 * invoice URL and either opens a PDF chooser or shows a toast. Both listeners extend
 * `AuthRequestResponseListener` and resend their own request from `onRestartRequest`.
 */
package com.drasalia.android.londris.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.android.volley.*
import com.drasalia.android.londris.R
import com.drasalia.android.londris.adapters.OrderHistoryAdapter
import com.drasalia.android.londris.listeners.AuthRequestResponseListener
import com.drasalia.android.londris.parsers.ResponseParser
import com.drasalia.android.londris.util.CurrencyDecimal
import com.drasalia.android.londris.util.ToastHelper
import com.drasalia.android.londris.util.logInfo

class OrderHistoryFragment : BaseFragment(), OrderHistoryAdapter.DownloadInvoiceClickListener {

    data class OrderHistoryItem(val id: Long, val price: CurrencyDecimal, val date: String, val location: String)

    /**
     * The adapter starts empty and is created on first use, either in `onViewCreated` or when the
     * history response arrives. It is never created before attach, so `requireContext` has a
     * context to return.
     */
    private val listAdapter by lazy { OrderHistoryAdapter(requireContext(), ArrayList(), this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ) : View? {
        return inflater.inflate(R.layout.fragment_order_history, parent, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Activation comes before the request; each history response path ends it, except an
        // `AuthFailureError`.
        stateTracker.requestActivation()
        requestOrderHistory()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val listView = view.findViewById<ListView>(R.id.list_view)
        listView.adapter = listAdapter
    }

    override fun onDownloadInvoice(orderId: Long) {
        requestOrderInvoice(orderId)
    }

    private fun requestOrderHistory() {
        webService.getOrderHistory(GetOrderHistoryResponseListener())
    }

    fun requestOrderInvoice(orderId: Long) {
        webService.getOrderInvoice(orderId, GetOrderInvoiceResponseListener(orderId))
    }

    private fun downloadFile(url: String) {
        // `with` yields the lambda's last value; `setDataAndType` returns the same Intent, so
        // `intent` is the configured Intent.
        val intent = with(Intent(Intent.ACTION_VIEW)) {
            setDataAndType(Uri.parse(url), "application/pdf")
        }

        val openPdfIntent = Intent.createChooser(intent, translations.value.get("need_invoice"))
        // The chooser is started through a possibly non-Activity context, so it needs
        // `FLAG_ACTIVITY_NEW_TASK`.
        openPdfIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // If the fragment has been detached, the context is null and nothing opens.
        context?.startActivity(openPdfIntent)
    }

    inner class GetOrderHistoryResponseListener : AuthRequestResponseListener(mainApplication) {

        override fun onRestartRequest() {
            requestOrderHistory()
        }

        override fun onResponse(response: String) {
            super.onResponse(response)

            // Rows are appended, not replaced, so a second successful history response adds its
            // rows after the existing ones.
            listAdapter.addAll(ResponseParser.parseOrderHistoryItems(response))
            stateTracker.requestDeactivation()
        }

        override fun onErrorResponse(error: VolleyError?) {
            super.onErrorResponse(error)
            // On `AuthFailureError` the tracker stays active; it is released by other errors or by
            // a later successful response.
            if (error !is AuthFailureError) stateTracker.requestDeactivation()
        }
    }

    /**
     * The order id is kept so that a restart repeats the request for the same invoice.
     */
    inner class GetOrderInvoiceResponseListener(private val orderId: Long) : AuthRequestResponseListener(mainApplication) {

        override fun onRestartRequest() {
            requestOrderInvoice(orderId)
        }

        override fun onResponse(response: String) {
            super.onResponse(response)
            val url = ResponseParser.parseOrderInvoiceUrl(response)
            // A response without a URL shows the "invoice_not_available" toast instead of opening
            // anything.
            if (url != null) {
                downloadFile(url)
                logInfo(this, url)
            } else {
                context?.run {
                    ToastHelper.show(this, translations.value.get("invoice_not_available"))
                }
            }
        }

        override fun onErrorResponse(error: VolleyError?) {
            super.onErrorResponse(error)
            // A null error shows no toast; only the base listener's handling runs.
            if (error != null) {
                context?.run {
                    ToastHelper.show(this, translations.value.get("error_invoice_download"))
                }
            }
        }
    }
}

/*
 * Lists order history items in item_order_history rows and forwards a tap on a row's invoice
 * button to the listener with that order's id.
 */
package com.drasalia.android.londris.adapters

import android.content.Context
import android.view.*
import android.widget.*
import com.drasalia.android.londris.R
import com.drasalia.android.londris.fragments.OrderHistoryFragment.OrderHistoryItem

class OrderHistoryAdapter(context: Context, items: ArrayList<OrderHistoryItem>, private val listener: DownloadInvoiceClickListener) :
    ArrayAdapter<OrderHistoryItem>(context, R.layout.item_order_history, R.id.text_order, items) {

    interface DownloadInvoiceClickListener {
        fun onDownloadInvoice(orderId: Long)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup) = super.getView(position, convertView, parent).apply {
        val item = getItem(position)!!
        // Replaces the base adapter's text with price, date and location separated by two spaces,
        // e.g. 12.50  2026-11-02  Nord.
        findViewById<TextView>(R.id.text_order).text = "${item.price}  ${item.date}  ${item.location}"
        findViewById<View>(R.id.button_invoice).setOnClickListener { listener.onDownloadInvoice(item.id) }
    }
}

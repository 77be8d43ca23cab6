package com.drasalia.android.londris.parsers

import com.drasalia.android.londris.fragments.OrderHistoryFragment.OrderHistoryItem
import com.drasalia.android.londris.util.CurrencyDecimal
import org.json.JSONArray
import org.json.JSONObject

object ResponseParser {

    fun parseOrderHistoryItems(response: String) = JSONArray(response).let { orders ->
        List(orders.length()) {
            with(orders.getJSONObject(it)) {
                OrderHistoryItem(getLong("id"), CurrencyDecimal(getString("price")), getString("date"), getString("location"))
            }
        }
    }

    fun parseOrderInvoiceUrl(response: String) = JSONObject(response).run { if (isNull("url")) null else getString("url") }
}

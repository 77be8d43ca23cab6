/*
 * Turns backend JSON strings into order history items and an optional invoice URL.
 */
package com.drasalia.android.londris.parsers

import com.drasalia.android.londris.fragments.OrderHistoryFragment.OrderHistoryItem
import com.drasalia.android.londris.util.CurrencyDecimal
import org.json.*

object ResponseParser {

    fun parseOrderHistoryItems(response: String) = JSONArray(response).run {
        List(length()) {
            with(getJSONObject(it)) { OrderHistoryItem(getLong("id"), CurrencyDecimal(getString("price")), getString("date"), getString("location")) }
        }
    }

    // Gives null both when url is absent and when it is JSON null.
    fun parseOrderInvoiceUrl(response: String) = JSONObject(response).run { if (isNull("url")) null else getString("url") }
}

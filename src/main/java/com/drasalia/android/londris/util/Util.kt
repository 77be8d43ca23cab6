/*
 * Small helpers: two-decimal money formatting, an activation counter, toasts, logging by class
 * name and Serializable bundles.
 */
package com.drasalia.android.londris.util

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import java.io.Serializable
import java.math.*

class CurrencyDecimal(amount: String) {

    // Rounds half up to two decimals, so 12.5 gives 12.50 and 1.005 gives 1.01; a non-numeric
    // string throws NumberFormatException.
    private val amount = BigDecimal(amount).setScale(2, RoundingMode.HALF_UP)

    override fun toString() = amount.toPlainString()
}

class StateTracker {

    private var activations = 0

    /**
     * Returns the count before the change.
     */
    fun requestActivation() = activations++

    fun requestDeactivation() = activations--
}

object ToastHelper {

    fun show(context: Context, text: String?) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}

fun logInfo(source: Any, message: String) = Log.i(source.javaClass.simpleName, message)

fun bundleOf(vararg pairs: Pair<String, Serializable>) = Bundle().apply { pairs.forEach { putSerializable(it.first, it.second) } }

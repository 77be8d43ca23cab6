/*
 * Runs the app under Robolectric against the stub backend. Lazy properties start the server, build
 * MainActivity and wait for order rows. Each test clicks through the UI and checks list text,
 * toasts, started intents, logs or activity results.
 */
package com.drasalia.android.londris

import android.app.Activity.*
import android.content.Intent
import android.os.Looper.getMainLooper
import android.widget.*
import backend.server
import com.drasalia.android.londris.models.Machine
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Robolectric.buildActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class AppTest {

    // Touching server starts the HTTP backend before the activity sends its first request.
    private val activity by lazy { server; buildActivity(MainActivity::class.java).setup().get() }
    private val rows by lazy {
        val list = await { activity.findViewById<ListView>(R.id.list_view).takeIf { it.count > 0 } }
        List(list.count) { list.adapter.getView(it, null, list) }
    }

    // Polls up to 199 times, idling the main looper and then sleeping 50 ms, about ten seconds in
    // all. If result never gives non-null, firstNotNullOf throws NoSuchElementException and the
    // test fails.
    private fun <T> await(result: () -> T?) = (1..199).firstNotNullOf { shadowOf(getMainLooper()).idle(); Thread.sleep(50); result() }

    @Test
    fun listsOrdersAfterSigningIn() = assertEquals(
        listOf("12.50  2026-11-02  Nord", "7.00  2026-11-20  West"),
        rows.map { it.findViewById<TextView>(R.id.text_order).text }
    )

    private fun clickInvoice(row: Int) = rows[row].findViewById<Button>(R.id.button_invoice).performClick()

    @Test
    fun invoiceOpensOrSaysWhyNot() {
        clickInvoice(0)
        // takeIf turns false into null, so await keeps polling until the toast shows.
        await { ShadowToast.showedToast("No invoice").takeIf { it } }
        clickInvoice(1)
        val chooser = await { shadowOf(activity).nextStartedActivity }
        // The started intent is a chooser; the view intent it wraps carries the URL and type.
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        assertEquals("Open invoice http://localhost:8080/invoices/2.pdf application/pdf",
            "${chooser.getStringExtra(Intent.EXTRA_TITLE)} ${view.dataString} ${view.type}")
        clickInvoice(1)
        activity.recreate()
        await { ShadowLog.getLogsForTag("GetOrderInvoiceResponseListener").getOrNull(1) }
    }

    @Test
    fun machineAnswerGoesBackToTheCaller() = listOf(R.id.button_yes to RESULT_OK, R.id.button_no to RESULT_CANCELED).forEach { (button, result) ->
        val intent = Intent().putExtra(SelectMachineActivity.EXTRA_KEY_MACHINE, Machine(7, "Washer", "8 kg"))
        val activity = buildActivity(SelectMachineActivity::class.java, intent).setup().get()
        // The last fragment added is the dialog, after AnswerFragment.
        val dialog = activity.fragmentManager.fragments.last().view
        assertEquals("Machine: Washer 8 kg", dialog.findViewById<TextView>(R.id.text_machine_no).text)
        dialog.findViewById<Button>(button).performClick()
        assertEquals(listOf(result, 7L, true), shadowOf(activity).run { listOf(resultCode, resultIntent.getLongExtra("EXTRA_MACHINE_ID", 0), activity.isFinishing) })
    }
}

package com.drasalia.android.londris

import android.app.Activity.*
import android.content.Intent
import android.os.Looper.getMainLooper
import android.widget.*
import backend.server
import com.drasalia.android.londris.fragments.*
import com.drasalia.android.londris.models.Machine
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Robolectric.buildActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class JobsTest {

    private val activity by lazy { server; buildActivity(MainActivity::class.java).setup().get() }
    private val list by lazy { await { activity.findViewById<ListView>(R.id.list_view).takeIf { it.count > 0 } } }

    private fun <T> await(result: () -> T?) = (1..99).firstNotNullOf { shadowOf(getMainLooper()).idle(); Thread.sleep(50); result() }

    private fun row(i: Int, id: Int) = list.adapter.getView(i, null, list).findViewById<TextView>(id)

    private fun toast() = await { ShadowToast.getTextOfLatestToast() }.also { ShadowToast.reset() }

    @Test
    fun listsOrdersAfterSigningIn() = assertEquals(
        listOf("12.50  2026-11-02  Nord", "7.00  2026-11-20  West", "19.99  2026-12-01  Nord"),
        (0 until list.count).map { row(it, R.id.text_order).text.toString() }
    )

    @Test
    fun invoiceOpensOrSaysWhyNot() {
        row(0, R.id.button_invoice).performClick()
        val chooser = await { shadowOf(activity).nextStartedActivity }
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Open invoice: http://localhost:8080/invoices/1.pdf application/pdf",
            "${chooser.getStringExtra(Intent.EXTRA_TITLE)}: ${view.dataString} ${view.type}")
        row(1, R.id.button_invoice).performClick()
        assertEquals("No invoice", toast())
        (activity.fragmentManager.fragments[0] as OrderHistoryFragment).requestOrderInvoice(99)
        assertEquals("Invoice failed", toast())
    }

    @Test
    fun machineAnswerGoesBackToTheCaller() {
        for ((result, yes) in listOf(RESULT_OK to true, RESULT_CANCELED to false)) {
            val intent = Intent().putExtra(SelectMachineActivity.EXTRA_KEY_MACHINE, Machine(7, "Washer", "8 kg"))
            val activity = buildActivity(SelectMachineActivity::class.java, intent).setup().get()
            val dialog = activity.fragmentManager.fragments.last() as MachineSelectedDialogFragment
            assertEquals("Machine: Washer 8 kg", dialog.view.findViewById<TextView>(R.id.text_machine_no).text)
            if (yes) dialog.view.findViewById<Button>(R.id.button_yes).performClick() else dialog.dialog.onBackPressed()
            shadowOf(getMainLooper()).idle()
            assertEquals(listOf(result, 7L, true), listOf(shadowOf(activity).resultCode, shadowOf(activity).resultIntent.getLongExtra("EXTRA_MACHINE_ID", 0), activity.isFinishing))
        }
    }
}

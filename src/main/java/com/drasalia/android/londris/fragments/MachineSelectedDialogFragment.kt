/*
 * A confirmation dialog for a chosen machine that reports the user's answer to the fragment set as
 * its target. `newInstance` stores the machine in the arguments, and the lazy `machine` property
 * reads it back with the same key. Yes, No and cancel each call the target's `onActivityResult`
 * with the target request code. The result code is 1 for Yes and 0 for the other two, and the
 * Intent carries the machine id.
 */
package com.drasalia.android.londris.fragments

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.drasalia.android.londris.MainApplication
import com.drasalia.android.londris.R
import com.drasalia.android.londris.SelectMachineActivity
import com.drasalia.android.londris.models.Machine
import com.drasalia.android.londris.util.bundleOf

class MachineSelectedDialogFragment : DialogFragment() {

    companion object {
        const val dialogResultCodeYes = 1
        const val dialogResultCodeNo = 0

        const val EXTRA_KEY_MACHINE_ID = "EXTRA_MACHINE_ID"

        /**
         * The machine goes into the arguments Bundle, so it is still there when the fragment is
         * recreated from that Bundle.
         */
        fun newInstance(machine: Machine) = MachineSelectedDialogFragment().apply {
            arguments = bundleOf(SelectMachineActivity.EXTRA_KEY_MACHINE to machine)
        }
    }

    /**
     * This is null when there are no arguments or the stored value is not a `Machine`; the dialog
     * then shows blank fields and sends a null id.
     */
    val machine: Machine? by lazy {
        arguments?.getSerializable(SelectMachineActivity.EXTRA_KEY_MACHINE) as? Machine
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_machine_selected, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The text is the translated prefix, then the name, then the size, joined by single
        // spaces; a null name or size becomes an empty string.
        view.findViewById<TextView>(R.id.text_machine_no).text = "${MainApplication.instance.translations["dialog_machine_selected_prefix"]} ${machine?.name ?: ""} ${machine?.size ?: ""}"

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Both buttons share one Intent, built once here.
        val data = Intent().apply { putExtra(EXTRA_KEY_MACHINE_ID, machine?.id) }
        view.findViewById<View>(R.id.button_yes).setOnClickListener {
            dialog?.dismiss()
            // With no target fragment, the answer is silently dropped after dismissing.
            targetFragment?.onActivityResult(targetRequestCode, dialogResultCodeYes, data)
        }
        view.findViewById<View>(R.id.button_no).setOnClickListener {
            dialog?.dismiss()
            targetFragment?.onActivityResult(targetRequestCode, dialogResultCodeNo, data)
        }
    }

    /**
     * A back press or outside tap is reported exactly like the No button, with code 0 and the same
     * id extra.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        val data = Intent().apply { putExtra(EXTRA_KEY_MACHINE_ID, machine?.id) }
        targetFragment?.onActivityResult(targetRequestCode, dialogResultCodeNo, data)
    }
}

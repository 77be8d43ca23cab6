/*
 * MainActivity only hosts the order history fragment. SelectMachineActivity shows a confirmation
 * dialog for the Machine in its intent. The dialog reports to a view-less AnswerFragment set as
 * its target, which turns the answer into the activity's result and finishes the activity.
 */
package com.drasalia.android.londris

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.drasalia.android.londris.fragments.*
import com.drasalia.android.londris.models.Machine

class MainActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs only on first creation, because after recreation the fragment manager restores
        // the fragment and adding it again would duplicate it.
        if (savedInstanceState == null) fragmentManager.beginTransaction().add(android.R.id.content, OrderHistoryFragment()).commit()
    }
}

class SelectMachineActivity : Activity() {

    companion object {
        const val EXTRA_KEY_MACHINE = "EXTRA_MACHINE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val target = AnswerFragment()
        fragmentManager.beginTransaction().add(target, null).commit()
        val dialog = MachineSelectedDialogFragment.newInstance(intent.getSerializableExtra(EXTRA_KEY_MACHINE) as Machine)
        dialog.setTargetFragment(target, 0)
        dialog.show(fragmentManager, null)
    }

    class AnswerFragment : Fragment() {

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            activity.setResult(if (resultCode == MachineSelectedDialogFragment.dialogResultCodeYes) RESULT_OK else RESULT_CANCELED, data)
            activity.finish()
        }
    }
}

/*
 * Gives fragments shortcuts to the application, its WebService and translations, plus a
 * StateTracker of their own.
 */
package com.drasalia.android.londris.fragments

import androidx.fragment.app.Fragment
import com.drasalia.android.londris.MainApplication
import com.drasalia.android.londris.util.StateTracker

abstract class BaseFragment : Fragment() {

    val mainApplication get() = MainApplication.instance

    val webService get() = mainApplication.webService

    /**
     * This is a Lazy, so callers read it through value.
     */
    val translations = lazy { mainApplication.translations }

    val stateTracker = StateTracker()
}

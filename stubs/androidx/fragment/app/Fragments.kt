// Stand-in for androidx.fragment: Android's own fragments.
package androidx.fragment.app

open class Fragment : android.app.Fragment() {

    /**
     * Throws NullPointerException when detached, where androidx throws IllegalStateException.
     */
    fun requireContext() = context!!
}

open class DialogFragment : android.app.DialogFragment()

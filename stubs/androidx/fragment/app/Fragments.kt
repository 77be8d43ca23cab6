// Stand-in for androidx.fragment: Android's own fragments.
package androidx.fragment.app

typealias Fragment = android.app.Fragment
typealias DialogFragment = android.app.DialogFragment

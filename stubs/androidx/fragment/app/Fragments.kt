// Stand-in for androidx.fragment, which no registry here serves: Android's own fragments under its names.
package androidx.fragment.app

typealias Fragment = android.app.Fragment

typealias DialogFragment = android.app.DialogFragment

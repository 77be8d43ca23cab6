/*
 * Serializable so SelectMachineActivity can receive it as an intent extra.
 */
package com.drasalia.android.londris.models

import java.io.Serializable

data class Machine(val id: Long, val name: String, val size: String) : Serializable

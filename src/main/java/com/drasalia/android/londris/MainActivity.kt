package com.drasalia.android.londris

import android.app.Activity
import android.os.Bundle
import com.drasalia.android.londris.fragments.OrderHistoryFragment

class MainActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentManager.beginTransaction().add(android.R.id.content, OrderHistoryFragment()).commit()
    }
}

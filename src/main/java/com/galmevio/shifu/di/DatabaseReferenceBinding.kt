/*
 * Kodein factory that returns the root DatabaseReference of the default FirebaseDatabase instance,
 * without reading anything from the container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase

internal object DatabaseReferenceBinding :
        (NoArgBindingKodein) -> DatabaseReference {
    override fun invoke(bindingKodein: NoArgBindingKodein): DatabaseReference {
        return FirebaseDatabase.getInstance().reference
    }
}

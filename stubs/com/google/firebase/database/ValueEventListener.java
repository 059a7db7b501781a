// Stand-in for Firebase Realtime Database (not served by the registry): ValueEventListener.
package com.google.firebase.database;

/** Receives the value of a location when it is attached and each time the value changes. */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);
}

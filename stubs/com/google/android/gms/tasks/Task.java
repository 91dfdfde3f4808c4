// Stand-in for Play services' Task (not served on Maven Central): an asynchronous result whose
// completion listeners are called on the main looper.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    /** Calls the listener on the main thread once the task is complete (at once posted, if it already is). */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    public abstract boolean isSuccessful();
}

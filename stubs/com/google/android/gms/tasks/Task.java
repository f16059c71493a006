// Plain stand-in for Google Play services tasks (Task).
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
    public abstract boolean isSuccessful();

    /** Like the real Task, the listener is called on the main thread, never from inside this call. */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}

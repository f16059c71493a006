// Plain stand-in for Google Play services tasks (Tasks.forResult: an already successful Task).
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        // The result is dropped here, while the real task keeps it for getResult.
        return new CompletedTask<TResult>();
    }

    private static final class CompletedTask<TResult> extends Task<TResult> {
        @Override
        public boolean isSuccessful() {
            return true;
        }

        @Override
        public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
            final Task<TResult> self = this;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(self);
                }
            });
            return this;
        }
    }
}

// Stand-in for Play Core (not served by Maven Central): a task's success callback.
package com.google.android.play.core.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}

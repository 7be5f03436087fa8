package com.mob;

/**
 * Stand-in for MobSDK's operation callback (the SDK is not served).
 */
public abstract class OperationCallback<T> {
    public void onComplete(T data) {
    }

    public void onFailure(Throwable t) {
    }
}

package com.igexin.sdk.message;

import java.io.Serializable;

/**
 * Stand-in for the Getui push SDK's notification message (the SDK is not served): the app only
 * receives it in callbacks it leaves empty, so it has no members here.
 */
public class GTNotificationMessage implements Serializable {
}

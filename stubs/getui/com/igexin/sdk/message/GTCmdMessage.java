package com.igexin.sdk.message;

import java.io.Serializable;

/**
 * Stand-in for the Getui push SDK's command result (the SDK is not served): the app only receives
 * it in a callback it leaves empty, so it has no members here.
 */
public class GTCmdMessage implements Serializable {
}

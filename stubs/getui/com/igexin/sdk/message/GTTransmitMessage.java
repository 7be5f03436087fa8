package com.igexin.sdk.message;

import java.io.Serializable;

/**
 * Stand-in for the Getui push SDK's pass-through message (the SDK is not served): the payload the
 * app's server sent, and the ids the SDK gives it.
 */
public class GTTransmitMessage implements Serializable {

    private final String taskId;
    private final String messageId;
    private final String appid;
    private final String pkgName;
    private final String payloadId;
    private final byte[] payload;

    public GTTransmitMessage(String taskId, String messageId, String appid, String pkgName, String payloadId, byte[] payload) {
        this.taskId = taskId;
        this.messageId = messageId;
        this.appid = appid;
        this.pkgName = pkgName;
        this.payloadId = payloadId;
        this.payload = payload;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getAppid() {
        return appid;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getPayloadId() {
        return payloadId;
    }

    public byte[] getPayload() {
        return payload;
    }
}

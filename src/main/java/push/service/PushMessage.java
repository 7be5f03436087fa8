/*
 * Carries one push message's identifiers, package name and item list, built either from a Builder
 * or from a Parcel, so it can cross a Binder call as a Parcelable.
 */
package push.service;

import android.os.Parcel;
import android.os.Parcelable;

import push.model.PushItem;

import java.util.ArrayList;
import java.util.List;

public class PushMessage implements Parcelable {

    /**
     * 任务ID
     */
    public String taskId;
    /**
     * 消息ID
     */
    public String messageId;
    /**
     * 应用ID
     */
    public String appId;
    /**
     * 应用key
     */
    public String appKey;
    /**
     * 推送消息包名
     */
    public String packageName;


    public List<PushItem> items;

    public PushMessage(Builder builder) {
        this.taskId = builder.taskId;
        this.messageId = builder.messageId;
        this.appId = builder.appId;
        this.appKey = builder.appKey;
        this.packageName = builder.packageName;
        // The message gets its own list, so later changes to the builder's list do not affect it;
        // the PushItem objects themselves are shared.
        this.items = new ArrayList<>();
        this.items.addAll(builder.items);
    }

    /**
     * Fields are read in the exact order writeToParcel writes them: five strings, then the typed
     * item list.
     */
    public PushMessage(Parcel in) {
        this.taskId = in.readString();
        this.messageId = in.readString();
        this.appId = in.readString();
        this.appKey = in.readString();
        this.packageName = in.readString();

        this.items = new ArrayList<>();
        in.readTypedList(this.items, PushItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskId);
        dest.writeString(this.messageId);
        dest.writeString(this.appId);
        dest.writeString(this.appKey);
        dest.writeString(this.packageName);
        // Each item is written with PushItem's own writeToParcel and rebuilt with PushItem.CREATOR
        // on the reading side.
        dest.writeTypedList(items);
    }

    /**
     * GtcServiceInterface.Stub uses this to rebuild the message from an incoming transaction.
     */
    public static final Parcelable.Creator<PushMessage> CREATOR = new Parcelable.Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(Parcel in) {
            return new PushMessage(in);
        }

        @Override
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };

    public static class Builder {
        public String taskId;
        public String messageId;
        public String appId;
        public String appKey;
        public String packageName;

        public List<PushItem> items;

        public Builder() {
            items = new ArrayList<>();
        }
    }
}

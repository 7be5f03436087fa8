package push.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the push SDK's item of a PushMessage (the SDK is not served): a Parcelable that the
 * message's list carries over the binder; nothing reads what an item holds.
 */
public class PushItem implements Parcelable {

    public static final Parcelable.Creator<PushItem> CREATOR = new Parcelable.Creator<PushItem>() {
        @Override
        public PushItem createFromParcel(Parcel in) {
            return new PushItem();
        }

        @Override
        public PushItem[] newArray(int size) {
            return new PushItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}

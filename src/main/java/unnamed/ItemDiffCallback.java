/*
 * Decides whether two OptionBucket values match, as a two-argument Kotlin function with two shared
 * instances: byId compares their hashes, and byContent compares the objects with equals.
 */
package unnamed;

import app.image.option.OptionBucket;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemDiffCallback extends Lambda<Boolean> implements Function2<OptionBucket, OptionBucket, Boolean> {
	public static final ItemDiffCallback byId = new ItemDiffCallback(0);
	public static final ItemDiffCallback byContent = new ItemDiffCallback(1);
	// 0 compares the hashes of both items, 1 compares the items themselves
	public final int kind;

	@Override
	public final Boolean invoke(OptionBucket first, OptionBucket second) {
		int kind = this.kind;
		if (kind != 0) {
			if (kind != 1) {
				// Only kinds 0 and 1 are handled; any other value throws a NullPointerException.
				throw null;
			}
			OptionBucket old = first;
			OptionBucket newItem = second;
			// Both checks throw if either item is null, naming it old or new.
			Intrinsics.checkNotNullParameter(old, "old");
			Intrinsics.checkNotNullParameter(newItem, "new");
			return Intrinsics.areEqual(old, newItem);
		}
		OptionBucket old = first;
		OptionBucket newItem = second;
		Intrinsics.checkNotNullParameter(old, "old");
		Intrinsics.checkNotNullParameter(newItem, "new");
		// Two items whose hashes are equal count as the same item here, even when their other
		// fields differ.
		return Intrinsics.areEqual(old.getHash(), newItem.getHash());
	}

	public ItemDiffCallback(int kind) {
		super(2);
		this.kind = kind;
	}
}

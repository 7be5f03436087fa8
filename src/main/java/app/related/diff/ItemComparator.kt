package app.related.diff

/**
 * The two comparisons DiffUtil asks for: the same item, and the same content.
 */
class ItemComparator<ItemT>(
    val compareItems: (ItemT, ItemT) -> Boolean,
    val compareContents: (ItemT, ItemT) -> Boolean
)

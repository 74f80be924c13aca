package com.mivorio.dev518376.app530821;

/**
 * A value that an EntryStore keeps by offset.
 */
public interface StoredItem {
}

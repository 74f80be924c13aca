/*
 * Reads and writes StoredItem entries addressed by an int offset.
 */
package com.mivorio.dev518376.app530821;

public interface EntryStore {

	public StoredItem getEntry(int offset);

	public void putEntry(int offset, StoredItem item);
}

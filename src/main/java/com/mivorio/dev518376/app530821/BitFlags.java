/*
 * Reports whether the value-8 bit of an int state is set.
 */
package com.mivorio.dev518376.app530821;

public final class BitFlags {

	public static boolean isBitSet(int state) {
		return ((state&8)!=0);
	}
}

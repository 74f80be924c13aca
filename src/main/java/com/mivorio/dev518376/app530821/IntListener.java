/*
 * A callback that receives a single int value.
 */
package com.mivorio.dev518376.app530821;

public interface IntListener {

	public void onValue(int value);
}

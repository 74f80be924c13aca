/*
 * Hands out objects by int offset, creating them lazily through create(). ensureCapacity picks one
 * of two modes. In direct mode the element array is indexed by the offset itself. In ring mode
 * offsets wrap modulo the array length, and positions records which offset each slot currently
 * holds. When a ring slot is needed for a different offset, its object goes through release() and
 * is then returned for the new offset. get calls ensureCapacity itself with the current length, so
 * it allocates only on first use and never grows the arrays.
 */
package com.mivorio.dev518376.app530821;

import java.util.Arrays;

public abstract class ObjectPool<E> {
	private int blockSize;

	private int minCapacity;

	private E[] elements;
	private int[] positions;
	private int requestedSize;

	protected ObjectPool(int blockSize, int minCapacity) {
		this.blockSize=blockSize;
		this.minCapacity=minCapacity;
	}

	protected abstract E[] newArray(int size);

	protected abstract E create();

	protected abstract void release(E obj);

	public final void ensureCapacity(int capacity, int size) {
		if ((elements!=null)&&(capacity>elements.length)) {
			// Rounds up to whole blocks, always past capacity: with blockSize 16, capacity 20
			// gives 32 and capacity 32 gives 48.
			int newCapacity=blockSize*((capacity/blockSize)+1);
			int index=0;
			if (positions!=null) {
				if ((elements==null)||(elements.length<positions.length)) {
					throw new IllegalStateException("positions.length > elements.length");
				}
				E[] newElements=newArray(newCapacity);
				int[] newPositions=new int[newCapacity];
				Arrays.fill(newPositions, -1);
				// Move tracked elements to their slots in the larger arrays, release untracked ones
				for (; index<positions.length; index++) {
					int position=positions[index];
					if (position!=-1) {
						// Tracked objects are re-placed by their recorded offset. With 16 slots
						// growing to 32, offset 20 moves from slot 4 to slot 20.
						int slot=position%newCapacity;
						newElements[slot]=elements[index];
						newPositions[slot]=position;
					}
					else {
						E obj=elements[index];
						if (obj!=null) {
							release(obj);
						}
					}
				}
				elements=newElements;
				positions=newPositions;
			}
			else if (elements!=null) {
				E[] newElements=newArray(newCapacity);
				System.arraycopy(elements, 0, newElements, 0, elements.length);
				elements=newElements;
			}
		}
		if (elements==null) {
			// Direct mode when the requested size fits: no positions array, and each offset is its
			// own slot.
			if (size<=Math.max(capacity, minCapacity)) {
				elements=newArray(Math.max(size, capacity));
				positions=null;
			}
			else {
				// Ring mode: -1 marks a slot that holds no tracked offset yet.
				int max=Math.max(capacity, blockSize);
				elements=newArray(max);
				positions=new int[max];
				Arrays.fill(positions, -1);
			}
		}
		requestedSize=size;
	}

	public final E get(int offset) {
		ensureCapacity(elements!=null
			? elements.length : blockSize, requestedSize);
		if (elements!=null) {
			// If it is a reusable pool then positions array will exist.
			if (elements.length<requestedSize) {
				int index=offset%elements.length;
				if (elements[index]==null) {
					elements[index]=create();
				}
				else if ((positions==null)||(positions[index]!=offset)) {
					release(elements[index]);
				}
				if (positions!=null) {
					positions[index]=offset;
				}
			}
			else if (elements[offset]==null) {
				elements[offset]=create();
			}
		}
		// Uses the same index rule as above, so the object returned is the one just created,
		// released or found.
		return (elements==null) ? null : elements[(elements.length<requestedSize) ? offset%elements.length : offset];
	}

}

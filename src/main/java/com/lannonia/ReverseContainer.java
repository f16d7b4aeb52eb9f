/*
 * Lets a for-each loop walk a list of text containers from last to first without copying it. The
 * iterator starts a ListIterator at the list's end and steps backwards.
 */
package com.lannonia;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class ReverseContainer implements Iterable<TextContainer> {

	private final List<TextContainer> original;

	public ReverseContainer(List<TextContainer> original) {
		this.original = original;
	}

	public static ReverseContainer reversed(List<TextContainer> original) {
		return new ReverseContainer(original);
	}

	public Iterator<TextContainer> iterator() {
		final ListIterator<TextContainer> i = original.listIterator(original.size());

		return new Iterator<TextContainer>() {
			public boolean hasNext() {
				return i.hasPrevious();
			}

			public TextContainer next() {
				return i.previous();
			}

			// Deletes the element last returned from the backing list itself.
			public void remove() {
				i.remove();
			}
		};
	}
}

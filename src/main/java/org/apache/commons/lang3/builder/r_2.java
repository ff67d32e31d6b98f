package org.apache.commons.lang3.builder;

import java.util.function.Supplier;

public final class r_2 implements Supplier {
	/* Selects which side of a DiffBuilder pair b is boxed for: 0 the left, any other value the right. */
	public final int a;
	public final short b;

	public r_2(int i, short s) {
		this.a = i;
		this.b = s;
	}

	@Override // java.util.function.Supplier
	public final Object get() {
		// Either side boxes b the same way.
		switch (this.a) {
			case 0:
				return Short.valueOf(this.b);
			default:
				return Short.valueOf(this.b);
		}
	}
}

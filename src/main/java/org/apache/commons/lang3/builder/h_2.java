package org.apache.commons.lang3.builder;

import java.util.function.Supplier;

public final class h_2 implements Supplier {
	/* Selects which side of a DiffBuilder pair b is boxed for: 0 the left, any other value the right. */
	public final int a;
	public final byte b;

	public h_2(int i, byte b) {
		this.a = i;
		this.b = b;
	}

	@Override // java.util.function.Supplier
	public final Object get() {
		// Either side boxes b the same way.
		switch (this.a) {
			case 0:
				return Byte.valueOf(this.b);
			default:
				return Byte.valueOf(this.b);
		}
	}
}

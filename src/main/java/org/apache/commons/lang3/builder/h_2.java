package org.apache.commons.lang3.builder;

import java.util.function.Supplier;

public final class h_2 implements Supplier {
	/* Selects which DiffBuilder method is applied to b. */
	public final int a;
	public final byte b;

	public h_2(int i, byte b) {
		this.a = i;
		this.b = b;
	}

	@Override // java.util.function.Supplier
	public final Object get() {
		// Case 0 calls DiffBuilder.z on b; every other value of a calls DiffBuilder.G.
		switch (this.a) {
			case 0:
				return DiffBuilder.z(this.b);
			default:
				return DiffBuilder.G(this.b);
		}
	}
}

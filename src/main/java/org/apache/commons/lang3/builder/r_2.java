package org.apache.commons.lang3.builder;

import java.util.function.Supplier;

public final class r_2 implements Supplier {
	/* Selects which DiffBuilder method is applied to b. */
	public final int a;
	public final short b;

	public r_2(int i, short s) {
		this.a = i;
		this.b = s;
	}

	@Override // java.util.function.Supplier
	public final Object get() {
		// Case 0 calls DiffBuilder.K on b; every other value of a calls DiffBuilder.J.
		switch (this.a) {
			case 0:
				return DiffBuilder.K(this.b);
			default:
				return DiffBuilder.J(this.b);
		}
	}
}

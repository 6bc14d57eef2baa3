// Stand-in for ProtocolLib's com.comphenix.protocol.reflect.StructureModifier (stubs/): reads and
// writes the packet fields of one kind by index.
package com.comphenix.protocol.reflect;

public class StructureModifier<T> {
	private final Object[] fields;

	public StructureModifier(Object[] fields) {
		this.fields = fields;
	}

	@SuppressWarnings("unchecked")
	public T read(int fieldIndex) throws FieldAccessException {
		check(fieldIndex);
		return (T) fields[fieldIndex];
	}

	public StructureModifier<T> write(int fieldIndex, T value) throws FieldAccessException {
		check(fieldIndex);
		fields[fieldIndex] = value;
		return this;
	}

	private void check(int fieldIndex) {
		if (fieldIndex < 0 || fieldIndex >= fields.length) {
			throw new FieldAccessException("Field index " + fieldIndex + " is out of bounds for length " + fields.length);
		}
	}
}

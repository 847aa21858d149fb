/*
 * Encodes beans by reflection into the tag-length-value form that BeanTLVDecoder reads. It also
 * exposes fields, so both sides number fields the same way. Numbers are written as fixed-size
 * big-endian bytes and strings as UTF-8. Other objects are encoded recursively as nested beans.
 */
package com.pelterel.fd.codec.bean.tlv.encode;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Writes a bean as a run of tag-length-value entries (tag and length: 4-byte big-endian ints), one
 * per non-null field; tag = the field's 1-based position (superclass fields first, each class's
 * fields by name). A List gives one entry per element under the field's tag.
 */
public class BeanTLVEncoder {

	public static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * Parent fields come first, so adding a field to a superclass shifts every subclass tag;
	 * within a class, alphabetical order makes tags independent of declaration order.
	 */
	public static List<Field> fields(Class<?> c) {
		List<Field> list = new ArrayList<Field>();
		// Recursion stops at Object, whose fields are never included.
		if (c.getSuperclass() != null && c.getSuperclass() != Object.class) {
			list.addAll(fields(c.getSuperclass()));
		}
		Field[] own = c.getDeclaredFields();
		Arrays.sort(own, new Comparator<Field>() {
			@Override
			public int compare(Field a, Field b) {
				return a.getName().compareTo(b.getName());
			}
		});
		for (Field f : own) {
			// Static and synthetic fields get no tag and do not shift the numbering.
			if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	public byte[] encode(Object bean) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			List<Field> fields = fields(bean.getClass());
			for (int i = 0; i < fields.size(); i++) {
				Object value = fields.get(i).get(bean);
				// A two-element List in field 3 writes two entries with tag 3; an empty list
				// writes nothing, the same as null.
				if (value instanceof List) {
					for (Object e : (List<?>) value) {
						write(out, i + 1, e);
					}
				} else if (value != null) {
					write(out, i + 1, value);
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	private void write(ByteArrayOutputStream out, int tag, Object value) {
		byte[] v = valueBytes(value);
		// Header example: tag 1 with a 3-byte value gives 00 00 00 01 00 00 00 03, followed by the
		// three value bytes.
		out.write(ByteBuffer.allocate(8).putInt(tag).putInt(v.length).array(), 0, 8);
		out.write(v, 0, v.length);
	}

	private byte[] valueBytes(Object v) {
		if (v instanceof String) {
			return ((String) v).getBytes(UTF8);
		} else if (v instanceof Integer) {
			return ByteBuffer.allocate(4).putInt((Integer) v).array();
		} else if (v instanceof Long) {
			return ByteBuffer.allocate(8).putLong((Long) v).array();
		} else if (v instanceof Short) {
			return ByteBuffer.allocate(2).putShort((Short) v).array();
		} else if (v instanceof Byte) {
			return new byte[] { (Byte) v };
		} else if (v instanceof Boolean) {
			return new byte[] { (byte) ((Boolean) v ? 1 : 0) };
		} else if (v instanceof Double) {
			return ByteBuffer.allocate(8).putDouble((Double) v).array();
		} else if (v instanceof Float) {
			return ByteBuffer.allocate(4).putFloat((Float) v).array();
		}
		// Any other object becomes a nested run, and those bytes form this entry's value.
		return encode(v);
	}
}

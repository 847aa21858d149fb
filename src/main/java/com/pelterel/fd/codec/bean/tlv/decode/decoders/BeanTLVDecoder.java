/*
 * Decodes a tag-length-value run by matching each tag to the field list from
 * BeanTLVEncoder.fields, so encoder and decoder number fields the same way. Scalar values are
 * parsed by the field's type. List fields collect one element per entry. Any other type is decoded
 * recursively as a nested bean.
 */
package com.pelterel.fd.codec.bean.tlv.decode.decoders;

import com.pelterel.fd.codec.bean.tlv.decode.TLVDecodeContext;
import com.pelterel.fd.codec.bean.tlv.decode.TLVDecodeContextFactory;
import com.pelterel.fd.codec.bean.tlv.encode.BeanTLVEncoder;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/** Reads the run BeanTLVEncoder writes back into a new instance of the context's class. */
public class BeanTLVDecoder {

	private final TLVDecodeContextFactory factory = new TLVDecodeContextFactory();

	public TLVDecodeContextFactory getDecodeContextFactory() {
		return factory;
	}

	@SuppressWarnings("unchecked")
	public Object decode(int length, byte[] buf, TLVDecodeContext ctx) throws Exception {
		Class<?> type = ctx.getValueType();
		// Needs a no-argument constructor; newInstance throws otherwise, and the exception reaches
		// the caller.
		Object bean = type.newInstance();
		List<Field> fields = BeanTLVEncoder.fields(type);
		ByteBuffer in = ByteBuffer.wrap(buf, 0, length);
		// Stops once fewer than 8 bytes remain, since a header is a 4-byte tag plus a 4-byte
		// length; a trailing partial header is dropped.
		while (in.remaining() >= 8) {
			int tag = in.getInt();
			byte[] v = new byte[in.getInt()];
			in.get(v);
			// Unknown tags are skipped after their bytes are consumed, e.g. tag 7 on a bean with 5
			// fields.
			if (tag < 1 || tag > fields.size()) {
				continue;
			}
			Field f = fields.get(tag - 1);
			if (List.class.isAssignableFrom(f.getType())) {
				// The element type comes from the field's generic declaration, e.g. List<String>
				// gives String.
				Class<?> element = (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
				List<Object> list = (List<Object>) f.get(bean);
				if (list == null) {
					list = new ArrayList<Object>();
					f.set(bean, list);
				}
				// Each entry with this tag appends one element, in the order the entries appear.
				list.add(value(element, v));
			} else {
				f.set(bean, value(f.getType(), v));
			}
		}
		return bean;
	}

	private Object value(Class<?> t, byte[] v) throws Exception {
		ByteBuffer b = ByteBuffer.wrap(v);
		if (t == String.class) {
			return new String(v, BeanTLVEncoder.UTF8);
		} else if (t == Integer.class || t == int.class) {
			return Integer.valueOf(b.getInt());
		} else if (t == Long.class || t == long.class) {
			return Long.valueOf(b.getLong());
		} else if (t == Short.class || t == short.class) {
			return Short.valueOf(b.getShort());
		} else if (t == Byte.class || t == byte.class) {
			// Byte and boolean values read only the first byte; boolean is true for any non-zero
			// byte.
			return Byte.valueOf(v[0]);
		} else if (t == Boolean.class || t == boolean.class) {
			return Boolean.valueOf(v[0] != 0);
		} else if (t == Double.class || t == double.class) {
			return Double.valueOf(b.getDouble());
		} else if (t == Float.class || t == float.class) {
			return Float.valueOf(b.getFloat());
		}
		// Any other type decodes the value bytes as a nested bean of that type.
		return decode(v.length, v, factory.createDecodeContext(t, null));
	}
}

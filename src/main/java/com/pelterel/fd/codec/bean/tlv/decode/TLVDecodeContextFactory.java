/*
 * Makes decode contexts from a value type alone; the parent context is ignored.
 */
package com.pelterel.fd.codec.bean.tlv.decode;

public class TLVDecodeContextFactory {

	public TLVDecodeContext createDecodeContext(Class<?> valueType, TLVDecodeContext parent) {
		return new TLVDecodeContext(valueType);
	}
}

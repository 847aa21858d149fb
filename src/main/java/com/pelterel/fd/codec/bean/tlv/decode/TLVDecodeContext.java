package com.pelterel.fd.codec.bean.tlv.decode;

/** What a TLV run is decoded into. */
public class TLVDecodeContext {

	private final Class<?> valueType;

	public TLVDecodeContext(Class<?> valueType) {
		this.valueType = valueType;
	}

	public Class<?> getValueType() {
		return valueType;
	}
}

/*
 * Round-trips a BaseResp subclass through BeanTLVEncoder and BeanTLVDecoder, covering a nested
 * bean, lists of beans and strings, boxed numbers and nulls. The decode context built from a class
 * decides which class the bytes become, so the same bytes are also decoded as plain BaseResp.
 */
package com.pelterel.fd.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelterel.account.net.beans.User;
import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.decode.decoders.BeanTLVDecoder;
import com.pelterel.fd.codec.bean.tlv.encode.BeanTLVEncoder;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CodecTest {

	/**
	 * The fields cover a nested bean, a list of beans, a list of strings including an empty one,
	 * and boxed Long, Byte and Boolean values.
	 */
	public static class Page extends BaseResp {
		private User owner;
		private List<User> users;
		private List<String> names;
		private Long total;
		private Byte state;
		private Boolean more;
	}

	@Test
	public void nestedBeansListsAndNumbersSurviveAndDecodeIntoTheContextClass() throws Exception {
		Page p = new Page();
		p.setResponseCode(200);
		p.owner = new User();
		p.owner.setUsername("名字");
		p.owner.setCurrency(-5L);
		p.owner.setRealnameType((short) 3);
		// The list holds the owner itself plus an empty User.
		p.users = new ArrayList<User>(Arrays.asList(p.owner, new User()));
		p.names = Arrays.asList("a", "");
		// 1L << 40 is 1099511627776, beyond the int range, so a long cut to 32 bits would fail the
		// check.
		p.total = 1L << 40;
		p.state = 4;
		p.more = true;
		// A field set to null must come back null, just as the never-set responseMsg does.
		p.owner.setUsercode(null);
		byte[] bytes = new BeanTLVEncoder().encode(p);

		BeanTLVDecoder d = new BeanTLVDecoder();
		// decode takes the byte count, the bytes and a context for the target class; the cast
		// holds only if a Page is built.
		Page q = (Page) d.decode(bytes.length, bytes, d.getDecodeContextFactory().createDecodeContext(Page.class, null));
		assertEquals(Integer.valueOf(200), q.getResponseCode());
		assertNull(q.getResponseMsg());
		assertEquals("名字", q.owner.getUsername());
		assertEquals(Long.valueOf(-5), q.owner.getCurrency());
		assertEquals(Short.valueOf((short) 3), q.owner.getRealnameType());
		assertNull(q.owner.getUsercode());
		assertEquals(2, q.users.size());
		assertEquals("名字", q.users.get(0).getUsername());
		assertEquals(Arrays.asList("a", ""), q.names);
		assertEquals(Long.valueOf(1L << 40), q.total);
		assertEquals(Byte.valueOf((byte) 4), q.state);
		assertEquals(Boolean.TRUE, q.more);

		// a response read with its own class keeps only the fields that class has
		BaseResp r = (BaseResp) d.decode(bytes.length, bytes, d.getDecodeContextFactory().createDecodeContext(BaseResp.class, null));
		assertEquals(Integer.valueOf(200), r.getResponseCode());
		// The result is exactly BaseResp; the Page-only fields are dropped.
		assertEquals(BaseResp.class, r.getClass());
	}
}

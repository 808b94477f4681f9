/*
 * Feeds TParseTool hand-written server replies and checks three things: how JSON keys map to
 * entity getters, what stays null or empty when a part is missing, and how numbers are read.
 */
package com.privalio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.privalio.ui.data.json.entity.CDateResult;
import com.privalio.ui.data.json.entity.CDateVO;
import com.privalio.ui.data.json.entity.CFundVo;
import com.privalio.ui.data.json.entity.CJpushVO;
import com.privalio.ui.data.json.entity.CManResult;

import org.junit.Test;

/** TParseTool on the replies the server sends. */
public class TParseToolTest {

	@Test
	public void manResultReadsUserAndMan() {
		CManResult r = TParseTool.parseManResult("{\"statusCode\":\"success\",\"userInfo\":{\"number\":7,"
				+ "\"id\":\"13800000000\",\"name\":\"小王\",\"charm\":\"3\",\"cover\":\"http://h/c.jpg\",\"coverId\":9,"
				+ "\"myReferid\":5},\"man\":{\"id\":1,\"uid\":7,\"wealth\":200,\"idcard\":2}}");
		assertEquals("success", r.getStatusCode());
		assertEquals(7, r.getUser().getNumber());
		assertEquals("13800000000", r.getUser().getId());
		assertEquals("3", r.getUser().getCharm());
		// cover and coverId are read into the remark fields, and myReferid into my_referid.
		assertEquals("http://h/c.jpg", r.getUser().getRemark());
		assertEquals(9, r.getUser().getRemarkId());
		assertEquals(5, r.getUser().getMy_referid());
		assertEquals(200, r.getMan().getWealth());
		assertEquals(2, r.getMan().getIdcard());
		// The reply has no woman key, so there is no woman part.
		assertNull(r.getWoman());
	}

	@Test
	public void manResultWithoutUserInfoKeepsStatus() {
		// Without userInfo neither user nor man is set, even though man is present.
		CManResult r = TParseTool.parseManResult("{\"statusCode\":\"pwdError\",\"man\":{\"wealth\":1}}");
		assertEquals("pwdError", r.getStatusCode());
		assertNull(r.getUser());
		assertNull(r.getMan());
	}

	@Test
	public void jpushChatMessage() {
		CJpushVO r = TParseTool.parseJPushResult("{\"statusCode\":\"success\",\"action\":\"chat\",\"chat\":{\"id\":4,"
				+ "\"sid\":7,\"gid\":8,\"content\":\"你好\",\"date\":\"2016-01-02 10:00\",\"face\":\"http://h/f.jpg\"}}");
		assertEquals("chat", r.getAction());
		assertEquals(7, r.getChatVO().getSid());
		assertEquals(8, r.getChatVO().getGid());
		// content, date and face map to scontent, time and headpath.
		assertEquals("你好", r.getChatVO().getScontent());
		assertEquals("2016-01-02 10:00", r.getChatVO().getTime());
		assertEquals("http://h/f.jpg", r.getChatVO().getHeadpath());
		assertNull(r.getDateVO());
	}

	@Test
	public void dateListAndMissingList() {
		CDateResult r = TParseTool.parseDateResult("{\"statusCode\":\"success\",\"appointInfo\":[{\"id\":3,\"type\":\"吃饭\","
				+ "\"charm\":4,\"buttonType\":2,\"otherId\":9,\"path\":\"http://h/p.jpg\"},{\"id\":5}]}");
		assertEquals("success", r.getStatusCode());
		assertEquals(2, r.getList().size());
		CDateVO d = r.getList().get(0);
		assertEquals(3, d.getId());
		assertEquals("吃饭", d.getType());
		assertEquals(4, d.getCharm());
		// buttonType and path map to button_type and picpath; the second row carries only an id.
		assertEquals(2, d.getButton_type());
		assertEquals(9, d.getOtherId());
		assertEquals("http://h/p.jpg", d.getPicpath());
		assertEquals(5, r.getList().get(1).getId());

		// A reply without appointInfo gives an empty list rather than null.
		CDateResult none = TParseTool.parseDateResult("{\"statusCode\":\"noData\"}");
		assertEquals("noData", none.getStatusCode());
		assertEquals(0, none.getList().size());
	}

	@Test
	public void fundBalancesAreWholeCoins() {
		// A gold value of 120.0 is read as the whole number 120.
		CFundVo r = TParseTool.parseFundResult("{\"statusCode\":\"success\",\"jinbi\":120.0,\"yinbi\":3000}");
		assertEquals(120, r.getGold());
		assertEquals(3000, r.getSilver());
		// A missing jinbi gives gold 0.
		assertEquals(0, TParseTool.parseFundResult("{\"statusCode\":\"success\"}").getGold());
	}
}

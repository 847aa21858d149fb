// Stands in for the vendor's payment server (pas.vendor.example): pay channels, pay orders and their
// checks, and the users' Gbao (the account server's User.currency; 1 Gbao pays 1 fen). No order is
// ever paid by anything here: only a test's own call (markPaid, giveGbao) pays one or gives Gbao.
package stubserver;

import com.pelterel.account.net.beans.User;
import com.pelterel.account.util.SHA256Util;
import com.pelterel.jolopay.bean.PayChannel;
import com.pelterel.jolopay.bean.PayReq;
import com.pelterel.jolopay.bean.PayResp;
import com.pelterel.jolopay.httpconnect.CheckOrder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayApi {

	private static final String GBAO = "0_GB";

	private static class Order {
		String id, usercode, channel, gameOrder;
		int amount;
		boolean recharge, paid;
	}

	private static final Map<String, Order> ORDERS = new HashMap<String, Order>();

	/** A test's own call: the order is paid; a paid recharge adds its amount to the user's Gbao. */
	public static synchronized void markPaid(String orderId) {
		Order o = ORDERS.get(orderId);
		o.paid = true;
		if (o.recharge) {
			giveGbao(o.usercode, o.amount);
		}
	}

	/** A test's own call: gives the user n Gbao. */
	public static synchronized void giveGbao(String usercode, long n) {
		User u = AccountApi.user(usercode);
		u.setCurrency(gbao(u) + n);
	}

	private static long gbao(User u) {
		return u.getCurrency() == null ? 0 : u.getCurrency();
	}

	public static synchronized Object handle(String host, String path, byte[] body) {
		List<String> paths = Arrays.asList("/channels", "/createorder", "/recharge", "/checkorder", "/payaccount");
		if (!host.equals("pas.vendor.example") || !paths.contains(path)) {
			return null;
		}
		PayReq req = StubServer.decode(body, PayReq.class);
		PayResp resp = new PayResp();
		List<String> codes = Arrays.asList(StubServer.SEED.getProperty("pay.channels").split(","));
		if (path.equals("/channels")) {
			List<PayChannel> channels = new ArrayList<PayChannel>();
			for (String code : codes) {
				PayChannel c = new PayChannel();
				c.setCode(code);
				c.setName(StubServer.SEED.getProperty("pay.channel." + code));
				channels.add(c);
			}
			resp.setChannels(channels);
			resp.setSmallImg(StubServer.SEED.getProperty("pay.img.small"));
			resp.setBigImg(StubServer.SEED.getProperty("pay.img.big"));
			return StubServer.answer(resp, 200, null);
		}
		User user = AccountApi.user(req.getUsercode());
		if (user == null) {
			return StubServer.answer(resp, 401, "请先登录");
		}
		if (path.equals("/payaccount")) {
			resp.setGbao((int) gbao(user));
			return StubServer.answer(resp, 200, null);
		}
		if (path.equals("/checkorder")) {
			Order o = ORDERS.get(req.getPayOrderId());
			if (o == null) {
				return StubServer.answer(resp, CheckOrder.CODE_NOT_EXIST, "订单不存在");
			}
			if (!o.usercode.equals(user.getUsercode())) {
				return StubServer.answer(resp, 403, "不是当前账号的订单");
			}
			if (!o.paid) {
				return StubServer.answer(resp, CheckOrder.CODE_PAYING, "订单支付中");
			}
			resp.setGbao((int) gbao(user));
			// a Gbao payment shows the new balance in a dialog
			resp.setTipType((byte) (GBAO.equals(o.channel) ? 1 : 0));
			resp.setResultOrder("{\"payorderid\":\"" + o.id + "\",\"channel\":\"" + o.channel + "\",\"amount\":"
					+ o.amount + ",\"order\":" + o.gameOrder + "}");
			resp.setResultSign(SHA256Util.sha_password_text_by_salt(resp.getResultOrder(),
					StubServer.SEED.getProperty("pay.signKey")));
			return StubServer.answer(resp, 200, (o.recharge ? "充值成功" : "支付成功") + "，果宝余额：" + gbao(user));
		}
		// a new pay order: /createorder pays the game's order, /recharge buys Gbao
		Order o = new Order();
		o.recharge = path.equals("/recharge");
		o.channel = req.getChannel();
		o.amount = req.getAmount() == null ? 0 : req.getAmount();
		if (!codes.contains(o.channel) || o.recharge && GBAO.equals(o.channel)) {
			return StubServer.answer(resp, 400, "不支持的支付方式");
		}
		if (o.amount <= 0) {
			return StubServer.answer(resp, 400, "金额错误");
		}
		if (GBAO.equals(o.channel)) {
			if (gbao(user) < o.amount) {
				return StubServer.answer(resp, 402, "果宝余额不足：余额" + gbao(user) + "，需要" + o.amount);
			}
			user.setCurrency(gbao(user) - o.amount);
			o.paid = true;
		}
		o.id = "P" + (ORDERS.size() + 1);
		o.usercode = user.getUsercode();
		o.gameOrder = req.getOrder();
		ORDERS.put(o.id, o);
		resp.setPayOrderId(o.id);
		if (o.channel.equals("2_ALIPAY")) {
			resp.setPayInfo(String.format("out_trade_no=\"%s\"&total_fee=\"%d.%02d\"", o.id, o.amount / 100, o.amount % 100));
		} else if (!GBAO.equals(o.channel)) {
			resp.setPayInfo("http://pas.vendor.example/page/" + o.channel + "?order=" + o.id);
		}
		return StubServer.answer(resp, 200, null);
	}
}

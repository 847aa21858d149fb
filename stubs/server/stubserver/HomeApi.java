// Stand-in for the vendor's game-service server (gis.vendor.example), home panel part: the SDK config of a game and the tickets granted to a user.
package stubserver;

import com.pelterel.account.net.beans.User;
import com.pelterel.fd.codec.bean.tlv.encode.BeanTLVEncoder;
import com.tordarex.home.bean.GameTicketNumber;
import com.tordarex.home.bean.SdkConfig;
import com.tordarex.home.net.beans.SdkConfigReq;
import com.tordarex.home.net.beans.SdkConfigResp;
import com.tordarex.home.net.beans.TicketReq;
import com.tordarex.home.net.beans.TicketResp;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HomeApi {

	public static Object handle(String host, String path, byte[] body) throws Exception {
		if (!host.equals("gis.vendor.example")) {
			return null;
		}
		if (path.equals("/getsdkconfig")) {
			// seed: home.<gameCode>.<SdkConfig field>=value
			SdkConfigReq req = StubServer.decode(body, SdkConfigReq.class);
			String prefix = "home." + req.getGameCode() + ".";
			SdkConfigResp resp = new SdkConfigResp();
			if (StubServer.SEED.getProperty(prefix + "markName") == null) {
				return StubServer.answer(resp, 90040001, "unknown game");
			}
			SdkConfig config = new SdkConfig();
			for (Field f : BeanTLVEncoder.fields(SdkConfig.class)) {
				String v = StubServer.SEED.getProperty(prefix + f.getName());
				if (v != null) {
					f.set(config, f.getType() == Integer.class ? Integer.valueOf(v) : v);
				}
			}
			resp.setSdkConfig(config);
			resp.setResponseCode(200);
			return resp;
		}
		if (path.equals("/getusertickets")) {
			// seed: home.tickets.<username>=amountFen|name|yyyy-MM-dd (last day)|1 unused or 2 used;...
			TicketReq req = StubServer.decode(body, TicketReq.class);
			TicketResp resp = new TicketResp();
			User user = AccountApi.user(req.getUsercode());
			if (user == null) {
				return StubServer.answer(resp, 90030002, "no such user");
			}
			List<GameTicketNumber> matching = new ArrayList<GameTicketNumber>();
			for (String t : StubServer.SEED.getProperty("home.tickets." + user.getUsername(), "").split(";")) {
				if (t.isEmpty()) {
					continue;
				}
				String[] f = t.split("\\|");
				long end = new SimpleDateFormat("yyyy-MM-dd").parse(f[2]).getTime() + 86400000L - 1;
				byte status = "2".equals(f[3]) ? 2 : end < System.currentTimeMillis() ? (byte) 3 : 1;
				if (req.getTicketStatus() != null && status == req.getTicketStatus()) {
					GameTicketNumber ticket = new GameTicketNumber();
					ticket.setRealAmount(Integer.valueOf(f[0]));
					ticket.setTicketName(f[1]);
					ticket.setTicketEndTime(end);
					ticket.setTicketStatus(status);
					matching.add(ticket);
				}
			}
			int start = Math.min(req.getStart() == null ? 0 : req.getStart(), matching.size());
			int count = req.getCount() == null ? matching.size() : req.getCount();
			resp.setTickets(new ArrayList<GameTicketNumber>(matching.subList(start, Math.min(start + count, matching.size()))));
			resp.setTotalNumber(matching.size());
			resp.setResponseCode(200);
			return resp;
		}
		return null;
	}
}

// Stand-in for the vendor's game-service server (gis.vendor.example), gifts and help part: the games' gifts and their codes, the gifts users took, questions; and the question picture upload (upload.example).
package stubserver;

import com.pelterel.fd.codec.bean.BaseResp;
import com.tordarex.home.bean.GameGift;
import com.tordarex.home.bean.GameGiftBean;
import com.tordarex.home.net.beans.GameGiftListResp;
import com.tordarex.home.net.beans.GameGiftReq;
import com.tordarex.home.net.beans.GameGiftResp;
import com.tordarex.home.net.beans.MyGameGiftListResp;
import com.tordarex.home.net.beans.SubmitGameQuestionReq;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GiftApi {

	/** seed gift.CODE=game|name|description|last day (yyyy-MM-dd)|codes in stock (space separated) */
	private static final Map<String, String[]> GIFTS = new TreeMap<String, String[]>();
	private static final Map<String, LinkedList<String>> STOCK = new HashMap<String, LinkedList<String>>();
	/** per user code: {gift code, goods code}, newest first */
	private static final Map<String, LinkedList<String[]>> TAKEN = new HashMap<String, LinkedList<String[]>>();
	public static final List<SubmitGameQuestionReq> QUESTIONS = new ArrayList<SubmitGameQuestionReq>();
	/** the raw multipart bodies of the picture uploads */
	public static final List<String> UPLOADS = new ArrayList<String>();

	static {
		for (String key : StubServer.SEED.stringPropertyNames()) {
			if (key.startsWith("gift.")) {
				String[] g = StubServer.SEED.getProperty(key).split("\\|", -1);
				GIFTS.put(key.substring(5), g);
				STOCK.put(key.substring(5), new LinkedList<String>(Arrays.asList(g[4].split(" +"))));
				STOCK.get(key.substring(5)).remove("");
			}
		}
	}

	private static List<String[]> taken(String user) {
		if (!TAKEN.containsKey(user)) {
			TAKEN.put(user, new LinkedList<String[]>());
		}
		return TAKEN.get(user);
	}

	private static boolean over(String code) {
		return GIFTS.get(code)[3].compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0;
	}

	/** the gift as the user sees it: 1 can take, 2 taken, 3 past its last day, 4 none left */
	private static GameGift gift(String code, String user) {
		GameGift b = new GameGift();
		b.gameGiftCode = code;
		b.gameGiftName = GIFTS.get(code)[1];
		b.gameGiftDesc = GIFTS.get(code)[2];
		b.gameGiftGoodsRemainNum = STOCK.get(code).size();
		for (String[] t : taken(user)) {
			b.gameGiftGoodsCode = t[0].equals(code) ? t[1] : b.gameGiftGoodsCode;
		}
		b.gameGiftStatus = (byte) (b.gameGiftGoodsCode != null ? 2 : over(code) ? 3 : b.gameGiftGoodsRemainNum == 0 ? 4 : 1);
		return b;
	}

	public static synchronized Object handle(String host, String path, byte[] body) {
		if (host.equals("upload.example") && path.equals("/userpicservice/questionupload.do")) {
			String raw = new String(body, StandardCharsets.ISO_8859_1);
			if (!raw.contains("filename=")) {
				throw new IllegalArgumentException("no picture in the upload"); // answered 500
			}
			UPLOADS.add(raw);
			return "200";
		}
		if (!host.equals("gis.vendor.example")) {
			return null;
		}
		if (path.equals("/submitgamequestion")) {
			QUESTIONS.add(StubServer.decode(body, SubmitGameQuestionReq.class));
			return StubServer.answer(new BaseResp(), 200, "ok");
		}
		if (!Arrays.asList("/getgamegiftlist", "/getmygamegiftlist", "/getgamegiftdetail", "/takegamegift").contains(path)) {
			return null;
		}
		GameGiftReq req = StubServer.decode(body, GameGiftReq.class);
		String user = req.getUsercode();
		if (path.equals("/getgamegiftlist")) {
			List<GameGiftBean> list = new ArrayList<GameGiftBean>();
			for (String code : GIFTS.keySet()) {
				if (GIFTS.get(code)[0].equals(req.getGameCode())) {
					list.add(gift(code, user));
				}
			}
			GameGiftListResp resp = new GameGiftListResp();
			resp.setListGameGift(list);
			return StubServer.answer(resp, 200, "ok");
		}
		if (AccountApi.user(user) == null) {
			return StubServer.answer(new GameGiftResp(), 90050001, "请先登录");
		}
		if (path.equals("/getmygamegiftlist")) {
			// type 1: the usable ones (not past their last day); a page from start
			List<GameGift> mine = new ArrayList<GameGift>();
			for (String[] t : taken(user)) {
				if (GIFTS.get(t[0])[0].equals(req.getGameCode()) && !(Byte.valueOf((byte) 1).equals(req.getGameGiftReqType()) && over(t[0]))) {
					mine.add(gift(t[0], user));
				}
			}
			int start = Math.min(req.getStart(), mine.size());
			MyGameGiftListResp resp = new MyGameGiftListResp();
			resp.setMyGameGiftList(new ArrayList<GameGift>(mine.subList(start, Math.min(start + req.getCount(), mine.size()))));
			resp.setTotalNumber(mine.size());
			return StubServer.answer(resp, 200, "ok");
		}
		GameGiftResp resp = new GameGiftResp();
		if (!GIFTS.containsKey(req.getGameGiftCode())) {
			return StubServer.answer(resp, 90050002, "礼包不存在");
		}
		GameGift g = gift(req.getGameGiftCode(), user);
		if (path.equals("/takegamegift") && g.gameGiftStatus != 2) {
			if (g.gameGiftStatus != 1) {
				return StubServer.answer(resp, 90050003, g.gameGiftStatus == 3 ? "礼包已过期" : "礼包已抢光");
			}
			taken(user).add(0, new String[] { g.gameGiftCode, STOCK.get(g.gameGiftCode).removeFirst() });
			g = gift(g.gameGiftCode, user);
		}
		resp.setGameGift(g);
		return StubServer.answer(resp, 200, "ok");
	}
}

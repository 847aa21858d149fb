// Stands in for the vendor's sign-in server (pps) and SMS gateway, and serves the game ad (gis).
package stubserver;

import com.pelterel.account.constants.Constants;
import com.pelterel.account.net.beans.SdkAdvInfo;
import com.pelterel.account.net.beans.User;
import com.pelterel.account.net.beans.WebGameAd;
import com.pelterel.account.net.beans.req.AuthCodeReq;
import com.pelterel.account.net.beans.req.BindPhoneReq;
import com.pelterel.account.net.beans.req.GameAdvReq;
import com.pelterel.account.net.beans.req.LoginReq;
import com.pelterel.account.net.beans.req.LoginResp;
import com.pelterel.account.net.beans.req.RegistPhoneReq;
import com.pelterel.account.net.beans.req.RegistPhoneResp;
import com.pelterel.account.net.beans.req.ResetPwdSdkReq;
import com.pelterel.account.net.beans.req.ResetPwdSdkResp;
import com.pelterel.account.util.SHA256Util;
import com.pelterel.fd.codec.bean.BaseResp;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class AccountApi {

	/** users by user code */
	private static final Map<String, User> USERS = new LinkedHashMap<String, User>();
	/** SMS codes by phone + "/" + type */
	private static final Map<String, String> CODES = new HashMap<String, String>();
	private static final Map<String, String> LAST = new HashMap<String, String>();
	private static final Random RANDOM = new Random();

	static {
		// account.user.NAME=password,bound phone,realnameType
		for (String name : StubServer.SEED.getProperty("account.users", "").split(",")) {
			String[] v = StubServer.SEED.getProperty("account.user." + name).split(",", -1);
			User u = addUser(name, v[0], null);
			u.setBindphone(v[1].isEmpty() ? null : v[1]);
			u.setRealnameType(Short.valueOf(v[2]));
		}
	}

	private static User addUser(String name, String password, String salt) {
		User u = new User();
		u.setUsercode(String.valueOf(10000001 + USERS.size()));
		u.setUsername(name);
		if (salt == null) {
			salt = UUID.randomUUID().toString();
			password = SHA256Util.sha_password_text_by_salt(password, salt);
		}
		u.setSalt(salt);
		u.setPassword(password);
		USERS.put(u.getUsercode(), u);
		return u;
	}

	public static synchronized User user(String usercode) {
		return usercode == null ? null : USERS.get(usercode);
	}

	/** the last SMS code sent to the phone */
	public static synchronized String lastCode(String phone) {
		return LAST.get(phone);
	}

	private static User find(String name, String phone) {
		for (User u : USERS.values()) {
			if (u.getUsername().equals(name) || phone != null && phone.equals(u.getBindphone())) {
				return u;
			}
		}
		return null;
	}

	/** A code is good once, for the phone and the type it was sent for. */
	private static boolean checkCode(String phone, int type, String code) {
		return code != null && code.equals(CODES.get(phone + "/" + type)) && CODES.remove(phone + "/" + type) != null;
	}

	private static LoginResp signIn(User u, String gameCode, LoginResp resp) {
		String info = "user_code=" + u.getUsercode() + "&user_name=" + u.getUsername() + "&game_code=" + gameCode;
		resp.setUser(u);
		resp.setSessionid(UUID.randomUUID().toString().replace("-", ""));
		resp.setGameSignatureInfo(info);
		resp.setGameSignature(SHA256Util.sha_password_text_by_salt(info, StubServer.SEED.getProperty("account.signKey")));
		return StubServer.answer(resp, 200, "ok");
	}

	public static synchronized Object handle(String host, String path, byte[] body) {
		if (host.equals("gis.vendor.example") && path.equals("/gameadv")) {
			String gameCode = StubServer.decode(body, GameAdvReq.class).getGameCode();
			SdkAdvInfo info = new SdkAdvInfo();
			String title = StubServer.SEED.getProperty("account.ad." + gameCode + ".title");
			if (title != null) {
				WebGameAd ad = new WebGameAd();
				ad.setAdTitle(title);
				ad.setAdContent(StubServer.SEED.getProperty("account.ad." + gameCode + ".content"));
				info.setWebGameAd(ad);
			}
			return StubServer.answer(info, 200, "ok");
		}
		if (!host.equals("pps.vendor.example")) {
			return null;
		}
		if (path.equals("/login")) {
			LoginReq q = StubServer.decode(body, LoginReq.class);
			User u = find(q.getLoginName(), null);
			if (u == null) {
				return StubServer.answer(new LoginResp(), 90030002, "用户名不存在");
			}
			String pwd = Short.valueOf(Constants.TYPE_AUTO).equals(q.getLoginType()) ? q.getPassword()
					: SHA256Util.sha_password_text_by_salt(q.getPassword(), u.getSalt());
			if (!u.getPassword().equals(pwd)) {
				return StubServer.answer(new LoginResp(), 90030004, "密码错误");
			}
			return signIn(u, q.getGameCode(), new LoginResp());
		}
		if (path.equals("/authcode")) {
			AuthCodeReq q = StubServer.decode(body, AuthCodeReq.class);
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			CODES.put(q.getPhone() + "/" + q.getAuthCodeType(), code);
			LAST.put(q.getPhone(), code);
			// Unlike the real SMS gateway, this sends no text message: the code is only printed to
			// standard output and kept in CODES and LAST, so a test has to read it through
			// lastCode instead of from the phone's inbox.
			System.out.println("SMS to " + q.getPhone() + ": 您的验证码是" + code);
			return StubServer.answer(new BaseResp(), 200, "ok");
		}
		if (path.equals("/registPhone")) {
			RegistPhoneReq q = StubServer.decode(body, RegistPhoneReq.class);
			String phone = q.getUser().getBindphone();
			if (!checkCode(phone, Constants.AUTH_TYPE_REGISTER, q.getAuthCode())) {
				return StubServer.answer(new RegistPhoneResp(), 90030008, "验证码错误");
			}
			if (find(phone, phone) != null) {
				return StubServer.answer(new RegistPhoneResp(), 90030009, "该手机号已注册");
			}
			User u = addUser(phone, q.getUser().getPassword(), q.getUser().getSalt());
			u.setBindphone(phone);
			return signIn(u, q.getGameCode(), new RegistPhoneResp());
		}
		if (path.equals("/resetpwdsdk")) {
			ResetPwdSdkReq q = StubServer.decode(body, ResetPwdSdkReq.class);
			if (!checkCode(q.getBindphone(), Constants.AUTH_TYPE_RESET_PWD, q.getAuthCode())) {
				return StubServer.answer(new ResetPwdSdkResp(), 90030008, "验证码错误");
			}
			User u = find(null, q.getBindphone());
			if (u == null) {
				return StubServer.answer(new ResetPwdSdkResp(), 90030010, "该手机号未绑定账号");
			}
			u.setSalt(q.getSalt());
			u.setPassword(q.getPassword());
			return StubServer.answer(new ResetPwdSdkResp(), 200, "ok");
		}
		if (path.equals("/bindphone")) {
			BindPhoneReq q = StubServer.decode(body, BindPhoneReq.class);
			User u = user(q.getUsercode());
			if (u == null) {
				return StubServer.answer(new BaseResp(), 90030010, "请先登录");
			}
			if (!checkCode(q.getBindphone(), Constants.AUTH_TYPE_BIND_PHONE, q.getAuthCode())) {
				return StubServer.answer(new BaseResp(), 90030008, "验证码错误");
			}
			if (find(null, q.getBindphone()) != null) {
				return StubServer.answer(new BaseResp(), 90030009, "该手机号已绑定其他账号");
			}
			u.setBindphone(q.getBindphone());
			return StubServer.answer(new BaseResp(), 200, "ok");
		}
		return null;
	}
}

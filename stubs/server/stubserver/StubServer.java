// Stand-in for the vendor's servers (sign-in, game service, payment, upload, web pages) and its SMS
// gateway: one HTTP server on port 80 of the address the JVM's hosts file gives the vendor's names.
package stubserver;

import com.pelterel.fd.codec.bean.BaseResp;
import com.pelterel.fd.codec.bean.tlv.decode.decoders.BeanTLVDecoder;
import com.pelterel.fd.codec.bean.tlv.encode.BeanTLVEncoder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.concurrent.Executors;

public final class StubServer implements HttpHandler {

	/** The seed data: stubs/seed.properties. */
	public static final Properties SEED = new Properties();

	private static HttpServer server;

	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		SEED.load(new InputStreamReader(new FileInputStream("stubs/seed.properties"), "UTF-8"));
		String hosts = System.getProperty("jdk.net.hosts.file", "stubs/hosts");
		String address = new String(Files.readAllBytes(Paths.get(hosts)), "UTF-8").trim().split("\\s+")[0];
		server = HttpServer.create(new InetSocketAddress(address, 80), 50);
		server.createContext("/", new StubServer());
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	/** Stops answering, as when the network is lost; start() answers again. */
	public static synchronized void stop() {
		server.stop(0);
		server = null;
	}

	/** resp answering with the given code and message. */
	public static <T extends BaseResp> T answer(T resp, int code, String msg) {
		resp.setResponseCode(code);
		resp.setResponseMsg(msg);
		return resp;
	}

	public static <T> T decode(byte[] body, Class<T> c) {
		try {
			BeanTLVDecoder decoder = new BeanTLVDecoder();
			return c.cast(decoder.decode(body.length, body, decoder.getDecodeContextFactory().createDecodeContext(c, null)));
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public void handle(HttpExchange ex) {
		try {
			String host = ex.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
			String path = ex.getRequestURI().getPath();
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			byte[] body = buf.toByteArray();
			Object answer = AccountApi.handle(host, path, body);
			answer = answer != null ? answer : HomeApi.handle(host, path, body);
			answer = answer != null ? answer : GiftApi.handle(host, path, body);
			answer = answer != null ? answer : PayApi.handle(host, path, body);
			if (answer == null && "GET".equals(ex.getRequestMethod())) {
				// the vendor's images (one placeholder) and web pages (real-name, strategy, questions, downloads)
				answer = path.endsWith(".png") ? Files.readAllBytes(Paths.get("stubs/placeholder.png"))
						: "<html><body><h1>" + host + path + "</h1></body></html>";
			}
			byte[] out = answer instanceof byte[] ? (byte[]) answer
					: answer instanceof BaseResp ? new BeanTLVEncoder().encode(answer)
					: answer == null ? new byte[0] : answer.toString().getBytes("UTF-8");
			if (answer instanceof String) {
				ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			}
			ex.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
			ex.getResponseBody().write(out);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ex.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}
}

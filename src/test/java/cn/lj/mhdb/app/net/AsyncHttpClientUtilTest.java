package cn.lj.mhdb.app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cz.msebera.android.httpclient.Header;

import java.util.function.Consumer;

import mall.MallServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lj.mhdb.app.MyApp;

@RunWith(RobolectricTestRunner.class)
public class AsyncHttpClientUtilTest {
	private static JSONObject reply;

	@BeforeClass
	public static void startMall() throws Exception {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(MallServer.start(0).getAddress().getPort()));
	}

	// Sends one call and waits for the stand-in's reply, as the app's main Looper hands it on.
	public static JSONObject send(Consumer<DefaultAsyncCallback> call) throws Exception {
		reply = null;
		call.accept(new DefaultAsyncCallback() {
			@Override
			public void onSuccess(int status, Header[] headers, byte[] body) {
				reply = parse(body);
			}

			@Override
			public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
				throw new AssertionError("request failed", error);
			}
		});
		return await();
	}

	public static JSONObject sendShare(Consumer<DefaultAsyncCallbackShare> call) throws Exception {
		return send(cb -> call.accept(new DefaultAsyncCallbackShare() {
			@Override
			public void onSuccess(int status, Header[] headers, byte[] body) {
				cb.onSuccess(status, headers, body);
			}

			@Override
			public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
				cb.onFailure(status, headers, body, error);
			}
		}));
	}

	private static JSONObject parse(byte[] body) {
		try {
			return new JSONObject(new String(body, "UTF-8"));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private static JSONObject await() throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (reply == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertNotNull("no reply", reply);
		return reply;
	}

	private static AsyncHttpClientUtil net() {
		return AsyncHttpClientUtil.getInstance(RuntimeEnvironment.getApplication());
	}

	@Test
	public void sessionCookieIsKeptAndSentBack() throws Exception {
		assertSame(net(), net());
		send(cb -> net().loadAds(cb));
		JSONObject second = send(cb -> net().loadCates(cb));
		assertTrue(second.getString("cookie"), second.getString("cookie").matches("PHPSESSID=\\d+"));
		assertEquals(second.getString("cookie"), send(cb -> net().loadMsg(cb)).getString("cookie"));
	}
}

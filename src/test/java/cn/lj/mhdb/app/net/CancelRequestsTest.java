package cn.lj.mhdb.app.net;

import static cn.lj.mhdb.app.net.AsyncHttpClientUtilTest.idle;
import static org.junit.Assert.assertEquals;

import cz.msebera.android.httpclient.Header;

import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Runs in a JVM of its own: the client is one per process and takes its proxy at the first getInstance.
@RunWith(RobolectricTestRunner.class)
public class CancelRequestsTest {
	private final StringBuilder events = new StringBuilder();

	@Test
	public void cancelRequestsCancelsWhatIsInFlight() throws Exception {
		try (ServerSocket silent = new ServerSocket(0)) {
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
			AsyncHttpClientUtil net = AsyncHttpClientUtil.getInstance(RuntimeEnvironment.getApplication());
			net.loadAds(new DefaultAsyncCallback() {
				@Override
				public void onSuccess(int status, Header[] headers, byte[] body) {
					events.append("success ");
				}

				@Override
				public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
					events.append("failure ");
				}

				@Override
				public void onCancel() {
					events.append("cancel ");
				}
			});
			try (Socket taken = silent.accept()) {
				net.cancelRequests();
				idle(5000, () -> events.length() > 0);
			}
			idle(1000, () -> false);
		}
		assertEquals("cancel ", events.toString());
	}
}

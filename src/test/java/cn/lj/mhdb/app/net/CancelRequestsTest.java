package cn.lj.mhdb.app.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

	// Runs the main Looper for millis, or until the first callback when untilCallback is set.
	private void idle(long millis, boolean untilCallback) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end && !(untilCallback && events.length() > 0)) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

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
				idle(5000, true);
			}
			idle(1000, false);
		}
		assertEquals("cancel ", events.toString());
	}
}

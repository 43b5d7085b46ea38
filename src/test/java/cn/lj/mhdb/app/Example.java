package cn.lj.mhdb.app;

import static cn.lj.mhdb.app.net.AsyncHttpClientUtilTest.send;

import cn.lj.mhdb.app.net.AsyncHttpClientUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// What the sign-in and home screens do: sign in, then load the first page of goods.
// Run it with the README's command, against the mall's server or its stand-in.
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void signInAndLoadGoods() throws Exception {
		AsyncHttpClientUtil net = AsyncHttpClientUtil.getInstance(RuntimeEnvironment.getApplication());
		System.out.println("login: " + send(cb -> net.login("13800138000", "secret", cb)));
		System.out.println("loadShopList: " + send(cb -> net.loadShopList("10", "1", cb)));
	}
}

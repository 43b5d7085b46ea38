package cn.lj.mhdb.app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import mall.MallServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lj.mhdb.app.MyApp;

@RunWith(RobolectricTestRunner.class)
public class AsyncHttpClientUtilTest {
	private static JSONObject reply;
	private static ServerSocket mall;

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

	// Runs the main Looper, which hands on the callbacks, until done or millis have passed.
	static void idle(long millis, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private static JSONObject await() throws InterruptedException {
		idle(20000, () -> reply != null);
		assertNotNull("no reply", reply);
		return reply;
	}

	private static AsyncHttpClientUtil net() {
		return AsyncHttpClientUtil.getInstance(RuntimeEnvironment.getApplication());
	}

	// Checks the route and the fields that arrived: each name with its value, or null where it must not go.
	private static void check(JSONObject reply, String route, String... fields) throws Exception {
		assertEquals(route, reply.getString("route"));
		JSONObject params = reply.getJSONObject("params");
		for (int i = 0; i < fields.length; i += 2) {
			assertEquals(fields[i], fields[i + 1], params.has(fields[i]) ? params.getString(fields[i]) : null);
		}
	}

	// A password goes over TLS: the stand-in got it through a CONNECT.
	private static JSONObject overTls(JSONObject reply) throws Exception {
		assertEquals("https", reply.getString("scheme"));
		return reply;
	}

	// The stand-in starts once, at the first test: its TLS takes the security providers that Robolectric sets up.
	@Before
	public void signIn() throws Exception {
		if (mall == null) {
			mall = MallServer.start(0);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(mall.getLocalPort()));
		}
		MyApp.uid = "7";
		MyApp.code = "tok";
	}

	@Test
	public void sessionCookieIsKeptAndSentBack() throws Exception {
		assertSame(net(), net());
		send(cb -> net().loadAds(cb));
		JSONObject second = send(cb -> net().loadCates(cb));
		assertTrue(second.getString("cookie"), second.getString("cookie").matches("PHPSESSID=\\d+"));
		assertEquals(second.getString("cookie"), send(cb -> net().loadMsg(cb)).getString("cookie"));
	}

	@Test
	public void homeAndLists() throws Exception {
		JSONObject ads = send(cb -> net().loadAds(cb));
		assertEquals("GET", ads.getString("method"));
		check(ads, "mobile/slides");
		check(send(cb -> net().loadShopList("10", "1", cb)), "mobile/glist", "order", "10", "p", "1");
		check(send(cb -> net().loadClassifyList("3", 2, cb)), "mobile/glist", "cateid", "3", "p", "2");
		check(send(cb -> net().loadSearchList("手机", 2, cb)), "mobile/glist", "search", "手机", "p", "2");
		check(send(cb -> net().loadHotSearch(cb)), "mobile/search");
		check(sendShare(cb -> net().LoadNew("3", cb)), "mobile/lottery", "p", "3");
	}

	@Test
	public void goodsDetail() throws Exception {
		check(send(cb -> net().loadShopDetails("5", null, null, null, null, cb)), "mobile/detail",
				"id", "5", "yhid", null, "biaoshi", null, "sid", null, "qishu", null, "logonuid", "7");
		check(send(cb -> net().loadShopDetails("5", "8", "12", "9", "1", cb)), "mobile/detail",
				"yhid", "8", "qishu", "12", "sid", "9", "biaoshi", "1");
		check(send(cb -> net().loadAllRecord("5", 2, cb)), "mobile/buyrecords", "shopid", "5", "p", "2");
		check(send(cb -> net().loadShare("9", cb)), "home/detaile_share", "yhid", "7", "sid", "9");
		MyApp.uid = null;
		check(send(cb -> net().loadShopDetails("5", null, null, null, null, cb)), "mobile/detail", "logonuid", null);
	}

	@Test
	public void signUpAndSignIn() throws Exception {
		check(send(cb -> net().SendSMS("13800138000", cb)), "user/sendCode", "mobile", "13800138000");
		check(overTls(send(cb -> net().reg("13800138000", "pw", "", "1234", "", cb))), "user/addUser",
				"mobile", "13800138000", "password", "pw", "code", "1234", "nickname", null, "tid", null);
		check(overTls(send(cb -> net().reg("13800138000", "pw", "小明", "1234", "42", cb))), "user/addUser",
				"nickname", "小明", "tid", "42");
		check(overTls(send(cb -> net().login("13800138000", "pw", cb))), "user/userLogin", "mobile", "13800138000", "password", "pw");
		check(send(cb -> net().ThirdLogin("o1", "u1", "小明", "a.png", 2, cb)), "user/callback",
				"openid", "o1", "uid", "u1", "nickname", "小明", "profileImage", "a.png", "loginType", "2");
		check(send(cb -> net().logout("7", "tok", cb)), "user/cook_end", "yhid", "7", "code", "tok");
	}

	@Test
	public void passwordReset() throws Exception {
		check(send(cb -> net().sendSMSfind("13800138000", cb)), "user/findpass", "mobile", "13800138000");
		check(send(cb -> net().CheckCode("13800138000", "1234", cb)), "user/_checkcode", "mobile", "13800138000", "yzm", "1234");
		check(overTls(send(cb -> net().fixPwd("13800138000", "new", cb))), "user/editpass", "mobile", "13800138000", "pass", "new");
	}

	@Test
	public void profile() throws Exception {
		check(send(cb -> net().LoadInfo(cb)), "home/myhome", "yhid", "7", "code", "tok");
		check(send(cb -> net().modifyNickName("小明", cb)), "home/nickname", "yhid", "7", "code", "tok", "username", "小明");
		check(send(cb -> net().ModifyPhoneNum("13900139000", "1234", cb)), "home/editPhone",
				"yhid", "7", "code", "tok", "mobile", "13900139000", "yzm", "1234");
		check(send(cb -> net().FixHeadImg(new ByteArrayInputStream(new byte[1000]), cb)), "home/editPhoto",
				"yhid", "1", "code", "3", "img", "1000");
		check(send(cb -> net().LoadVersion("2.1", cb)), "home/version", "version", "2.1", "type", "1");
	}

	@Test
	public void sharedWins() throws Exception {
		check(send(cb -> net().loadBaskList(2, "9", cb)), "shaidan/sp_shaidan", "p", "2", "yhid", "7", "sid", "9");
		check(send(cb -> net().loadBaskList(1, null, cb)), "shaidan/shaidan", "p", "1", "sid", null);
		check(sendShare(cb -> net().loadBaskComment("4", 1, cb)), "shaidan/comment", "sd_id", "4", "p", "1");
		check(send(cb -> net().loadBaskAddComment("4", "好", cb)), "shaidan/addcomment",
				"sd_id", "4", "yhid", "7", "code", "tok", "content", "好");
		check(send(cb -> net().UpLoadImg(new ByteArrayInputStream(new byte[500]), cb)), "home/uploadimg", "img", "500");
		check(send(cb -> net().SubmitShareBask("4", "t.jpg", "5", "title", "text", cb)), "home/singleinsert",
				"yhid", "7", "code", "tok", "fileurl_tmp", "t.jpg", "shopid", "5", "title", "title", "content", "text", "id", "4");
	}

	@Test
	public void recordsAndUserPages() throws Exception {
		check(send(cb -> net().IndianaList("1", 2, cb)), "home/myBuyList", "yhid", "7", "code", "tok", "type", "1", "p", "2");
		check(send(cb -> net().LoadIndanaDetailData("5", "42", "1", cb)), "mobile/buyDetail", "shopid", "5", "yhid", "42");
		check(send(cb -> net().LoadIndanaDetailData("5", "42", "0", cb)), "mobile/buyDetail", "yhid", "7");
		check(send(cb -> net().LoadWinRecordDetails("3", cb)), "home/orderlist", "yhid", "7", "code", "tok", "id", "3");
		check(send(cb -> net().LoadUserCenter("42", "1", 2, cb)), "mobile/getUserBuyList",
				"now_yhid", "7", "yhid", "42", "type", "1", "p", "2");
	}

	@Test
	public void addressesAndDelivery() throws Exception {
		check(send(cb -> net().SaveAddress("王", "139", "路1号", "省", "市", "区", "1", "add", "3", cb)), "home/modification",
				"yhid", "7", "code", "tok", "shouhuoren", "王", "mobile", "139", "jiedao", "路1号",
				"sheng", "省", "shi", "市", "xian", "区", "moren", "1", "type", "add", "id", "3");
		check(send(cb -> net().DeleteAddress("3", cb)), "home/remove", "yhid", "7", "code", "tok", "id", "3");
		check(send(cb -> net().UpLoadShouHuoInfo("3", "8", cb)), "home/peisong", "id", "8", "siteid", "3");
		check(send(cb -> net().LoadAccomplishOrder("8", cb)), "home/accomplish", "yhid", "7", "code", "tok", "id", "8");
	}

	@Test
	public void cartAndCheckout() throws Exception {
		check(send(cb -> net().LoadCarList("5", cb)), "cart/cartlist", "shopid", "5", "yhid", "7");
		check(send(cb -> net().LoadCarJiesuan("[5]", cb)), "cart/pay", "yhid", "7", "code", "tok", "cart", "[5]");
		check(send(cb -> net().loadOrderSubmit("[5]", "1", "2", "3", cb)), "cart/paysubmit",
				"cart", "[5]", "hid", "1", "pid", "2", "mid", "3");
		check(send(cb -> net().loadCallBack("N1", 1, "5", "1", "2", "3", cb)), "cart/qiantai",
				"yhid", "7", "code", "tok", "ordernumber", "N1", "id", "5");
		MyApp.uid = null;
		check(send(cb -> net().LoadCarList("5", cb)), "cart/cartlist", "yhid", null);
	}

	@Test
	public void recharge() throws Exception {
		check(send(cb -> net().loadRechargePayList(cb)), "home/userrecharge", "yhid", "7", "code", "tok");
		check(sendShare(cb -> net().loadRechargePayListTishi(cb)), "mobile/recharge");
		check(send(cb -> net().loadRechargeSubmit("50", "2", cb)), "home/addmoney", "money", "50", "zhifu", "2");
		check(send(cb -> net().loadRechargeCallBack("N2", 1, cb)), "home/appcalback", "order", "N2", "status", "1");
		check(send(cb -> net().LoadRechargeRecord(2, cb)), "home/getUserRecharge", "yhid", "7", "code", "tok", "p", "2");
	}

	@Test
	public void pointsPacketsAndIncome() throws Exception {
		check(send(cb -> net().LoadMyPacketInfo("1", cb)), "home/hongbao", "yhid", "7", "code", "tok", "status", "1");
		check(send(cb -> net().LoadExchangScore("100", cb)), "home/getjifen", "jifen", "100");
		check(send(cb -> net().LoadExchangeRedBeg("2", cb)), "home/gethongbao", "number", "2");
		check(send(cb -> net().loadMyIncome(cb)), "home/shareList", "yhid", "7", "code", "tok");
		check(sendShare(cb -> net().loadGeneralizeShare(cb)), "home/share", "yhid", "7");
	}
}

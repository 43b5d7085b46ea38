/*
 * Wraps one shared asynchronous HTTP client and gives each server endpoint its own method. Each
 * method builds a RequestParams form from its arguments and, where needed, from the session values
 * MyApp.uid and MyApp.code. It then fires a GET or POST whose result arrives later on the supplied
 * callback. getInstance must be called before any endpoint method, because it creates the static
 * client once, applies an optional proxy from system properties, attaches a persistent cookie
 * store and records the first Context. Every request is filed under that stored Context, so one
 * cancelRequests call stops all in-flight calls made through this class.
 */
package cn.lj.mhdb.app.net;

import android.content.Context;

import cn.lj.mhdb.app.MyApp;
import cn.lj.mhdb.app.dialog.LoadingDialog;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.InputStream;

/**
 * Used as a process-wide singleton; the static client outlives any single instance and carries the
 * cookies and proxy setting for every request.
 */
public class AsyncHttpClientUtil {
	/**
	 * Assigned once in the constructor and never reset in this class, so after the first
	 * getInstance call it stays non-null.
	 */
	private static AsyncHttpClient client;
	/**
	 * Context from the first getInstance call; it is the tag every request is filed under and the
	 * key cancelRequests uses.
	 */
	private Context mContext;
	/**
	 * Returned by getInstance and rebuilt only while it or the client is null.
	 */
	private static AsyncHttpClientUtil instance;
	private LoadingDialog mLoadingDialog;

	/**
	 * Later calls return the existing instance and ignore their context argument, so the Context
	 * used for tagging and cancelling stays the one from the first call.
	 */
	public static AsyncHttpClientUtil getInstance(Context context) {
		if (instance == null || client == null) {
			instance = new AsyncHttpClientUtil(context);
		}
		return instance;
	}

	/**
	 * Private so instances come only from getInstance; all setup is skipped when the static client
	 * already exists.
	 */
	private AsyncHttpClientUtil(Context context) {
		if (client == null) {
			// Anonymous subclass so the Context argument of every request can be replaced before
			// dispatch.
			client = new AsyncHttpClient() {
				// 每个请求都记在 mContext 下，cancelRequests() 才能取消
				@Override
				protected RequestHandle sendRequest(DefaultHttpClient httpClient, HttpContext httpContext,
						HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
						Context context) {
					// The library's context parameter is discarded in favour of mContext. mContext
					// is read only when a request is sent, and by then the constructor has
					// returned and assigned it.
					return super.sendRequest(httpClient, httpContext, uriRequest, contentType, responseHandler, mContext);
				}
			};
			// http.proxyHost/http.proxyPort 设置时，请求经该代理发出
			String proxyHost = System.getProperty("http.proxyHost");
			// Only the host decides whether a proxy is used. A missing port falls back to 80, and
			// a non-numeric port makes parseInt throw NumberFormatException out of the constructor
			// and so out of getInstance.
			if (proxyHost != null) {
				client.setProxy(proxyHost, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
			}
			// Cookies set by the server are kept by this store across app restarts and sent back
			// on later requests from any method here.
			PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
			client.setCookieStore(myCookieStore);
			// Assigned after the client is built but before any request can go out, since nothing
			// can call the client until the constructor returns.
			mContext = context;
		}
	}

	/**
	 * Cancels every request tagged with mContext, which the sendRequest override makes every
	 * request from this client; true also allows interrupting requests already running.
	 */
	public void cancelRequests() {
		client.cancelRequests(mContext, true);
	}

	// 轮播图接口 -- mobile/slides
	public void loadAds(DefaultAsyncCallback callback) {
		// A GET with no parameters; loadAds, loadCates and loadMsg are the only GET calls, and
		// every other method posts.
		client.get("http://www.mall.example/?/app/mobile/slides", callback);
	}

	// 栏目接口 -- mobile/yyxb_column
	public void loadCates(DefaultAsyncCallback callback) {
		client.get("http://www.mall.example/?/app/mobile/yyxb_column", callback);
	}

	// 通知(消息)接口 -- mobile/notice
	public void loadMsg(DefaultAsyncCallback callback) {
		client.get("http://www.mall.example/?/app/mobile/notice", callback);
	}


	// 商品列表接口 -- mobile/glist
	public void loadShopList(String order, String p,
			DefaultAsyncCallback callback) {
		// order and p are sent as given strings. This method, loadSearchList and loadClassifyList
		// all post to the same list path and differ only in which filter key goes with p.
		RequestParams par = new RequestParams();

		par.put("order", order);
		par.put("p", p);
		// Prints the form to standard output, which Android routes to the log; printing has no
		// effect on the request.
		System.out.println("-------商品列表par ："+par);

		client.post("http://www.mall.example/?/app/mobile/glist", par, callback);
	}

	// 文章接口 -- mobile/article
	public void loadQuestion(DefaultAsyncCallback callback) {
		client.post("http://www.mall.example/?/app/mobile/article", callback);
	}

	// 商品详情接口 -- mobile/detail
	public void loadShopDetails(String id, String prizeId, String qishu,
			String sid, String biaoshi, DefaultAsyncCallback callback) {
		// Only id is always sent; each optional argument is added only when non-null, so callers
		// pass null to leave a key out. Here prizeId is sent under yhid.
		RequestParams par = new RequestParams();
		par.put("id", id);
		if (prizeId != null) {
			par.put("yhid", prizeId);
		}
		if (biaoshi != null) {
			par.put("biaoshi", biaoshi);
		}
		if (sid != null) {
			par.put("sid", sid);
		}
		if (qishu != null) {
			par.put("qishu", qishu);
		}

		// logonuid is attached only when MyApp.uid is set, so the same call works for a guest.
		if (MyApp.uid != null) {
			par.put("logonuid", MyApp.uid);
		}

		System.out.println("----------商品详情par："+par);

		client.post("http://www.mall.example/?/app/mobile/detail", par, callback);
	}

	// 本期所有记录接口 -- mobile/buyrecords
	public void loadAllRecord(String shopid, int p, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("shopid", shopid);
		// The page number goes out as decimal text, for example page 2 becomes "2".
		par.put("p", String.valueOf(p));

		System.out.println("-----------所有参与记录par："+par);

		client.post("http://www.mall.example/?/app/mobile/buyrecords", par, callback);
	}

	// 往期揭晓接口 -- mobile/agoshop
	public void loadBefore(String sid, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("sid", sid);
		System.out.println("-----------往期揭晓par："+par);
		client.post("http://www.mall.example/?/app/mobile/agoshop", par, callback);
	}
	
	// 热门搜索接口 -- mobile/search
	public void loadHotSearch(DefaultAsyncCallback callback) {
		// A POST with no form body; only the callback is supplied.
		client.post("http://www.mall.example/?/app/mobile/search", callback);
	}
	// 发现接口 -- mobile/find
	public void loadFind(DefaultAsyncCallback callback) {
		client.post("http://www.mall.example/?/app/mobile/find", callback);
	}

	// 晒单分享接口 -- shaidan/shaidan
	public void loadBaskList(int p, String sid, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("p", String.valueOf(p));
		// yhid is added only when someone is logged in.
		if (MyApp.uid != null) {
			par.put("yhid", MyApp.uid);
		}
		// A non-null sid both adds the sid key and switches the post to the sp_shaidan path, while
		// a null sid posts to the general list. For example, loadBaskList(1, null, cb) sends p=1,
		// plus yhid when logged in.
		if (sid != null) {
			par.put("sid", sid);
			client.post("http://www.mall.example/?/app/shaidan/sp_shaidan", par, callback);
		} else {
			client.post("http://www.mall.example/?/app/shaidan/shaidan", par, callback);
		}
		System.out.println("-----------晒单分享par ："+par);
	}

	// 晒单详情接口 -- shaidan/detail
	public void loadBaskDetails(String id, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		// The id argument is sent under the key sd_id.
		par.put("sd_id", id);
		if (MyApp.uid != null) {
			par.put("yhid", MyApp.uid);
		}
		System.out.println("-----------晒单详情par ："+par);
		client.post("http://www.mall.example/?/app/shaidan/detail", par, callback);
	}

	// 晒单评论列表接口 -- shaidan/comment
	public void loadBaskComment(String sdId, int p,
			DefaultAsyncCallbackShare callback) {
		// Takes a DefaultAsyncCallbackShare rather than a DefaultAsyncCallback. Since client.post
		// accepts both, both types implement the library's response handler interface.
		RequestParams par = new RequestParams();
		par.put("sd_id", sdId);
		par.put("p", String.valueOf(p));
		System.out.println("-----------晒单评论列表par ："+par);
		client.post("http://www.mall.example/?/app/shaidan/comment", par, callback);
	}

	// 晒单添加评论接口 -- shaidan/addcomment
	public void loadBaskAddComment(String sdId, String content,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("sd_id", sdId);
		// MyApp.uid and MyApp.code are put with no null check, unlike loadShopDetails, so the form
		// carries whatever the session fields hold. Every method below that puts both follows the
		// same pattern.
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("content", content);
		System.out.println("-----------晒单添加评论par ："+par);
		client.post("http://www.mall.example/?/app/shaidan/addcomment", par,
				callback);
	}
	
	// 点赞 -- shaidan/dian_zan
	public void loadBaskParise(String sdId, DefaultAsyncCallback callback){
		RequestParams par = new RequestParams();
		par.put("sd_id", sdId);
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		System.out.println("-----------晒单点赞par ："+par);
		client.post("http://www.mall.example/?/app/shaidan/dian_zan", par, callback);
	}

	// 发送验证码接口 -- user/sendCode
	/**
	 * @param mobile
	 *            手机号码
	 */
	public void SendSMS(String mobile, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		// Posts only the number, with no session fields.
		par.put("mobile", mobile);
		System.out.println("------------发送验证par："+par);
		client.post("http://www.mall.example/?/app/user/sendCode", par, callback);
	}

	// 注册接口 -- user/addUser
	/**
	 * @param phone
	 *            手机号
	 * @param password
	 *            密码
	 * @param name
	 *            昵称
	 * @param acode
	 *            验证码
	 * @param recommend
	 *            推荐人 id
	 */
	public void reg(String phone, String password, String name, String acode,
			String recommend, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		// An empty name or recommend leaves nickname or tid out of the form. A null for either
		// throws NullPointerException at equals before any request is made. For example, reg(m,
		// pw, "", c, "7", cb) sends mobile, password, code and tid=7.
		if (!name.equals("")) {
			par.put("nickname", name);
		}
		par.put("mobile", phone);
		par.put("password", password);
		par.put("code", acode);
		if (!recommend.equals("")) {
			par.put("tid", recommend);
		}
		// Prints only the phone number rather than the whole form.
		System.out.println("-----------注册par ："+phone);
		// reg, login and fixPwd post over https, while the other endpoints use http.
		client.post("https://www.mall.example/?/app/user/addUser", par, callback);
	}

	// 登陆接口 -- user/userLogin
	public void login(String loginName, String password,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		// The login name is sent under mobile. Any cookies in the response go into the persistent
		// store set up in the constructor.
		par.put("mobile", loginName);
		par.put("password", password);
		System.out.println("---------登陆par："+loginName);
		client.post("https://www.mall.example/?/app/user/userLogin", par, callback);
	}
	
	// 退出登陆 接口  -- user/cook_end
	public void logout(String uid, String code, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		// Reads uid and code from its arguments instead of MyApp, so the caller picks which
		// session values are sent.
		par.put("yhid", uid);
		par.put("code", code);
		client.post("http://www.mall.example/?/app/user/cook_end", par, callback);
	}

	// 修改密码 --- 检查号码 接口 user/findpass
	public void sendSMSfind(String phone, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		// sendSMSfind and sendSMScode build the identical one-field form and differ only in the
		// path.
		par.put("mobile", phone);
		System.out.println("-----------修改，检查号码par："+par);
		client.post("http://www.mall.example/?/app/user/findpass", par, callback);
	}

	// 修改密码 ---- 发送验证码 接口 user/send_code
	public void sendSMScode(String phone, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("mobile", phone);
		System.out.println("-----------修改，发验证码par："+par);
		client.post("http://www.mall.example/?/app/user/send_code", par, callback);
	}

	// 检查验证码接口 -- user/_checkcode
	public void CheckCode(String phone, String acode,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("mobile", phone);
		// The code is sent under yzm here, whereas reg sends its code under the key code.
		par.put("yzm", acode);
		System.out.println("---------------检测验证码par："+par);
		client.post("http://www.mall.example/?/app/user/_checkcode", par, callback);
	}

	// 修改密码 ---- 提交修改密码 -- user/editpass
	public void fixPwd(String phone, String password,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("mobile", phone);
		// Sends only mobile and the new password under pass, with no verification code or session
		// fields.
		par.put("pass", password);
		System.out.println("-----------修改，修改密码par："+phone);
		client.post("https://www.mall.example/?/app/user/editpass", par, callback);
	}

	// 修改昵称接口 -- home/nickname
	public void modifyNickName(String nickname, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		// The nickname is sent under username.
		par.put("username", nickname);
		client.post("http://www.mall.example/?/app/home/nickname", par, callback);
	}


	// 修改手机号码 发送验证码接口 -- home/phone
	public void ModifyPhoneNumSendCode(String phonenumber,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		// Same fields as ModifyPhoneNum except yzm; the two calls post to different paths.
		par.put("mobile", phonenumber);
		System.out.println("-----------修改手机号码 发送验证码"+par);
		client.post("http://www.mall.example/?/app/home/phone", par, callback);
	}

	// 修改手机号码接口 -- home/editPhone
	public void ModifyPhoneNum(String phonenumber, String acode,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("mobile", phonenumber);
		par.put("yzm", acode);
		System.out.println("-----------修改手机号码"+par);
		client.post("http://www.mall.example/?/app/home/editPhone", par, callback);
	}

	// 用户晒单接口 -- home/myShaidan
	public void MyBaskList(int pgnm, DefaultAsyncCallback callback) {

		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		// pgnm is sent under p as a decimal string.
		par.put("p", String.valueOf(pgnm));
		client.post("http://www.mall.example/?/app/home/myShaidan", par, callback);
	}

	// 修改头像接口 -- home/editPhoto
	public void FixHeadImg(InputStream is, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		// Putting an InputStream makes RequestParams send a multipart upload, with the stream as
		// the img part alongside yhid and code.
		par.put("img", is);
		System.out.println("----------修改头像："+par);
		client.post("http://www.mall.example/?/app/home/editPhoto", par, callback);
	}

	// 上传图片接口 -- home/uploadimg
	public void UpLoadImg(InputStream is, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		// Same multipart upload as FixHeadImg, but with no session fields.
		par.put("img", is);
		System.out.println("----------上传图片："+par);
		client.post("http://www.mall.example/?/app/home/uploadimg", par, callback);
	}

	// 收货地址接口 保存 /修改 -- home/modification
	public void SaveAddress(String Adname, String Adnumber, String Adaddress,
			String province, String city, String area, String isDefalAd,
			String type, String id, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		// Arguments map to keys as they stand: province, city and area go to sheng, shi and xian;
		// Adname, Adnumber and Adaddress go to shouhuoren, mobile and jiedao; isDefalAd goes to
		// moren. None of them is checked for null or empty.
		par.put("sheng", province);
		par.put("shi", city);
		par.put("xian", area);
		par.put("shouhuoren", Adname);
		par.put("mobile", Adnumber);
		par.put("jiedao", Adaddress);
		par.put("moren", isDefalAd);
		par.put("type", type);
		par.put("id", id);
		System.out.println("----------保存/修改 par:"+par);
		client.post("http://www.mall.example/?/app/home/modification", par, callback);
	}

	// 夺宝记录接口 -- home/myBuyList
	public void IndianaList(String type, int pgnm, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		// type passes through unchanged and pgnm becomes p.
		par.put("type", type);
		par.put("p", String.valueOf(pgnm));
		System.out.println("----------夺宝记录"+par);
		client.post("http://www.mall.example/?/app/home/myBuyList", par, callback);
	}

	// 搜索接口 -- mobile/glist
	public void loadSearchList(String search, int pgnm,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("search", search);
		// Here p is put as an int rather than a string; RequestParams turns it into the same
		// decimal text, so the form matches the other list calls.
		par.put("p", pgnm);
		client.post("http://www.mall.example/?/app/mobile/glist", par, callback);
	}


	// 分类列表接口 -- mobile/glist
	public void loadClassifyList(String cateid, int pgnm,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		// cateid is the filter key on the shared list path.
		par.put("cateid", cateid);
		par.put("p", String.valueOf(pgnm));
		System.out.println("----------分类列表par："+par);
		client.post("http://www.mall.example/?/app/mobile/glist", par, callback);
	}

	// 个人资料接口 -- home/myhome
	public void LoadInfo(DefaultAsyncCallback callback) {
		// Differs only in case from loadInfo below, which posts the same two session fields to a
		// different path.
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		System.out.println("----------个人资料par"+par);
		client.post("http://www.mall.example/?/app/home/myhome", par, callback);
	}

	// 分类接口 -- mobile/category
	public void loadClassify(DefaultAsyncCallback callback) {
		client.post("http://www.mall.example/?/app/mobile/category", callback);
	}

	// 夺宝详情接口 -- mobile/buyDetail
	public void LoadIndanaDetailData(String shop_id, String user_id, String ta,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("shopid", shop_id);
		// If ta is "1", user_id is sent as yhid; any other value sends MyApp.uid and ignores
		// user_id. A null ta throws NullPointerException.
		if (ta.equals("1")) {
			par.put("yhid", user_id);// 别人的 uid
		} else {
			par.put("yhid", MyApp.uid);
		}
		System.out.println("-----------夺宝详情par"+par);
		client.post("http://www.mall.example/?/app/mobile/buyDetail", par, callback);
	}

	// 夺宝号码接口 -- mobile/buynumber
	public void LoadIndanaNumberData(String id, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("id", id);
		System.out.println("-------夺宝号码par"+par);
		client.post("http://www.mall.example/?/app/mobile/buynumber", par, callback);
	}

	// 中奖纪录接口 -- home/orderlist
	public void LoadWinRecord(int p, DefaultAsyncCallback callback) {

		// Shares its path with LoadWinRecordDetails; this call sends p for a page of records, and
		// that one sends id instead.
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("p", String.valueOf(p));

		System.out.println("-------中奖纪录par"+par);
		client.post("http://www.mall.example/?/app/home/orderlist", par, callback);
	}

	// 中奖纪录详情接口 -- home/orderlist
	public void LoadWinRecordDetails(String id, DefaultAsyncCallback callback) {

		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("id", id);
		
		System.out.println("----++++中奖纪录详情par"+par);
		client.post("http://www.mall.example/?/app/home/orderlist", par, callback);
	}

	// 升级接口 -- home/version
	public void LoadVersion(String version, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("version", version);
		// type is fixed at "1" on every call; only version varies.
		par.put("type", "1");
		System.out.println("----------升级par："+par);
		client.post("http://www.mall.example/?/app/home/version", par, callback);
	}

	// 个人中心接口 -- mobile/getUserBuyList
	public void LoadUserCenter(String id, String type, int pgnm,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		// Two user keys are sent: now_yhid is the logged-in MyApp.uid, and yhid is the id
		// argument. Viewing one's own page therefore sends the same value twice.
		par.put("now_yhid", MyApp.uid);
		par.put("yhid", id);
		par.put("type", type);
		par.put("p", String.valueOf(pgnm));
		System.out.println("----------个人中心par："+par);
		client.post("http://www.mall.example/?/app/mobile/getUserBuyList", par, callback);
	}

	// 最新揭晓接口 -- mobile/lottery
	public void LoadNew(String p, DefaultAsyncCallbackShare callback) {
		RequestParams par = new RequestParams();
		// p already arrives as a string and is sent unchanged.
		par.put("p", p);
		System.out.println("----------最新揭晓par："+par);
		client.post("http://www.mall.example/?/app/mobile/lottery", par, callback);
	}

	// 购物车接口 -- cart/cartlist
	public void LoadCarList(String shopid, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("shopid", shopid);
		// yhid is optional here, so the cart list can be requested without a login.
		if (MyApp.uid != null) {
			par.put("yhid", MyApp.uid);
		}
		System.out.println("----------购物车清单页par："+par);
		client.post("http://www.mall.example/?/app/cart/cartlist", par, callback);
	}

	// 消息接口 -- home/tongzhi
	public void loadInfo(DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		client.post("http://www.mall.example/?/app/home/tongzhi", par, callback);
	}

	// 地址列表接口 -- home/site
	public void LoadAddress(String id, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();

		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		// DeleteAddress builds exactly this form and posts it to a different path.
		par.put("id", id);
		System.out.println("----------地址列表"+par);

		client.post("http://www.mall.example/?/app/home/site", par, callback);
	}

	// 删除地址接口 -- home/remove
	public void DeleteAddress(String id, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();

		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("id", id);
		System.out.println("----------删除地址"+par);
		client.post("http://www.mall.example/?/app/home/remove", par, callback);
	}

	// 充值记录接口 -- home/getUserRecharge
	public void LoadRechargeRecord(int p, DefaultAsyncCallback callback) {

		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("p", String.valueOf(p));
		System.out.println("----------充值记录par："+par);
		client.post("http://www.mall.example/?/app/home/getUserRecharge", par, callback);

	}

	// 我的红包接口 -- home/hongbao
	public void LoadMyPacketInfo(String type, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		// The type argument is sent under the key status.
		par.put("status", type);
		System.out.println("-----我的红包"+par);
		client.post("http://www.mall.example/?/app/home/hongbao", par, callback);
	}

	// 图文详情接口 -- mobile/content
	public void LoadContentDet(String id, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		// The id argument is sent under shopid.
		par.put("shopid", id);
		System.out.println("--------图文详情par:"+par);
		client.post("http://www.mall.example/?/app/mobile/content", par, callback);
	}

	// 用户个人中心接口 -- mobile/userindex
	public void LoadUserCenterInfo(String id, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		// Sends only the given id as yhid, with no session fields, so no login is needed on this
		// side.
		par.put("yhid", id);
		System.out.println("---------------别人的个人中心par："+par);
		client.post("http://www.mall.example/?/app/mobile/userindex", par, callback);
	}

	// 兑换积分接口 -- home/getjifen
	public void LoadExchangScore(String score, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();

		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("jifen", score);
		System.out.println("------------兑换积分par："+par);

		client.post("http://www.mall.example/?/app/home/getjifen", par, callback);
	}

	// 兑换红包接口 -- home/gethongbao
	public void LoadExchangeRedBeg(String exchangeNum,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();

		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		// exchangeNum is sent under number.
		par.put("number", exchangeNum);
		System.out.println("------------兑换红包par："+par);

		client.post("http://www.mall.example/?/app/home/gethongbao", par, callback);
	}

	// 我的兑换记录接口 -- home/record
	public void LoadMyExchangRecord(DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		System.out.println("++++++我的兑换par"+par);

		client.post("http://www.mall.example/?/app/home/record", par, callback);
	}

	// 关于我们接口 -- home/about
	public void loadAbout(DefaultAsyncCallback callback) {
		client.post("http://www.mall.example/?/app/home/about", callback);
	}

	// 计算详情接口 -- mobile/calResult
	public void LoadCount(String shopid, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("shopid", shopid);
		System.out.println("---------计算详情par："+par);
		client.post("http://www.mall.example/?/app/mobile/calResult", par, callback);
	}

	// 获取链接 -- mobile/getURL
	public void loadOpenPirze(DefaultAsyncCallback callback) {
		client.post("http://www.mall.example/?/app/mobile/getURL", callback);
	}
	
	// 获取APP分享信息 -- home/share
	public void loadGeneralizeShare(DefaultAsyncCallbackShare callback){
		RequestParams params = new RequestParams();
		// Sends yhid without code, and with no null check on MyApp.uid.
		params.put("yhid", MyApp.uid);  
		client.post("http://www.mall.example/?/app/home/share", params, callback);
	}

	// 上传送货资料接口 -- home/peisong
	public void UpLoadShouHuoInfo(String site_id, String record_id,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		// record_id goes under id and site_id under siteid, even though site_id is the first
		// parameter.
		par.put("id", record_id);
		par.put("siteid", site_id);
		System.out.println("++++++确定地址par"+par);
		client.post("http://www.mall.example/?/app/home/peisong", par, callback);
	}

	// 确认收货接口 -- home/accomplish
	public void LoadAccomplishOrder(String record_id,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("id", record_id);
		client.post("http://www.mall.example/?/app/home/accomplish", par, callback);
	}

	// 提交晒单内容接口 -- home/singleinsert
	public void SubmitShareBask(String id, String imgPath, String shopID,
			String title, String content, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		// imgPath is sent as plain text under fileurl_tmp rather than as a stream like UpLoadImg's
		// img.
		par.put("fileurl_tmp", imgPath);
		par.put("shopid", shopID);
		par.put("title", title);
		par.put("content", content);
		par.put("id", id);
		System.out.println("++++++添加晒单par"+par);
		client.post("http://www.mall.example/?/app/home/singleinsert", par, callback);
	}

	// 购物车清单页结算接口 -- cart/pay
	public void LoadCarJiesuan(String shopinfo, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		// shopinfo goes in as one string under cart; loadOrderSubmit sends the same cart value
		// plus its payment choices.
		par.put("cart", shopinfo);
		System.out.println("----------购物清单结算par："+par);

		client.post("http://www.mall.example/?/app/cart/pay", par, callback);
	}

	// 结算支付提交接口 -- cart/paysubmit
	public void loadOrderSubmit(String shopinfo, String hongbaoID,
			String payID, String moneyID, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("cart", shopinfo);
		// hongbaoID, payID and moneyID are sent under hid, pid and mid.
		par.put("hid", hongbaoID);
		par.put("pid", payID);
		par.put("mid", moneyID);
		System.out.println("----------结算支付提交par："+par);

		client.post("http://www.mall.example/?/app/cart/paysubmit", par, callback);
	}

	// 结算支付完成回调接口 -- cart/qiantai
	public void loadCallBack(String ordernumber, int status, String shopid,
			String hongbaoID, String payID, String moneyID,
			DefaultAsyncCallback callback) {

		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("ordernumber", ordernumber);
		// shopid is sent under the key id.
		par.put("id", shopid);
		System.out.println("----------订单提交回调par："+par);

		client.post("http://www.mall.example/?/app/cart/qiantai", par, callback);
	}

	// 充值支付列表接口 -- home/userrecharge
	public void loadRechargePayList(DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		System.out.println("-----------充值支付列表par ："+par);
		client.post("http://www.mall.example/?/app/home/userrecharge", par, callback);
	}
	
	// 充值提示 -- mobile/recharge
	public void loadRechargePayListTishi(DefaultAsyncCallbackShare callback) {
		RequestParams par = new RequestParams();
		// Posts an empty form, so the printed line shows no fields.
		System.out.println("-----------充值支付列表par ："+par);
		client.post("http://www.mall.example/?/app/mobile/recharge", par, callback);
	}

	// 充值提交 -- home/addmoney
	public void loadRechargeSubmit(String money, String zhifu,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		par.put("money", money);
		// money and zhifu pass through as given strings.
		par.put("zhifu", zhifu);
		System.out.println("----------充值提交par："+par);

		client.post("http://www.mall.example/?/app/home/addmoney", par, callback);
	}

	// 充值提交回调 -- home/appcalback
	public void loadRechargeCallBack(String ordernumber, int status,
			DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		par.put("yhid", MyApp.uid);
		par.put("code", MyApp.code);
		// ordernumber is sent under order, whereas loadCallBack uses the key ordernumber. status
		// becomes its decimal string, for example 1 becomes "1".
		par.put("order", ordernumber);
		par.put("status", String.valueOf(status));
		System.out.println("----------充值提交回调par："+par);

		client.post("http://www.mall.example/?/app/home/appcalback", par, callback);
	}

	// 兑换列表积分接口 -- home/duihuan
	public void LoadScoreValue(DefaultAsyncCallback callback) {
		client.post("http://www.mall.example/?/app/home/duihuan", callback);
	}
	
	// 获取我的收益 -- home/shareList
	public void loadMyIncome(DefaultAsyncCallback callback){
		RequestParams par = new RequestParams();
		par.put("yhid",MyApp.uid);
		par.put("code",MyApp.code);
		client.post("http://www.mall.example/?/app/home/shareList",par,callback);
	}
 
	// 第三方登录 -- user/callback
	public void ThirdLogin(String openid, String uid, String nickname,
			String profileImage, int loginType, DefaultAsyncCallback callback) {
		RequestParams par = new RequestParams();
		// No session fields are sent. The uid here is the argument, not MyApp.uid, and loginType
		// is sent as a decimal string.
		par.put("openid", openid);
		par.put("uid", uid);
		par.put("nickname", nickname);
		par.put("profileImage", profileImage);
		par.put("loginType", String.valueOf(loginType));
		System.out.println("---------第三方登录par："+par);
		client.post("http://www.mall.example/?/app/user/callback", par, callback);
	}
	
	// 猜你喜欢 -- mobile/userlike
	public void LoadGuess(DefaultAsyncCallbackShare callback){
		client.post("http://www.mall.example/?/app/mobile/userlike", callback);
	}
	
	// 商品详情中的分享 -- home/detaile_share
	public void loadShare(String sid,DefaultAsyncCallback callback){
		RequestParams par = new RequestParams();
		// Like loadGeneralizeShare, this sends yhid without code, plus the sid argument.
		par.put("yhid", MyApp.uid);
		par.put("sid",sid);
		System.out.println("---------商品详情分享par："+par);
		client.post("http://www.mall.example/?/app/home/detaile_share", par, callback);
	}
	
	// 服务条款 -- home/service
	public void loadServiceContract(DefaultAsyncCallback callback){
		client.post("http://www.mall.example/?/app/home/service", callback);
	}
}

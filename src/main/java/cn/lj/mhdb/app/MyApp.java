package cn.lj.mhdb.app;

import android.app.Application;

public class MyApp extends Application {
	// 登录用户的 id 和令牌，由登录界面设置
	public static String uid;
	public static String code;
}

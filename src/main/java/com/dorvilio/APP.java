/*
 * Application subclass that holds process-wide state: a static singleton set in onCreate, the
 * server endpoint URLs, the home and account shortcut lists, and the activities that have
 * registered themselves. On startup it builds both shortcut lists and then replays any config JSON
 * saved earlier through loadConfig. That config overwrites the static endpoint URLs and relabels
 * shortcuts by 1-based position, so the lists must exist before it runs. Private SharedPreferences
 * files keep the user profile, cookie, token, config, gesture and a few flags; the cookie, token,
 * config and gesture strings pass through Base64Codec on write and read. Logout resets the cookie
 * and gesture counter, finishes every registered activity, then relaunches the launcher intent.
 */
package com.dorvilio;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.dorvilio.http.Base64Codec;
import com.dorvilio.http.ServerApi;
import com.dorvilio.model.ShortCut;
import com.dorvilio.model.User;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APP extends Application {
	
	/**
	 * Null until onCreate assigns it; methods here that go through getInstance() need the
	 * Application to have been created first.
	 */
	private static APP instance = null;
	/**
	 * Activities registered through addActivity; finishAllActivities walks this list on logout.
	 */
	private List<Activity> activities = new LinkedList<Activity>();
	/**
	 * Instance initializers run at construction, after class initialization, so these page routes
	 * are built on the baseUrl chosen in the static block, for example that base followed by
	 * "#/balance".
	 */
	private String balanceUrl = APP.baseUrl+"#/balance";
	private String sendUrl = APP.baseUrl+"#/send";
	private String simpleUrl = APP.baseUrl+"#/simple";
	private String currencyPageUrl = APP.baseUrl+"#/currency";
	private String tradeUrl = APP.baseUrl+"#/trade";
	private String equityTradeUrl = APP.baseUrl+"#/equitytrade";
	private String publicAccountUrl = APP.baseUrl+"#/account/public";
	private String tradePairUrl = APP.baseUrl+"#/account/tradepair";
	private String assetPairUrl = APP.baseUrl+"#/account/assetpair";
	private String inviteUrl = APP.baseUrl+"#/account/invite";
	private String pwdsUrl = APP.baseUrl+"#/account/pwds";
	/**
	 * The static block further down reassigns baseUrl and recomputes every static URL below from
	 * it, so changing a value here alone does not change what the app uses.
	 */
	private static String baseUrl = "https://t.walletservice.example/";
	/**
	 * Read only inside the static block, so setting it after the class has loaded rebuilds no URL.
	 */
	public static boolean useTestServer = false;
	/**
	 * These endpoints start from baseUrl and may be replaced by loadConfig with URLs from the
	 * server config; inviteTokenUrl and configUrl are not among those it replaces.
	 */
	public static String emailUrl = baseUrl + "#/email";
	public static  String isLoginUrl = baseUrl + "api/user/is_login";
	public static  String loginUrl = baseUrl + "api/user/login";
	public static String logoutUrl = baseUrl + "api/user/logout";
	public static String configUrl = baseUrl + "api/app/config";
	public static String smsCodeUrl = baseUrl + "api/user/request_sms_code";
	public static String inviteTokenUrl = baseUrl + "api/spread/getInviteTokenInfo";
	public static String receiverUrl = baseUrl + "#/send/receiver/";
	public static String registerPhoneUrl = baseUrl + "api/user/register_phone";
	public static String appLoginUrl = baseUrl + "api/user/app_login";
	public static String makeTxUrl = baseUrl + "api/tx/app_make";
	public static String amountCheckUrl = baseUrl + "api/user/amount_check";
	public static String checkUrl = baseUrl + "api/user/check";
	public static String appLoginVerifyUrl = baseUrl + "api/user/app_login_verify";
	public static String currencyUrl = baseUrl + "api/user/currency";
	public static String appDownloadUrl = "";
	public static String streamUrl = "";
	/**
	 * currencyList is refilled by loadConfig from the comma-separated "currencys" value;
	 * receiveCurrencies is not written anywhere else in this class.
	 */
	public static List<String> receiveCurrencies = new ArrayList<String>();
	public static List<String> currencyList = new ArrayList<String>();
	/**
	 * Order matters: loadConfig addresses entries by 1-based position, so the init methods decide
	 * what each position means.
	 */
	private ArrayList<ShortCut> mainShortCuts = new ArrayList<ShortCut>();
	private ArrayList<ShortCut> accountShortCuts = new ArrayList<ShortCut>();
	public static String cookieDomain = ";Domain=.walletservice.example;Path=/";
	/**
	 * Shared by BaseActivity and BasePreferendceActivity: false means the app was in the
	 * background, so the next onResume reports the login and may show the gesture lock.
	 */
	public static boolean foreground = false;
	/**
	 * Ends with a slash, so file names are appended directly; saveQrCode writes here and
	 * AboutActivity reads down.png from here.
	 */
	public static final String qrCodeDir = Environment.getExternalStorageDirectory()+"/radar_qrcode_pics/";
	static{

		// Host and cookie domain are set together in either branch, so the cookie scope matches
		// the chosen base URL.
		if(APP.useTestServer){
			APP.cookieDomain = ";Domain=.testwallet.example;Path=/";
			APP.baseUrl = "http://test.testwallet.example/";
		}else{
			 APP.baseUrl = "https://t.walletservice.example/";
			 APP.cookieDomain = ";Domain=.walletservice.example;Path=/";
		}
		APP.emailUrl = APP.baseUrl+"#/email";
		APP.isLoginUrl = APP.baseUrl + "api/user/is_login";
		APP.loginUrl = APP.baseUrl + "api/user/login";
		APP.logoutUrl = APP.baseUrl + "api/user/logout";
		// Only configUrl can be overridden, through the JVM system property dorvilio.config.url;
		// when the property is unset it falls back to the path under the base URL.
		APP.configUrl = System.getProperty("dorvilio.config.url", APP.baseUrl + "api/app/config");
		APP.smsCodeUrl = APP.baseUrl + "api/user/request_sms_code";
		APP.inviteTokenUrl = APP.baseUrl + "api/spread/getInviteTokenInfo";
		APP.receiverUrl = APP.baseUrl + "#/send/receiver/";
		APP.registerPhoneUrl = APP.baseUrl + "api/user/register_phone";
		APP.appLoginUrl = APP.baseUrl + "api/user/app_login";
		APP.makeTxUrl = APP.baseUrl + "api/tx/app_make";
		APP.amountCheckUrl = APP.baseUrl + "api/user/amount_check";
		APP.checkUrl = APP.baseUrl + "api/user/check";
		APP.appLoginVerifyUrl = APP.baseUrl + "api/user/app_login_verify";
		APP.currencyUrl = APP.baseUrl + "api/user/currency";
		APP.appDownloadUrl = "";
		APP.streamUrl = "";
		// New lists replace the ones from the field initializers; both start empty.
		APP.receiveCurrencies = new ArrayList<String>();
		APP.currencyList = new ArrayList<String>();
	}
	
	/**
	 * Returns null before onCreate has run.
	 */
	public static APP getInstance(){
		return instance;
	}
	/**
	 * Relaunches the launcher entry of this package; FLAG_ACTIVITY_CLEAR_TOP brings an existing
	 * instance of it to the top and finishes the activities above it.
	 */
	private void restartApp() {
        Intent intent = getPackageManager()
                .getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
	
	/**
	 * Counter kept in its own preferences file; logout resets it to 0, and getGestureTimes reads
	 * it back with 0 as the default. commit() writes synchronously.
	 */
	public void setGestureTimes(int times){
		APP app = APP.getInstance();
		SharedPreferences sp = app.getSharedPreferences("SHARED_GESTURE_TIME", Context.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		et.putInt("times", times);
		et.commit();
	}
	public void addActivity(Activity activity){
		activities.add(activity);
	}
	
	/**
	 * Shows the gesture check only when a gesture is stored for the current user. The activity is
	 * started from the Application context rather than from ctx, which is why
	 * FLAG_ACTIVITY_NEW_TASK is set. canCancel=false is passed to the screen.
	 */
	public void checkGestureLock(Context ctx){
		if(!TextUtils.isEmpty(getInstance().getGesture())){
			Intent intent = new Intent(ctx, GestureVerifyActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("canCancel", false);
			this.startActivity(intent);
		}
	}
	
	/**
	 * Profile fields are stored as plain strings under five keys that getCurrentUser reads back;
	 * the stored name also selects the per-user gesture file.
	 */
	public void saveUser(User user){
		APP app = APP.getInstance();
		SharedPreferences sp = app.getSharedPreferences("SHARED_USER", Context.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		et.putString("name", user.getName());
		et.putString("account", user.getAccount());
		et.putString("verify_type", user.getVerifyType());
		et.putString("phone", user.getPhoneNumber());
		et.putString("areacode", user.getAreaCode());
		et.commit();
	}
	
	/**
	 * A null config is stored as an empty string. onCreate reloads the value saved here through
	 * getConfig and loadConfig, so it takes effect on every later start.
	 */
	public void saveConfig(String config){
		APP app = APP.getInstance();
		SharedPreferences sp = app.getSharedPreferences("SHARED_URL", Context.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		if(config == null){
			config = "";
		}
		String encoded = Base64Codec.encode(config.getBytes());
		et.putString("url", encoded);
		et.commit();
	}
	
	/**
	 * Renders qrCodeStr as a 500x500 black-and-white QR code and writes it as a PNG to qrCodeDir +
	 * qrFileName; null or empty input writes nothing. Encoding errors are printed and file errors
	 * are logged, so the caller gets no sign of failure.
	 */
	public void saveQrCode(String qrCodeStr,String qrFileName){
		int widthPix = 500;  
		int heightPix = 500; 
		try {
			if(qrCodeStr != null && !"".equals(qrCodeStr) && qrCodeStr.length()>=1){
			    Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			    // The UTF-8 hint makes the encoder treat non-ASCII text as UTF-8.
			    hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			    QRCodeWriter writer = new QRCodeWriter();
			    BitMatrix matrix = writer.encode(qrCodeStr, BarcodeFormat.QR_CODE,
			        		widthPix, heightPix,hints);
			    // 二维矩阵转为一维像素数组,也就是一直横着排了
			    int[] pixels = new int[widthPix * heightPix];
			    // Row-major fill: pixel (x, y) goes to index y*500+x, so (3, 2) lands at 1003.
			    // setPixels expects this layout with a stride of widthPix.
			    for (int y = 0; y < heightPix; y++) {
			        for (int x = 0; x < widthPix; x++) {
			            if (matrix.get(x, y)) {
			                pixels[y * widthPix + x] = Color.BLACK;
			            }else{
			            	pixels[y * widthPix + x] = Color.WHITE;
			            }
			        }
			    }

			    Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix,
			            Bitmap.Config.ARGB_8888);
			    bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
			    File dir = new File(qrCodeDir);
			    try {
			    	// mkdir creates only the last path level, so the external storage root must
			    	// already exist.
			    	if(!dir.exists()){
			    		dir.mkdir();
			    	}
			    	File file = new File(qrCodeDir+qrFileName);
			    	FileOutputStream out = new FileOutputStream(file);
			    	// PNG is lossless, so the quality argument of 100 has no effect.
			    	bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			    	out.flush();
			    	out.close();
			    } catch (Exception e) {
			    	Log.i("", e.toString());
			    }
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}
	
	public String getCountryCode(){
		TelephonyManager manager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE); 
		String countryCode = manager.getSimCountryIso();
		if(null ==countryCode||"".equals(countryCode)){
			if(getLocaleCountry().equals("")){
				return "86";
			}else{
				return countryCode;
			}
		}else{
			if(countryCode.toUpperCase(Locale.US).contains("")){
				return "86";
			}else{
				return "1";
			}
		}
	}
	
	/**
	 * The file name ends with getCurrentUser().getName(), so each stored user name has its own
	 * gesture, and saveUser must run first for the right file to be chosen. A null gesture is
	 * stored as an empty string.
	 */
	public void saveGesture(String gesture){
		APP app = APP.getInstance();
		SharedPreferences sp = app.getSharedPreferences("SHARED_GESTURE"+getCurrentUser().getName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		if(gesture == null){
			gesture = "";
		}
		String encoded = Base64Codec.encode(gesture.getBytes());
		et.putString("KEY", encoded);
		et.commit();
	}
	
	/**
	 * Reads the UMENG_CHANNEL string from the application's manifest meta-data, and returns an
	 * empty string when the package lookup throws.
	 */
	public String getChannel(){
		String channelName = "";
        ApplicationInfo info = null;
        try {
            info = this.getPackageManager().getApplicationInfo(this.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(null != info){
        	channelName = info.metaData.getString("UMENG_CHANNEL");
        }
        return channelName;
	}
	
	
	/**
	 * Stored the same way as the config; logout clears it by saving an empty string.
	 */
	public void saveCookie(String cookie){
		APP app = APP.getInstance();
		SharedPreferences sp = app.getSharedPreferences("SHARED_COOKIE", Context.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		if(cookie == null){
			cookie = "";
		}
		String encoded = Base64Codec.encode(cookie.getBytes());
		et.putString("cookie", encoded);
		et.commit();
	}
	
	/**
	 * Finishes each non-null registered activity. An exception stops the loop, so activities later
	 * in the list stay open, and it is only printed.
	 */
	public void finishAllActivities(){
		try{
			for(Activity activity : activities){
			   if(null != activity){
				   activity.finish();
			   }
			}
		   }catch(Exception e){
			   e.printStackTrace();
		   }
	}
	
	
	/**
	 * The file name and key use the spellings SHARED_TOOKEN and tooken, and getToken must match
	 * them exactly.
	 */
	public void saveToken(String token){
		APP app = APP.getInstance();
		SharedPreferences sp = app.getSharedPreferences("SHARED_TOOKEN", Context.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		if(token == null){
			token = "";
		}
		String encoded = Base64Codec.encode(token.getBytes());
		et.putString("tooken", encoded);
		et.commit();
	}
	
	/**
	 * Preferences are reset before the activities finish and the launcher restarts, so the
	 * relaunched screen finds an empty cookie and a gesture counter of 0. The token, user profile
	 * and stored gesture are left in place.
	 */
	public void logout(){
		APP.getInstance().setGestureTimes(0);
		APP.getInstance().saveCookie("");
		this.finishAllActivities();
		this.restartApp();
	}
	
	/**
	 * Parses the config JSON. Its "config" object supplies the endpoint URLs and a currency list,
	 * and its "page" object relabels shortcuts. Every getString call comes before any URL field is
	 * assigned, so a missing key throws JSONException and leaves the URLs unchanged. By that
	 * point, though, currencyList has already been replaced. A bad shortcut entry throws after the
	 * URLs have been updated.
	 */
	public void loadConfig(String src) throws JSONException {
		JSONObject config = new JSONObject(src);
		JSONObject page = config.getJSONObject("page");
		JSONObject host = config.getJSONObject("config");
		String login = host.getString("login");
		String logout = host.getString("logout");
		String signin = host.getString("signin");
		String receiver = host.getString("sendAccount");
		String email = host.getString("forgetPwd");
		String sms = host.getString("smsCode");
		String isLogin = host.getString("isLogin");
		String currencyList = host.getString("currencyList");
		String currencys = host.getString("currencys");
		// Example: "A,B" becomes two entries. An empty value becomes one empty entry, because
		// split keeps a lone empty token.
		String[] currencies = currencys.split(",");
		if(currencies != null && currencies.length>0){
			APP.currencyList.clear();
			for(int i =0 ;i < currencies.length ;i ++){
				APP.currencyList.add(currencies[i]);
			}
		}
		String appLogin = host.getString("appLogin");
		String appLoginVerify = host.getString("secondVerify");
		String makeTx = host.getString("makeTx");
		String amountCheck = host.getString("findPath");
		String check = host.getString("checkNameOrAddress");
		String stream = host.getString("");
		String appDownload = host.getString("appDownload");
		APP.loginUrl = login;
		APP.logoutUrl = logout;
		APP.registerPhoneUrl = signin;
		APP.receiverUrl = receiver;
		APP.emailUrl = email;
		APP.isLoginUrl = isLogin;
		APP.smsCodeUrl = sms;
		APP.appLoginUrl = appLogin;
		APP.appLoginVerifyUrl = appLoginVerify;
		APP.makeTxUrl = makeTx;
		APP.amountCheckUrl = amountCheck;
		APP.checkUrl = check;
		APP.currencyUrl = currencyList;
		APP.streamUrl = stream;
		APP.appDownloadUrl = appDownload;
		JSONArray arraySet = page.getJSONArray("settings"); 
		for(int i =0;i<arraySet.length();i++){
			JSONArray entry = arraySet.getJSONArray(i);
			// Each entry is a JSON array [position, label, action] whose position is a string.
			// Position 1 maps to list index 0, a position outside 1..5 throws
			// IndexOutOfBoundsException, and a non-string element throws ClassCastException.
			int index = Integer.parseInt((String) entry.get(0));
			APP.getInstance().getAccountShortCuts().get(index-1).setLabel((String) entry.get(1));
			APP.getInstance().getAccountShortCuts().get(index-1).setAction((String) entry.get(2));
		}
		JSONArray arrayIndex = page.getJSONArray("index"); 
		for(int i =0;i<arrayIndex.length();i++){
			JSONArray entry = arrayIndex.getJSONArray(i);
			// Same entry format as the settings array; valid positions here are 1..9, the size of
			// the main list.
			int index = Integer.parseInt((String) entry.get(0));
			APP.getInstance().getMainShortCuts().get(index-1).setLabel((String) entry.get(1));
			APP.getInstance().getMainShortCuts().get(index-1).setAction((String) entry.get(2));
		}
		// Reached only after the whole config has parsed; DownloadFileTask gets this Application
		// and runs on a new thread, off the main thread.
		new Thread(new DownloadFileTask(this)).start();
	}
	
	/**
	 * Uses the same file-name rule as saveGesture, so the result follows whichever user
	 * getCurrentUser returns at the time of the call.
	 */
	public String getGesture(){
		APP app = APP.getInstance();
		SharedPreferences sp = app.getSharedPreferences("SHARED_GESTURE"+getCurrentUser().getName(), Context.MODE_PRIVATE);
		String bytes = sp.getString("KEY", "");
		return new String(Base64Codec.decode(bytes));
	}
	
	/**
	 * One-way flags: the setters only ever store true and the readers default to false, so once a
	 * flag is set it stays set while the app data remains.
	 */
	public void setAliasStatus(){
		APP app = APP.getInstance();
		SharedPreferences sp = app.getSharedPreferences("SHARED_JPUSH", Context.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		et.putBoolean("ALIASSTATUS", true);
		et.commit();
	}
	
	public boolean isAliasSet(){
		APP app = APP.getInstance();
		SharedPreferences sp = app.getSharedPreferences("SHARED_JPUSH", Context.MODE_PRIVATE);
		boolean status = sp.getBoolean("ALIASSTATUS", false);
		return status;
	}
	
	public void setTagStatus(){
		APP app = APP.getInstance();
		SharedPreferences sp = app.getSharedPreferences("SHARED_JPUSH", Context.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		et.putBoolean("TAGSTATUS", true);
		et.commit();
	}
	
	public boolean isTagSet(){
		APP app = APP.getInstance();
		SharedPreferences sp = app.getSharedPreferences("SHARED_JPUSH", Context.MODE_PRIVATE);
		boolean status = sp.getBoolean("TAGSTATUS", false);
		return status;
	}
	
	/**
	 * Returns the text stored by saveConfig; onCreate passes it to loadConfig.
	 */
	public String getConfig(){
		APP app = APP.getInstance();
		SharedPreferences sp = app.getSharedPreferences("SHARED_URL", Context.MODE_PRIVATE);
		String bytes = sp.getString("url", "");
		return new String(Base64Codec.decode(bytes));
	}
	
	public String getCookie(){
		APP app = APP.getInstance();
		SharedPreferences sp = app.getSharedPreferences("SHARED_COOKIE", Context.MODE_PRIVATE);
		String bytes = sp.getString("cookie", "");
		return new String(Base64Codec.decode(bytes));
	}
	
	/**
	 * Counterpart of saveToken; reportLogin sends this value to the server.
	 */
	public String getToken(){
		APP app = APP.getInstance();
		SharedPreferences sp = app.getSharedPreferences("SHARED_TOOKEN", Context.MODE_PRIVATE);
		String bytes = sp.getString("tooken", "");
		return new String(Base64Codec.decode(bytes));
	}
	
	/**
	 * Stores the current wall-clock time in milliseconds; getInitTime returns 0 when it was never
	 * set.
	 */
	public void setInitTime(){
		APP app = APP.getInstance();
		SharedPreferences sp = app.getSharedPreferences("SHARED_USER", Context.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		et.putLong("inittime", System.currentTimeMillis());
		et.commit();
	}
	
	public long getInitTime(){
		APP app = APP.getInstance();
		SharedPreferences sp = app.getSharedPreferences("SHARED_USER", Context.MODE_PRIVATE);
		long initTime = sp.getLong("inittime", 0);
		return initTime;
	}
	
	@Override
	public void onCreate(){
	    super.onCreate();
	    // Must be assigned before the shortcut builders run, because they call
	    // APP.getInstance().getString.
	    instance = this;
	    // Both lists are built before loadConfig, which relabels their entries by position.
	    this.initMainShortCuts();
	    this.initAccountShortCuts();
	    cn.jpush.android.api.JPushInterface.init(instance);
	    String savedConfig = this.getConfig();
	    // The stored config is replayed on start. Any parse or index error is swallowed, which
	    // keeps whatever fields were assigned before the failure.
	    if(savedConfig != null && !"".equals(savedConfig)){
	    	try{
	    	loadConfig(savedConfig);
	    	}catch (Exception e) {
			}
	    }
	}
	
	/**
	 * Builds a new User from the stored fields on each call, with an empty string for each missing
	 * field; changes to the returned object are kept only if it is passed to saveUser.
	 */
	public User getCurrentUser(){
		User user = new User();
		APP app = APP.getInstance();
		SharedPreferences sp = app.getSharedPreferences("SHARED_USER", Context.MODE_PRIVATE);
		user.setName(sp.getString("name", ""));
		user.setAccount(sp.getString("account", ""));
		user.setVerifyType(sp.getString("verify_type", ""));
		user.setPhoneNumber(sp.getString("phone", ""));
		user.setAreaCode(sp.getString("areacode",""));
		return user;
	}
	
	public String getLocaleCountry(){
		String country = "";
		if(this.getResources().getConfiguration().locale.getCountry().equals("")){
			country = "";
		}else if(this.getResources().getConfiguration().locale.getCountry().equals("")){
			country = "";
		}else{
			country = "";
		}
		return country;
	}
	
	public ArrayList<ShortCut> getMainShortCuts()
	{
	  return this.mainShortCuts;
	}
	
	/**
	 * Add order, not creation order, fixes the positions used by loadConfig: 1 account query, 2
	 * transfer, 3 buy, 4 add coin, 5 pending trade, 6 crowdfunding trade, 7 scan, 8 QR code, 9
	 * setting. Scan, QR code and setting get no action URL. Calling this again appends a second
	 * set of nine.
	 */
	public void initMainShortCuts(){
		ShortCut idAccountQuery = new ShortCut("ID_ACCOUNT_QURY");
	    idAccountQuery.setIcon(R.drawable.img_account_qury);
	    idAccountQuery.setAction(this.balanceUrl);
	    idAccountQuery.setLabel(APP.getInstance().getString(R.string.zczl));
	    ShortCut idAddCoin = new ShortCut("ID_ADD_COIN");
	    idAddCoin.setIcon(R.drawable.img_add_coin);
	    idAddCoin.setAction(this.currencyPageUrl);
	    idAddCoin.setLabel(APP.getInstance().getString(R.string.tjhb));
	    ShortCut idBuy = new ShortCut("ID_BUY");
	    idBuy.setIcon(R.drawable.img_buy);
	    idBuy.setAction(this.simpleUrl);
	    idBuy.setLabel(APP.getInstance().getString(R.string.zjgh));
	    ShortCut idCrowdfundingTrade = new ShortCut("ID_CROWDFUNDING_TRADE");
	    idCrowdfundingTrade.setIcon(R.drawable.img_crowdfunding_trade);
	    idCrowdfundingTrade.setAction(this.equityTradeUrl);
	    idCrowdfundingTrade.setLabel(APP.getInstance().getString(R.string.zcjy));
	    ShortCut idPendingTrade = new ShortCut("ID_PENDING_TRADE");
	    idPendingTrade.setIcon(R.drawable.img_pending_trade);
	    idPendingTrade.setAction(this.tradeUrl);
	    idPendingTrade.setLabel(APP.getInstance().getString(R.string.gdjy));
	    ShortCut idQrCode = new ShortCut("ID_QR_CODE");
	    idQrCode.setIcon(R.drawable.img_qr_code);
	    idQrCode.setLabel(APP.getInstance().getString(R.string.fkm));
	    ShortCut idScan = new ShortCut("ID_SCAN");
	    idScan.setIcon(R.drawable.img_scan);
	    idScan.setLabel(APP.getInstance().getString(R.string.sys));
	    ShortCut setting = new ShortCut("ID_SETTING");
	    setting.setIcon(R.drawable.img_setting);
	    setting.setLabel(APP.getInstance().getString(R.string.sz));
	    ShortCut idTransfer = new ShortCut("ID_TRANSFER");
	    idTransfer.setIcon(R.drawable.img_transfer);
	    idTransfer.setAction(this.sendUrl);
	    idTransfer.setLabel(APP.getInstance().getString(R.string.wszz));
	    this.mainShortCuts.add(idAccountQuery);
	    this.mainShortCuts.add(idTransfer);
	    this.mainShortCuts.add(idBuy);
	    this.mainShortCuts.add(idAddCoin);
	    this.mainShortCuts.add(idPendingTrade);
	    this.mainShortCuts.add(idCrowdfundingTrade);
	    this.mainShortCuts.add(idScan);
	    this.mainShortCuts.add(idQrCode);
	    this.mainShortCuts.add(setting);
	}
	
	/**
	 * Positions used by the "settings" array in loadConfig: 1 public account, 2 trade pair, 3
	 * asset pair, 4 invite, 5 passwords. These use the no-argument constructor and carry no icon.
	 */
	public void initAccountShortCuts(){
		ShortCut publicAccount = new ShortCut();
	    publicAccount.setAction(this.publicAccountUrl);
	    publicAccount.setLabel(APP.getInstance().getString(R.string.jbxx));
	    ShortCut tradeAccount = new ShortCut();
	    tradeAccount.setAction(this.tradePairUrl);
	    tradeAccount.setLabel(APP.getInstance().getString(R.string.hbd));
	    ShortCut assetPair = new ShortCut();
	    assetPair.setAction(this.assetPairUrl);
	    assetPair.setLabel(APP.getInstance().getString(R.string.zcd));
	    ShortCut invite= new ShortCut();
	    invite.setAction(this.inviteUrl);
	    invite.setLabel(APP.getInstance().getString(R.string.yqhy));
	    ShortCut currencyPwdManager= new ShortCut();
	    currencyPwdManager.setAction(this.pwdsUrl);
	    currencyPwdManager.setLabel(APP.getInstance().getString(R.string.mmgl));
	    this.accountShortCuts.add(publicAccount);
	    this.accountShortCuts.add(tradeAccount);
	    this.accountShortCuts.add(assetPair);
	    this.accountShortCuts.add(invite);
	    this.accountShortCuts.add(currencyPwdManager);
	}
	
	public ArrayList<ShortCut> getAccountShortCuts(){
		return this.accountShortCuts;
	}
	
	/**
	 * Returns 0 when the package info lookup throws.
	 */
	public int getVersionCode(){
		int code = 0;
		try{
  			code = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;	
  	   	 }catch(Exception e){
  	   		
  	   	 }
		return code;
	}
	
	/**
	 * Returns an empty string when the package info lookup throws.
	 */
	public String getVersionName(){
		String result = "";
		try{
			result = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;	
		}catch(Exception e){
			
		}
		return result;
	}
	
	public int getGestureTimes(){
		APP app = APP.getInstance();
		SharedPreferences sp = app.getSharedPreferences("SHARED_GESTURE_TIME", Context.MODE_PRIVATE);
		return sp.getInt("times", 0);
	}
	
	
	/**
	 * The value named cookie is the stored token, and sessionId is the stored user name; the other
	 * two arguments to login are null.
	 */
	public void reportLogin(){
		String cookie = APP.getInstance().getToken();
		String sessionId = APP.getInstance().getCurrentUser().getName();
		ServerApi.getInstance().login(sessionId, null, cookie, null);
	}
}

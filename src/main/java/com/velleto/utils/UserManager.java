/*
 * Persists user-related values in one SharedPreferences file. Objects and lists are written with
 * Java serialization, Base64-encoded into strings and committed synchronously; the matching
 * getters decode and deserialize, returning a fallback when the key is absent or the data cannot
 * be read. Plain strings such as the device id and last message time are stored directly.
 * getInstance builds a new manager on the application context on every call, and every instance
 * reads the same preferences file.
 */
package com.velleto.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velleto.application.MyApplication;
import com.velleto.entity.GameEntity;
import com.velleto.entity.ret.RetAppLinkInfo;
import com.velleto.entity.ret.RetOrnamentInfo;
import com.velleto.entity.user.UserEntity;

import org.apache.commons.codec.binary.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class UserManager {

	private Context context;
	/**
	 * Used only as the preferences file name.
	 */
	private String packageName="com.icanfo.box";
	private String deviceIdKey="device_id";
	private String tokenKey="token";
	private String userKey="user";
	private String productConfigKey="product_config";
	private String msgLastTimeKey="msg_last_time";
	private String steamGameListKey="user_steam_game_list";
	private String appLinkKey="app_link";
	private String locationKey="Location";
	private SharedPreferences prefs;
	/**
	 * Returns a fresh object each time; the platform caches SharedPreferences per file name, so
	 * all instances share the same underlying preferences.
	 */
	public static UserManager getInstance(){
		return new UserManager(MyApplication.getInstance());
	}
	//构造函数
	public UserManager(Context context){
		this.context = context;
		// Mode 0 is MODE_PRIVATE.
		prefs = this.context.getSharedPreferences(packageName, 0);
	}

	public void saveAppLink(RetAppLinkInfo rsi){
		if(rsi!=null){
			//序列化
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos;
			try {
				oos = new ObjectOutputStream(baos);
				oos.writeObject(rsi);
			} catch (IOException e) {
				e.printStackTrace();
				Logger.infoTagged("saveLoginInfo", "saveUser=====================>Exception");
			}
			// Base64 output is ASCII, so converting it with the default charset yields the same
			// text that the getters decode.
			String b = new String(Base64.encodeBase64(baos.toByteArray()));

			SharedPreferences.Editor editor = prefs.edit();

			editor.putString(appLinkKey, b);
			// commit writes synchronously and blocks the caller until the file is written.
			editor.commit();
			editor.clear();
		}else{
			SharedPreferences.Editor editor = prefs.edit();

			// Putting null removes the key, so getAppLink falls back to an empty RetAppLinkInfo.
			editor.putString(appLinkKey, null);
			editor.commit();
			editor.clear();
		}
	}

	public void saveUser(UserEntity user) {
		if(user!=null){
			//序列化
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos;
			try {
				oos = new ObjectOutputStream(baos);
				oos.writeObject(user);
			} catch (IOException e) {
				e.printStackTrace();
				Logger.infoTagged("saveLoginInfo", "saveUser=====================>Exception");
			}
			String b = new String(Base64.encodeBase64(baos.toByteArray()));

			SharedPreferences.Editor editor = prefs.edit();

			editor.putString(userKey, b);
			editor.commit();
			editor.clear();
		}else{
			SharedPreferences.Editor editor = prefs.edit();

			// Removing the key makes getUser return null.
			editor.putString(userKey, null);
			editor.commit();
			editor.clear();
		}

	}

	public void saveDeviceId(String device_id) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(deviceIdKey, device_id);
		editor.commit();
		editor.clear();

	}
	public void saveProductConfig(ArrayList<RetOrnamentInfo> productConfig){
		// When EmptyUtils.isEmpty reports the list empty, the key is removed rather than an empty
		// list being serialized; getProductConfig then returns a new empty list.
		if(!EmptyUtils.isEmpty(productConfig)){
			//序列化
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos;
			try {
				oos = new ObjectOutputStream(baos);
				oos.writeObject(productConfig);
			} catch (IOException e) {
				e.printStackTrace();
				Logger.infoTagged("saveLoginInfo", "saveUser=====================>Exception");
			}
			String b = new String(Base64.encodeBase64(baos.toByteArray()));

			SharedPreferences.Editor editor = prefs.edit();

			editor.putString(productConfigKey, b);
			editor.commit();
			editor.clear();
		}else{

			SharedPreferences.Editor editor = prefs.edit();

			editor.putString(productConfigKey, null);
			editor.commit();
			editor.clear();
		}

	}

	public String getDeviceId() {
		return prefs.getString(deviceIdKey, "");
	}

	public void saveMsgLastTime(String maxTime) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(msgLastTimeKey, maxTime);
		editor.commit();
		editor.clear();
	}

	public void saveSteamGameList(ArrayList<GameEntity> app_list) {

		if(!EmptyUtils.isEmpty(app_list)){
			//序列化
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos;
			try {
				oos = new ObjectOutputStream(baos);
				oos.writeObject(app_list);
			} catch (IOException e) {
				e.printStackTrace();
				Logger.infoTagged("saveLoginInfo", "saveUser=====================>Exception");
			}
			String b = new String(Base64.encodeBase64(baos.toByteArray()));

			SharedPreferences.Editor editor = prefs.edit();

			editor.putString(steamGameListKey, b);
			editor.commit();
			editor.clear();
		}else{
			SharedPreferences.Editor editor = prefs.edit();

			editor.putString(steamGameListKey, null);
			editor.commit();
			editor.clear();
		}

	}

	/**
	 * Any failure to decode or deserialize, including an absent key, is logged and leaves the
	 * result null.
	 */
	public UserEntity getUser() {
		UserEntity userEntity = null;

		String userStr = prefs.getString(userKey, "");
		byte[] userByte = Base64.decodeBase64(userStr.getBytes());
		ByteArrayInputStream bais = new ByteArrayInputStream(userByte);
		ObjectInputStream ois;
		try {
			ois = new ObjectInputStream(bais);
			userEntity = (UserEntity)ois.readObject();
		} catch (Exception e) {
			Logger.infoTagged("getLoginInfo", "getlp=====================>Exception");
		}

		return userEntity;
	}
	public RetAppLinkInfo getAppLink() {
		// The fallback here is an empty RetAppLinkInfo, unlike getUser's null.
		RetAppLinkInfo retAppLinkInfo = new RetAppLinkInfo();

		String userStr = prefs.getString(appLinkKey, "");
		byte[] userByte = Base64.decodeBase64(userStr.getBytes());
		ByteArrayInputStream bais = new ByteArrayInputStream(userByte);
		ObjectInputStream ois;
		try {
			ois = new ObjectInputStream(bais);
			retAppLinkInfo = (RetAppLinkInfo)ois.readObject();
		} catch (Exception e) {
			Logger.infoTagged("getLoginInfo", "getlp=====================>Exception");
		}

		return retAppLinkInfo;
	}

	public ArrayList<RetOrnamentInfo> getProductConfig() {
		ArrayList<RetOrnamentInfo> productConfig = new ArrayList<>();

		String userStr = prefs.getString(productConfigKey, "");
		byte[] userByte = Base64.decodeBase64(userStr.getBytes());
		ByteArrayInputStream bais = new ByteArrayInputStream(userByte);
		ObjectInputStream ois;
		try {
			ois = new ObjectInputStream(bais);
			// The raw cast does not check element types, so a stored list of another element type
			// would only fail when its elements are used.
			productConfig = (ArrayList)ois.readObject();
		} catch (Exception e) {
			Logger.infoTagged("getLoginInfo", "getlp=====================>Exception");
		}

		return productConfig;
	}

	public ArrayList<GameEntity> getSteamGameList() {
		ArrayList<GameEntity> gameList = new ArrayList<>();

		String userStr = prefs.getString(steamGameListKey, "");
		byte[] userByte = Base64.decodeBase64(userStr.getBytes());
		ByteArrayInputStream bais = new ByteArrayInputStream(userByte);
		ObjectInputStream ois;
		try {
			ois = new ObjectInputStream(bais);
			gameList = (ArrayList)ois.readObject();
		} catch (Exception e) {
			Logger.infoTagged("getLoginInfo", "getlp=====================>Exception");
		}

		return gameList;
	}

	public String getMsgLastTime() {
		// Defaults to "0" rather than "" when nothing has been saved.
		return prefs.getString(msgLastTimeKey, "0");
	}
}

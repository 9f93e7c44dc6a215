/*
 * Settles on one device identifier and stores it in two places: in the openudid_prefs file under
 * openudid, and through PreferenceUtils under uuid. init reads the saved value. When none exists,
 * it finds services answering the org.OpenUDID.GETUDID.driver action and binds them one at a time;
 * each connection asks for a value, counts it, unbinds and triggers the next bind. Once the list
 * is empty, the most frequent value is chosen or one is generated, then it is saved and udidLoaded
 * is set. openUdid and udidLoaded are static and shared by every instance.
 */
package com.lanrono.driver.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;

import com.lanrono.driver.util.PreferenceUtils;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * OpenUDID 管理器：首先从SharedPreferences中读取openudid，
 * 若不存在则依次绑定提供OpenUDID的服务收集其值，取出现次数最多的一个；
 * 仍没有时根据ANDROID_ID或随机数生成，并保存到SharedPreferences。
 */
public class OpenUdidManager implements ServiceConnection {

	private static String openUdid = null;// 自定义后的唯一串码
	/**
	 * Becomes true only after a value has been read or settled. When services are bound, that
	 * happens later in a callback, not inside init.
	 */
	private static boolean udidLoaded = false; 
	private final SharedPreferences prefs;// SharedPreferences实现数据持久化
	private final Context context;
	private List serviceList;
	private final Random random;
	/**
	 * Maps each received identifier to how many services returned it; UdidCountComparator reads
	 * it.
	 */
	Map udidCounts;

	/**
	 * OpenUdidManager构造方法：实例化SharedPreferences;设置存储名字为openudid_prefs；<br/>
	 * 返回设置名称定义的SharedPreferences;实例化传入的上下文对象；实例化随机选择对象random;实例化
	 * Map对象udidCounts，具体为HashMap对象。
	 * 
	 * @param context
	 *            上下文对象
	 */
	public OpenUdidManager(Context context) {
		prefs = context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
		this.context = context;
		random = new Random();
		udidCounts = new HashMap();
	}

	/**
	 * 设置保存新的OpenUDID
	 */
	private void saveOpenUdid() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("openudid", openUdid);
		editor.commit();// 保存
	}

	/**
	 * 构造OpenDUID初始化对象,并将结果存储到SharedPeferences中
	 * 
	 * @param c
	 *            执行对象上下文
	 */
	public static void init(Context c) {
		OpenUdidManager manager = new OpenUdidManager(c);
		// A stored value ends the process here, and no service is bound.
		openUdid = manager.prefs.getString("openudid", null);// 在SharedPeferences中读取openudid
		if (openUdid == null) { // 未保存时向提供OpenUDID的服务查询
			manager.serviceList = c.getPackageManager().queryIntentServices(
					new Intent("org.OpenUDID.GETUDID.driver"), 0);

			Log.d("OpenUDID",
					manager.serviceList.size()
							+ " services matches OpenUDID");
			if (manager.serviceList != null)
				manager.bindNextService();
		} else {
			// 打印获取到的OPENUDID的恒定值
			Log.e("OpenUDID", "OpenUDID: " + openUdid);
			// 将获得的唯一串码存至SharedPreferences
			PreferenceUtils.putString(AppContext.appContext,
					"uuid", openUdid);
			udidLoaded = true;
		}
	}

	/**
	 * 生成openudid方法
	 */
	private void generateOpenUdid() {
		Log.d("OpenUDID", "Generating openUDID");
		openUdid = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);// 获取设置管理器的android id作为标识
		// If ANDROID_ID is null, a known bad value or too short, generates a new one
		if (openUdid == null || openUdid.equals("9774d56d682e549c")// 判断openudid是否符合要求
				|| openUdid.length() < 15) {
			// 64 random bits in base 16 give at most 16 digits, and fewer when the leading bits
			// are zero, since BigInteger.toString drops leading zeros.
			final SecureRandom random = new SecureRandom();
			openUdid = new BigInteger(64, random).toString(16);// 随机生成64位的十六进制串
		}
	}

	/**
	 * 依次绑定下一个服务，没有剩余服务时确定并保存openudid
	 */
	private void bindNextService() {// 判断服务内容是否存在
		// Each service is removed before binding, so a SecurityException or a refused binding moves
		// straight on to the next one.
		if (serviceList.size() > 0) {
			Log.d("OpenUDID",
					"Trying service "
							+ ((ResolveInfo) serviceList.get(0)).loadLabel(context.getPackageManager()));
			ServiceInfo servInfo = ((ResolveInfo) serviceList.get(0)).serviceInfo;
			Intent i = new Intent();
			i.setComponent(new ComponentName(servInfo.applicationInfo.packageName,servInfo.name));
			serviceList.remove(0);
			try { // 绑定该OpenUDID服务，失败时尝试下一个
				// When bindService returns false, no connection is coming, so the next service is
				// tried at once. On success, the chain continues from onServiceConnected.
				if (!context.bindService(i, this, Context.BIND_AUTO_CREATE))
					bindNextService();
			} catch (SecurityException e) {
				bindNextService();
			}
		} else {// 没有剩余服务时取出现最多的值，仍为空则生成
			pickMostFrequent();
			if (openUdid == null)
				generateOpenUdid();
			Log.e("OpenUDID", "OpenUDID: " + openUdid);
			PreferenceUtils.putString(context, "uuid", openUdid);// 将获取的序列号存入SharedPreferences
			saveOpenUdid();
			udidLoaded = true;
		}
	}

	/**
	 * 从收集到的值中选出出现次数最多的作为openudid
	 */
	private void pickMostFrequent() {
		if (!udidCounts.isEmpty()) {
			// Sorting the keys by count from high to low puts the most frequent identifier first,
			// so firstKey picks it.
			final TreeMap ranking = new TreeMap(new UdidCountComparator(this));
			ranking.putAll(udidCounts);
			openUdid = (String) ranking.firstKey();
		}
	}

	/**
	 * 服务连接成功：写入随机数并向服务请求openudid，<br/>
	 * 随机数校验一致时记录返回的值及其出现次数，<br/>
	 * 最后解除绑定并尝试下一个服务。
	 * 
	 * @param name
	 *            返回连接组建的名称
	 * @param service
	 *            连接对象
	 */
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		try {
			Parcel data = Parcel.obtain();
			// A random nonce goes first. OpenUdidBinder echoes the int it reads before writing the
			// identifier, so a matching first reply int confirms the peer follows that reply
			// layout.
			data.writeInt(random.nextInt());
			Parcel reply = Parcel.obtain();
			service.transact(1, data, reply, 0);
			// Rewinding data lets readInt return the nonce just written, to compare with the
			// echoed value, e.g. 7 sent and 7 returned.
			data.setDataPosition(0);
			if (data.readInt() == reply.readInt()) {
				String receivedUdid = reply.readString();
				if (receivedUdid != null) {
					Log.d("OpenUDID", "Received " + receivedUdid);
					PreferenceUtils.putString(context,
							"uuid", receivedUdid);
					if (udidCounts.containsKey(receivedUdid))
						udidCounts.put(receivedUdid,
								((Integer) udidCounts.get(receivedUdid)) + 1);
					else
						udidCounts.put(receivedUdid, 1);
				} 
			}
		} catch (RemoteException e) {
			Log.e("OpenUDID", "RemoteException: " + e.getMessage());
		}
		// Unbinding before the next bind keeps only one service connection open at a time.
		context.unbindService(this);// 解除服务绑定
		bindNextService();
	}
	/**
	 * 服务断开连接的方法，空执行
	 * @param name
	 */
	@Override
	public void onServiceDisconnected(ComponentName name) {

	}

}

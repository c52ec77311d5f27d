/*
 * Resolves the home region of phone numbers from a local database, which it imports on first run
 * from a zipped text file in the app's raw resources. init runs on a background thread and checks
 * the prefix-table row count. It then either extracts and imports the data (zipDecompressing, then
 * readPhonearea) or marks existing data as loaded; both paths end in cache(), which pre-resolves
 * call log and contact numbers into areaMap. getArea and queryCodeForMobile return empty strings
 * until loaded is true, and writes to areaMap happen only inside code locked on the instance.
 */
package com.velvevik.ggdh.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.j256.ormlite.support.DatabaseConnection;
import com.velvevik.ggdh.R;
import com.velvevik.ggdh.bean.AreaData;
import com.velvevik.ggdh.bean.CallLogData;
import com.velvevik.ggdh.bean.ContactBean;
import com.velvevik.ggdh.bean.LocatData;
import com.velvevik.ggdh.db.AreaDao;
import com.velvevik.ggdh.db.LocatDao;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class LocatHelper {

	private static final String TAG = "LocatHelper";

	/**
	 * Replaced on every getInstance call, but the DAOs are built only once, from the context
	 * passed first.
	 */
	private static Context context;

	private static LocatHelper instance;

	private LocatDao mLocalDao;

	private AreaDao mAreaDao;

	/**
	 * Set only after a completed import or when the existing table is judged complete; the public
	 * lookups return an empty result while it is false.
	 */
	public boolean loaded = false;

	// 缓存本地联系人列表和通话记录的号码所属地
	public boolean isCacheContact;
	public boolean isCacheCallLog;

	// 存放所有已获取的号码所属地
	public HashMap<String, String> areaMap = new HashMap<String, String>();

	private LocatHelper() {
	}

	/**
	 * The instance comes from the eagerly built holder, and initDao runs only on the first call
	 * because instance is null only then.
	 */
	public static synchronized LocatHelper getInstance(Context context) {
		LocatHelper.context = context;
		if (instance == null) {
			instance = InstanceHolder.INSTANCE;
			instance.initDao();
		}
		return instance;
	}

	protected void initDao() {
		mLocalDao = new LocatDao(context);
		mAreaDao = new AreaDao(context);
	}

	public void init() {
		new Thread(new Runnable() {
			public void run() {
				try {
					long count = mLocalDao.count();
					LogUtil.i(TAG, "初始化获取号码归属地： local count= " + count);
					// An empty table means no previous import, and a count at or above the fixed
					// threshold counts as complete; anything in between is treated as partial, so
					// both tables are wiped and the import restarts.
					if (count == 0) {
						zipDecompressing();
					} else {
						if (count >= 319740) {
							loaded = true;
							cache();
						} else {
							mAreaDao.clear();
							mLocalDao.clear();
							zipDecompressing();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 将raw资源中的号码数据文件解压到外部存储，再读入数据库
	 */
	private void zipDecompressing() {
		try {
			// A previously extracted file is reused only if its byte length matches exactly;
			// otherwise it is deleted and extracted again.
			File f = new File(Environment.getExternalStorageDirectory() + "/callbg.pg");
			if (f.exists()) {
				if (f.length() == 3858700) {
					readPhonearea();
					return;
				} else {
					f.delete();
				}
			}
			LogUtil.d(TAG, "解压文件");
			InputStream i = context.getResources().openRawResource(R.raw.callbg);
			ZipInputStream zin = new ZipInputStream(i);
			BufferedInputStream bufferedIn = new BufferedInputStream(zin);
			ZipEntry entry;
			String outPath = Environment.getExternalStorageDirectory() + File.separator;
			// Each entry is written under the external storage root by its entry name; the loop
			// stops at the end of the archive or at the first directory entry.
			while ((entry = zin.getNextEntry()) != null && !entry.isDirectory()) {
				File file = new File(outPath, entry.getName());
				if (!file.exists()) {
					new File(file.getParent()).mkdirs();
				}
				FileOutputStream fileOut = new FileOutputStream(file);
				BufferedOutputStream bufferedOut = new BufferedOutputStream(fileOut);
				int b;
				// Reading from the buffered wrapper returns -1 at the end of the current entry,
				// which ends the copy for that file before the next getNextEntry.
				while ((b = bufferedIn.read()) != -1) {
					bufferedOut.write(b);
				}
				bufferedOut.close();
				fileOut.close();
			}
			bufferedIn.close();
			zin.close();
			i.close();
			readPhonearea();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取的GBK格式文本文件内容进行分析，并放进本地数据库
	 */
	private void readPhonearea() {
		BufferedReader br = null;
		InputStream in = null;
		DatabaseConnection sConn = null;
		try {
			LogUtil.d(TAG, "读取到数据库......");
			// Mode 0 covers the header lines before 'startphone', mode 1 the mobile rows, and mode
			// 2 the area rows after 'startarea'.
			int mode = 0;
			int count = 1;
			LocatData local;
			AreaData area;
			List<String> beginning = new ArrayList<String>();

			in = new FileInputStream(new File(Environment.getExternalStorageDirectory() + "/callbg.pg"));

			br = new BufferedReader(new InputStreamReader(in, "GBK"));
			String line = br.readLine();

			while (line != null) {
				if (line.equals("startphone")) {
					mode = 1;
					// Auto-commit is turned off on a thread connection, so all mobile inserts form
					// one transaction that is committed when 'startarea' appears.
					sConn = mLocalDao.getDao().startThreadConnection();
					mLocalDao.getDao().setAutoCommit(sConn, false);
					line = br.readLine();
					continue;
				}
				if (line.equals("startarea")) {
					try {
						mLocalDao.getDao().commit(sConn);
						sConn = mAreaDao.getDao().startThreadConnection();
						mAreaDao.getDao().setAutoCommit(sConn, false);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					line = br.readLine();
					mode = 2;
					continue;
				}

				String[] item = line.split("\\|");

				switch (mode) {
				case 0:
					// Header lines build a prefix list, indexed by position, from their second
					// field.
					beginning.add(item[1]);
					break;
				case 1:
					local = new LocatData();
					// The first field is a prefix index followed by four digits. With
					// beginning.get(2) equal to '139', field '20001' gives index 2 and suffix
					// '0001', so mobile becomes '1390001'.
					local.mobile = beginning.get(Integer.parseInt(item[0].substring(0, item[0].length() - 4)));
					local.mobile += item[0].substring(item[0].length() - 4);
					local.areanum = item[1];
					local.type = item[2];
					mLocalDao.create(local);
					break;
				case 2:
					area = new AreaData();
					// Area rows carry an id, a numeric area code and a name; the areanum of a
					// mobile row refers to this id.
					area.id = Integer.parseInt(item[0]);
					area.areanum = Integer.parseInt(item[1]);
					area.areaname = item[2];
					mAreaDao.create(area);
					break;
				}

				line = br.readLine();
				count++;

				if (count % 10000 == 0) {
				}
			}
			try {
				// Commits the area inserts held since 'startarea'.
				mAreaDao.getDao().commit(sConn);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			loaded = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null) {
					br.close();
				}
				if (in != null) {
					in.close();
				}
				// This runs whether or not the import succeeded: the extracted file is deleted,
				// and cache() does work only if loaded was set.
				File f = new File(Environment.getExternalStorageDirectory() + "/callbg.pg");
				f.delete();
				Thread.sleep(5000);

				cache(); // 获取本地联系人和通话记录的所属地
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	private void cache() {
		cacheCallLog();
		cacheContact();
	}

	/**
	 * 获取通话记录列表中的号码所属地
	 */
	public void cacheCallLog() {
		// The flag is set only when the list had entries, so an empty call log is tried again on a
		// later call.
		if (!loaded || isCacheCallLog)
			return;
		List<CallLogData> callLogList = CallLogManager.getInstance(context).getCallLogData();
		if (callLogList.size() > 0) {
			for (CallLogData callLogData : callLogList) {
				setArea(callLogData.getFilterPhone());
			}
			isCacheCallLog = true;
		}
	}

	/**
	 * 获取联系人列表中的号码所属地
	 */
	public void cacheContact() {
		if (!loaded || isCacheContact)
			return;
		LogUtil.d(TAG, "缓存联系人归属地 loaded:" + loaded + "...isCacheContact: " + isCacheContact);
		List<ContactBean> contactList = ContactManager.getInstance(context).getSortedContactList();
		if (contactList.size() > 0) {
			for (int i = 0; i < contactList.size(); i++) {
				ContactBean contactBean = contactList.get(i);
				for (int j = 0; j < contactBean.phoneNumList.size(); j++) {
					setArea(contactBean.phoneNumList.get(j));
				}
			}
			isCacheContact = true;
		}
		LogUtil.d(TAG, "*****end cache Contact %s" + areaMap.size());
	}

	/**
	 * The key is the 7-digit prefix for a mobile number and the area code digits otherwise.
	 * Numbers giving neither are skipped, and empty results are not stored, so they are looked up
	 * again next time.
	 */
	private synchronized void setArea(String phone) {
		String key = PhoneUtil.isMobile7(phone);
		if (key == null) {
			key = PhoneUtil.isAreaNumber(phone);
		}
		if (key == null) {
			return;
		}
		if (!areaMap.containsKey(key)) {
			String val = autoQuery(key);
			if (!TextUtils.isEmpty(val))
				areaMap.put(key, val);
		}
	}

	private String autoQuery(String key) {
		if (PhoneUtil.isMobile7(key) != null) {
			return queryForMobile(key);
		} else {
			return queryForPhone(key);
		}
	}

	/**
	 * Two lookups are chained: the prefix row gives areanum, which is matched against the area
	 * table's id to get the name. A miss at either step returns an empty string.
	 */
	private synchronized String queryForMobile(String mobile) {
		try {
			LocatData local = mLocalDao.getLocal("mobile", mobile);
			if (local != null) {
				AreaData area = mAreaDao.getArea("id", local.areanum);
				if (area != null) {
					return area.areaname;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	private String queryForPhone(String phone) {
		try {
			AreaData area = mAreaDao.getArea("areanum", phone);
			if (area != null) {
				return area.areaname;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public synchronized String queryCodeForMobile(String mobile) {
		if (!loaded) {
			return "";
		}
		try {
			// Uses the first seven characters as given, without filtering, so a null or shorter
			// input throws inside the try and yields an empty string. The area code comes back
			// with a leading zero: areanum 10 gives '010'.
			LocatData local = mLocalDao.getLocal("mobile", mobile.substring(0, 7));
			if (local != null) {
				AreaData area = mAreaDao.getArea("id", local.areanum);
				if (area != null) {
					return "0" + area.areanum;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 号码数据就绪时返回号码所属地；手机号不在缓存中时启动新线程查询，查询后下次获取时就能直接返回
	 */
	public synchronized String getArea(String phone) {
		if (!loaded)
			return "";
		final String mobile = PhoneUtil.isMobile7(phone);
		final String phoneNum = PhoneUtil.isAreaNumber(phone);
		// A mobile number missing from areaMap is looked up on a new thread, and a single space is
		// returned at once, so callers can tell a pending lookup from an unknown number (empty
		// string). That thread locks the instance and so runs only after this call returns. Area
		// codes are looked up synchronously.
		if (areaMap.containsKey(mobile)) {
			return areaMap.get(mobile);
		} else if (areaMap.containsKey(phoneNum)) {
			return areaMap.get(phoneNum);
		} else if (mobile != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					synchronized (LocatHelper.this) {
						String val = autoQuery(mobile);
						if (!TextUtils.isEmpty(val))
							areaMap.put(mobile, val);
					}
				}
			}).start();
			return " ";
		} else if (phoneNum != null) {
			String val = autoQuery(phoneNum);
			if (!TextUtils.isEmpty(val)) {
				areaMap.put(phoneNum, val);
				return val;
			}
		}
		return "";
	}

	private static class InstanceHolder {
		/**
		 * Created when the holder class is first loaded, that is, on the first getInstance call.
		 */
		public volatile static LocatHelper INSTANCE = new LocatHelper();
	}
}

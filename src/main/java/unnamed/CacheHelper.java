/*
 * Stores Serializable objects two ways: as byte arrays in ClassCacheDao records keyed by a string,
 * and as object-stream files under cardCacheDir. serialize and deserialize convert between objects
 * and bytes, and putObject and getObject wrap them around the DAO. writeFile and readFile stream
 * objects straight to and from files. Failures are logged through TLogWrapper and returned as
 * null, false, 0 or an empty array rather than thrown, so callers must check return values.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 文件缓存工具类
 */
public class CacheHelper{
	/**
	 * Computed once when the class loads, so AppContextHolder must already hold a context before
	 * any member of CacheHelper is first used.
	 */
	public static String storageRoot = AppContextHolder.getContext().getFilesDir() + "";
	public static String appDataDir = storageRoot + File.separator + ".mymoneysms";
	/**
	 * readFile and writeFile build their paths by appending the file name directly to this value.
	 */
	public static String cardCacheDir = appDataDir + "card" + File.separator;

	/**
	 * Returns null when the bytes are not a readable object stream or name a class that cannot be
	 * loaded; the error is logged, not thrown.
	 */
	public static Object deserialize(byte[] readCacheData) {
		final ByteArrayInputStream bais = new ByteArrayInputStream(readCacheData);
		Object resultObject = null;
		try {
			final ObjectInputStream ois = new ObjectInputStream(bais);
			resultObject = ois.readObject();
			ois.close();
			bais.close();
		} catch (Exception e) {
			TLogWrapper.logThrowableOnly("序列化异常", "", "", e);
		}
		return resultObject;
	}

	public static void clearCache() {
		try {
			ClassCacheDao.getInstance().clearAll();
		} catch (Exception e) {
			TLogWrapper.logThrowableOnly("序列化异常", "", "", e);
		}
	}

	public static void deleteFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			final boolean ret = file.delete();
			if (!ret){
				TLogWrapper.logTagged("MainCacheHelper", "can't delete file");
			}
		}
	}

	/**
	 * Removes the cache records for key through deleteByKey and returns the count that call
	 * reports, or 0 when it throws.
	 */
	public static int getCount(String key) {
		int ret = 0;
		try {
			ret = ClassCacheDao.getInstance().deleteByKey(key);
		} catch (Exception e) {
			TLogWrapper.logThrowableOnly("序列化异常", "", "", e);
		}
		return ret;
	}

	public static void deleteRecursive(File root) {
		boolean ret = false;
		try {
			if (root.exists()) {
				if (root.isFile()) {
					ret = root.delete();
				} else if (root.isDirectory()) {
					for (File child : root.listFiles()) {
						deleteRecursive(child);
					}
					ret = root.delete();
				}
			}
		} catch (Exception e) {
			TLogWrapper.logThrowableOnly("序列化异常", "", "", e);
		}
		// ret stays false when root does not exist, so a missing path is logged the same way as a
		// failed delete.
		if (!ret) {
			TLogWrapper.logTagged(CacheHelper.class.getName(), "can't delete file");
		}
	}

	public static byte[] serialize(Serializable object) {
		ObjectOutputStream oos;
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Stays empty if writing fails, and putObject treats an empty result as failure.
		byte[] cacheData = new byte[0];
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(object);
			oos.flush();
			cacheData = baos.toByteArray();
			oos.close();
			baos.close();
		} catch (final Exception e) {
			TLogWrapper.logThrowableOnly("序列化异常", "", "", e);
		}
		return cacheData;
	}

	public static <T> T getObject(String key) {
		T result = null;
		try {
			final CacheObject cacheRecord = ClassCacheDao.getInstance().queryByKey(key);
			final long currentTime = System.currentTimeMillis();
			// An end time of -1 means the record never expires; otherwise it is valid only while
			// now is strictly before endTime, so endTime 1000 with now 1000 yields null.
			if (cacheRecord != null && (cacheRecord.getEndTime() == -1 || currentTime < cacheRecord.getEndTime())) {
				// The cast is unchecked, so a type mismatch surfaces as a ClassCastException at
				// the caller's assignment, outside this try.
				result = (T) deserialize(cacheRecord.getObjectData());
			}
		} catch (Exception e) {
			TLogWrapper.logThrowableOnly("序列化异常", "", "", e);
		}
		return result;
	}

	public static Object readFile(String fileName) {
		final File destFile = new File(cardCacheDir + fileName);
		Object result = null;
		if (!destFile.exists()) {
			return null;
		}

		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = new FileInputStream(destFile);
			ois = new ObjectInputStream(fis);
			result = ois.readObject();
			TLogWrapper.logTagged("", "read object success!");
		} catch (IOException e) {
			TLogWrapper.logTagged("", "read object failed");
			TLogWrapper.logThrowableOnly("序列化异常", "", "", e);
		} catch (ClassNotFoundException e) {
			// Deleting a file whose class can no longer be loaded makes later reads return null
			// instead of failing again.
			deleteFile(cardCacheDir + fileName);
			TLogWrapper.logThrowableOnly("序列化异常", "", "", e);
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
				if (ois != null) {
					ois.close();
				}
			} catch (IOException e) {
				TLogWrapper.logThrowableOnly("序列化异常", "", "", e);
			}
		}
		return result;
	}

	public static boolean putObject(java.io.Serializable object, String key) {
		final CacheObject record = new CacheObject();
		record.setClassKey(key);
		record.setUpdateTime(DateUtils.currentTimestamp().getTime());
		// Records written here never expire, given the -1 check in getObject.
		record.setEndTime(-1L);
		final byte[] objectData = serialize(object);
		if (objectData.length == 0) {
			return false;
		}
		record.setObjectData(objectData);
		try {
			return ClassCacheDao.getInstance().insertOrUpdate(record);
		} catch (final Exception e) {
			TLogWrapper.logThrowableOnly("序列化异常", "", "", e);
		}
		return false;
	}

	public static boolean writeFile(Object object, String fileName) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;

		final File destinationFile = new File(cardCacheDir + fileName);
		final String tempFileName = cardCacheDir + fileName + "_temp";
		final File tempFile = new File(tempFileName);
		try {
			// Directory or file creation failures are only logged; the FileOutputStream below then
			// throws and the method returns false.
			if (!tempFile.getParentFile().exists()){
				if(!tempFile.getParentFile().mkdirs()){
					TLogWrapper.logTagged("MainCacheHelper", "can't make dirs");
				}
			}
			if (!tempFile.exists()){
				if(!tempFile.createNewFile()){
					TLogWrapper.logTagged("MainCacheHelper", "can't make new file");
				}
			}

			// Writing to the _temp file first and renaming it over the destination means a write
			// that fails partway leaves the previous destination file untouched.
			fos = new FileOutputStream(tempFile);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(object);
			oos.flush();
			if (destinationFile.exists()) {
				destinationFile.delete();
			}
			if (!tempFile.renameTo(destinationFile)) {
				TLogWrapper.logTagged("CacheHelp", "write object failed " + fileName);
				return false;
			}
			TLogWrapper.logTagged("CacheHelp", "write object success" + fileName);
			return true;
		} catch (IOException e) {
			TLogWrapper.logTagged("CacheHelp", "write object failed " + Log.getStackTraceString(e) + fileName);
			return false;
		} finally {
			try {
				if(fos != null) {
					fos.close();
				}
				if(oos != null) {
					oos.close();
				}
			} catch (IOException e) {
				TLogWrapper.logThrowableOnly("序列化异常", "", "", e);
			}
		}
	}
}

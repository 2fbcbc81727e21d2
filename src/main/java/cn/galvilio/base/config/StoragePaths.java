/*
 * Holds the app's storage locations as static strings built once, when the class initialises, from
 * ICAFApplication.getAppContext(). That context must therefore exist before the first access.
 * Internal paths nest under the app's files and cache directories. The external root comes from
 * getRootDir, which tries getExternalFilesDirCompat and falls back to getFallbackDir. The helpers
 * pick the external files directory by SDK level.
 */
package cn.galvilio.base.config;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import cn.galvilio.ICAFApplication;

import java.io.File;

/**
 * 存储路径管理工具类
 */
public abstract class StoragePaths {

	// 内部存储
	public static final String baseFilesPath = ICAFApplication.getAppContext().getFilesDir() + "/galvilio";
	/**
	 * The result nests as <cacheDir>/galvilio, and cachePath below adds another "/cache/" level
	 * under it.
	 */
	public static final String baseCachePath = ICAFApplication.getAppContext().getCacheDir() + "/galvilio";
	public static final String documentPath = baseFilesPath + "/document/";
	public static final String cachePath = baseCachePath + "/cache/";

	// pk sdk路径
	public static final String platformKitPath = documentPath + "platformkit/";
	/**
	 * These fields are not final, but the paths derived from them are computed once at class init.
	 * Reassigning platformKitCacheRoot later does not move imagePath, logPath and the others.
	 */
	public static String platformKitCacheRoot = cachePath + "platformkit/";
	public static String imagePath = platformKitCacheRoot + "img/";
	public static String cropImagePath = platformKitCacheRoot + "img/crop/";
	public static String logPath = platformKitCacheRoot + "log/";
	public static String firmwareLogPath = platformKitCacheRoot + "fwlog/";
	public static String tutkLogPath = platformKitCacheRoot + "tutkLog/";
	/**
	 * Unlike its siblings, this path sits under the files-based document tree and has no trailing
	 * slash, so callers must add "/" before a file name.
	 */
	public static String xlogPath = platformKitPath + "xlog";
	public static String feedLogPath = platformKitCacheRoot + "feedLog/";

	// 蓝牙固件目录
	public static final String bleFirmwarePath = platformKitPath + "wpk_ble_firmware/";

	//外部存储
	public static final String externalRootPath = getRootDir(ICAFApplication.getAppContext());
	public static final String externalCachePath = externalRootPath + "/cache/";
	public static final String externalDocumentPath = externalRootPath + "/document/";
	/**
	 * Built from the shared external storage root directly, without the SDK checks used for
	 * externalRootPath.
	 */
	public static final String dcimGalvilioPath = Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DCIM + "/galvilio/";

	// 服务
	public static String officialServiceName = "Official_Service";

	/**
	 * 获取外部存储下指定名称的 files 目录
	 * <p>
	 * SDK 35 及以上调用 getExternalFilesDir()，返回 null 时使用缓存目录；
	 * 更低版本直接拼接 Android/data/包名/files/目录名 路径。
	 *
	 * @param context 上下文对象
	 * @param dirName 目录名
	 * @return 目录，外部存储不可用或创建失败时可能返回 null
	 */
	public static File getExternalFilesDirCompat(Context context, String dirName) {
		if (Build.VERSION.SDK_INT >= 35) {
			File dir = context.getExternalFilesDir(dirName);
			// When this fallback is used, the root is the cache directory itself and the "galvilio"
			// name is dropped.
			return dir != null ? dir : context.getCacheDir();
		}
		return getExternalFilesDirLegacy(context, dirName);
	}

	/**
	 * 获取备用目录（内部存储）
	 */
	public static String getFallbackDir(Context context) {
		// The result of mkdirs is not checked, so the path is returned even if the directory could
		// not be created.
		File dir = new File(context.getFilesDir(), "galvilio_fallback");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/**
	 * Android 15 前使用的旧版获取方式
	 */
	@SuppressWarnings("deprecation")
	public static File getExternalFilesDirLegacy(Context context, String dirName) {
		final String state = Environment.getExternalStorageState();
		// An unmounted card yields null, which getRootDir turns into the internal fallback
		// directory.
		if (!Environment.MEDIA_MOUNTED.equals(state)) {
			return null;
		}
		try {
			String pkgName = context.getPackageName();
			// Example result: <external storage>/Android/data/<package>/files/galvilio. Any
			// exception while building or creating it yields null.
			String extDir = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + pkgName + "/files/" + dirName;
			File dir = new File(extDir);
			if (!dir.exists() && !dir.mkdirs()) {
				return null;
			}
			return dir;
		} catch (Exception e) {
			return null;
		}
	}
	/**
	 * Returns the absolute path of the external "galvilio" files directory, or of the internal
	 * fallback directory when that is null.
	 */
	public static String getRootDir(android.content.Context context) {
		String rootDir = null;
		final File dir = StoragePaths.getExternalFilesDirCompat(context, "galvilio");
		if (dir != null) {
			rootDir = dir.getAbsolutePath();
		} else {
			rootDir = getFallbackDir(context);
		}

		return rootDir;
	}
}

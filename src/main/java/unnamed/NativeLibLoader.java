/*
 * Makes the "ce" native library available. loadCeLibrary first tries the normal System.loadLibrary
 * lookup; if that fails, it copies libce.so out of the app's own APK into
 * /data/data/<package>/libs/<abi>/ and loads it by absolute path. getSupportedAbi picks the ABI
 * folder, extractLibrary finds the zip entry and prepares the directory, and extractEntry copies
 * the bytes through a temporary file. Extraction errors are logged under the CryptFileLoadManager
 * tag rather than thrown.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class NativeLibLoader {
    /**
     * Set after libce.so is loaded from the extracted path; while it is true, loadCeLibrary does
     * nothing.
     */
    public static boolean nativeLoaded;

    public static String getSupportedAbi() {
        // Only the device's first, most preferred ABI is checked, and only the two ARM folders are
        // recognized. For example, {"x86_64", "arm64-v8a"} gives null, and the caller then skips
        // the fallback.
        if (Build.SUPPORTED_ABIS.length > 0) {
            String[] supportedAbis = Build.SUPPORTED_ABIS;
            if ("arm64-v8a".equals(supportedAbis[0])) {
                return "arm64-v8a";
            } else if ("armeabi-v7a".equals(supportedAbis[0])) {
                return "armeabi-v7a";
            }
            return null;
        }
        return null;

    }

    public static void extractLibrary(Context context, String libName, String abi) {
        String packageCodePath = context.getPackageCodePath();
        StringBuilder dirPath = new StringBuilder();
        dirPath.append("/data/data/");
        dirPath.append(context.getPackageName());
        dirPath.append("/libs/");
        dirPath.append(abi);
        File libDir = new File(dirPath.toString());
        // The target directory must exist before extractEntry creates its temporary file there,
        // since that step creates no parent folders.
        if (!libDir.exists()) {
            libDir.mkdirs();
        }

        ZipFile zipFile = null;

        try {
            zipFile = new ZipFile(packageCodePath);

            StringBuilder entryName = new StringBuilder();
            entryName.append("lib/");
            entryName.append(abi);
            entryName.append("/");
            entryName.append(libName);
            ZipEntry entry = zipFile.getEntry(entryName.toString());
            // An APK built without the native library (a JVM host's) has nothing to copy.
            if (entry == null) {
                Log.e("CryptFileLoadManager", "No " + entryName + " in " + packageCodePath);
                return;
            }
            extractEntry(context, zipFile, entry);
        } catch (IOException e) {
            Log.e("CryptFileLoadManager", Log.getStackTraceString(e));
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    Log.e("CryptFileLoadManager", Log.getStackTraceString(e));
                }

            }

        }
    }

    public static void extractEntry(Context context, ZipFile fileZip, ZipEntry zipEntry) throws IOException {
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        // The entry name is mapped into the app's data folder by turning its first "lib/" into
        // "libs/". For example, lib/arm64-v8a/libce.so becomes
        // /data/data/<package>/libs/arm64-v8a/libce.so, the path loadCeLibrary checks.
        String libPath = "/data/data/" + context.getPackageName() + File.separator + zipEntry.getName().replaceFirst("lib/", "libs/");
        try {
            inputStream = fileZip.getInputStream(zipEntry);
            // Bytes go to a .tmp sibling first and are renamed at the end, so the final file
            // appears only after a full copy.
            File tmpFile = new File(libPath + ".tmp");
            if (!tmpFile.exists()) {
                tmpFile.createNewFile();
            }
            fileOutputStream = new FileOutputStream(tmpFile);
            // Copies in 8096-byte chunks until read returns -1 at the end of the stream.
            byte[] byteArr = new byte[8096];
            while (true) {
                int len = inputStream.read(byteArr);
                if (len == -1) {
                    break;
                }
                fileOutputStream.write(byteArr, 0, len);
            }
            fileOutputStream.flush();
            File libFile = new File(libPath);
            tmpFile.renameTo(libFile);
            tmpFile.delete();
            // The library is made readable and executable by every user and writable by its owner.
            libFile.setReadable(true, false);
            libFile.setExecutable(true, false);
            libFile.setWritable(true);
        } catch (IOException e) {
            Log.e("CryptFileLoadManager", Log.getStackTraceString(e));
        } finally {
            // An IOException from close is not caught here; it reaches extractLibrary, which logs
            // it.
            if (inputStream != null) {
                inputStream.close();
            }
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }
    }

    public static void loadCeLibrary(Context context) {
        if (!nativeLoaded) {
            try {
                // The normal lookup in the app's installed native folder comes first; the
                // extract-and-load path runs only when it throws UnsatisfiedLinkError.
                System.loadLibrary("ce");
            } catch (UnsatisfiedLinkError e) {
                Log.e("CryptFileLoadManager", "Not found ce lib, try dynamically load...");
                String abi = getSupportedAbi();

                if (abi != null) {
                    StringBuilder libPath = new StringBuilder();
                    libPath.append("/data/data/");
                    libPath.append(context.getPackageName());
                    libPath.append("/libs/");
                    libPath.append(abi);
                    libPath.append("/libce.so");
                    String path = libPath.toString();
                    // Extraction is skipped when the file is already in place; the second exists
                    // check covers an extraction that failed or found no entry.
                    if (!new File(path).exists()) {
                        extractLibrary(context, "libce.so", abi);
                    }
                    if (new File(path).exists()) {
                        System.load(path);
                        nativeLoaded = true;
                    }
                }
            }
        }
    }
}

/*
 * Returns the first signing certificate of an installed package as bytes, or null when no package
 * with that name is found.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.beltezo.core.application.MethodProxy;

import java.util.List;

public class SignatureHelper {

    /**
     * 获取指定包名的签名
     */
    public static byte[] getSignature(Context context, String packageName){
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;

        //如果是自己，使用快速方式
        if (context.getPackageName().equalsIgnoreCase(packageName)){
            // For the app's own package, compared ignoring case, this reads the package info
            // directly instead of listing all packages.
            try {
                packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                        PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return null;
            }

            // Exact comparison: a name that differs only in case falls through to the full scan
            // below.
            if (packageInfo.packageName.equals(packageName)){
                return packageInfo.signatures[0].toByteArray();
            }
        }

        //获取安装的应用
        List<PackageInfo> packages = MethodProxy.getInstalledPackages(packageManager,
                new Object[]{ PackageManager.GET_SIGNATURES });

        // Scans every installed package fetched through MethodProxy with signatures, and returns
        // the first exact name match.
        for (PackageInfo packageInfo1: packages){
            if (packageInfo1.packageName.equals(packageName)){
                return packageInfo1.signatures[0].toByteArray();
            }
        }

        return null;
    }
}

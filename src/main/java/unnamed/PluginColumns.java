/*
 * Returns a fixed, comma-separated list of plugin column names.
 */
package unnamed;

public class PluginColumns {
    public static String columnNames() {
        return "id,title,desc," +
                "labelUrl,versionCode,md5,fileName,isUsed,shareUrl,shareDesc,type,size,style";
    }
}

/*
 * Keeps skin packages in step across three places: unpacked folders under skinDir, zip files under
 * zipDir, and records in SkinFileDao. loadSkinFileInfos scans both directories through
 * collectSkinFiles, matches files to records by file name, inserts unknown packages and drops
 * records whose file is gone or whose zip MD5 changed. initialize either runs upgradeSkin or
 * unpacks the bundled asset zips, and both paths end in processSkinList, which installs, replaces
 * or deletes skins per config tag. switchToSkin parses a folder's skinInfo_light.json, caches it
 * under key_current_key_skin and persists it, where getCurrentSkin and loadCachedSkin read it
 * back.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.fenritra.base.vendor.skin.SkinInfo;
import com.beltezo.core.model.SkinFileInfo;
import com.beltezo.sms.pro.huawei.R;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 皮肤引擎<br>
 * 功能：读取皮肤包，应用皮肤，安装，更新，删除，设置皮肤，获取皮肤信息等
 */
public class SkinEngine {

    public static final String zipDir = StorageConstants.SKIN_ZIP_DIR; // 皮肤包保存目录
    /**
     * Set by getInstance in the same step that assigns skinDir, so skinDir stays null until the
     * first getInstance call.
     */
    public static SkinEngine instance;
    public static String skinDir; // 皮肤文件解压后的目录路径

    // 存储皮肤信息表
    public SkinFileDao skinStore;

    public SkinFileFilter zipFilter; // zip文件过滤器

    public SkinEngine() {
        // The store is the shared SkinFileDao.INSTANCE, which switchToSkin also updates directly.
        skinStore = SkinFileDao.INSTANCE;
        zipFilter = new SkinFileFilter(".zip");
    }

    // 获取单例
    public static synchronized SkinEngine getInstance() {
        if (instance == null) {
            // Built from the app files directory with a trailing separator, so callers append a
            // folder name directly, e.g. <files>/skin/ plus blue gives the folder of the skin
            // unpacked as blue.
            skinDir = AppContextHolder.getContext().getFilesDir() + File.separator + "skin" + File.separator;
            instance = new SkinEngine();
        }
        return instance;
    }

    // 搜索皮肤包，结果结合数据库记录
    public List<SkinFileInfo> loadSkinFileInfos() {
        // 校验已存在的皮肤包是否有效
        File aFile;

        // 从文件系统中查询皮肤
        List<File> files = collectSkinFiles();
        List<SkinFileInfo> mSkinInfos = skinStore.queryAll();
        // Every loaded record starts as deleted; a matching file below sets its real state.
        for (SkinFileInfo loadedInfo : mSkinInfos) {
            loadedInfo.setStorageState(STATE_DELETE);
        }

        for (int i = 0; i < files.size(); i++) {
            aFile = files.get(i);

            boolean isSkinInfoExist = false;

            for (int j = 0; j < mSkinInfos.size(); j++) {
                SkinFileInfo skinFileInfo = mSkinInfos.get(j);
                // Files are matched to records by exact file name only: a folder record holds the
                // folder name, a zip record the name with .zip. The first matching record wins and
                // the break stops the search, so a second record with the same name keeps
                // STATE_DELETE and is dropped below.
                if (StringUtils.equals(aFile.getName(), skinFileInfo.getFileName())) {
                    isSkinInfoExist = true;
                    if (aFile.isDirectory()) {     // 文件夹
                        skinFileInfo.setStorageState(STATE_INDEPENDENCE);
                        parseSkinProfile(aFile, skinFileInfo);
                    } else {                      // zip
                        // A zip keeps its record only when its current MD5 equals the stored one.
                        // A zip of the same name with other content gets STATE_OVERLAY, its record
                        // is deleted below, and the file itself is registered as a new package on
                        // the next scan.
                        String md5 = FileUtils.computeMd5(aFile.getAbsolutePath()); // 计算zip文件的MD5值并与记录比较
                        if (StringUtils.equals(skinFileInfo.getMd5(), md5)) {
                            skinFileInfo.setStorageState(STATE_ENCAPSULATION);
                            parseSkinProfile(aFile, skinFileInfo);
                        } else { // zip被覆盖
                            skinFileInfo.setStorageState(STATE_OVERLAY);
                        }
                    }

                    break;
                }
            }

            // A file with no record goes through readSkinFileInfo, which may delete a package
            // whose profile reads as empty and return null; only a successful insert (non-zero
            // result) adds the new record to the returned list.
            if (!isSkinInfoExist) {
                SkinFileInfo skinFileInfo = readSkinFileInfo(aFile);
                if (skinFileInfo != null) { //插入到数据库
                    if (skinStore.insert(skinFileInfo) != 0) {
                        mSkinInfos.add(skinFileInfo);
                    }
                }
            }
        }

        // Example: records blue (folder), red.zip with MD5 m1 and green; files blue, red.zip now
        // hashing to m2, and new.zip. blue ends STATE_INDEPENDENCE, red.zip STATE_OVERLAY, green
        // STATE_DELETE, and new.zip is inserted as STATE_ENCAPSULATION; the loop below deletes
        // red.zip and green, returning blue and new.zip.
        List<SkinFileInfo> deleteSkinFileInfos = new ArrayList<SkinFileInfo>();

        //check deleted，数据库中存在而文件系统中缺失移除
        for(int i = 0; i < mSkinInfos.size(); i++){
            // A record leaves the store and the result only when its state is STATE_DELETE or
            // STATE_OVERLAY. Records that no file matched keep STATE_DELETE from the start.
            if(mSkinInfos.get(i).getStorageState()==STATE_DELETE||
                    mSkinInfos.get(i).getStorageState()== STATE_OVERLAY){
                //remove the mSkinInfos
                skinStore.deleteById(mSkinInfos.get(i).getSkinId());
                deleteSkinFileInfos.add(mSkinInfos.get(i));
            }
        }

        if(CollectionUtils2.isCollectionNotEmpty(deleteSkinFileInfos))
            mSkinInfos.removeAll(deleteSkinFileInfos);

        // The storage states set during the scan live on these objects only; this method writes no
        // record back with update.
        return mSkinInfos;
    }

    /**
     * 修改或保存皮肤信息
     */
    public void saveSkinFileInfo(SkinFileInfo skinFile) {
        // 如果该信息已经保存，则更新此记录
        if (skinStore.exists(skinFile.getSkinId())) {
            // An existing skin id goes to update, so a skin is never inserted a second time
            // through this method.
            skinStore.update(skinFile);
        }
        // 否则添加此记录
        else {
            skinStore.insert(skinFile);
        }
    }

    /**
     * 是否存在指定皮肤资源
     */
    public boolean hasSkinFile(String skinDir, String resourceFileName) {
        // The parameter named skinDir shadows the static field, so the class-qualified name
        // reaches the root folder; the parameter is the skin's folder name, e.g. root plus blue
        // plus separator plus skinInfo_light.json.
        String skinResourcePath = SkinEngine.skinDir + skinDir + File.separator;
        return FileUtils.exists(skinResourcePath + resourceFileName);
    }

    /**
     * 是否存在指定zip皮肤包文件
     */
    public boolean hasZipFile(String zipName) {
        // zipName is given without extension; extractSkinZip unpacks the same zipDir plus name
        // plus .zip path.
        return FileUtils.exists(zipDir + zipName + ".zip");
    }

    // 本地皮肤文件扫描
    public final List<File> collectSkinFiles() {
        List<File> uniqueSkinFiles = new ArrayList<File>();

        // listFiles returns null when skinDir does not exist yet, which the null check below
        // handles; zipDir is created on demand here but skinDir is not.
        File[] unzipSkinFiles = new File(skinDir).listFiles();
        File file = new File(zipDir);

        if (!file.exists()) {
            file.mkdirs();
        }

        // collect file and contact with each other
        File[] zipSkinFiles = file.listFiles(zipFilter);

        if (unzipSkinFiles != null) {
            for (File unzipFile : unzipSkinFiles) {
                // An entry counts as a skin only if it holds skin_profile.json; any other entry in
                // skinDir is removed.
                if (isSkinDir(unzipFile)) {
                    uniqueSkinFiles.add(unzipFile);
                } else {
                    // delete folder no json file
                    FileUtils.deleteDir(unzipFile.getAbsolutePath());
                }
            }
        }

        // if there are same skin zip file exist, just delete zip file
        if (zipSkinFiles != null) {
            // A zip whose name without extension equals an unpacked folder is deleted, so each
            // skin is listed once, in unpacked form. Example: folders blue and tmp (tmp lacking a
            // profile) with zips blue.zip and red.zip give blue and red.zip, while tmp and
            // blue.zip are deleted.
            for (File unzipItem : uniqueSkinFiles) {
                for (File zipItem : zipSkinFiles) {
                    if (unzipItem.getName().equals(FileUtils.removeExtension(zipItem.getName()))) {
                        if(zipItem.exists())zipItem.delete();
                    }
                }
            }
        }

        // Folders come first in the result, then the zips that survived.
        List<File> skinInfos = new ArrayList<File>(uniqueSkinFiles);

        if (zipSkinFiles != null) {
            for (File zipItem : zipSkinFiles) {
                if(zipItem.exists())skinInfos.add(zipItem);
            }
        }

        return skinInfos;
    }

    // 目录下是否存在skin_profile.json
    public final boolean isSkinDir(File dir) {
        // Only the presence of the profile is tested; its content is read later by
        // readSkinFileInfo or parseSkinProfile.
        File jsonFile = new File(dir.getAbsolutePath() + File.separator + "skin_profile.json");
        return jsonFile.exists();
    }

    // 皮肤文件过滤类
    public static class SkinFileFilter implements FilenameFilter {
        public String suffix;

        // for skin zip
        public SkinFileFilter(String suffix) {
            this.suffix = suffix;
        }

        /**
         * @see FilenameFilter#accept(File,
         * String)
         */
        @Override
        public boolean accept(File dir, String name) {
            // The directory argument is ignored; any entry, file or folder, whose name ends with
            // the suffix passes.
            return (name.endsWith(suffix));
        }
    }

    // 读取SkinFileInfo
    public final SkinFileInfo readSkinFileInfo(File skinFile) {
        // Returns null whenever the profile is missing, empty or unreadable, and loadSkinFileInfos
        // then inserts nothing for that file.
        SkinFileInfo result = null;

        String jsonString = "";

        // A plain file is treated as a zip and its skin_profile.json entry is read without
        // unpacking; anything else is treated as an unpacked folder.
        if (skinFile.isFile()) { //检测压缩包的status，md5等信息
            try {
                jsonString = ZipUtil.readEntryText(skinFile.getAbsolutePath(), "skin_profile.json");

                if (!StringUtils.isEmpty(jsonString)) {
                    result = SkinFileInfo.fromJson(new JSONObject(jsonString));
                    result.setStorageState(STATE_ENCAPSULATION);
                    result.setFileName(skinFile.getName());
                    // Only zips get an MD5; loadSkinFileInfos compares it on later scans to spot a
                    // zip replaced under the same name.
                    result.setMd5(FileUtils.computeMd5(skinFile.getAbsolutePath()));
                } else { // read json failed, delete skin zip file
                    // A zip whose profile entry reads as empty is deleted, so later scans no
                    // longer list it.
                    FileUtils.deleteFile(skinFile.getAbsolutePath());
                }
            } catch (IOException e) {
                // Errors are logged, not rethrown; a failure while reading or parsing the profile
                // leaves result null.
                TLogWrapper.logThrowableOnly("其他","MyMoneySms", "SkinEngine", e);
            } catch (JSONException e) {
                TLogWrapper.logThrowableOnly("其他","MyMoneySms", "SkinEngine", e);
            }
        } else { // 检测文件夹json文件状态
            jsonString = FileUtils.readFileToString(skinFile.getAbsolutePath() + File.separator + "skin_profile.json");
            if (!StringUtils.isEmpty(jsonString)) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    result = SkinFileInfo.fromJson(jsonObject);
                    // Folders get no MD5; on later scans their record is kept by name alone.
                    result.setStorageState(STATE_INDEPENDENCE);
                    result.setFileName(skinFile.getName());
                } catch (JSONException e) {
                    TLogWrapper.logThrowableOnly("其他","MyMoneySms", "SkinEngine", e);
                }
            } else {
                // delete folder (clear)
                FileUtils.deleteDir(skinFile.getAbsolutePath());
            }
        }
        return result;
    }

    /**
     * Reads the SkinInfo cached under key_current_key_skin, the key switchToSkin writes and
     * initialize checks.
     */
    public SkinInfo getCurrentSkin() {
        SkinInfo skinInfo = (SkinInfo) CacheManager.Companion.getInstance().get("key_current_key_skin");
        return skinInfo;
    }

    /**
     * json数据解析为皮肤信息
     *
     * @throws JSONException
     */
    public SkinInfo parseSkinInfo(JSONObject data, String dirName) throws JSONException {
        // Every key is read with optString, which yields an empty string when the key is absent,
        // and each value is applied only when non-empty, so absent keys leave the SkinInfo
        // defaults in place.
        SkinInfo skinInfo = new SkinInfo();
        String aHeadImgSrc = data.optString("headImgName");

        // The JSON key isDark, false when absent, is what reaches setDark below.
        boolean isLightColor = data.optBoolean("isDark");
        String mainTextColorStr = data.optString("mainTextColor");
        String aNavigationBarBgSrc = data.optString("navigationBarBg");
        String navigationBarBgColorStr = data.optString("navigationBarBgColor");
        String cardBgColorStr = data.optString("cardBgColor");
        String statusBtnBgColorPositiveStr = data.optString("statusBtnBgColorPositive");
        String statusBtnBgColorNeigtiveStr = data.optString("statusBtnBgColorNeigtive");
        String statusBtnTextColorPositiveStr = data.optString("statusBtnTextColorPositive");
        String statusBtnTextColorNeigtiveStr = data.optString("statusBtnTextColorNeigtive");
        String navigationBarTextColorStr = data.optString("navigationBarTextColor");
        String statusBtnTextColorActionStr = data.optString("statusBtnTextColorAction");
        String statusBtnBgColorActionStr = data.optString("statusBtnBgColorAction");
        String statusBtnProgessColorStr = data.optString("statusBtnProgessColor");
        String statusBtnBgColorMessageStr = data.optString("statusBtnBgColorMessage");
        String statusBtnTextColorMessageStr = data.optString("statusBtnTextColorMessage");
        String positiveTextColorA = data.optString("positiveTextColorA");
        String positiveTextColorB = data.optString("positiveTextColorB");

        // footTabModels entries become FootTabStyle objects keyed by their bid as a string.
        JSONArray jsonArray = data.optJSONArray("footTabModels");
        HashMap<String, SkinInfo.FootTabStyle> tableStyles = new HashMap<String, SkinInfo.FootTabStyle>();

        String oneKeyBtnBgColorStr = data.optString("oneKeyBtnBgColor");
        String oneKeyBtnTextColorStr = data.optString("oneKeyBtnTextColor");
        String bankCreditLableColorStr = data.optString("bankCreditLableColor");
        String bankCreditStatusColorStr = data.optString("bankCreditStatusColor");
        String headIconColorStr = data.optString("headIconColor");

        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                SkinInfo.FootTabStyle tableStyle = new SkinInfo.FootTabStyle();
                JSONObject object = jsonArray.getJSONObject(i);
                String iconStr = object.optString("icon");
                if (StringUtils.isNotEmpty(iconStr)) {
                    // Resource paths are absolute: skinDir plus dirName plus /Resource/ plus the
                    // file name, e.g. dirName blue and icon tab1.png give
                    // <skinDir>blue/Resource/tab1.png.
                    tableStyle.iconPath = skinDir + dirName + File.separator + "Resource" + File.separator + iconStr;
                }
                tableStyle.title = object.optString("title");

                int bid = object.optInt("bid");

                // optInt yields 0 for a missing or non-numeric bid, and such entries are dropped;
                // a repeated bid replaces the earlier tab style.
                if (bid != 0) {
                    tableStyles.put(String.valueOf(bid), tableStyle);
                }
            }
        }

        JSONArray viewStyleJsonArray = data.optJSONArray("viewStyleMap");

        if (viewStyleJsonArray != null) {
            HashMap<String, SkinInfo.ViewStyle> mapStyles = new HashMap<String, SkinInfo.ViewStyle>();
            for (int i = 0; i < viewStyleJsonArray.length(); i++) {
                SkinInfo.ViewStyle viewStyle = new SkinInfo.ViewStyle();
                JSONObject object = viewStyleJsonArray.getJSONObject(i);
                // Unlike the other keys, bind and style are required: getString and getJSONObject
                // throw JSONException when either is missing, which ends the whole parse.
                String bind = object.getString("bind");
                JSONObject styleObject = object.getJSONObject("style");

                String textColor = styleObject.optString("textColor");
                String textSize = styleObject.optString("textSize");
                String backgroundColor = styleObject.optString("backgroundColor");

                if (StringUtils.isNotEmpty(textColor)) {
                    // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
                    // IllegalArgumentException otherwise; this method catches it neither here nor
                    // in the colour setters below.
                    viewStyle.textColor = Color.parseColor(textColor);
                }
                if (StringUtils.isNotEmpty(textSize)) {
                    // textSize must be a plain integer string; Integer.parseInt throws
                    // NumberFormatException on a value such as 12.5.
                    viewStyle.textSize = Integer.parseInt(textSize);
                }
                if (StringUtils.isNotEmpty(backgroundColor)) {
                    viewStyle.backgroundColor = Color.parseColor(backgroundColor);
                }

                // A repeated bind overwrites the earlier style; the map is set on the SkinInfo
                // even when the array is empty.
                mapStyles.put(bind, viewStyle);
            }

            skinInfo.setViewStyleMap(mapStyles);
        }

        if (StringUtils.isNotEmpty(aHeadImgSrc)) {
            skinInfo.setHeadImgSrc(skinDir + dirName + File.separator + "Resource" + File.separator + aHeadImgSrc);
        }
        if (StringUtils.isNotEmpty(aNavigationBarBgSrc)) {
            skinInfo.setNavgationBarSrc(skinDir + dirName + File.separator + "Resource" + File.separator + aNavigationBarBgSrc);
        }
        skinInfo.setDark(isLightColor);

        if (StringUtils.isNotEmpty(mainTextColorStr)) {
            skinInfo.setMainTextColor(Color.parseColor(mainTextColorStr));
        }
        if (StringUtils.isNotEmpty(cardBgColorStr)) {
            skinInfo.setCardBgColor(Color.parseColor(cardBgColorStr));
        }
        if (StringUtils.isNotEmpty(navigationBarBgColorStr)) {
            skinInfo.setNavgationBarBgColor(Color.parseColor(navigationBarBgColorStr));
        }
        // The tab map replaces the SkinInfo default only when at least one entry had a non-zero
        // bid.
        if (!tableStyles.isEmpty()) {
            skinInfo.mFootTableStyles = tableStyles;
        }

        if (StringUtils.isNotEmpty(statusBtnBgColorPositiveStr)) {
            skinInfo.setStatusBtnBgColorPositive(Color.parseColor(statusBtnBgColorPositiveStr));
        }

        if (StringUtils.isNotEmpty(statusBtnBgColorNeigtiveStr)) {
            skinInfo.setStatusBtnBgColorNeigtive(Color.parseColor(statusBtnBgColorNeigtiveStr));
        }

        if (StringUtils.isNotEmpty(statusBtnTextColorPositiveStr)) {
            skinInfo.setStatusBtnTextColorPositive(Color.parseColor(statusBtnTextColorPositiveStr));
        }
        if (StringUtils.isNotEmpty(statusBtnTextColorNeigtiveStr)) {
            skinInfo.setStatusBtnTextColorNeigtive(Color.parseColor(statusBtnTextColorNeigtiveStr));
        }
        if (StringUtils.isNotEmpty(navigationBarTextColorStr)) {
            skinInfo.setNavgationBarTextColor(Color.parseColor(navigationBarTextColorStr));
        }
        if (StringUtils.isNotEmpty(statusBtnBgColorActionStr)) {
            skinInfo.setStatusBtnBgColorAction(Color.parseColor(statusBtnBgColorActionStr));
        }
        if (StringUtils.isNotEmpty(statusBtnTextColorActionStr)) {
            skinInfo.setTextColorAction(Color.parseColor(statusBtnTextColorActionStr));
        }
        if (StringUtils.isNotEmpty(statusBtnBgColorMessageStr)) {
            skinInfo.setStatusBtnBgColorMessage(Color.parseColor(statusBtnBgColorMessageStr));
        }
        if (StringUtils.isNotEmpty(statusBtnTextColorMessageStr)) {
            skinInfo.setStatusBtnTextColorMessage(Color.parseColor(statusBtnTextColorMessageStr));
        }
        if (StringUtils.isNotEmpty(statusBtnProgessColorStr)) {
            skinInfo.setStatusBtnProgessColor(Color.parseColor(statusBtnProgessColorStr));
        }
        if (StringUtils.isNotEmpty(oneKeyBtnBgColorStr)) {
            skinInfo.setOneKeyBtnBgColor(Color.parseColor(oneKeyBtnBgColorStr));
        }
        if (StringUtils.isNotEmpty(oneKeyBtnTextColorStr)) {
            skinInfo.setOneKeyBtnTextColor(Color.parseColor(oneKeyBtnTextColorStr));
        }
        if (StringUtils.isNotEmpty(bankCreditLableColorStr)) {
            skinInfo.setBankCreditLableColor(Color.parseColor(bankCreditLableColorStr));
        }
        if (StringUtils.isNotEmpty(bankCreditStatusColorStr)) {
            skinInfo.setBankCreditStatusColor(Color.parseColor(bankCreditStatusColorStr));
        }
        if (StringUtils.isNotEmpty(headIconColorStr)) {
            skinInfo.setHeadIconColor(Color.parseColor(headIconColorStr));
        }

        if (StringUtils.isNotEmpty(positiveTextColorA)) {
            skinInfo.setPositiveTextColorA(Color.parseColor(positiveTextColorA));
        }
        if (StringUtils.isNotEmpty(positiveTextColorB)) {
            skinInfo.setPositiveTextColorB(Color.parseColor(positiveTextColorB));
        }

        // The raw JSON is kept on the SkinInfo; when it came through readSkinInfoJson it also
        // carries the dirName key that loadCachedSkin reads back.
        skinInfo.setJson(data);

        return skinInfo;
    }

    public SkinInfo loadCachedSkin() {
        String jsonString;
        SkinInfo result = null;
        // The loaded value is cast to String, so a stored value of another type throws
        // ClassCastException; null means nothing is stored and null is returned.
        jsonString = (String) SkinPersistence.load(SkinInfo.class, null);
        if (jsonString != null) {
            try {
                JSONObject data = new JSONObject(jsonString);
                // dirName rebuilds the resource paths; when absent, optString gives an empty
                // string and the paths resolve against skinDir itself.
                String dirName = data.optString("dirName");
                result = SkinEngine.getInstance().parseSkinInfo(data, dirName);
            } catch (JSONException e) {
                TLogWrapper.logThrowableOnly("其他","MyMoneySms", "SkinEngine", e);
            }
        }

        return result;
    }

    // 默认皮肤包解压到资源目录
    public final void unzipDefaultSkins(Context context, SkinConfigReader mSkinConfigReader) {
        // Without a config reader nothing is unpacked or scanned.
        if (mSkinConfigReader != null) {
            String methodName = "checkAndUnZipDefaultSkin()";
            TLogWrapper.logTagged("SkinEngine", methodName);

            List<SkinConfigReader.SkinItem> skinConfigItems = mSkinConfigReader.getConfigItems();

            for (int i = 0; i < skinConfigItems.size(); i++) {
                // Each item not tagged delete is unpacked from assets into a folder named after
                // its skin id; delete items are left to processSkinList.
                if (!"delete".equals(skinConfigItems.get(i).tag)) {
                    unzipSkin(context, skinConfigItems.get(i));
                }
            }

            // The rescan registers the folders just unpacked, since loadSkinFileInfos inserts a
            // record for each new folder that has a profile.
            List<SkinFileInfo> skinFileInfos = loadSkinFileInfos();
            for (SkinFileInfo aFile : skinFileInfos) {
                saveSkinFileInfo(aFile);
                break;
            }

        }
    }

    /**
     * 返回默认皮肤
     */
    public SkinInfo createDefaultSkinInfo(Context context) {
        // Built from bundled resources only, with no folder on disk: a header drawable, a card
        // background colour and one view style for card_repay_action_info with colour C3 and text
        // size 10.
        SkinInfo mSkinInfo = new SkinInfo();
        mSkinInfo.setHeadImgResId(R.drawable.skin_default_0);

        HashMap<String, SkinInfo.ViewStyle> bStyles = new HashMap<String, SkinInfo.ViewStyle>();

        SkinInfo.ViewStyle mStyle = new SkinInfo.ViewStyle();
        mStyle.textColor = context.getResources().getColor(R.color.C3);
        mStyle.textSize = 10;

        bStyles.put("card_repay_action_info", mStyle);
        mSkinInfo.setViewStyleMap(bStyles);

        mSkinInfo.setDark(false);
        mSkinInfo.setCardBgColor(context.getResources().getColor(R.color.component_cardview_bg_skin_1));
        return mSkinInfo;
    }

    /**
     * 执行初始化和更新
     */
    public synchronized void initialize(SkinConfigReader skinConfigReader) {
        if (skinConfigReader != null) {
            String methodName = "init " + skinConfigReader.toString();
            TLogWrapper.logTagged("SkinEngine", methodName);

            // Example: stored version 3 and config version 4 run upgradeSkin, which stores 4; with
            // both at 4 the method acts only when no current skin is cached.
            int nLocalVersion = AppPrefs.getMainCurrentSkinConfigVersionId(); // 本地记录的配置版本
            int nRomoteVersion = skinConfigReader.version; // 当前配置版本
            if (nRomoteVersion > nLocalVersion) {  // 版本升级
                upgradeSkin(skinConfigReader);
                return;
            } else {
                // With no cached current skin the bundled skins are unpacked from assets and
                // processSkinList runs with isNeedUpgrade false, so an index item is chosen even
                // when a skin was chosen before.
                SkinInfo skinInfo = (SkinInfo) CacheManager.Companion.getInstance().get("key_current_key_skin");
                if (skinInfo == null) {
                    unzipDefaultSkins(AppContextHolder.appContext, skinConfigReader);
                    processSkinList(skinConfigReader, false);
                    return;
                }
            }
        }
    }

    // 本地皮肤升级
    public final void upgradeSkin(SkinConfigReader skinConfigReader) {
        String methodName = "doUpgrade " + skinConfigReader.toString();
        TLogWrapper.logTagged("SkinEngine", methodName);

        // The scan first brings the store in line with disk, so the queryById lookups in
        // processSkinList see records for what is actually installed.
        loadSkinFileInfos();
        processSkinList(skinConfigReader, true);

        // The new version is stored last, so a run that throws before this point keeps the old
        // version and is repeated by the next initialize.
        AppPrefs.setMainCurrentSkinConfigVersionId(skinConfigReader.version);
    }

    // 解析json对象中skin属性
    public final void parseSkinProfile(File skinFile, SkinFileInfo skinFileInfo) {
        String jsonString = "";

        // Same source as readSkinFileInfo: the profile entry of a zip, or skin_profile.json inside
        // a folder.
        if (skinFile.isFile()) { // 压缩包定位到json文件
            try {
                jsonString = ZipUtil.readEntryText(skinFile.getAbsolutePath(), "skin_profile.json");
            } catch (IOException e) {
                TLogWrapper.logThrowableOnly("其他","MyMoneySms", "SkinEngine", e);
            }

        } else { // directory
            jsonString = FileUtils.readFileToString(skinFile.getAbsolutePath() + File.separator + "skin_profile.json");
        }

        if (StringUtils.isNotEmpty(jsonString)) { // SkinProfile
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                // Only SkinProfile.skinDesc and SkinProfile.thumbnailUrl are used; thumbnailUrl
                // becomes an empty string when absent.
                JSONObject skinProfile = jsonObject.optJSONObject("SkinProfile");

                JSONArray jsonArray = skinProfile.optJSONArray("skinDesc");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.optJSONObject(i);
                        if (object != null) {
                            String descFileName = object.optString("descFileName");
                            JSONArray previewArray = object.optJSONArray("preview");
                            if (previewArray != null) {
                                int len = previewArray.length();
                                String previewArr[] = new String[len];
                                for (int m = 0; m < len; m++) {
                                    String preview = previewArray.optString(m);
                                    previewArr[m] = preview;
                                }

                                // Previews come only from the skinDesc entry for
                                // skinInfo_light.json; if several entries name that file the last
                                // one wins, and with none the previews stay unchanged.
                                if (StringUtils.equals(descFileName, "skinInfo_light.json")) {
                                    skinFileInfo.setPreviews(previewArr);
                                }
                            }
                        }
                    }
                }

                skinFileInfo.setThumbnailUrl(skinProfile.optString("thumbnailUrl"));
            } catch (JSONException e) {
                TLogWrapper.logThrowableOnly("其他","MyMoneySms", "SkinEngine", e);
            }
        }
    }

    //执行检测皮肤升级和覆盖逻辑
    public final void processSkinList(SkinConfigReader skinConfigReader, boolean isNeedUpgrade) {
        // Each item's tag drives a String switch, so a null tag throws NullPointerException; any
        // tag other than delete, force and index included, takes the default branch.
        List<SkinConfigReader.SkinItem> list = skinConfigReader.getConfigItems();

        String lastToSkinId = null;
        List<String> removeSkinIds = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            SkinConfigReader.SkinItem item = list.get(i);

            SkinFileInfo skinFileInfo = skinStore.queryById(item.skinId);
            switch (item.tag) {
                default:
                    // An installed skin is replaced only when the config versionCode is higher
                    // than the stored one: the old record and files go first, then the asset zip
                    // is unpacked into a folder named after the skin id, and the id is noted in
                    // removeSkinIds.
                    if (skinFileInfo != null) {
                        // 配置版本高于本地则升级
                        if (item.versionCode > skinFileInfo.getVersionCode()) {
                            // 先删除皮肤文件再解压
                            deleteSkinFiles(skinFileInfo);
                            unzipSkin(AppContextHolder.appContext, item);
                            removeSkinIds.add(skinFileInfo.getSkinId());
                        }
                    } else {
                        // 本地无此主题
                        unzipSkin(AppContextHolder.appContext, item);
                    }
                    // The chosen skin id is cleared when that skin was replaced or deleted earlier
                    // in this loop, so the checks below treat it as never chosen. Example: items
                    // delete X then index Y, with X chosen, clear the choice at Y and Y is
                    // switched to.
                    String config = UserPreferences.getSkinChangedId();
                    if (removeSkinIds.contains(config)) {
                        UserPreferences.setSkinChangedId(null);
                        config = null;
                    }
                    // Each later force item and each qualifying index item overwrites
                    // lastToSkinId, so the last one in list order is applied.
                    if ("force".equals(item.tag)) { // 强制切换
                        lastToSkinId = item.skinId;
                    } else if ("index".equals(item.tag)) {
                        // During an upgrade an index item is applied only when no skin has been
                        // chosen; outside an upgrade it is always applied.
                        if ((StringUtils.isEmpty(config))
                                || !isNeedUpgrade) {// 曾经未切过主题
                            lastToSkinId = item.skinId;
                        }
                    }
                    break;
                case "delete":
                    if (skinFileInfo != null) {
                        // 删除数据库记录和对应文件
                        deleteSkinFiles(skinFileInfo);
                        removeSkinIds.add(skinFileInfo.getSkinId());
                    }
                    break;
            }
        }

        // The rescan registers folders unpacked in the loop and drops records whose files were
        // deleted, before switchToSkin looks the target up.
        loadSkinFileInfos();
        if (lastToSkinId != null) {
            switchToSkin(lastToSkinId);
        }
    }

    /**
     * 是否存在指定皮肤id
     */
    public boolean containsSkin(String skinId) {
        boolean result = false;

        AppConfigManager mAppConfigManager = AppConfigManager.getInstance();
        // Only the ids listed in the app config are checked, not the store or the files on disk; a
        // null id or a null item list gives false.
        List<SkinConfigReader.SkinItem> configItems = mAppConfigManager.skinConfigReader.getConfigItems();
        if (configItems != null && skinId != null) {
            for (int i = 0; i < configItems.size(); i++) {
                if (skinId.equals(configItems.get(i).skinId)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * 切换到指定皮肤
     */
    public final void switchToSkin(String skinId) {
        SkinInfo skinInfo = null;
        // A full rescan, with its inserts and deletions, runs before the target is chosen.
        List<SkinFileInfo> skinList = loadSkinFileInfos();
        for (SkinFileInfo aFile : skinList) {
            // Only unpacked folders can be applied, since the skin JSON is read from the folder; a
            // skin present only as a zip is not switched to.
            if (aFile.getStorageState() == STATE_INDEPENDENCE && aFile.getSkinId().equals(skinId)) {
                try {
                    // fileName is the folder name, which for asset skins unpacked by unzipSkin
                    // equals the skin id.
                    skinInfo = SkinEngine.getInstance().readSkinInfoJson(aFile.getFileName(), "skinInfo_light.json");
                } catch (JSONException e) {
                    TLogWrapper.logThrowableOnly("其他","MyMoneySms", "SkinEngine", e);
                }

                if (skinInfo != null) {
                    // The cache entry, the using flag and the persisted copy are written together;
                    // getCurrentSkin and loadCachedSkin read them back.
                    CacheManager.Companion.getInstance().put("key_current_key_skin", skinInfo);
                    AppPrefs.setUsingThemeTitle(aFile.getTitle());
                    aFile.setUsing(true);
                    SkinFileDao.INSTANCE.update(aFile);
                    SkinPersistence.save(skinInfo);
                } else {
                    // A missing, empty or invalid light JSON leaves skinInfo null and the search
                    // moves on to the next record with this id; if none yields a skin, the current
                    // skin stays as it was.
                    continue;
                }

                break;
            }
        }
    }

    // 不论是否压缩包，以目录形式组织文件
    public boolean extractSkinZip(String name) {
        boolean isSuccess;
        try {
            // 解压缩, 并删除zip文件
            String zipFilePath = zipDir + name + ".zip";
            // The zip is deleted only after a successful extraction; an IOException skips the
            // delete, keeps the zip and returns false.
            ZipUtil.extractZipFile(zipFilePath, skinDir + name);
            FileUtils.deleteFile(zipFilePath);
            isSuccess = true;
        } catch (IOException e) {
            TLogWrapper.logThrowableOnly("其他","MyMoneySms", "SkinEngine", e);
            isSuccess = false;
        }

        return isSuccess;
    }

    // 把应用资源目录下压缩包解压
    public final void unzipSkin(Context context, SkinConfigReader.SkinItem item) {
        try {
            // The asset skin/<skinId>.zip is unpacked into skinDir/<skinId>; failures are only
            // logged, and callers get no result to check.
            ZipUtil.unzipFromAssets(context, "skin" + File.separator + item.skinId + ".zip", skinDir + item.skinId);
        } catch (IOException e) {
            TLogWrapper.logThrowableOnly("其他","MyMoneySms", "SkinEngine", e);
        }
    }

    // 删除已定位皮肤文件
    public void deleteSkinFiles(SkinFileInfo skinFileInfo) {
        // The record goes first, then the files chosen by its state: the folder for
        // STATE_INDEPENDENCE, the zip for STATE_ENCAPSULATION, both for any other state. One
        // fileName serves both directories, since a record holds either the folder name or the zip
        // name with extension.
        skinStore.deleteById(skinFileInfo.getSkinId());
        if (skinFileInfo.getStorageState() == STATE_INDEPENDENCE) {
            FileUtils.deleteDir(skinDir + skinFileInfo.getFileName());
        } else if (skinFileInfo.getStorageState() == STATE_ENCAPSULATION) {
            FileUtils.deleteFile(zipDir + skinFileInfo.getFileName());
        } else {
            // 目录和压缩文件都删除
            FileUtils.deleteDir(skinDir + skinFileInfo.getFileName());
            FileUtils.deleteFile(zipDir + skinFileInfo.getFileName());
        }
    }

    /**
     * 读取皮肤目录下的json文件并解析为皮肤信息
     *
     * @throws JSONException
     */
    public SkinInfo readSkinInfoJson(String folderName, String jsonFileName) throws JSONException {
        SkinInfo skinInfo = null;
        String skinPath = skinDir + folderName + File.separator; // 基于具体样式的皮肤文件解压后的目录路径，包括皮肤附件和json
        String skinInfoPath = skinPath + jsonFileName;
        // hasSkinFile resolves the same skinDir/folderName/jsonFileName path, so a missing file
        // returns null without reading.
        if (hasSkinFile(folderName, jsonFileName)) {
            String jsonString = FileUtils.readFileToString(skinInfoPath);
            if (StringUtils.isNotEmpty(jsonString)) {
                JSONObject root = new JSONObject(jsonString);
                // The colours live under the required SkinInfo key; dirName is added to that
                // object so the JSON kept by parseSkinInfo records which folder it came from.
                JSONObject data = root.getJSONObject("SkinInfo");
                data.put("dirName", folderName);
                skinInfo = parseSkinInfo(data, folderName);
            }
        }

        return skinInfo;
    }

    /**
     * 记录皮肤处于独立文件模式还是压缩包模式
     */
    private static final int STATE_INDEPENDENCE = 3;
    /**
     * States are compared only by equality: loadSkinFileInfos drops records left in STATE_OVERLAY
     * or STATE_DELETE, and deleteSkinFiles removes both folder and zip for any state other than
     * the top two.
     */
    private static final int STATE_ENCAPSULATION = 2;
    private static final int STATE_OVERLAY = 1;
    private static final int STATE_DELETE = 0;
}

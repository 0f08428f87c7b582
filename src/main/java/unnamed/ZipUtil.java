/*
 * Zip helpers for building archive paths, reading one text entry, extracting archives from assets
 * or from files, and creating archives. Extraction routes every entry name through
 * resolveEntryFile, which throws IOException for any name whose canonical path leaves the target
 * directory. compressFileToZip writes with the Apache zip classes through the recursive
 * writeFileEntries. compressEntries and its password wrapper use zip4j and report failure by
 * returning null instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ZipUtil {

    /**
     * 解析文件压缩路径
     *
     * @param file   需要压缩的文件源路径
     * @param toPath 压缩到的目标路径
     * @return 压缩文件的完整路径
     */
    public static String resolveZipPath(File file, String toPath) {
        // Examples: the file /a/b/report.txt with an empty toPath gives /a/b/report.zip, and the
        // directory /a/b/photos gives /a/b/photos.zip. A toPath of /out/ gives /out/report.zip,
        // and /out/x.zip is returned unchanged. Only the last dot is cut, so data.tar.gz becomes
        // data.tar.zip.
        String resultPath;
        if (StringUtils.isEmpty(toPath)) {
            if (file.isDirectory()) {
                resultPath = file.getParent() + File.separator + file.getName() + ".zip";
            } else {
                String fileName = file.getName().substring(0, file.getName().lastIndexOf('.'));
                resultPath = file.getParent() + File.separator + fileName + ".zip";
            }
        } else {
            resultPath = toPath;
            // Creates the destination directory before the name is finished; for a toPath ending
            // in a separator, that whole path is the directory made.
            ensureParentDirectory(resultPath);
            if (toPath.endsWith(File.separator)) {
                String fileName = file.isDirectory() ? file.getName() : file.getName().substring(0, file.getName().lastIndexOf('.'));
                resultPath = toPath + fileName + ".zip";//补充文件名
            }
        }
        return resultPath;
    }

    /**
     * 确保父目录存在
     *
     * @param toPath 需要压缩到的完整路径
     */
    public static void ensureParentDirectory(String toPath) {
        File parent;
        String pathSeparator = File.separator;
        // A path ending in a separator is itself the directory; otherwise everything before the
        // last separator is, so /out/x.zip yields /out.
        if (toPath.endsWith(pathSeparator)) {
            parent = new File(toPath);
        } else {
            parent = new File(toPath.substring(0, toPath.lastIndexOf(pathSeparator)));
        }
        if (!parent.exists()) {
            parent.mkdirs();
        }
    }

    /**
     * 读取Zip文件中指定文件条目的文本文档内容
     *
     * @param zipFile 压缩包全路径
     * @param entry   压缩包中的子文件名
     * @return 返回子文件的文本内容
     * @throws IOException IO异常
     */
    public static String readEntryText(String zipFile, String entry) throws IOException {
        // Entries are walked with a ZipInputStream over the same file, but the matching entry's
        // bytes are read through this ZipFile.
        ZipFile zf = new ZipFile(zipFile);
        ZipInputStream zin = null;
        String result = null;
        try {
            InputStream in = new BufferedInputStream(new FileInputStream(zipFile));
            zin = new ZipInputStream(in);
            ZipEntry ze;
            while ((ze = zin.getNextEntry()) != null) {
                if (ze.isDirectory()) {
                } else {
                    TLogWrapper.logPrefixed("base", "ZipUtil", "file - " + ze.getName() + " : " + ze.getSize() + " bytes");
                    // Matching is by substring, so the first file entry whose name contains the
                    // argument wins. For example, config.json matches both config.json and
                    // a/config.json.bak, whichever comes first; with no match the method returns
                    // null.
                    if (ze.getName().contains(entry)) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        InputStream in2 = zf.getInputStream(ze);
                        try {
                            int i;
                            while ((i = in2.read()) != -1) {
                                baos.write(i);
                            }
                            String zInfo = baos.toString("UTF-8");
                            result = zInfo;
                        } finally {
                            in2.close();
                        }
                        break;
                    }
                }
            }
            zin.closeEntry();
        } finally {
            // The nested finally closes the ZipFile even if closing the stream throws.
            try {
                if (zin != null) {
                    zin.close();
                }
            } finally {
                zf.close();
            }
        }
        return result;
    }

    /**
     * 解压Assets目录下的zip压缩包
     *
     * @param context    上下文对象
     * @param assetsName 压缩包文件名，或者是在assets文件夹下的目录
     */
    public static void unzipFromAssets(Context context, String assetsName, String outPutDir) throws IOException {
        // Closing zipIn in the finally also closes this asset stream beneath it.
        InputStream in = context.getAssets().open(assetsName);
        ZipInputStream zipIn = new ZipInputStream(in);
        try {
            ZipEntry zipEntry = zipIn.getNextEntry();
            while (zipEntry != null) {
                File temp = new File(outPutDir);
                if (!temp.exists()) {
                    temp.mkdirs();
                }
                if (!zipEntry.isDirectory()) {
                    File dirs = resolveEntryFile(temp, zipEntry.getName());
                    // Parents of a file entry are created here, so archives without directory
                    // entries still extract.
                    dirs.getParentFile().mkdirs();
                    dirs.createNewFile();
                    // FileOutputStream truncates, so an existing file with the same name is
                    // overwritten.
                    FileOutputStream fileOut = new FileOutputStream(dirs);
                    try {
                        int len;
                        byte[] temps = new byte[1024 * 1024];
                        // ZipInputStream.read stops at the end of the current entry, so this loop
                        // copies exactly one entry through the 1 MiB buffer.
                        while ((len = zipIn.read(temps)) > 0) {
                            fileOut.write(temps, 0, len);
                        }
                    } finally {
                        fileOut.close();
                    }
                } else {
                    File dirs = resolveEntryFile(temp, zipEntry.getName());
                    // mkdir creates only the last path level, unlike the mkdirs used for file
                    // entries.
                    dirs.mkdir();
                }
                zipEntry = zipIn.getNextEntry();
            }
        } finally {
            zipIn.close();
        }
    }

    /**
     * 解压Zip格式压缩包至特定的路径
     *
     * @param zipFile    压缩文件的路径
     * @param targetPath 解压缩的目标路径
     * @throws IOException 解压过程中出现文件操作异常
     */
    public static void extractZipFile(String zipFile, String targetPath) throws IOException {
        // Fails with FileNotFoundException before any directory is created.
        File file = new File(zipFile);
        if (!file.exists()) {
            throw new FileNotFoundException("待解压的文件不存在,path:" + file.getAbsolutePath());
        }
        File targetDir = new File(targetPath);
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        ZipFile zipFileReader = new ZipFile(file);
        try {
            Enumeration<? extends ZipEntry> entries = zipFileReader.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Extraction stops with IOException at the first entry that would land outside
                // targetDir; entries already written stay on disk.
                File targetFile = resolveEntryFile(targetDir, entry.getName());
                // Parents are made for every entry, because an archive need not list a directory
                // entry before the files inside it.
                if (!targetFile.getParentFile().exists()) {
                    targetFile.getParentFile().mkdirs();
                }
                if (entry.isDirectory()) {
                    targetFile.mkdirs();
                } else {
                    InputStream in = zipFileReader.getInputStream(entry);
                    PreferencesCopier.copyToFile(in, targetFile);
                }
            }
        } finally {
            zipFileReader.close();
        }
    }
    
    /**
     * 解压Zip格式压缩包至特定的路径
     *
     * @param zipFile    压缩文件的路径
     * @param targetPath 解压缩的目标路径
     * @throws IOException 解压过程中出现文件操作异常
     */
    public static void extractBackupDatabase(String zipFile, String targetPath) throws IOException {
        File file = new File(zipFile);
        if (!file.exists()) {
            throw new FileNotFoundException("待解压的文件不存在,path:" + file.getAbsolutePath());
        }
        File targetDir = new File(targetPath);
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        ZipFile zipFileReader = new ZipFile(file);
        try {
            Enumeration<? extends ZipEntry> entries = zipFileReader.entries();
            // In the first pass, the first entry whose name contains the database file name fixes
            // the prefix: backup/data/<db> gives backup/data/. With no such entry the prefix stays
            // empty and every name is kept as it is.
            String childPathPrefix = "";
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if(!TextUtils.isEmpty(name) && name.contains("mymoney.sqlite")) {
                    // 获取数据库文件所在的路径前缀
                    childPathPrefix = name.replaceAll("mymoney.sqlite", "");
                    break;
                }
            }

            // entries() is called again because an Enumeration cannot be rewound after the first
            // pass.
            entries = zipFileReader.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String finalPath = entry.getName();
                if(!TextUtils.isEmpty(childPathPrefix)) {
                    // Only names under the prefix are shortened: backup/data/prefs.xml becomes
                    // prefs.xml, while other/x.txt keeps its full name. The prefix directory entry
                    // itself becomes an empty name, which resolves to targetDir and passes the
                    // equality check in resolveEntryFile.
                    if (finalPath.startsWith(childPathPrefix)) {
                        finalPath = finalPath.substring(childPathPrefix.length());
                    }
                }
                File targetFile = resolveEntryFile(targetDir, finalPath);
                if (!targetFile.getParentFile().exists()) {
                    targetFile.getParentFile().mkdirs();
                }
                if (entry.isDirectory()) {
                    targetFile.mkdirs();
                } else {
                    InputStream in = zipFileReader.getInputStream(entry);
                    PreferencesCopier.copyToFile(in, targetFile);
                }
            }
        } finally {
            zipFileReader.close();
        }
    }

    /**
     * 压缩文件源转换为Zip文件
     *
     * @param filePath 待压缩的文件路径
     * @param destFile 目标压缩文件
     * @throws IOException 压缩过程中产生的IO错误
     */
    public static String compressFileToZip(String filePath, File destFile) throws IOException {
        File sourceFile = new File(filePath);
        if (!sourceFile.exists()) {
            throw new FileNotFoundException("待压缩的文件不存在,Path:" + filePath);
        }
        // An existing destFile is deleted and recreated, so the archive never appends to old
        // content.
        if (destFile.exists()) {
            destFile.delete();
        }
        destFile.createNewFile();
        org.apache.tools.zip.ZipOutputStream zipWriter = new org.apache.tools.zip.ZipOutputStream(new BufferedOutputStream(new FileOutputStream(destFile)));
        zipWriter.setEncoding("UTF-8");
        try {
            // Names are made relative to the source directory, or to the file's parent for a
            // single file. Source /data/logs gives the entry a/1.txt for /data/logs/a/1.txt, and
            // source /data/x.txt gives x.txt.
            String childPath = sourceFile.isDirectory() ? sourceFile.getAbsolutePath() : sourceFile
                    .getParentFile().getAbsolutePath();
            childPath += File.separator;
            writeFileEntries(sourceFile, zipWriter, childPath);
            // Set before close, because the archive comment is written when the stream finishes.
            zipWriter.setComment("Archive created with Apache Zip Tool");
        } finally {
            zipWriter.close();
        }
        return destFile.getAbsolutePath();
    }

    /**
     * 压缩到压缩包的时候设置密码
     *
     * @return 压缩后的目标文件路径
     */
    public static String compressDirectoryWithPassword(String srcPath, String toPath, String pwd) {
        // compressAll=true adds a directory source as one folder rather than adding its children
        // one by one.
        return compressEntries(srcPath, toPath, true, pwd);
    }

    /**
     * 压缩文件至特定的路径
     *
     * @param srcPath    需要压缩的文件目录
     * @param toPath     压缩到的路径
     * @param compressAll 是否以整个文件夹的方式压缩
     * @param pwd        压缩文件设置的密码
     * @return 压缩文件的生成完整路径
     */
    public static String compressEntries(String srcPath, String toPath, boolean compressAll, String pwd) {
        // Returns null when zip4j throws ZipException, which is logged; toPath is returned only
        // after the add call completes.
        String result = null;
        File source = new File(srcPath);
        // May create the destination's parent directory as a side effect.
        toPath = resolveZipPath(source, toPath);
        net.lingala.zip4j.model.ZipParameters zp = new net.lingala.zip4j.model.ZipParameters();
        // STORE writes entries uncompressed.
        zp.setCompressionMethod(net.lingala.zip4j.model.enums.CompressionMethod.STORE);
        zp.setCompressionLevel(net.lingala.zip4j.model.enums.CompressionLevel.FASTEST);
        // Encryption, and the password handed to the ZipFile, are set only for a non-empty pwd;
        // otherwise the archive is plain.
        if (!StringUtils.isEmpty(pwd)) {
            zp.setEncryptFiles(true);
            zp.setEncryptionMethod(net.lingala.zip4j.model.enums.EncryptionMethod.ZIP_STANDARD);
        }
        try {
            net.lingala.zip4j.ZipFile zipFile = new net.lingala.zip4j.ZipFile(toPath, StringUtils.isEmpty(pwd) ? null : pwd.toCharArray());
            if (source.isDirectory()) {
                if (compressAll) {
                    // addFolder keeps the folder itself as the top level inside the archive.
                    zipFile.addFolder(source, zp);
                } else {
                    // Otherwise the folder's direct children are passed to addFiles, without the
                    // folder itself as a level.
                    File[] files = source.listFiles();
                    List<File> temp = new ArrayList<>();
                    Collections.addAll(temp, files);
                    zipFile.addFiles(temp, zp);
                }
            } else {
                zipFile.addFile(source, zp);
            }
            result = toPath;
        } catch (net.lingala.zip4j.exception.ZipException e) {
            TLogWrapper.logThrowableOnly("其他", "base", "ZipUtil", e);
        }
        return result;
    }

    private static File resolveEntryFile(File dir, String name) throws IOException {
        // Canonical paths resolve .. segments and symbolic links before comparison. Example: dir
        // /out with name ../etc/x gives /etc/x, which is rejected.
        String basePath = new File(dir, "").getCanonicalPath();
        File target = new File(dir, name);
        String targetPath = target.getCanonicalPath();
        // Appending the separator stops a sibling such as /out2/x from matching the prefix /out.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target dir: " + name);
        }
        return target;
    }

    public static void writeFileEntries(File sourceFile, org.apache.tools.zip.ZipOutputStream zipFile, String childPath) throws IOException {
        // Directories add no entries of their own, so empty directories are left out of the
        // archive; each file is written under its relative name.
        if (sourceFile.isDirectory()) {
            File[] fileArray = sourceFile.listFiles();
            for (File f : fileArray) {
                writeFileEntries(f, zipFile, childPath);
            }
        } else {
            String entryName = sourceFile.getAbsolutePath();
            // Strips childPath when it is a prefix; otherwise the absolute path becomes the entry
            // name.
            if (entryName.startsWith(childPath)) {
                entryName = entryName.substring(childPath.length());
            }
            org.apache.tools.zip.ZipEntry entry = new org.apache.tools.zip.ZipEntry(entryName);
            zipFile.putNextEntry(entry);
            FileInputStream fis = new FileInputStream(sourceFile);
            try {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = fis.read(buffer)) != -1) {
                    zipFile.write(buffer, 0, length);
                }
            } finally {
                fis.close();
            }
            zipFile.closeEntry();
        }
    }
}

/*
 * Offers static file helpers for recursive deletion, copying, whole-file text reads and writes,
 * MD5 hashing and filtered recursive listing. Deletion is mutually recursive: forceDelete sends
 * directories to deleteDirectory, which empties them through cleanDirectory, which calls
 * forceDelete on each entry, so a tree is removed bottom-up. The File-based methods report failure
 * by throwing. The path-string helpers that do I/O catch errors and log or print them instead.
 * Listing merges the caller's filters into one Commons IO filter and walks the tree with
 * addFilesRecursive.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class FileUtils {

    /**
     * Removes every entry but keeps the directory itself. A failure on one entry does not stop the
     * loop: all entries are tried, and only the last IOException caught is rethrown at the end.
     */
    public static void cleanDirectory(File directory) throws IOException {
        if (!directory.exists()) {
            String message = directory + " does not exist";
            // A missing path or a non-directory is treated as a caller error and raised unchecked,
            // unlike the IOExceptions thrown for failed listing or deletion.
            throw new IllegalArgumentException(message);
        }

        if (!directory.isDirectory()) {
            String message = directory + " is not a directory";
            throw new IllegalArgumentException(message);
        }

        IOException exception = null;
        File[] files = directory.listFiles();
        // listFiles returns null when the listing itself fails, for example without read
        // permission, and that case becomes an IOException here.
        if (files == null) {
            throw new IOException("Failed to list contents of " + directory);
        }
        for (File file : files) {
            try {
                forceDelete(file);
            } catch (IOException ioe) {
                exception = ioe;
            }
        }

        if (null != exception) {
            throw exception;
        }
    }

    /**
     * The copy always receives the source's modification time.
     */
    public static void copyFile(File srcFile, File destFile) throws IOException {
        doCopyFile(srcFile, destFile, true);
    }

    /**
     * A missing directory is a no-op. The contents must go first because File.delete fails on a
     * non-empty directory.
     */
    public static void deleteDirectory(File directory) throws IOException {
        if (!directory.exists()) {
            return;
        }

        cleanDirectory(directory);

        if (!directory.delete()) {
            String message = "Unable to delete directory " + directory + ".";
            throw new IOException(message);
        }
    }

    /**
     * Overwrites any existing destination file. The nested finally blocks make sure the input is
     * closed even when opening the output throws. A missing source fails in FileInputStream before
     * the destination is touched.
     */
    public static void doCopyFile(File srcFile, File destFile, boolean preserveFileDate) throws IOException {
        if (destFile.exists() && destFile.isDirectory()) {
            throw new IOException("Destination '" + destFile + "' exists but is a directory");
        }

        FileInputStream input = new FileInputStream(srcFile);
        try {
            FileOutputStream output = new FileOutputStream(destFile);
            try {
                IoUtils.copyStream(input, output);
            } finally {
                IoUtils.closeOutputStream(output);
            }
        } finally {
            IoUtils.closeInputStream(input);
        }

        // This is a completeness check after the streams are closed. A 1024-byte source that
        // produced a 1000-byte copy raises an IOException, and the partial destination is left as
        // written.
        if (srcFile.length() != destFile.length()) {
            throw new IOException("Failed to copy full contents from '" + srcFile + "' to '" + destFile + "'");
        }

        if (preserveFileDate) {
            destFile.setLastModified(srcFile.lastModified());
        }
    }


    /**
     * Lines are appended without separators, so a file holding "a\nb" yields "ab". On an I/O error
     * the method logs and returns whatever was read so far, possibly an empty string, and never
     * returns null.
     */
    public static String readFileToString(String filePath) {
        StringBuilder fileData = new StringBuilder(500);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(filePath));
            String buf;
            while ((buf = reader.readLine()) != null) {
                fileData.append(buf);
            }
            // Closing here and again in the finally block is harmless, since a second close on a
            // BufferedReader does nothing.
            reader.close();
        } catch (IOException e) {
            Log.e("FileUtils", e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("FileUtils", e.getMessage());
                }
            }
        }
        return fileData.toString();
    }

    /**
     * A missing path is not a directory, so it takes the file branch. Existence is recorded before
     * the delete so that a failed delete is reported as FileNotFoundException when nothing was
     * there, and as a plain IOException otherwise.
     */
    public static void forceDelete(File file) throws IOException {
        if (file.isDirectory()) {
            deleteDirectory(file);
        } else {
            boolean filePresent = file.exists();
            if (!file.delete()) {
                if (!filePresent) {
                    throw new FileNotFoundException("File does not exist: " + file);
                }
                String message = "Unable to delete file: " + file;
                throw new IOException(message);
            }
        }
    }

    /**
     * Hashes the file in 8 KB chunks and renders the digest as lowercase hex through BigInteger,
     * with signum 1 so the value stays non-negative. Leading zero digits are not padded, so the
     * result has up to 32 characters. Returns null when the file can't be read or MD5 is
     * unavailable.
     */
    public static String computeMd5(String filePath) {
        FileInputStream in = null;
        BigInteger bi = null;
        try {
            byte[] buffer = new byte[8192];
            MessageDigest md = MessageDigest.getInstance("MD5");
            File f = new File(filePath);
            in = new FileInputStream(f);
            int len;
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            in.close();
            byte[] digest = md.digest();
            bi = new BigInteger(1, digest);
        } catch (NoSuchAlgorithmException e) {
            Log.e("FileUtils", e.getMessage());
        } catch (IOException e) {
            Log.e("FileUtils", e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e("FileUtils", e.getMessage());
                }
            }
        }
        if (bi != null) {
            return bi.toString(16);
        } else {
            return null;
        }
    }

    /**
     * Descends into each subdirectory the filter accepts and adds each accepted non-directory, in
     * listing order and depth first. A null listing adds nothing.
     */
    public static void addFilesRecursive(final Collection<File> files, final File directory, final org.apache.commons.io.filefilter.IOFileFilter fileFilter) {
        final File[] found = directory.listFiles((FileFilter) fileFilter);
        if (found != null) {
            for (int i = 0; i < found.length; i++) {
                if (found[i].isDirectory()) {
                    addFilesRecursive(files, found[i], fileFilter);
                } else {
                    files.add(found[i]);
                }
            }
        }
    }

    /**
     * Throws before any walking when the start is not a directory or fileFilter is null.
     */
    public static List<File> listFilesFiltered(final File directory, org.apache.commons.io.filefilter.IOFileFilter fileFilter, org.apache.commons.io.filefilter.IOFileFilter dirFilter) {
        if (!directory.isDirectory()) {
            throw new IllegalArgumentException("Parameter 'directory' is not a directory");
        }
        if (fileFilter == null) {
            throw new NullPointerException("Parameter 'fileFilter' is null");
        }


        // fileFilter is narrowed to non-directories and dirFilter to directories, then the two are
        // OR-ed. One filter thus decides both which files are collected and which folders are
        // entered.
        fileFilter = org.apache.commons.io.filefilter.FileFilterUtils.and(fileFilter, org.apache.commons.io.filefilter.FileFilterUtils.notFileFilter(org.apache.commons.io.filefilter.DirectoryFileFilter.INSTANCE));


        if (dirFilter == null) {
            // With no dirFilter no subdirectory is entered, so only the top directory's files are
            // returned.
            dirFilter = org.apache.commons.io.filefilter.FalseFileFilter.INSTANCE;
        } else {
            dirFilter = org.apache.commons.io.filefilter.FileFilterUtils.and(dirFilter, org.apache.commons.io.filefilter.DirectoryFileFilter.INSTANCE);
        }
        org.apache.commons.io.filefilter.IOFileFilter filter = org.apache.commons.io.filefilter.FileFilterUtils.or(fileFilter, dirFilter);
        final List<File> files = new LinkedList<>();
        addFilesRecursive(files, directory, filter);
        return files;
    }

    /**
     * Replaces the file's contents with the string. Any failure, including a null path or string,
     * is only printed, so callers can't tell whether the write happened.
     */
    public static void writeStringToFile(String filePath, String result) {
        FileWriter writer = null;
        try {
            writer = new FileWriter(filePath);
            writer.flush();
            writer.write(result);
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean exists(String filePath) {
        return new File(filePath).exists();
    }

    /** Deletes the file at the path; a missing one is no error. */
    public static boolean deleteFile(String filePath) {
        // A path naming a non-empty directory is not removed, because File.delete needs it empty;
        // deleteDir handles that case.
        File file = new File(filePath);
        return !file.exists() || file.delete();
    }

    /** Deletes the folder at the path with all it holds; false when some part stays. */
    public static boolean deleteDir(String dirPath) {
        // A missing path counts as success. forceDelete also accepts a plain file here, so a file
        // path is deleted as well.
        File dir = new File(dirPath);
        if (!dir.exists()) {
            return true;
        }
        try {
            forceDelete(dir);
            return true;
        } catch (IOException e) {
            // On failure part of the tree may already be gone, since forceDelete removes entries
            // one at a time.
            Log.e("FileUtils", e.getMessage());
            return false;
        }
    }

    /** "blue.zip" gives "blue"; a name without a dot is kept. */
    public static String removeExtension(String fileName) {
        // Only the last dot counts, so "a.tar.gz" gives "a.tar" and ".hidden" gives "". A dot in a
        // folder name also counts: "dir.v2/file" gives "dir".
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? fileName : fileName.substring(0, dot);
    }
}

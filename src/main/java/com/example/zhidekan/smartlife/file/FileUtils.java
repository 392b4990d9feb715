/*
 * Static helpers that resolve app storage directories, build file paths, read files, assets and
 * streams into strings or bytes, and write, copy, delete and measure files. Storage paths go to
 * external storage when it is mounted and to the app's internal files or cache directory
 * otherwise. The app-root chain runs from getOrCreateDirPath through getOrCreateDir and
 * getAppRootPath to getExternalStoragePath. It reads AppState.packageName and
 * ProjectContext.instance, and those must be set before the path helpers that use them are called.
 * Most I/O helpers close their streams through closeQuietly and log IOExceptions with LogUtils2.
 * On failure they return "", null or false rather than throw; readFileBytes instead throws when
 * the file is missing.
 */
package com.example.zhidekan.smartlife.file;

import android.app.Activity;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.model2.PhotoItem;
import com.example.zhidekan.smartlife.config.AppState;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

public class FileUtils {
    /**
     * 确认外部存储卡是否挂载
     *
     * @return 如果挂载了，则为true，否则为false
     */
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }


    /**
     * 在磁盘中选择文件夹，不存在就创建它
     *
     * @param dirName 文件夹名称
     */
    public static String getOrCreateDirPath(String dirName) {
        // A null from getOrCreateDir means the directory neither existed nor could be made; it
        // becomes "" here, so callers must check for an empty string instead of null.
        File dir = getOrCreateDir(dirName);
        if (dir == null) {
            return "";
        } else {
            return dir.getAbsolutePath();
        }
    }

    /**
     * 创建文件夹
     *
     * @param dirName 为你要创建的文件夹指定名称。
     * @return 文件已存在或创建成功则返回文件；否则，返回null。
     */
    public static File getOrCreateDir(String dirName) {
        // The directory sits under the external storage root plus AppState.packageName, for
        // example <root>/<packageName>/logs for dirName "logs".
        String dirPath = getAppRootPath() +
                File.separator + dirName;
        File dir = new File(dirPath);
        // exists() is checked first so an existing directory is returned without calling mkdirs;
        // null only when both checks fail.
        return ((dir.exists() || dir.mkdirs()) ? dir : null);
    }

    /**
     * 返回程序的根路径
     */
    public static String getAppRootPath() {
        return getExternalStoragePath() + File.separator +
                AppState.packageName;
    }

    /**
     * 获取文件夹中指定的媒体文件列表
     */
    public static ArrayList<PhotoItem> listMediaFiles(String dirName, String... fileType) {
        // Returns null, not an empty list, when the directory is missing or has no entries. A
        // directory with entries but no matches returns an empty list.
        File fileDir = new File(dirName);
        if (!fileDir.exists()) {
            return null;
        }
        File[] files = fileDir.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }
        //最新修改的文件放在最前面
        ArrayList<PhotoItem> result = new ArrayList<>();
        for (File file : files) {
            // fileType must hold at least three suffixes; fewer throws
            // ArrayIndexOutOfBoundsException even when the file name matches an earlier one.
            // Matching is a case-sensitive endsWith, so ".JPG" does not match ".jpg".
            if (file.isFile() && (file.getName().endsWith(fileType[0]) || file.getName().endsWith(fileType[1]) ||
                    file.getName().endsWith(fileType[2]))) {
                PhotoItem item = new PhotoItem();
                item.setPhotoName(file.getName());
                item.setPhotoPath(file.getAbsolutePath());
                item.setLastTime(file.lastModified());
                item.setModifyTime(DateUtils.formatMillis(file.lastModified(), "yyyy年MM月dd日"));
                result.add(item);
            } else if (file.isDirectory()) {
                // Subdirectories are searched with the same suffixes and their hits are merged
                // into this level's list before the final sort.
                ArrayList<PhotoItem> subItems = listMediaFiles(file.getAbsolutePath(), fileType);
                if (subItems != null) {
                    result.addAll(subItems);
                }
            }
        }
        // Sorts descending by last-modified millis, so a file with time 2000 comes before one with
        // 1000, across all nesting levels.
        Collections.sort(result, (PhotoItem o1, PhotoItem o2) -> o2.getLastTime().compareTo(o1.getLastTime()));
        return result;
    }


    /**
     * 创建文件
     *
     * @param folderName 文件夹名称
     * @param fileName   文件名称
     */
    public static File createFile(String folderName, String fileName) {
        // Builds the folder directly under the external storage root, not under getAppRootPath.
        // The result of mkdirs is not checked.
        String folderPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/" + folderName + "/";
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // The File is returned whether it was just created, already existed, or failed to be
        // created; an existing file's contents are left untouched.
        File file = new File(folder.getAbsolutePath() + "/" + fileName);
        try {
            if (!file.createNewFile()) {
                LogUtils2.info("File already exists");
            }
        } catch (IOException e) {
            LogUtils2.error(e.getMessage());
        }
        return file;
    }

    /**
     * 根据uri获取文件
     */
    public static File getFileFromUri(Activity activity, Uri fileUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        // loadInBackground runs the query on the calling thread, so this blocks until the content
        // resolver answers.
        CursorLoader loader = new CursorLoader(activity, fileUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // An empty result set gives null. Only the first row's DATA column is used as the file
            // path.
            if (!cursor.moveToFirst()) {
                return null;
            }
            String path = cursor.getString(column_index);
            File file = new File(path);
            return file;
        } finally {
            cursor.close();
        }
    }


    /**
     * 获取文件夹字节数
     *
     * @param folderPath 文件夹
     */
    public static long getDirSize(File folderPath) {
        // Null or a plain file gives 0, so this cannot be used to get a single file's size; use
        // getFileSize for that.
        if (folderPath == null) {
            return 0;
        }
        if (!folderPath.isDirectory()) {
            return 0;
        }
        long dirSize = 0;
        File[] files = folderPath.listFiles();
        // Sizes are summed recursively. Directory entries themselves add nothing, only the lengths
        // of the files they contain.
        for (File file : files) {
            if (file.isDirectory()) {
                dirSize += getDirSize(file);
            } else {
                dirSize += file.length();
            }
        }
        return dirSize;
    }


    /**
     * 格式化文件大小
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        String fileSizeString = "";
        // Units step by 1024. For example, 1536 is not below 1024 but is below 1048576, giving
        // 1536 / 1024 = 1.5 formatted as "1.50KB". Values of 1073741824 and up are always shown in
        // GB.
        if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }


    /**
     * 获取指定文件的字节数，文件不存在时返回0
     *
     * @param filePath 文件路径
     */
    public static long getFileSize(String filePath) {
        long fileSize = 0;
        File file = new File(filePath);
        // A missing path gives 0, the same as an existing empty file.
        if (file.exists()) {
            fileSize = file.length();
        }
        return fileSize;
    }



    /**
     * 从资源文件中读取指定文件到string字符串
     */
    public static String readAssetToString(Context context, String filename) {

        if (TextUtils.isEmpty(filename)) {
            return "";
        }
        try {
            // The application context is used for the asset manager, so a short-lived context
            // passed in is not held.
            Context ctx = context.getApplicationContext();
            InputStream stream = ctx.getResources().getAssets().open(filename);
            return readStreamToString(stream);
        } catch (IOException e) {
            LogUtils2.error(e.getMessage());
            return "";
        }
    }


    /**
     * 从指定路径读取文件到string字符串
     */
    public static String readFileToString(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return "";
        }
        try {
            File file = new File(filename);
            InputStream stream = new FileInputStream(file);
            // readStreamToString closes the FileInputStream. Only FileNotFoundException is caught
            // here; read errors are logged inside readStreamToString.
            return FileUtils.readStreamToString(stream);
        } catch (FileNotFoundException e) {
            LogUtils2.error(e.getMessage());
        }
        return "";
    }


    /**
     * 将文件读取为字节数组
     */
    public static byte[] readFileBytes(String filename) throws FileNotFoundException {
        InputStream inputStream = new FileInputStream(filename);
        return FileUtils.readStreamBytes(inputStream);
    }

    /**
     * 将输入流读取为一个byte数组
     */
    public static byte[] readStreamBytes(InputStream inputStream) {
        // A null stream gives null. An IOException during reading also gives null, because data is
        // assigned only after the loop finishes.
        if (null == inputStream) {
            return null;
        } else {
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] data = null;
            try {
                int i;
                // Reads one byte per call, buffered by BufferedInputStream. The whole content is
                // held in memory before being copied out by toByteArray.
                while ((i = bufferedInputStream.read()) != -1) {
                    output.write(i);
                }
                data = output.toByteArray();
            } catch (IOException e) {
                LogUtils2.error(e.getMessage());
            } finally {
                closeQuietly(inputStream, bufferedInputStream, output);
            }
            return data;
        }
    }


    /**
     * 递归删除文件夹
     */
    public static boolean deleteRecursively(File dir) {
        if (dir == null) {
            return false;
        }
        if (dir.isDirectory()) {
            // Children are deleted first because File.delete fails on a non-empty directory. Their
            // individual results are ignored, so the returned value reflects only this directory's
            // own delete.
            String[] children = dir.list();
            for (String str : children) {
                File file = new File(dir.getPath() + File.separator + str);
                deleteRecursively(file);
            }
            // 目录此时为空，可以删除
            return dir.delete();
        }
        return dir.delete();
    }

    /**
     * 删除指定路径的文件
     */
    public static boolean deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);
        // Directories are rejected here, so this only deletes regular files; use deleteRecursively
        // for folders.
        if (file.isFile() && file.exists()) {
            return file.delete();
        } else {
            return false;
        }
    }


    /**
     * 将输入流读取到一个string字符串
     */
    public static String readStreamToString(InputStream inputStream) {
        if (null == inputStream) {
            return null;
        } else {
            BufferedReader buffer = null;
            StringBuilder builder = null;

            try {
                buffer = new BufferedReader(new InputStreamReader(inputStream));
                builder = new StringBuilder();

                String str;
                // readLine strips line terminators and they are not re-added, so "a\nb" becomes
                // "ab".
                while ((str = buffer.readLine()) != null) {
                    builder.append(str);
                }
            } catch (IOException e) {
                LogUtils2.error(e.getMessage());
            } finally {
                // The caller's stream is closed here along with the reader, so it cannot be reused
                // afterwards.
                closeQuietly(inputStream, buffer);
            }
            return builder.toString();
        }
    }


    /**
     * 递归计算目录中的文件数
     */
    public static long countFiles(File directory) {
        File[] files = directory.listFiles();
        // The count starts with every direct entry, directories included. Each subdirectory then
        // adds its own count minus one for itself. For example, a.txt plus sub/ holding b and c
        // gives 2 + 2 − 1 = 3.
        long count = files.length;
        for (File file : files) {
            if (file.isDirectory()) {
                count += countFiles(file) - 1;
            }
        }

        return count;
    }


    /**
     * 从输入流写入到文件
     *
     * @param filePath    文件的绝对路径
     */
    public static boolean writeStreamToFile(InputStream inputStream, String filePath) {
        OutputStream outputStream = null;
        File file = new File(filePath);

        // The parent directory must already exist or be creatable. Otherwise false is returned
        // before any bytes are read.
        if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
            return false;
        }
        try {
            // An existing file at filePath makes this return false without writing, so it never
            // overwrites.
            if (!file.createNewFile()) {
                return false;
            }
            outputStream = new FileOutputStream(file);
            int read = 0;
            byte[] buff = new byte[1024];
            // Copies in 1024-byte chunks and writes only the count returned by each read, so the
            // last partial chunk is not padded.
            while (-1 != (read = inputStream.read(buff))) {
                outputStream.write(buff, 0, read);
            }
            outputStream.flush();
            return true;
        } catch (IOException e) {
            LogUtils2.error(e.getMessage());
            return false;
        } finally {
            // The input stream belongs to the caller but is closed here on every path, success or
            // failure.
            closeQuietly(inputStream,
                    outputStream);
        }
    }


    /**
     * 拷贝文件
     */
    public static boolean copyFile(File src, File target) {
        if (src == null || !src.exists() || target == null) {
            return false;
        }
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(src);
            // An existing target is reused, and opening a FileOutputStream on it truncates it, so
            // its old contents are replaced.
            if (target.exists() || target.createNewFile()) {
                outputStream = new FileOutputStream(target);
                return copyChannel(inputStream, outputStream);
            }
        } catch (Exception e) {
            LogUtils2.error(e.getMessage());
        } finally {
            closeQuietly(inputStream, outputStream);
        }

        return false;
    }


    /**
     * 复制文件流
     */
    public static boolean copyChannel(FileInputStream fis, FileOutputStream fos) throws IOException {
        FileChannel in = fis.getChannel();
        FileChannel out = fos.getChannel();
        // Copies from position 0 for the source channel's size in a single transferTo call. The
        // channels are not closed here; closing the streams in copyFile closes them.
        in.transferTo(0, in.size(), out);
        return true;
    }


    /**
     * 关闭Closeable数据流
     */
    public static boolean closeQuietly(Closeable... closeables) {
        boolean result = false;
        // A null or empty argument returns false. Null elements are skipped without affecting the
        // result.
        if (closeables != null && closeables.length > 0) {
            for (Closeable closeable : closeables) {
                if (closeable != null) {
                    try {
                        closeable.close();
                    } catch (IOException e) {
                        LogUtils2.error(e.getMessage());
                        // The first close that throws ends the loop, so later closeables in the
                        // array are not closed, and false is returned.
                        return result;
                    }
                }
            }
            result = true;
        }
        return result;
    }


    /**
     * 获取外部存储根路径
     */
    private static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 指定Context和目录名称， 获取程序的files目录
     */
    public static String getFilesDirPath(Context context, String subDirPath) {
        // Chooses external app-specific storage when mounted and the internal files directory
        // otherwise. The subdirectory is only appended to the path, not created.
        return isExternalStorageMounted() ?
                context.getExternalFilesDir(File.separator) + File.separator + subDirPath :
                context.getFilesDir() + File.separator + subDirPath;
    }

    /**
     * 指定Context和目录名称，获取程序的cache目录
     */
    public static String getCachePath(Context context, String subDirPath) {
        // Same choice as getFilesDirPath but for the cache directory. Files there may be removed
        // by the system when space is low.
        return isExternalStorageMounted() ?
                context.getExternalCacheDir() + File.separator + subDirPath :
                context.getCacheDir() + File.separator + subDirPath;
    }

    /**
     * 创建图片文件的路径
     * @return 图片文件的路径
     */
    public static String createImagePath() {
        String appFilesDir_Pictures = getAppFilesDirPath(Environment.DIRECTORY_PICTURES);
        // A random UUID name keeps repeated calls from colliding. The directory is not created
        // here, so writers must create it themselves.
        return appFilesDir_Pictures + File.separator + UUID.randomUUID() + ".jpg";
    }

    /**
     * 创建视频文件的路径
     * @return 视频文件的路径
     */
    public static String createVideoPath() {
        String appFilesDir_Pictures = getAppFilesDirPath(Environment.DIRECTORY_PICTURES);
        // Uses the same pictures directory as createImagePath and differs only in the ".mp4"
        // suffix.
        return appFilesDir_Pictures + File.separator + UUID.randomUUID() + ".mp4";
    }

    /**
     * 在应用程序的外部FilesDir中选择特定类型的目录，例如Environment.DIRECTORY_PICTURES；
     * 外部存储未挂载时使用内部files目录下的同名目录
     */
    public static String getAppFilesDirPath(String type) {
        // Requires ProjectContext.instance to be set. The internal fallback appends the type as a
        // plain subfolder name under getFilesDir.
        return isExternalStorageMounted() ?
                ProjectContext.instance.getExternalFilesDir(type).getAbsolutePath() :
                ProjectContext.instance.getFilesDir() + File.separator + type;
    }

    /**
     * 根据指定的文件路径获取该文件的文件名，例如根据/xxx/yyy/zzz.txt就是获取zzz.txt。
     */
    public static String getFileName(String filePath) {
        // With no separator, lastIndexOf gives −1 and the substring starts at 0, so "zzz.txt"
        // returns unchanged.
        return TextUtils.isEmpty(filePath) ? "" : filePath.substring(filePath
                .lastIndexOf(File.separator) + 1);
    }

    /**
     * 根据指定的文件路径，获取当前目录，例如根据/xxx/yyy/zzz.txt，就是获取/xxx/yyy。
     */
    public static String getParentPath(String filePath) {
        // Math.max keeps the end index at 0 or above. Both "zzz.txt" and "/zzz.txt" give "".
        return TextUtils.isEmpty(filePath) ? "" : filePath.substring(0,
                Math.max(filePath.lastIndexOf(File.separator), 0));
    }

    /**
     * 根据指定的文件路径获取不带扩展名的文件名，例如根据/xxx/yyy/zzz.txt就是获取zzz。
     */
    public static String getFileNameWithoutExtension(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        int start = filePath.lastIndexOf(File.separator) + 1;
        int end = filePath.lastIndexOf(".");
        // A dot that comes before the name start is ignored. For example, "/a.b/c" gives start 5
        // and end 2, so the whole name "c" is returned.
        return filePath.substring(start, end < start ? filePath.length() : end);
    }
}

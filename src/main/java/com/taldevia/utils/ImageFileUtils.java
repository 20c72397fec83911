/*
 * Loads and saves bitmaps on local storage. readSDFile resolves a relative path against
 * GlobalVariable.SDCARD_IMAGE_ROOT_PATH. The decode methods check that the file exists and then
 * decode with options from defaultBitmapOption, whose inSampleSize getInSampleSize scales by file
 * or byte size. Decode failures are printed and yield null instead of an exception, and
 * saveBitmap2file writes a bitmap as JPEG and reports success as a boolean.
 */
package com.taldevia.utils;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import com.taldevia.constants.GlobalVariable;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 处理本地图片
 */
public class ImageFileUtils {

    /** 图片大小阈值（1024 * 100B = 100K） */
    private static final long IMAGE_LIMIT = 1024L * 100L;

    /**
     * 读取SDCard下的文件
     *
     * @param path
     *            文件目录
     * @return
     */
    public static File readSDFile(String path) {
        // No separator is inserted between root and path, so one of them has to supply it.
        File file = new File(GlobalVariable.SDCARD_IMAGE_ROOT_PATH + path);
        return file;
    }

    /**
     * 判断SDCard下是否存在文件
     *
     * @param path
     *            文件目录
     * @return
     */
    public static boolean isSDFileExist(String path) {
        File file = readSDFile(path);
        return isFileExist(file);
    }

    /**
     * 判断文件是否存在
     *
     * @param file
     * @return
     */
    public static boolean isFileExist(File file) {
        boolean result = false;
        // A null file counts as missing instead of throwing.
        if (null != file) {
            result = file.exists();
        }
        return result;
    }

    /**
     * 设置默认的采样大小以及属性
     *
     * @return
     */
    private static Options defaultBitmapOption() {
        Options bfOptions = new Options();
        bfOptions.inDither = false;
        // Turns on purgeable, input-shareable decoding with a 32 KB temp buffer. inSampleSize 1
        // means full size unless a caller raises it.
        bfOptions.inPurgeable = true;
        bfOptions.inInputShareable = true;
        bfOptions.inTempStorage = new byte[32 * 1024];
        bfOptions.inSampleSize = 1;
        return bfOptions;
    }

    /**
     * 获得图片options
     *
     * @param file
     *            图片文件
     * @return
     */
    private static Options getBitmapOption(File file) {
        Options options = defaultBitmapOption();

        // A null or missing file keeps inSampleSize at 1.
        if (file != null && file.exists()) {
            int sampleSize = getInSampleSize(file.length());
            options.inSampleSize = sampleSize;
        }

        return options;
    }

    /**
     * 获得图片options
     *
     * @param length
     *            文件长度
     * @return
     */
    private static Options getBitmapOption(long length) {
        Options options = defaultBitmapOption();
        // A zero or negative length keeps the default sample size of 1.
        if (length > 0) {
            int sampleSize = getInSampleSize(length);
            options.inSampleSize = sampleSize;
        }

        return options;
    }

    /**
     * 获取sampleSize的大小 简单的返回策略
     *
     * @param length
     *            文件大小
     * @return
     */
    private static int getInSampleSize(long length) {
        int sampleSize = 1;
        // Integer division by the 100 KB limit. 80 KB gives 0, so the sample is 1; 150 KB gives 1,
        // so the sample is 2; 450 KB gives 4, so the sample is 4 and each dimension is quartered.
        long size = length / IMAGE_LIMIT;
        if (size >= 1L && size < 4L) {
            sampleSize = 2;
        } else if (size >= 4L) {
            sampleSize = 4;
        }

        return sampleSize;
    }

    /**
     * 解析创建图片：使用文件描述符来获得图片数据
     *
     * @param file
     *            图片文件
     * @return
     */
    public static Bitmap decodeFileDescriptor(File file) {
        // Returns null when the file is missing, opening it fails, or BitmapFactory cannot decode
        // it.
        Bitmap bitmap = null;
        if (isFileExist(file)) {
            FileInputStream fs = null;
            try {
                fs = new FileInputStream(file);
                if (fs != null) {
                    FileDescriptor fdesc = fs.getFD();

                    if (fdesc != null) {
                        // The options are derived from the file's length on disk, so larger files
                        // decode at lower resolution.
                        bitmap = BitmapFactory.decodeFileDescriptor(fdesc, null, getBitmapOption(file));
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                // Closed on every path, and only after decoding, because the descriptor belongs to
                // this stream.
                if (fs != null) {
                    try {
                        fs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * 解析创建图片：使用文件输入流来获得图片数据
     *
     * @param file
     *            图片文件
     * @return
     */
    public static Bitmap decodeFileStream(File file) {
        Bitmap bitmap = null;
        FileInputStream fs = null;

        if (isFileExist(file)) {
            try {
                fs = new FileInputStream(file);
                if (fs != null) {
                    // Decodes straight from the stream, using the same size-based options as
                    // decodeFileDescriptor.
                    bitmap = BitmapFactory.decodeStream(fs, null, getBitmapOption(file));
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                if (fs != null) {
                    try {
                        fs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * 解析创建图片：使用文件全路径来获得图片数据
     *
     * @param path
     *            图片文件路径
     * @return
     */
    public static Bitmap decodeFile(String path) {
        Bitmap bitmap = null;
        // A null or empty path returns null without touching the file system; any other path is
        // resolved under the image root and decoded through the descriptor.
        if (null != path && !"".equals(path)) {
            File file = readSDFile(path);
            bitmap = decodeFileDescriptor(file);
        }
        return bitmap;
    }

    /**
     * 解析创建图片：使用数据流来获得图片数据
     *
     * @param data
     *            图片数据
     * @return
     */
    public static Bitmap decodeByteArray(byte[] data) {
        Bitmap bitmap = null;
        if (null != data && data.length > 0) {
            // The sample size comes from the array length: 300 KB of data gives 3, so the sample
            // is 2.
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, getBitmapOption(data.length));
        }
        return bitmap;
    }

    /**
     * 将bitmap转换成file
     *
     * @param bmp
     *            要转换的bitmap
     * @param filename
     *            转换生成的file
     * @return true:转换将成；false:转换失败。
     */
    public static boolean saveBitmap2file(Bitmap bmp, File filename) {
        // Always JPEG at quality 100, whatever extension the target file name has.
        CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 100;
        OutputStream stream = null;
        try {
            // A FileNotFoundException is printed and leaves stream null, which leads to the false
            // branch below.
            stream = new FileOutputStream(filename);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if(bmp != null && stream != null) {
        	try {
        		// Returns compress's own result, and the finally closes the stream whether
        		// compress succeeds or throws.
        		return bmp.compress(format, quality, stream);
        	} finally {
        		try {
        			stream.close();
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
        	}
        } else {
        	// Reached when bmp is null or the open failed; in the first case the FileOutputStream
        	// has already created or truncated the file, and it is closed before false is
        	// returned.
        	if (stream != null) {
        		try {
        			stream.close();
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
        	}
        	return false;
        }
    }
}

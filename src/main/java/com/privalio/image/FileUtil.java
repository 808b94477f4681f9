/*
 * Reads and writes files for the loaders, and acts only while external storage is mounted
 * writable. saveJson and deleteJson report success as a boolean; saveFile, copyFile and saveBitmap
 * swallow I/O errors and return nothing. removeCache, cleanCache and getCacheSize scan only the
 * top level of getExternalFilesDir(""), the same directory that isFileExists checks.
 */
package com.privalio.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {

	private static final String TAG = FileUtil.class.getSimpleName();

	/**
	 * Used to resolve the app's files and cache directories on each call, rather than storing
	 * paths.
	 */
	private final Context context;

	/**
	 * 文件存取工具类
	 * 
	 * @param context
	 *            应用的上下文
	 */
	public FileUtil(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 检测外存是否可写
	 * 
	 * @return
	 */
	public static boolean isExternalStorageWritable() {
		String state = Environment.getExternalStorageState();
		// MEDIA_MOUNTED_READ_ONLY and every other state count as not writable.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 检测指定路径的文件夹是否存在，不存在则新建
	 * 
	 * @param filepath
	 * @return
	 */
	public boolean checkParentDirectory(String filepath) {
		// Keeps everything before the last separator, so "dir/sub/a.jpg" gives "dir/sub". A path
		// with no separator makes lastIndexOf return -1, and substring throws
		// StringIndexOutOfBoundsException.
		String parentPath = filepath.substring(0,
				filepath.lastIndexOf(File.separatorChar));
		File fileParent = new File(parentPath);
		if (!fileParent.exists()) {
			// mkdirs returns false if any directory could not be made, and that stops the write in
			// the callers.
			return fileParent.mkdirs();
		}
		return true;
	}

	/**
	 * 流存为文件
	 * 
	 * @param instream
	 *            输入流
	 * @param filepath
	 *            存储路径
	 */
	public void saveFile(InputStream instream, String filepath) {
		// All I/O errors are swallowed and there is no return value, so the caller cannot tell
		// whether the file was written. instream is closed once the file is open, copied or not.
		if (isExternalStorageWritable()) {
			if (checkParentDirectory(filepath)) {
				File file = new File(filepath);
				try {
					FileOutputStream outstream = new FileOutputStream(file);
					try {
						byte[] buffer = new byte[1024];
						int cnt;
						while ((cnt = instream.read(buffer)) != -1) {
							outstream.write(buffer, 0, cnt);
						}
					} finally {
						instream.close();
						outstream.close();
					}
				} catch (FileNotFoundException e) {
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 文件拷贝
	 * 
	 * @param from
	 *            拷贝自
	 * @param to
	 *            拷贝至
	 */
	public void copyFile(String from, String to) {
		// The source path's parent also goes through checkParentDirectory, which can create it. A
		// missing source is swallowed as FileNotFoundException, and nothing is copied.
		if (isExternalStorageWritable() && checkParentDirectory(from)
				&& checkParentDirectory(to)) {
			File fileFrom = new File(from);
			File fileTo = new File(to);
			try {
				FileInputStream instream = new FileInputStream(fileFrom);
				// Stays null until opened, so the finally block closes only what exists.
				FileOutputStream outstream = null;
				try {
					outstream = new FileOutputStream(fileTo);
					byte[] buffer = new byte[1024];
					int cnt;
					while ((cnt = instream.read(buffer)) != -1) {
						outstream.write(buffer, 0, cnt);
					}
				} finally {
					instream.close();
					if (outstream != null) {
						outstream.close();
					}
				}
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 将json内容存储到指定路径
	 * 
	 * @param json
	 * @param filepath
	 * @return
	 */
	public boolean saveJson(String json, String filepath) {
		boolean result = false;
		if (isExternalStorageWritable()) {
			File file = new File(filepath);
			try {
				FileOutputStream outstream = new FileOutputStream(file);
				// getBytes uses the platform default charset. The parent directory is not created
				// here, so a missing one ends in FileNotFoundException and false.
				outstream.write(json.getBytes());
				outstream.close();
				result = true;
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			}
		}
		return result;
	}

	/**
	 * 删除指定路径文件
	 * 
	 * @param filepath
	 * @return
	 */
	public boolean deleteJson(String filepath) {
		boolean result = false;
		if (isExternalStorageWritable()) {
			File file = new File(filepath);
			if (file.exists()) {
				// The result is false when storage is not writable, the file is absent, or delete
				// fails.
				result = file.delete();
			}
		}
		return result;
	}

	/**
	 * 读取Json对应的文件
	 * 
	 * @param filepath
	 * @return
	 */
	public String readJson(String filepath) {
		String result = null;
		if (isExternalStorageWritable()) {
			File file = new File(filepath);
			StringBuilder sb = new StringBuilder();
			try {
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(new FileInputStream(file)));
				String line;
				// readLine drops line terminators, so lines are joined with no separator: "a\nb"
				// reads as "ab".
				while ((line = bufferedReader.readLine()) != null) {
					sb.append(line);
				}
				bufferedReader.close();
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			}
			// A missing file or a read error still yields whatever was read, possibly "", so only
			// unmounted storage gives null.
			result = sb.toString();
		}
		return result;
	}

	/**
	 * 保存bitmap 到指定位置
	 * 
	 * @param filepath
	 * @param bitmap
	 */
	public void saveBitmap(String filepath, Bitmap bitmap) {
		if (isExternalStorageWritable()) {
			if (checkParentDirectory(filepath)) {
				if (bitmap != null) {
					try {
						File file = new File(filepath);
						FileOutputStream outputstream = new FileOutputStream(
								file);
						// JPEG at quality 100 keeps no transparency from the bitmap.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
								outputstream);
						outputstream.flush();
						outputstream.close();
	
					} catch (FileNotFoundException e) {
					} catch (IOException e) {
					}
				}
			}
		}
	}

	/**
	 * 根据文件名字删除一个文件
	 * 
	 * @param filename
	 * @return
	 */
	public boolean removeCache(String filename) {
		boolean result = false;
		if (isExternalStorageWritable()) {//判断外存是否可写
			File dir = this.context.getExternalFilesDir("");//获取应用在外存上的文件目录
			if (dir != null) {
				File[] files = dir.listFiles();//获取目录下的文件列表
				// Only the first file with that name is deleted, and only from the top-level
				// directory.
				for (File file : files) {
					if (file.getName().equals(filename)) {
						file.delete();
						break;
					}
				}
			}
			// The result is true whenever storage is writable, whether or not a file was found or
			// deleted.
			result = true;
		}
		return result;
	}

	/**
	 * 清除缓存数据
	 * 
	 * @return
	 */
	public boolean cleanCache() {
		boolean result = false;
		if (isExternalStorageWritable()) {
			File dir = this.context.getExternalFilesDir("");//获取应用在外存上的文件目录
			if (dir != null) {
				File[] files = dir.listFiles();//获取目录下的文件列表
				for (File file : files) {
					// File.delete fails on a non-empty directory, so subdirectories with contents
					// remain.
					file.delete();//删除数据
				}
			}
			result = true;
		}
		return result;
	}
	
	/**
	 * 统计缓存目录下文件的总大小
	 * 
	 * @return
	 */
	public String getCacheSize(){
		String result=null;
		if (isExternalStorageWritable()) {
			long  fileSize = 0;
			File dir = this.context.getExternalFilesDir("");//获取应用在外存上的文件目录
			if (dir != null) {
				File[] files = dir.listFiles();//获取目录下的文件列表
				for (File file : files) {
					fileSize += file.length();//累加文件大小
				}
			}
			// Integer division truncates, so 1536 bytes gives "1K" and 3,500,000 bytes gives "3M".
			if(fileSize<1024){
				result=fileSize+"字节";
			}else if(fileSize<1024*1024){
				result=fileSize/1024+"K";
			}else{
				result=fileSize/(1024*1024)+"M";
			}
			
		}
		return result;
	}

	/**
	 * 获取根目录
	 * 
	 * @return
	 */
	public String getAbsolutePath() {
		File root = null;
		try {
			root = this.context.getExternalFilesDir("");
			// A null external directory is turned into an exception, so the same catch falls back
			// to the internal files directory.
			if (root == null) {
				throw new Exception();
			}
		} catch (Exception e) {
			root = this.context.getFilesDir();
		}

		if (root != null) {
			return root.getAbsolutePath();
		}
		return null;
	}

	/**
	 * 获取缓存目录的绝对路径
	 * 
	 * @return
	 */
	public String getCachePath() {
		File root = this.context.getExternalCacheDir();
		if (root != null) {
			return root.getAbsolutePath();
		}
		return null;
	}

	/**
	 * 检测指定文件名的文件是否存在
	 * 
	 * @param filename
	 *            文件名
	 * @return
	 */
	public boolean isFileExists(String filename) {
		File dir = this.context.getExternalFilesDir("");
		// With a null dir, the File(File, String) constructor treats filename as a path relative
		// to the process working directory.
		File file = new File(dir, filename);
		return file.exists();
	}
}

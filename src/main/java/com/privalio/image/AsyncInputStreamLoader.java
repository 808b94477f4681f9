/*
 * Gives a caller an InputStream for a URL by opening the locally stored file if there is one, and
 * otherwise by downloading it to that file on a shared single-thread executor. As in the image
 * loader, the static urlSet keeps a URL from being queued twice, and a Handler delivers the result
 * on the calling thread. The stream, whether returned directly or through the callback, is a new
 * FileInputStream that the receiver must close.
 */
package com.privalio.image;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.privalio.exception.PrivalioException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载输入流，先查缓存和本地文件，不存在则下载并存为文件。
 * 
 */
public class AsyncInputStreamLoader {

	private String TAG = "AsyncInputStreamLoader";
	// 缓存
	private static Map<String, SoftReference<InputStream>> imageCachesInputStream = new HashMap<String, SoftReference<InputStream>>();
	// 并发线程默认最大10条
	private static final int MAX_THREAD_NUM = 10;
	// 线程池
	private static ExecutorService threadPools = null;
	// 文件存储的utility
	private static FileUtil fileUtil;
	// 防止重复下载的hashset
	private static HashSet<String> urlSet = new HashSet<String>();

	InputStream is;
	/**
	 * Lets the anonymous Handler reach this instance's is field.
	 */
	AsyncInputStreamLoader instance = this;

	public AsyncInputStreamLoader(Context context) {
		if (fileUtil == null) {
			fileUtil = new FileUtil(context);
		}
	}

	/**
	 * 根据图片的url地址加载网络图片
	 * 
	 * @param inputStream
	 * @param imageUrl
	 * @param inputStreamDownloadCallBack
	 * @return
	 */
	public InputStream loadInputStream(
			InputStream inputStream,
			final String imageUrl,
			InputStreamDownloadCallBack inputStreamDownloadCallBack) {
		// The handler overwrites this once a download finishes; the argument is not otherwise
		// read.
		this.is = inputStream;
		final String filename = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
		final String filepath = this.fileUtil.getAbsolutePath() + "/"+ filename;

		// 判断缓存
		SoftReference<InputStream> referenceInputStream;
		InputStream stream = null;

		// A cleared soft reference falls through to the file check.
		if (imageCachesInputStream.containsKey(imageUrl)) {
			// 生成软引用对象
			referenceInputStream = imageCachesInputStream.get(imageUrl);

			// 取数据转型
			stream = referenceInputStream.get();
			// 判断当前对象有数据的话，直接返回
			if (stream != null) {
				return stream;
			}
		}

		// 判断文件存储的情况
		if (fileUtil.isFileExists(filename) == true) { // 判断文件是否存在
			stream = null;
			try {
				// Each call opens a fresh stream on the stored file. On FileNotFoundException the
				// method logs the error and returns null.
				stream = new FileInputStream(filepath);
			} catch (FileNotFoundException e) {
				Log.e(TAG," FileNotFoundException");
				e.printStackTrace();
			}
			return stream;

		}
		else if ((imageUrl != null) && !imageUrl.equals("")) {
			inputStreamDownloadCallBack.onLoading();
			// This is a duplicate request: onLoading has already fired, but only the first
			// request's callback will receive the stream.
			if (!urlSet.add(imageUrl)) {
				Log.e(TAG,"1:" +imageUrl);
				return null;
			}
			// 加载新的线程进行下载
			if (threadPools == null) {
				threadPools = Executors.newSingleThreadExecutor();
			}

			final Handler handler = new Handler() {
				// 复写handleMessage()方法，处理线程中发送过来的信息
				@Override
				public void handleMessage(Message msg) {
					// 响应下载图片的消息
					if (msg.what == 111) {
						// 回调接口不为空时
						if (inputStreamDownloadCallBack != null) {
							// 打开下载好的本地文件
							try {
								// The file is opened whatever msg.obj holds; if the file is
								// missing, the callback receives null.
								instance.is = new FileInputStream(filepath);
							} catch (FileNotFoundException e) {
								Log.e(TAG, " FileNotFoundException");
								e.printStackTrace();
								instance.is = null;
							}
							inputStreamDownloadCallBack
							.onInputStreamDownloadCallBack(instance.is);
							// The URL is removed only when a callback is present, and only then
							// can it be requested again.
							urlSet.remove(imageUrl);
						}
					}
				}
			};
			// 线程下载网络图片部分
			final Thread thread = new Thread() {
				// 新线程运行接口
				@Override
				public void run() {
					// 新建一个InputStream对象
					InputStream is = null;
					try {
						// 获得给出URL地址的文件（图片）的二进制输入流
						is = HTTPService.getInstance().getStream(imageUrl);
					} catch (PrivalioException e1) {
						// Same fallback as the image loader: one retry with every "normal" removed
						// from the URL.
						try {

							is = HTTPService.getInstance().getStream(
									imageUrl.replace("normal", ""));
						} catch (PrivalioException e) {
						}
					}

					
					// saveFile reports nothing, so success is assumed here, and the handler finds
					// out by trying to open the file.
					if (is != null) {
						// 在文件中存储图片
						fileUtil.saveFile(is, filepath);
						// 新建一个消息
						Message msg = new Message();
						// 消息状态
						msg.what = 111;
						// 赋值
						msg.obj = filepath;
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = 111;
						msg.obj = null;
						handler.sendMessage(msg);
					}

					// saveFile already closes is; by the Closeable contract, closing a closed
					// stream again has no effect.
					try {
						if (null != is) {
							is.close();
						}
					} catch (IOException e) {

					}

				}
			};
			threadPools.execute(thread);
		}
		return null;

	}

	/**
	 * 关闭线程池,在Activity退出时，一点要调用此接口关闭线程池
	 */
	public void shutDownThreadPool() {

		// Queued downloads still finish, and a later loadInputStream creates a new executor.
		if (null != threadPools) {
			threadPools.shutdown();
			threadPools = null;
		}
	}

	/**
	 * 图片回调接口
	 * 
	 */
	public interface InputStreamDownloadCallBack {
		/**
		 * The receiver gets a stream it must close, or null if the file could not be opened.
		 */
		public void onInputStreamDownloadCallBack(InputStream inputStreamData);

		public void onLoading();

	}
}

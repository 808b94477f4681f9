/*
 * Returns an image for a URL from a soft-reference memory cache, then from a stored file, and
 * otherwise queues a background download whose result reaches the caller only through
 * ImageDownloadCallBack. The cache, the set of URLs in flight, the executor and the FileUtil are
 * static, so every instance shares them. The worker decodes, scales and saves the image to a file,
 * then posts a message. The Handler, running on the thread that called loadImage, decodes the file
 * again, caches the result and fires the callback.
 */
package com.privalio.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.privalio.exception.PrivalioException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载图片，先判断是否有缓存，有则使用缓存里的内容； 若无缓存，则判断文件中是否存在，存在则使用Bitmap
 * ,不存在的话则新起线程去下载图片（线程池）
 * 
 */
public class AsyncImageLoader {

	private static String TAG = "AsyncImageLoader"; // LOG
	// 缓存
	private static Map<String, SoftReference<Bitmap>> imageCaches = new HashMap<String, SoftReference<Bitmap>>();
	// 并发线程默认最大10条
	private static final int MAX_THREAD_NUM = 10;
	// 线程池
	private static ExecutorService threadPools = null;
	// 文件存储的utility
	private static FileUtil fileUtil;
	// 防止重复下载的hashset
	private static HashSet<String> urlSet = new HashSet<String>();

	/**
	 * The FileUtil is built from the first context passed in; later instances reuse it, and their
	 * context is ignored.
	 */
	public AsyncImageLoader(Context context) {
		if (fileUtil == null) {
			fileUtil = new FileUtil(context);
		}
	}

	/**
	 * 根据图片的url地址加载网络图片
	 * 
	 * @param imageView
	 * @param imageUrl
	 * @param imageDownloadCallBack
	 * @return
	 */
	public Bitmap loadImage(final View imageView, final String imageUrl,
			ImageDownloadCallBack imageDownloadCallBack) {

		// The last path segment becomes the file name, so "a/b/pic.jpg" is stored as "pic.jpg". A
		// URL without "/" is used whole, since lastIndexOf gives -1. Two URLs ending in the same
		// name share one file.
		final String filename = imageUrl
				.substring(imageUrl.lastIndexOf("/") + 1);
		final String filepath = this.fileUtil.getAbsolutePath() + "/"
				+ filename;
		// 判断缓存
		SoftReference<Bitmap> reference;
		Bitmap bitmap = null;

		if (imageCaches.containsKey(imageUrl)) {
			// 生成软引用对象
			reference = imageCaches.get(imageUrl);
			// 取数据转型
			bitmap = reference.get();
			// 判断当前对象有数据的话，直接返回
			if ((bitmap != null) && (bitmap.isRecycled() == false)) {
				return bitmap;
			}
		}

		// 判断文件存储的情况
		if (fileUtil.isFileExists(filename) == true) { // 判断文件是否存在
			// A file hit is decoded and cached, so the next call for this URL is served from
			// memory.
			bitmap = BitmapConvert.convert(filepath, -1);

			reference = new SoftReference<Bitmap>(bitmap);
			// 将图转化成软引用对象加到MAP集合中
			imageCaches.put(imageUrl, reference);
			bitmap = reference.get();
			return bitmap;

		} // 从网络上下载图片
		else if ((imageUrl != null) && !imageUrl.equals("")) {

			// onLoading fires before the duplicate check, so a repeat request for a URL already
			// downloading gets it but never gets its own onImageDownloaded.
			imageDownloadCallBack
					.onLoading();
			// HashSet.add returns false when the URL is already in flight. Its entry is removed
			// only by the handler after the callback runs.
			if(!urlSet.add(imageUrl)){
				return null;
			}
			// 加载新的线程进行下载
			if (threadPools == null) {
				// With a single worker, downloads run one at a time in submission order. The
				// executor is recreated here after shutDownThreadPool has set it to null.
				threadPools = Executors.newSingleThreadExecutor();
			}
			// The no-argument Handler binds to the Looper of the calling thread, so loadImage must
			// be called from a thread that has one, and the callback runs there.
			final Handler handler = new Handler() {
				// 复写handleMessage()方法，处理线程中发送过来的信息
				@Override
				public void handleMessage(Message msg) {
					// 响应下载图片的消息
					if (msg.what == 111) {
						// 回调接口不为空时
						if (imageDownloadCallBack != null) {
							// 根据下载路径新生成一个Bitmap
							Bitmap bitmap = BitmapConvert.convert(
									(String) msg.obj, -1);
							// 将图片存入缓存
							SoftReference<Bitmap> reference = new SoftReference<Bitmap>(
									bitmap);
							// 将图转化成软引用对象加到MAP集合中
							imageCaches.put(imageUrl, reference);
							
							// 将本地信息返回给前端
							imageDownloadCallBack.onImageDownloaded(imageView,
									reference.get());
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
						// On failure the request is retried once with every "normal" removed from
						// the URL, so "x/photo_normal.jpg" becomes "x/photo_.jpg". If that fails
						// too, is stays null.
						try {

							is = HTTPService.getInstance().getStream(
									imageUrl.replace("normal", ""));
						} catch (PrivalioException e) {
							
						}
					}
					// 解析并返回的图片
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					if (bitmap != null) {
						//对图片进行重新生成，缩放
						bitmap = GenerateSmallImage.ImageScale2(bitmap, 1024.0f);
						// 在文件中存储图片
						fileUtil.saveBitmap(filepath, bitmap);
						// 新建一个消息
						Message msg = new Message();
						// 消息状态
						msg.what = 111;
						// 赋值
						msg.obj = filepath;
						// The decoded bitmap is recycled below, so only the file path travels to
						// the handler, which decodes it afresh.
						handler.sendMessage(msg);
					} else {
						// A failed decode still sends code 111, with a null path, so the handler
						// runs and the URL leaves urlSet.
						Message msg = new Message();
						msg.what = 111;
						msg.obj = null;
						handler.sendMessage(msg);
					}

					try {
						if (null != is) {
							is.close();
						}
						if (bitmap != null) {
							bitmap.recycle();
						}
					} catch (IOException e) {

					}

				}
			};
			// The Thread object serves only as a Runnable: the executor's worker runs it, and it
			// is never started itself.
			threadPools.execute(thread);
		}
		// Null means the image is not ready yet: a download was queued, was already queued, or the
		// URL was empty.
		return null;

	}

	/**
	 * 关闭线程池,在Activity退出时，一点要调用此接口关闭线程池
	 */
	public void shutDownThreadPool() {

		if (null != threadPools) {
			// shutdown lets queued downloads finish. The field is nulled so that the next
			// loadImage creates a new executor.
			threadPools.shutdown();
			threadPools = null;
		}
	}

	/**
	 * 删除图片时需要删除线程信息，把Map中的图片的软引用删除，文件也要删除
	 * 
	 * @param fileUrl图片对应的Url
	 */
	public void removeImage(String fileUrl) {
		// Uses the same last-segment rule as loadImage to find the stored file.
		String targetFileName = fileUrl
				.substring(fileUrl.lastIndexOf("/") + 1);
		if (imageCaches.containsKey(fileUrl)) {
			imageCaches.remove(fileUrl);
		}
		if (fileUtil.isFileExists(targetFileName)) {
			fileUtil.removeCache(targetFileName);
		}
	}

	/**
	 * 图片回调接口
	 * 
	 */
	public interface ImageDownloadCallBack {
		/**
		 * Runs on the handler's thread with the view given to loadImage, so the receiver can check
		 * whether that view still wants this image.
		 */
		public void onImageDownloaded(View imageView, Bitmap bitmap);

		public void onLoading();

	}
}

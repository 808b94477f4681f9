/*
 * Static helpers that put a URL's image into an ImageView through Glide or Picasso, showing
 * data_error1 while loading and on failure. The watermark overload stores the context in a static
 * field because Picasso runs RemarkTransform later, and RemarkTransform reads that field to load
 * the watermark drawable.
 */
package com.privalio.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.privalio.R;
import com.privalio.ui.fragment.HomeFemaleFragment;
import com.privalio.ui.fragment.HomePageFragment;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

public class ImageLoaderHelper {
	public static int resizeHeight = 0;
	public static int resizewidth = 0;
	private static Context mContext = null;
	private static final int COLOR_REMARK = Color.WHITE;
	public static void loadImage(Context context, String imageUrl,
			ImageView imageView) {
		// The Glide variants differ only in what Glide.with receives, which ties the request to
		// that context or fragment.
		Glide.with(context).load(imageUrl)
		.placeholder(R.drawable.data_error1)
		.error(R.drawable.data_error1)
		.into(imageView);
	}
	public static void loadImage2(HomePageFragment context, String imageUrl,
			ImageView imageView) {
		Glide.with(context).load(imageUrl)
		.placeholder(R.drawable.data_error1)
		.error(R.drawable.data_error1)
		.into(imageView);
	}
	
	public static void loadImage4(HomeFemaleFragment context, String imageUrl,
			ImageView imageView) {
		Glide.with(context).load(imageUrl)
		.placeholder(R.drawable.data_error1)
		.error(R.drawable.data_error1)
		.into(imageView);
	}
	
	public static void loadImage3(Context context, String imageUrl,
			ImageView imageView) {
		Glide.with(context).load(imageUrl)
		.placeholder(R.drawable.data_error1)
		.error(R.drawable.data_error1)
		.into(imageView);
	}

	public static void loadImage(Context context, String imageUrl,
			ImageView imageView, int width) {

		// Zero means no resize: Glide loads at its own size with no placeholder. Any other width
		// makes Picasso force a width-by-width square.
		if (width == 0) {
			Glide.with(context).load(imageUrl).into(imageView);
		} else {
			Picasso.with(context).load(imageUrl).resize(width, width)
					.placeholder(R.drawable.data_error1)
					.error(R.drawable.data_error1).into(imageView);
		}

	}
	public static void loadImage(Context context, String imageUrl,
			ImageView imageView, int width, String verify) {
		// The last caller's context is the one every pending transform uses.
		mContext = context;
		Picasso.with(context).load(imageUrl).resize(width, width).transform(new RemarkTransform())
		.placeholder(R.drawable.data_error1)
		.error(R.drawable.data_error1)
				.into(imageView);
	}
	@SuppressLint("NewApi")
	static class RemarkTransform implements Transformation {  
       
        @Override  
        public Bitmap transform(Bitmap source) {  
            // Canvas(Bitmap) needs a mutable bitmap, so source is drawn onto a new one.
            Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas cv = new Canvas(result);
            cv.drawBitmap(source, 0, 0, null);
            Bitmap watermark = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.watermark);
            Paint paint = new Paint();
            if (watermark != null) {
	            int ww = watermark.getWidth();
	            int wh = watermark.getHeight();
				paint.setAlpha(255);  
				// The watermark is anchored to the bottom-right corner: for a 400x300 source and a
				// 100x50 mark, it is drawn at (300, 250). A mark larger than the source gets
				// negative offsets and is clipped.
				cv.drawBitmap(watermark, source.getWidth() - ww, source.getHeight() - wh, paint);  
			}
			cv.save(Canvas.ALL_SAVE_FLAG);
			cv.restore();
			if (watermark!=null) {
	            watermark.recycle();
			}
            // Picasso needs source recycled when another bitmap is returned.
            source.recycle();
            return result;  
        }
  
        @Override  
        public String key() {  
            // Picasso keys its cache of transformed bitmaps on this string, so every
            // RemarkTransform result shares the same key part.
            return "square()";  
        }  
	}  
}

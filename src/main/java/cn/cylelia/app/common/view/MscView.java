/*
 * Lets the user smear a mosaic over a bitmap with a finger. initMsc adds an image view and a
 * touch-marker view. It then posts work that scales the bitmap to the device width and keeps the
 * result as both the original and the current bitmap. Each touch pixelates a square around the
 * finger into a new bitmap that replaces the current one, so strokes build up until reset brings
 * back the original. makeMosaic and dimBlock work on an int array copied from the bitmap and
 * return a new bitmap rather than writing into the source.
 */
package cn.cylelia.app.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.cylelia.app.utils.DeviceUtil;

/**
 * 图片马赛克效果
 */
public class MscView extends RelativeLayout implements View.OnTouchListener {

	// 马赛克块最小为 4 *4;
	public static final int min_mosaic_block = 4;
	/**
	 * Lower bound that setBlocksize enforces on the half-side of the touched square.
	 */
	private static final int default_mosaic_block_ = 10;

	private Bitmap originalBitmap;
	private Bitmap currentBitmap;

	/**
	 * Half the side of the square pixelated around each touch; initMsc sets it to 20 through
	 * setBlocksize.
	 */
	private int blocksize = 5;
	private ImageView mImagevView;
	private ImageView mPointView;

	public MscView(Context context) {
		super(context);
	}

	public MscView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MscView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void initMsc(final Bitmap bitmap) {
		mImagevView = new ImageView(getContext());
		mPointView = new ImageView(getContext());
		addView(mImagevView);
		addView(mPointView);
		mPointView.setImageResource(android.R.color.transparent);
		mPointView.setVisibility(View.GONE);

		// This runs later from the view's message queue, so originalBitmap and currentBitmap stay
		// null until it has run.
		post(new Runnable() {

			@Override
			public void run() {
				originalBitmap = getFromatAbleBitmap(getContext(), bitmap);
				setCurrentBitmap(originalBitmap);
				setBlocksize(20);
				mImagevView.setImageBitmap(originalBitmap);
				xOffset= 0;
				yOffset = 0;
			}
		});
		setOnTouchListener(this);
	}

	public void setBlocksize(int blocksize) {
		// Values below 10 are raised to 10: 4 becomes 10, while 20 is kept.
		this.blocksize = blocksize < default_mosaic_block_ ? default_mosaic_block_ : blocksize;
	}

	float x1, y1;
	float x2, y2;
	int xOffset;
	int yOffset;

	public boolean onTouch(View v, MotionEvent event) {

		x2 = event.getX() - xOffset;
		y2 = event.getY() + yOffset;

		movePointView(x2, y2);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x1 = event.getX() - xOffset;
			y1 = event.getY() + yOffset;
			msc(x1, y1, blocksize);
			break;
		case MotionEvent.ACTION_MOVE:
			// x1 and y1 hold the DOWN point and are not updated on move. Once the finger is more
			// than 5 px from that point on either axis, every later move event adds more mosaic.
			if (Math.abs(x2 - x1) > 5 || Math.abs(y2 - y1) > 5) {
				msc(x2, y2, blocksize);
			}
			break;
		case MotionEvent.ACTION_UP:

			mPointView.setVisibility(View.GONE);
			break;
		}
		// Returning true consumes the gesture, so MOVE and UP events keep arriving.
		return true;
	}

	/**
	 * 移动点，表示触碰点。
	 * 
	 * @param x
	 * @param y
	 */
	@SuppressLint("NewApi")
	private void movePointView(float x, float y) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			mPointView.setX(x);
			mPointView.setY(y);
		} else {
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.leftMargin = (int) x;
			params.topMargin = (int) y;
			mPointView.setLayoutParams(params);
		}
		mPointView.setVisibility(View.VISIBLE);
	}

	private void msc(float x, float y, float blocksize) {
		// Example: a touch at (100,100) with blocksize 20 gives Rect(80,80,120,120), pixelated in
		// 30 px blocks. The result becomes the new current bitmap, so each call builds on earlier
		// strokes.
		currentBitmap = makeMosaic(currentBitmap, new Rect((int) (x - blocksize), (int) (y - blocksize),
				(int) (x + blocksize), (int) (y + blocksize)), 30);
		mImagevView.setImageBitmap(currentBitmap);

	}

	public void reset() {
		mImagevView.setImageBitmap(originalBitmap);
		setCurrentBitmap(originalBitmap);
	}

	public void setCurrentBitmap(Bitmap currentBitmap) {
		this.currentBitmap = currentBitmap;
	}

	public void setOriginalBitmap(Bitmap originalBitmap) {
		this.originalBitmap = originalBitmap;
	}

	public Bitmap getCurrentBitmap() {
		return currentBitmap;
	}

	public Bitmap getOriginalBitmap() {
		return originalBitmap;
	}

	/**
	 * 获取一个按屏幕宽度缩放的Bitmap
	 * 
	 * @param context
	 * @param bitmap
	 * @return
	 */
	public static Bitmap getFromatAbleBitmap(Context context, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		float screenWidth = DeviceUtil.getWidth(context);

		// Example: a device width of 1080 and a 540x300 bitmap give rate 2 and a 1080x600 result.
		// The aspect ratio is kept and filtering is off.
		float rate = screenWidth / width;

		return Bitmap.createScaledBitmap(bitmap, (int) (width * rate), (int) (height * rate), false);
	}

	/**
	 * makeMosaic:给图像添加马赛克. <br/>
	 * 
	 * @param src
	 *            源Bitmap
	 * @param rect
	 *            添加马赛克的区域(不规则的肯定没法实现)
	 * @param block
	 *            马赛克块的大小(4的几倍数才好用)
	 * @return Bitmap
	 */
	public static Bitmap makeMosaic(Bitmap src, Rect rect, int block) throws OutOfMemoryError {
		int i, j;
		// 无效的bitmap直接抛出异常
		if (src == null || src.getWidth() == 0 || src.getHeight() == 0 || src.isRecycled()) {
			throw new RuntimeException("bad bitmap to add mosaic");
		}

		// 宽高小于4则不适合
		if (block < min_mosaic_block) {
			block = min_mosaic_block;
		}

		// 初始化待添加马赛克的矩形区域
		Rect r;
		if (rect == null) {
			r = new Rect();
		} else {
			r = rect;
		}
		// 取得原图大小
		int width, height;
		int rWidth, rHeight;
		width = src.getWidth();
		height = src.getHeight();
		// A null or empty rect means the whole bitmap gets the mosaic.
		if (r.isEmpty()) {
			r.set(0, 0, width, height);
		}
		rWidth = r.width();
		rHeight = r.height();

		// 填充颜色数据
		int pixels[] = new int[width * height];
		// 取得整个bitmap的颜色数据
		src.getPixels(pixels, 0, width, 0, 0, width, height);
		// 在块中进行循环直接将其扩充
		int xCount = (int) Math.ceil(rWidth / (float) block);
		// Rounding up covers the rect fully, so blocks can run past its far edge: a 40 px wide
		// rect with block 30 gives 2 columns spanning 60 px. dimBlock takes 1-based coordinates,
		// hence the +1.
		int yCount = (int) Math.ceil(rHeight / (float) block);
		for (i = 0; i < yCount; i++) {
			for (j = 0; j < xCount; j++) {
				dimBlock(pixels, r.left + j * block + 1, r.top + i * block + 1, block, width, height);
			}
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	/**
	 * 打印出马赛克效果。
	 * 
	 * @param pixels
	 *            : 图像的像素数组
	 * @param left
	 *            : 将要分块的起始像素坐标X
	 * @param top
	 *            : 将要分块的起始像素坐标y
	 * @param block
	 *            : 分块大小
	 * @param totalWith
	 *            : 图像宽
	 * @param totalHeight
	 *            : 图像高
	 */
	private static synchronized void dimBlock(int[] pixels, int left, int top, int block, int totalWith, int totalHeight) {
		// x2 and y2 are the block's last pixel, and x and y its centre, all 1-based and clamped to
		// the image size.
		int x2 = left + block - 1;
		int y2 = top + block - 1;
		if (x2 > totalWith) {
			x2 = totalWith;
		}

		if (y2 > totalHeight) {
			y2 = totalHeight;
		}

		int x = block / 2 + left;
		int y = block / 2 + top;
		if (x > totalWith) {
			x = totalWith;
		}

		if (y > totalHeight) {
			y = totalHeight;
		}
		// 取块中心点的颜色填充整个块
		int center = (y - 1) * totalWith + x - 1;
		if (center >= 0 && center < pixels.length) {
			int color = pixels[center];
			for (int y0 = top; y0 <= y2; y0++) {
				for (int x0 = Math.max(left, 1); x0 <= x2; x0++) {
					int k = (y0 - 1) * totalWith + x0 - 1;
					// The index checks keep writes inside the array. Raising x0 to at least 1
					// keeps x0-1 from going negative.
					if (k < pixels.length && k > 0) {
						pixels[k] = color;
					}
				}
			}
		}

	}

}

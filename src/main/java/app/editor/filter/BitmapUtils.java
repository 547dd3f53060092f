/*
 * Static bitmap helpers for the editor: masking one bitmap by another's alpha, tiling a drawable
 * resource, converting dp to pixels, resolving a content uri to a file path, and decoding an image
 * file down to a requested size with its EXIF rotation applied. decodeScaledFromUri chains
 * getRealPathFromUri into decodeScaledFile, and scaleToFit resizes an already decoded bitmap to
 * fit a box. The methods share no state, and most failures come back as null after the stack trace
 * is printed.
 */
package app.editor.filter;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

public class BitmapUtils {
	/**
	 * The result has bmp's size; bmp is drawn first and the mask second with DST_IN, so each
	 * covered pixel keeps bmp's colour with its alpha multiplied by the mask's alpha, and fully
	 * transparent mask pixels erase bmp there.
	 */
	public static Bitmap maskBitmap(Bitmap bmp, Bitmap mask) {
	    Bitmap result = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(result);
	    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	    canvas.drawBitmap(bmp, 0, 0, null);
	    canvas.drawBitmap(mask, 0, 0, paint);
	    paint.setXfermode(null);
	    return result;
	}
	
	/**
	 * Multiplies by the system display density and truncates toward zero: 10 at density 2.75 gives
	 * 27.5, returned as 27.
	 */
	public static int dpToPx(Context context, int px)
	{
		Resources r = context.getResources();
		return (int) (px * Resources.getSystem().getDisplayMetrics().density);
	}

	/**
	 * Returns the DATA column of the first row, or the uri's path when the query gives no cursor.
	 * An empty result or a missing column throws inside the try, so the full uri string is
	 * returned; the cursor is closed either way.
	 */
	public static String getRealPathFromUri(Uri contentUri, Context context) {
		try {
			ContentResolver cr = context.getContentResolver();
			Cursor cursor = cr.query(contentUri, null, null, null, null);
			if (cursor == null) {
				return contentUri.getPath();
			} else {
				try {
					cursor.moveToFirst();
					int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					return cursor.getString(index);
				} finally {
					cursor.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contentUri.toString();
	}
	
	/**
	 * Returns null when decoding fails or throws; if no DATA column is found the path is the uri
	 * string itself, and decoding that as a file gives null.
	 */
	public static Bitmap decodeScaledFromUri(Uri uri, Context c, int scaleSize) {
		String decodePath = "";
		Bitmap decodedImg = null;
		try {
			decodePath = getRealPathFromUri(uri,c);
			decodedImg = decodeScaledFile(decodePath, scaleSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decodedImg;
	}

	/**
	 * REPEAT in both axes tiles the decoded resource from the top-left corner: a 32x32 tile in a
	 * 100x50 result gives three full columns plus a 4px strip, and one full row plus an 18px
	 * strip.
	 */
	public static Bitmap createTiledBitmap(Context context, int drawableID, int scaledWidth, int scaledHeight) {

	    Rect rect = new Rect(0, 0, scaledWidth, scaledHeight);
	    
	    Paint paint = new Paint();
	    BitmapFactory.Options options = new BitmapFactory.Options();
	    Bitmap rectBitmap = BitmapFactory.decodeResource(context.getResources(), drawableID, options);
	    BitmapShader fillBMPshader = new BitmapShader(rectBitmap,
	            Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
	    paint.setShader(fillBMPshader);
	    
	    Bitmap bmp = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(bmp);
	    canvas.drawRect(rect, paint);
	    return bmp;
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint("UseValueOf")
	public static Bitmap decodeScaledFile(String decodePath, int scaleSize) {
		try {
			
			Bitmap bitmap = null;
	        BitmapFactory.Options dbo = new BitmapFactory.Options();
	        // The first pass only fills dbo's outWidth and outHeight and allocates no pixels.
	        dbo.inJustDecodeBounds = true;
	        BitmapFactory.decodeFile(decodePath, dbo);
	        BitmapFactory.Options o = new BitmapFactory.Options();
			int scale = Integer.MAX_VALUE;
			int maxDimension=Math.max(dbo.outWidth, dbo.outHeight);
	        // Finds the largest i with i*scaleSize not above the longer side: for 4000 and 1024,
	        // i=4 gives 4096, so scale becomes 3; a longer side under scaleSize gives 0, which
	        // becomes a sample size of 1 below.
	        for (int i = 1; i < Integer.MAX_VALUE; i++) {
	        	if(i*scaleSize > maxDimension){
	        		scale = i-1;
	                break;
	        	}
	        }
	        
			o.inSampleSize = scale > 0 ? scale : 1;
	        bitmap = BitmapFactory.decodeFile(decodePath, o);
	        
	        if (null == bitmap) return null;
	        
	        Matrix mtx = new Matrix();
			// Only ever shrinks, keeping the aspect and rounding to nearest: a 1333x1000 sample
			// with scaleSize 1024 gets ratio 0.768 and becomes 1024x768; newOpts only holds these
			// two numbers.
			if (bitmap.getWidth() > scaleSize || bitmap.getHeight() > scaleSize) {
				int srcWidth = bitmap.getWidth();
				int srcHeight = bitmap.getHeight();
				
				BitmapFactory.Options newOpts = new BitmapFactory.Options();
				// scale the longer side down to scaleSize
				float ratio = (srcWidth >= srcHeight) ? (float) scaleSize / srcWidth : (float) scaleSize / srcHeight;
				newOpts.outWidth = (int) (srcWidth * ratio + 0.5f);
				newOpts.outHeight = (int) (srcHeight * ratio + 0.5f);
				
		    	float sx = newOpts.outWidth / (float) bitmap.getWidth();
				float sy = newOpts.outHeight / (float) bitmap.getHeight();
		    	mtx.postScale(sx, sy);
	        }
			// Only the three rotate values set deg, so flipped, normal or unreadable orientations,
			// and any exception while reading the tag, leave the image unrotated.
			if(new Integer(android.os.Build.VERSION.SDK).intValue() > 4)
			{
				int deg = 0;
				try {
					ExifInterface exif = new ExifInterface(decodePath);
					String orientationString = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
			        if (!TextUtils.isEmpty(orientationString)) {
			           int orientation = Integer.parseInt(orientationString);
			           switch (orientation) {
			                case ExifInterface.ORIENTATION_ROTATE_90: deg = 90; break;
			                case ExifInterface.ORIENTATION_ROTATE_180: deg = 180; break;
			                case ExifInterface.ORIENTATION_ROTATE_270: deg = 270; break;
			           }
			        }
					
				} catch (Exception ex) {
				}
				
				if (deg != 0) {
					// The rotation is appended after the scale; for 90 or 270 the output's width
					// and height swap.
					mtx.postRotate(deg);
				}
			}
			// One filtered createBitmap call applies the combined matrix; any exception during the
			// whole decode returns null.
			return Bitmap.createBitmap(bitmap, 0, 0 ,bitmap.getWidth(), bitmap.getHeight(), mtx, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Computes a size inside width by height that keeps bmp's aspect, chosen by which side
	 * overflows. 2000x1000 into 1080x1920 overflows the width, so the height becomes 540 and the
	 * result is 1080x540. A source that fits both sides is enlarged: 400x300 (ratio 1.33, above
	 * 0.75) fills the width to 1080x810, while one more than 1.5 times as tall as it is wide fills
	 * the height. Sizes truncate to int, sampling is unfiltered, and an OutOfMemoryError returns
	 * null.
	 */
	public static Bitmap scaleToFit(Bitmap bmp, int width, int height) {

	    float wr = width;
	    float hr = height;
	    float wd = bmp.getWidth();
	    float hd = bmp.getHeight();

	    Log.i("testings", wr + "  " + hr + "  and  " + wd + "  " + hd);

	    float wratio = wd / hd;
	    float hratio = hd / wd;

	    float he;
	    float wi;
	    float rat1;
	    float rat2;

	    if (wd > wr) {
	        he = wr * hratio;
	        Log.i("testings", "if (wd > wr) " + wr + "  " + he);
	        if (he > hr) {
	            wi = hr * wratio;
	            Log.i("testings", "  if (he > hr) " + wi + "  " + hr);
	            wr = wi;
	        } else {
	            Log.i("testings", " in else " + wr + "  " + he);
	            hr = he;
	        }
	    } else if (hd > hr) {
	        wi = hr * wratio;
	        Log.i("testings", "  if (he > hr) " + wi + "  " + hr);
	        if (wi > wr) {
	            he = wr * hratio;
	            hr = he;
	        } else {
	            Log.i("testings", " in else " + wi + "  " + hr);
	            wr = wi;
	        }
	    } else if ((rat1 = wd / hd) > 0.75f) {
	        he = wr * hratio;
	        Log.i("testings", " if (rat1 > .75f) ");
	        if (he > hr) {
	            wr = hr * wratio;
	        } else {
	            hr = he;
	        }

	    } else if ((rat2 = hd / wd) > 1.5f) {
	        wi = hr * wratio;
	        Log.i("testings", " if (rat2 > 1.5f) ");
	        wr = wi;
	    } else {
	        he = wr * hratio;
	        Log.i("testings", " in else ");
	        if (he > hr) {
	            wr = hr * wratio;
	        } else {
	            hr = he;
	        }
	    }
	    int intW = (int) wr;
	    int intH = (int) hr;
	    try {
	        return Bitmap.createScaledBitmap(bmp, intW, intH, false);
	    } catch (OutOfMemoryError e) {
	        e.printStackTrace();
	        return null;
	    }
	}
}

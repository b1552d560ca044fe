/*
 * Static helpers for the diary's media work: turning content URIs into file paths, sorting media
 * by MIME type, resizing, rotating and badging bitmaps, basic file operations, and hex digests.
 * addVideoBadge builds on scaleBitmap, and sha1Hex builds on toHex. scaleBitmap and rotateBitmap
 * recycle the bitmap passed in, so callers must switch to the returned one.
 */
package com.valtatix.mydiary;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class MediaUtils 
{
	 public static String storedText = "#*!#dNUPH!m+5-3=-KrzW5!^J7mggggd#bEGfm$DsLMcj%aA=J" ;
	 
	 public static String getDataPathFromUri(Context context,Uri uri)
	 {
		 // Same query as getFilePathFromUri: the DATA column of the first row, or "".
		 return getFilePathFromUri(context, uri);
	 }
	 /**
	  * Reads the DATA column from the first row the content resolver returns. A null cursor or no
	  * rows gives "". A provider without that column makes getColumnIndexOrThrow throw
	  * IllegalArgumentException, and the finally block still closes the cursor.
	  */
	 public static String getFilePathFromUri(Context context,Uri uri)
	 {
		 String filePath="";
		 Cursor cursor = null;	
		 try
		 {
			 String[] proj = { MediaStore.Images.Media.DATA };
			 cursor = context.getContentResolver().query(uri, proj, null, null, null);
			 if (cursor != null && cursor.moveToFirst())
				 filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
		 }
		 finally
		 {
			 if (cursor != null) 
			 {
				 // Make sure you call close() on your cursor, once
				 // done with it to free up any resources it has
				 // allocated     
				 cursor.close();
			 }
		 }
		 return filePath;
	 }
     /**
      * The context must be an Activity, or the cast throws ClassCastException. The result is the
      * default display's width in pixels.
      */
     public static int getScreenWidth(Context context)
     {
            Activity ac = (Activity) context;
            DisplayMetrics outMetrics = new DisplayMetrics();
            ac.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            return outMetrics.widthPixels;        
     }
     public static int getScreenHeight(Context context)
     {
            Activity ac = (Activity) context;
            DisplayMetrics outMetrics = new DisplayMetrics();
            ac.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            return outMetrics.heightPixels;        
     }    
     
     
     
     /**
      * Stretches bm to exactly newWidth by newHeight with separate x and y factors, so the aspect
      * ratio is not kept. For example, 120x30 scaled to 60x60 uses factors 0.5 and 2.0.
      */
     public static Bitmap scaleBitmap(Bitmap bm, int newWidth, int newHeight) 
     {
    	 int width = bm.getWidth();
    	 int height = bm.getHeight();		 
    	 
    	 // calculate the scale
    	 float scaleWidth = ((float) newWidth) / width; 
    	 float scaleHeight = ((float) newHeight) / height; 

    	 // create a matrix for the manipulation 
    	 Matrix matrix = new Matrix(); 
    	 // resize the bit map 
    	 matrix.postScale(scaleWidth, scaleHeight);
    	 Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
    	 // The source is recycled here, so callers must not pass a bitmap they still need.
    	 bm.recycle();
    	 
    	 return resizedBitmap;   	 
     }
     /**
      * Returns a new bitmap with bm's size and config, with bm drawn at the origin and the
      * video_enable drawable, shrunk to 60x60, drawn 10 pixels in from the top-left. bm itself is
      * left untouched.
      */
     public static Bitmap addVideoBadge(Context context,Bitmap bm)
     {
    	 Bitmap bmOverlay = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
    	 Canvas canvas = new Canvas(bmOverlay);
    	 canvas.drawBitmap(bm, 0, 0, null);
    	 int padding = 10;
    	 Bitmap videoBadge = BitmapFactory.decodeResource(context.getResources(), R.drawable.video_enable);    	  	 
   	 
    	 videoBadge = scaleBitmap(videoBadge,60,60);   	 
    	 canvas.drawBitmap(videoBadge, padding, padding, null);
   	 
    	 return bmOverlay;
     }
     
     /**
      * Returns true when anything already exists at path. Otherwise mkdir creates only the last
      * segment, so a missing parent directory gives false.
      */
     public static boolean createDirectory(String path)
     {
    	 boolean state = true;
    	 File file = new File(path);
    	 if(!file.exists())
    	 {
    		state= file.mkdir();
    	 }
    	 return state;
     }
     
     public static boolean fileExists(String path)
     {
    	 boolean state = false;
    	 File file = new File(path);
    	 state = file.exists();
    	 return state;
     }
     
     
      
     public static boolean deleteFile(String path)
     {
    	 boolean state = false;
    	 File file = new File(path);
    	 state = file.delete();
    	 return state;
     }
     
     /**
      * Unreadable files yield 0, the same value as ORIENTATION_UNDEFINED, which is also returned
      * when the tag is absent.
      */
     public static int getExifOrientation(String filePath)
     {
    	 int orientation = 0;
    	 
    	 try
    	 {
    		 ExifInterface ei;
			 ei = new ExifInterface(filePath);
			 orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
		 }
    	 catch (IOException e)
    	 {
			// orientation stays 0
		 }
    	 
    	 return orientation;
     }
     /**
      * createBitmap sizes the output to the rotated bounds, so 100x50 turned 90 degrees comes back
      * 50x100. The source is recycled.
      */
     public static Bitmap rotateBitmap(Bitmap source, float angle)
     {
    	 Matrix matrix = new Matrix();
    	 matrix.reset();
    	 matrix.postRotate(angle);
         Bitmap bmp= Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
         source.recycle();
    	 return bmp;
     }
     /**
      * Returns true if the file already existed or was just created. It returns false when
      * creation fails or throws, for example when the parent directory is missing.
      */
     public static boolean ensureFile(File file) 
     {
 		boolean res = false;
 		try {
 			if (!file.exists()) {
 				res = file.createNewFile();
 			} else {
 				res = true;
 			}
 		} catch (IOException e) {
 			return false;
 		}
 		return res;
 	}
       
     /**
      * Writes two lowercase hex digits per byte, high nibble first. The loop body runs once more
      * after count moves from 0 to 1. For byte 0x3F this gives 3 then f. For -1, the & 0xf masks
      * off the sign bits that >>> shifts in, giving ff.
      */
     private static String toHex (byte[] bytes) 
     {
    	    StringBuffer buffer = new StringBuffer();
    	    for (int i = 0; i <bytes.length; ++i) 
    	    {
    	        int nibble = (bytes[i] >>> 4) & 0xf;
    	        int count=0;
    	        while (true) 
    	        {
    	            if (nibble >= 0 && nibble <= 9)
    	                buffer.append((char)('0' + nibble));
    	            else
    	                buffer.append((char)('a' + (nibble-10)));

    	            nibble = bytes[i] & 0xf;
    	            if (count++ < 1) 
    	            {
    	                continue;
    	            }
    	            break;
    	        }
    	    }
    	    return buffer.toString();
    	}
     
 	/**
 	 * Index 0 is the fallback and is never type-checked. The method returns the first later path
 	 * that maps to a photo or video. For [a.txt, b.mp3, c.jpg] it returns c.jpg, for [a.txt,
 	 * b.mp3] it returns a.txt, and an empty list returns NO_MEDIA.
 	 */
 	public static String findMediaPath(ArrayList filesPath) 
 	{
 		if (!filesPath.isEmpty()) 
 		{
 			String s = (String) filesPath.get(0);// default path to media
 			int i = 1;

 			while (i < filesPath.size()) 
 			{
 				String path = (String) filesPath.get(i);
 				switch (getMediaTypeCode(path)) 
 				{
 				case 1001: // photo
 					return (String) filesPath.get(i);
 				case 1002: // video
 					return (String) filesPath.get(i);
 				}
 				i++;

 			}
 			return s;

 		} 
 		else //NO MEDIA
 		{
 			return "NO_MEDIA";
 		}
 	}
 	// Returns 1001 for photo, 1002 for video, 1003 for audio and 0 otherwise
 	public static int getMediaTypeCode(String path) 
 	{
 		// A path with no dot gives lastIndexOf -1, so the whole path is looked up as the
 		// extension.
 		String extension = path.substring(path.lastIndexOf('.') + 1);
 		String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
 		if (mimeType == null) //UNKNOWN EXTENSION
 		{
 			return 0;
 		}
 		if (mimeType.startsWith("image")) 
 		{
 			return 1001;
 		} else if (mimeType.startsWith("video")) 
 		{
 			return 1002;
 		} else if (mimeType.startsWith("audio")) 
 		{
 			return 1003;
 		} else //UNKNOWN MEDIA TYPE
 		{
 			return 0;
 		}
 	}
 	// Returns 1001 for photo, 1002 for video and 0 otherwise
 	public static int getMediaKind(Context context,Uri selectedImageUri)
 	{
 		// Uses the provider's MIME type rather than the extension. Audio, unknown types and a URI
 		// with no type all give 0 here.
 		ContentResolver cR = context.getContentResolver();
 		String type = cR.getType(selectedImageUri);
 		if(type == null)
 		{
 			return 0;
 		}
 		if(type.startsWith("image"))
 		{
 			return 1001;
 		}
 		else
 		{
 			if(type.startsWith("video"))
 			{
 				return 1002;
 			}
 		}
 		return 0;
 	}
 	/**
 	 * Each digest byte goes through Integer.toHexString without padding, so 0x0a becomes a, not
 	 * 0a, and the result can be shorter than 32 characters. Stored recovery answers are compared
 	 * against this exact format, so changing it stops older answers from matching.
 	 */
 	public static String md5Hex (String message) throws NoSuchAlgorithmException 
 	{
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(message.getBytes());
        byte[] res = md.digest();
        StringBuffer buf = new StringBuffer();
        for (int i=0; i<res.length; i++) {
          buf.append(Integer.toHexString(res[i] & 0xff));		  
        }
        
        return buf.toString();
    }
 	public static String sha1Hex (String arg) throws NoSuchAlgorithmException, UnsupportedEncodingException 
	{
	      MessageDigest md = MessageDigest.getInstance("SHA-1");
	      // ISO-8859-1 maps each char to one byte, so arg.length() equals the byte count.
	      md.update(arg.getBytes("iso-8859-1"), 0, arg.length());
	      String sha1hex = toHex(md.digest());
	      return sha1hex;
	}
 	
 	/**
 	 * Returns "" when the package lookup fails; callers append to that value as is.
 	 */
 	public static String getAppDataDir(Context context)
 	{
 		String path = "";
 		try
 		{
 			path = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.dataDir;
 		} 
 		catch (PackageManager.NameNotFoundException e)
 		{
 			// path stays empty
 		}
 		return path;
 	}
    /**
     * Returns false when src is missing or dst can neither be found nor created. FileOutputStream
     * truncates dst before transferFrom copies src's full size starting at position 0.
     */
    public static boolean copyFile(File src, File dst) 
     {
 		if (!src.exists())
 			return false;
 		boolean res = false;
 		try 
 		{
 			if (dst.exists() || dst.createNewFile()) {
 				FileChannel inChannel = new FileInputStream(src).getChannel();
 				FileChannel outChannel = new FileOutputStream(dst).getChannel();
 				if (inChannel != null)
 					outChannel.transferFrom(inChannel, 0, inChannel.size());
 				if (inChannel != null)
 					inChannel.close();
 				outChannel.close();
 				res = true;
 			}
 		} 
 		catch (IOException e) 
 		{
 			return false;
 		}
 		return res;
 	}      
}

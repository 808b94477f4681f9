/*
 * Wraps file work on external storage: copying streams and files into place, saving and reading
 * JSON text, saving bitmaps as JPEG, and managing the app-specific external files directory as a
 * cache. Most methods first check isExternalStorageWritable and do nothing, or return false or
 * null, when it fails. Write paths also call checkParentDirectory so the target's folders exist.
 * Cache methods and path helpers get their folders from the Context passed to the constructor.
 */
package com.privalio.utils;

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

// 文件工具类
public class FileUtil {
	private final static String TAG = FileUtil.class.getSimpleName();
	
	/**
	 * Supplies the app-specific directories used by the cache and path methods.
	 */
	private final Context context;
	
	public FileUtil(Context context) {
		this.context = context;
	}
	
    /**
     * True only when the external storage state is MEDIA_MOUNTED; a read-only mount counts as not
     * writable.
     */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }
    
    //检测上级目录,不存在则创建,true可用目录
    public boolean checkParentDirectory(String path)
    {
    	// The path must contain a separator: with none, index is -1 and substring throws. Example:
    	// "/sdcard/a/b.jpg" gives the directory "/sdcard/a".
    	int index=path.lastIndexOf(File.separatorChar);
    	File dir=new File(path.substring(0,index));
    	if(dir.exists())
    		return true;
    	// Returns false when the folders cannot be created, which makes the calling write method
    	// skip its work.
    	return dir.mkdirs();
    }
    
    //将inputstream写入指定文件中
    public void saveFile(InputStream instream,String filepath)
    {
    	// Closes the caller's input stream once the file is open, whether or not the copy completes.
    	// IO errors are caught and ignored, and the method returns normally either way.
    	if(isExternalStorageWritable() && checkParentDirectory(filepath))
    	{
    		File file;
    		file=new File(filepath);
    		try
    		{
		    	FileOutputStream fos=new FileOutputStream(file);
		    	try
		    	{
			    	// Copies in 1024-byte chunks; only cnt bytes are written because the last read
			    	// can fill part of the buffer.
			    	byte[] buffer=new byte[1024];
			    	int cnt;
			    	while((cnt=instream.read(buffer))!=-1)
			    	{
			    		fos.write(buffer, 0, cnt);
			    	}
		    	}
		    	finally
		    	{
			    	instream.close();
			    	fos.close();
		    	}
    		}
    		catch (FileNotFoundException e){}
    		catch (IOException e){}
    	}
    }
    
    //拷贝文件
    public void copyFile(String srcFile,String dstFile)
    {
    	// The source path also goes through checkParentDirectory, which creates the source's
    	// folders if they are missing; a missing source file then shows up as a
    	// FileNotFoundException, which is caught.
    	if(isExternalStorageWritable() && checkParentDirectory(srcFile) && checkParentDirectory(dstFile))
    	{
    		File fileFrom;
    		File fileTo;
    		fileFrom=new File(srcFile);
    		fileTo=new File(dstFile);
    		try
    		{
    			FileInputStream fis=new FileInputStream(fileFrom);
    			// Starts as null so the finally block only closes the output if opening it
    			// succeeded.
    			FileOutputStream fos=null;
    			try
    			{
    				fos=new FileOutputStream(fileTo);
    				byte[] buffer=new byte[1024];
    				int cnt;
    				while((cnt=fis.read(buffer))!=-1)
    					fos.write(buffer, 0, cnt);
    			}
    			finally
    			{
    				// The input is closed even when opening the output fails.
    				fis.close();
    				if(fos!=null)
    					fos.close();
    			}
    		}
    		catch (FileNotFoundException e){}
    		catch (IOException e){}
    	}
    }
    
    /**Json操作*/
    public boolean saveJson(String json,String path)
    {
    	// Becomes true only after both write and close succeed; the output stream is not closed
    	// when write fails.
    	boolean result=false;
    	if(isExternalStorageWritable())
    	{
    		File file;
    		file=new File(path);
    		try
    		{
    			FileOutputStream fos=new FileOutputStream(file);
    			// getBytes encodes with the platform default charset.
    			fos.write(json.getBytes());
    			fos.close();
    			result=true;
    		}
    		catch (FileNotFoundException e){}
    		catch (IOException e){}
    	}
    	return result;
    }
    
    /**
     * Returns false when storage is not mounted or the file does not exist; otherwise returns
     * whatever delete reports.
     */
    public boolean deleteJson(String path)
    {
    	if(isExternalStorageWritable())
    	{
    		File file = new File(path);
    		if(file.exists())
    		{
    			return file.delete();
    		}
    	}
    	return false;
    }
    //读取json
    public String readJson(String path)
    {	
    	// Returns null only when storage is not mounted; a missing file gives an empty string, and
    	// an error partway through gives the lines read so far.
    	if(!isExternalStorageWritable())
    	{
    		return null;
    	}
    	File file;
    	String line;
    	StringBuilder sb=new StringBuilder();
    	file=new File(path);
		try
		{
			BufferedReader reader= new BufferedReader(new InputStreamReader(new FileInputStream(file)));
			while((line = reader.readLine()) != null)
			{
				// readLine strips line endings, so the lines are joined with no newline between
				// them.
				sb.append(line);
			}
			reader.close();
			return sb.toString();
		}
		catch (FileNotFoundException e){}
		catch (IOException e){}
		return sb.toString();
    }
    
    //图像函数
    //将图片保存到外部存储器
    public void saveBitmap(String path,Bitmap bmp)
    {
    	if(isExternalStorageWritable() && checkParentDirectory(path))
    	{
    		if(bmp!=null)
    		{
				try
				{
	    			File file = new File(path);
	    			FileOutputStream outputstream;
					outputstream = new FileOutputStream(file);
					// Always writes JPEG at quality 100, whatever extension the path has.
					bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputstream);
	    			outputstream.flush();
	    			outputstream.close();
				}catch(FileNotFoundException e){}catch(IOException e){}
    		}
    	}
    }
    
    public boolean removeCache(String filename)
    {
    	if(isExternalStorageWritable())
    	{
    		// An empty name resolves to the root of the app-specific external files directory.
    		File storagefolder=context.getExternalFilesDir("");//私有空间
    		if(storagefolder!=null)
    		{
        		File[] files=storagefolder.listFiles();
        		for(File file:files)
        		{
        			// Only top-level entries are compared, and only the first match is deleted.
        			if(file.getName().equals(filename))
        			{
            			file.delete();
            			break;
        			}
        		}
    		}
    		// Returns true whenever storage is mounted, even if nothing matched or the delete
    		// failed.
    		return true;
    	}
    	return false;
    }
    
    public boolean cleanCache()
    {
    	if(isExternalStorageWritable())
    	{
    		File storagefolder=context.getExternalFilesDir("");//私有空间
    		if(storagefolder!=null)
    		{
    			File[] files = storagefolder.listFiles();
    			for(File file : files)
    			{
    				// File.delete fails on a non-empty directory, so subdirectories that hold
    				// files stay in place.
    				file.delete();
    			}
    		}
    		return true;
    	}
    	return false;
    }
    
    public String getCacheSize()
    {
    	if(isExternalStorageWritable())
    	{
    		// Adds up only the lengths of top-level entries; files inside subdirectories are not
    		// counted.
    		long size=0;
    		File dir=context.getExternalFilesDir("");
    		if(dir!=null)
    		{
        		File[] files=dir.listFiles();
        		for(File file : files)
        		{
        			size=size+file.length();
        		}
    		}
    		String result = null;
    		// Integer division truncates: 1536 bytes gives "1K", and 3000000 bytes gives
    		// 3000000/1048576 = 2, so "2M".
    		if(size<1024)
    		{
    			result=String.valueOf(size)+"字节";
    		}
    		else if(size<1048576)
    		{
    			result=String.valueOf((size/1024))+"K";
    		}
    		else
    		{
    			result=String.valueOf((size/1048576))+"M";
    		}
    		return result;
    	}
    	else
    	{
    		return null;
    	}
    }
    
    public String getAbsolutePath()
    {
    	File root = null;
    	try
    	{
    		// A null external directory is thrown into the catch so that both failure and null
    		// fall back to internal storage.
    		root = context.getExternalFilesDir("");
    		if (root == null)
    		{
    			throw new Exception();
    		}
    	}
    	catch (Exception e)
    	{
    		root = context.getFilesDir();
    	}
    	
    	if (root != null)
    	{
        	return root.getAbsolutePath();
    	}
    	return null;
    }
    
    public String getCachePath()
    {
    	// Unlike getAbsolutePath, no internal fallback is used; callers must handle null.
    	File root = context.getExternalCacheDir();
    	if (root != null) {
    		return root.getAbsolutePath();
    	}
    	return null;
    }
    
    public boolean isFileExists(String filename)
    {
    	File parentfolder=context.getExternalFilesDir("");
    	// If getExternalFilesDir returns null, File(null, name) resolves the name like new
    	// File(name), relative to the working directory.
    	File file=new File(parentfolder,filename);
    	return file.exists();
    }
}

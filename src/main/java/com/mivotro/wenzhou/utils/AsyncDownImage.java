/*
 * Fetches images from URLs onto local disk and shows them in views, using a local file as a cache
 * keyed by file name. Each load method builds the target file under dirPath; if that file already
 * exists the image is decoded and set at once on the calling thread, otherwise a task on the
 * shared thread pool streams the URL into the file. After a download, the task posts a Message to
 * downImageHandler, which decodes the file and sets the bitmap on the thread that owns the
 * handler. The `what` code picks the view type and the scaling helper, and isFull decides whether
 * either helper scales at all.
 */
package com.mivotro.wenzhou.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.mivotro.wenzhou.view.AsyncImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncDownImage {
	/**
	 * Fixed-size pool shared by every load call, so at most the constructor's thread count of
	 * downloads run at once and further tasks wait in its queue.
	 */
	private ExecutorService executorService = null; // 线程池
	/**
	 * Read by both decode helpers: when true the file is decoded at full size, when false it is
	 * subsampled toward a fixed box.
	 */
	private boolean isFull; //是否完整显示图片

	/**
	 * 
	 * @param number 初始化线程池中线程个数
	 * @param _isFull 是否完整显示图片
	 */
	public AsyncDownImage(int number, boolean _isFull)
	{
		int isize = number;
		// A count below 1, such as 0 or -3, is raised to 1, because a fixed pool needs at least
		// one thread.
		if(number<1)
			isize = 1;
		isFull = _isFull;
		executorService = Executors.newFixedThreadPool(isize);
	}
	public AsyncDownImage(int number)
	{
		this(number, false);
	}
	
	/**
	 * Shows the image in a plain ImageView, using the cached file if present and otherwise
	 * downloading it and reporting through message code 0.
	 */
	public void loadDrawable(final String imageUrl, String dirPath, final ImageView imgView){
		String imgName = imageUrl.substring(imageUrl.lastIndexOf("/")+1);
		File imgFileDir = new File(dirPath); 
		if(!imgFileDir.exists()) // 是否存在文件夹
			imgFileDir.mkdirs();
		final File imgFilePath = new File(dirPath+File.separator+imgName); // 文件路径
		// Any existing file counts as a finished image, so a partly written file left on disk
		// would be shown as if complete.
		if(!imgFilePath.exists()){  //判断本地图片是否存在
			executorService.submit(new Runnable() {
				@Override
				public void run() {
					try {
						InputStream is = HttpConBase.getInputStreamFromUrl(imageUrl);
						if(is!=null)
						{
							OutputStream os = null;
							try {
								imgFilePath.createNewFile();
								byte[] buffer = new byte[4096];
								os = new FileOutputStream(imgFilePath);
								int temp;
								while((temp = is.read(buffer))!=-1){
									os.write(buffer, 0, temp);  // 把数据写入文件
								}
								os.flush();
								// Code 0 carries the view in msg.obj, which is where handleMessage
								// looks for an ImageView.
								Message msg = downImageHandler.obtainMessage(0, imgView);
								Bundle data = new Bundle();
								data.putString("img_path", imgFilePath.getAbsolutePath());
								msg.setData(data);
								msg.sendToTarget(); // 交给Handler显示图片
							} catch (Exception e) {
								Log.v("AsyncDownImage",imageUrl+"图片下载失败!");
								// Deleting here matters because the load methods treat any
								// existing file as a cached image, so a failed copy must not leave
								// a file behind.
								HttpConBase.deleteFile(imgFilePath); // 删除已创建的文件
								e.printStackTrace();
							} finally{
								try {
									is.close();
									os.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					} catch (Exception e) {
						Log.v("AsyncDownImage", "下载图片失败");
					}
				}
			});
		}else{
			// A cache hit decodes on the caller's thread with no handler round trip.
			imgView.setImageBitmap(getFormatImage(imgFilePath.getAbsolutePath()));
		}
	}

	/**
	 * Like the three-argument overload, but the caller supplies the cache file name instead of
	 * taking it from the URL.
	 */
	public void loadAsyncDrawable(final String imageUrl,String dirPath,String imgName,final AsyncImageView imgView){
		File imgFileDir = new File(dirPath); 
		if(!imgFileDir.exists()) // 是否存在文件夹
			imgFileDir.mkdirs();
		
		final File imgFilePath = new File(dirPath+File.separator+imgName); // 文件路径	
		if(!imgFilePath.exists()){  //判断本地图片是否存在
			executorService.submit(new Runnable() { 
				@Override
				public void run() {
					try{
						InputStream is = HttpConBase.getInputStreamFromUrl(imageUrl);
						if(is!=null)
						{
							OutputStream os = null;
							try {
								imgFilePath.createNewFile();
								byte[] buffer = new byte[4096];
								os = new FileOutputStream(imgFilePath);
								int temp;
								while((temp = is.read(buffer))!=-1){
									os.write(buffer, 0, temp);  // 把数据写入文件
								}
								os.flush();
								// Code 1 reads the AsyncImageView from the Bundle key "img", not
								// from msg.obj; storing it with putSerializable requires
								// AsyncImageView to be Serializable.
								Message msg = downImageHandler.obtainMessage(1);
								Bundle data = new Bundle();
								data.putSerializable("img", imgView);
								data.putString("img_path", imgFilePath.getAbsolutePath());
								msg.setData(data);
								msg.sendToTarget(); // 交给Handler显示图片
							} catch (Exception e) {
								Log.v("AsyncDownImage",imageUrl+"图片下载失败!");
								HttpConBase.deleteFile(imgFilePath); // 删除已创建的文件
								e.printStackTrace();
							} finally{
								try {
									is.close();
									os.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}else
						{
							// Only this overload logs a null stream; in every case no message is
							// sent and the view keeps its current image.
							Log.v("AsyncDownImage","输入流为空!");
						}
					}catch (Exception e) {
						Log.v("AsyncDownImage", "下载图片失败");
					}
				}
			});
		}else{
			// A cache hit here decodes at full size whatever isFull says, while a fresh download
			// shown through code 1 goes through getFormatImage.
			imgView.setImageBitmap(BitmapFactory.decodeFile(imgFilePath.getAbsolutePath()));
		}
	}
	
	/**
	 * Cache-aware load for an AsyncImageView; a cache hit is scaled by getFormatImage, just like a
	 * fresh download.
	 */
	public void loadAsyncDrawable(final String imageUrl,String dirPath,final AsyncImageView imgView){
		String imgName = imageUrl.substring(imageUrl.lastIndexOf("/")+1);
		File imgFileDir = new File(dirPath); 
		if(!imgFileDir.exists()) // 是否存在文件夹
			imgFileDir.mkdirs();
		
		final File imgFilePath = new File(dirPath+File.separator+imgName); // 文件路径
		if(!imgFilePath.exists()){  //判断本地图片是否存在
			executorService.submit(new Runnable() {
				@Override
				public void run() {
					try{
						InputStream is = HttpConBase.getInputStreamFromUrl(imageUrl);
						if(is!=null)
						{
							OutputStream os = null;
							try {
								imgFilePath.createNewFile();
								byte[] buffer = new byte[4096];
								os = new FileOutputStream(imgFilePath);
								int temp;
								while((temp = is.read(buffer))!=-1){
									os.write(buffer, 0, temp);  // 把数据写入文件
								}
								os.flush();
								Message msg = downImageHandler.obtainMessage(1);
								Bundle data = new Bundle();
								data.putSerializable("img", imgView);
								data.putString("img_path", imgFilePath.getAbsolutePath());
								msg.setData(data);
								msg.sendToTarget(); // 交给Handler显示图片
							} catch (Exception e) {
								Log.v("AsyncDownImage",imageUrl+"图片下载失败!");
								HttpConBase.deleteFile(imgFilePath); // 删除已创建的文件
								e.printStackTrace();
							} finally{
								try {
									is.close();
									os.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					}catch (Exception e) {
						Log.v("AsyncDownImage", "下载图片失败");
					}
				}
			});
		}else{
			imgView.setImageBitmap(getFormatImage(imgFilePath.getAbsolutePath()));
		}
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object, so
	 * construct it on the UI thread for the bitmaps to be set there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler downImageHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every sender puts the absolute file path under "img_path", which all three codes
			// read.
			String path = (String)msg.getData().get("img_path");
			if(msg.what == 0){  // 显示到消息携带的ImageView
				ImageView img = (ImageView)msg.obj;
				if( path!=null && !path.equals("") && img!=null)
					img.setImageBitmap(getFormatImage(path));
			}else if(msg.what == 1){  // 显示到消息携带的AsyncImageView
				AsyncImageView img = (AsyncImageView)msg.getData().get("img");
				if(img!=null)
					img.setImageBitmap(getFormatImage(path));
			}else if(msg.what == 2){
				AsyncImageView img = (AsyncImageView)msg.getData().get("img");
				if(img!=null)
					img.setImageBitmap(getScreenFormatImage(path));
			}
		}
	};
	
	//根据图片路径格式化显示图片
	private Bitmap getFormatImage(String imgPath)
	{
		// Returns null if the file cannot be decoded, and callers pass that null straight to
		// setImageBitmap.
		Bitmap bitmap = null;
		if(!isFull)// 判断是否按固定大小显示图片
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The bounds-only pass fills outWidth and outHeight without allocating pixels, and it
			// yields a null bitmap here.
			options.inJustDecodeBounds = true;
			options.inSampleSize = 1;
			try
			{
				bitmap = BitmapFactory.decodeFile(imgPath, options);
				// Example: a 600x300 file gives 600/120 = 5 and 300/90 = 3, so the larger value,
				// 5, becomes inSampleSize. If both values are 1 or less, the sample size stays 1.
				int widthRatio = (int)Math.ceil(options.outWidth/120);
				int heightRatio = (int)Math.ceil(options.outHeight/90); 
				if(widthRatio>1 || heightRatio>1){
					if(widthRatio>heightRatio){
						options.inSampleSize = widthRatio;
					}else{
						options.inSampleSize = heightRatio;
					}
				}
				// The flag must be cleared, or the second call would again return only bounds.
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeFile(imgPath, options);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		else
		{
			bitmap = BitmapFactory.decodeFile(imgPath);
		}
		return bitmap;
	}
	
	  /**
	   * Always downloads, even when the file exists; FileOutputStream truncates the old file and
	   * rewrites it, and display goes through code 1.
	   */
	  public void reloadAsyncDrawable(final String imageUrl,String dirPath,final AsyncImageView imgView){
			String imgName = imageUrl.substring(imageUrl.lastIndexOf("/")+1);
			File imgFileDir = new File(dirPath); 
			if(!imgFileDir.exists()) // 是否存在文件夹
				imgFileDir.mkdirs();
			
			final File imgFilePath = new File(dirPath+File.separator+imgName); // 文件路径
				executorService.submit(new Runnable() {
					@Override
					public void run() {
						try{
							InputStream is = HttpConBase.getInputStreamFromUrl(imageUrl);
							if(is!=null)
							{
								OutputStream os = null;
								try {
									imgFilePath.createNewFile();
									byte[] buffer = new byte[4096];
									os = new FileOutputStream(imgFilePath);
									int temp;
									while((temp = is.read(buffer))!=-1){
										os.write(buffer, 0, temp);  // 把数据写入文件
									}
									os.flush();
									Message msg = downImageHandler.obtainMessage(1);
									Bundle data = new Bundle();
									data.putSerializable("img", imgView);
									data.putString("img_path", imgFilePath.getAbsolutePath());
									msg.setData(data);
									msg.sendToTarget(); // 交给Handler显示图片
								} catch (Exception e) {
									Log.v("AsyncDownImage",imageUrl+"图片下载失败!");
									HttpConBase.deleteFile(imgFilePath); // 删除已创建的文件
									e.printStackTrace();
								} finally{
									try {
										is.close();
										os.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
						}catch (Exception e) {
							Log.v("AsyncDownImage", "下载图片失败");
						}
					}
				});
		  
		  
	    }
	
	  /**
	   * Forced refresh for full-screen use: it removes any cached copy, downloads again and
	   * displays through code 2.
	   */
	  public void reloadScreenDrawable(final String imageUrl,String dirPath,final AsyncImageView imgView){
			String imgName = imageUrl.substring(imageUrl.lastIndexOf("/")+1);
			File imgFileDir = new File(dirPath); 
			if(!imgFileDir.exists()) // 是否存在文件夹
				imgFileDir.mkdirs();
			
			final File imgFilePath = new File(dirPath+File.separator+imgName); // 文件路径
			// Runs on the caller's thread before the task is queued, so the old file is gone
			// before any download starts.
			if(imgFilePath.exists())
			{
				deleteFile(imgFilePath);
			}
				executorService.submit(new Runnable() {
					@Override
					public void run() {
						try{
							InputStream is = HttpConBase.getInputStreamFromUrl(imageUrl);
							if(is!=null)
							{
								OutputStream os = null;
								try {
									imgFilePath.createNewFile();
									byte[] buffer = new byte[4096];
									os = new FileOutputStream(imgFilePath);
									int temp;
									while((temp = is.read(buffer))!=-1){
										os.write(buffer, 0, temp);  // 把数据写入文件
									}
									os.flush();
									Message msg = downImageHandler.obtainMessage(2);
									Bundle data = new Bundle();
									data.putSerializable("img", imgView);
									data.putString("img_path", imgFilePath.getAbsolutePath());
									msg.setData(data);
									msg.sendToTarget(); // 交给Handler显示图片
								} catch (Exception e) {
									Log.v("AsyncDownImage",imageUrl+"图片下载失败!");
									HttpConBase.deleteFile(imgFilePath); // 删除已创建的文件
									e.printStackTrace();
								} finally{
									try {
										is.close();
										os.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
						}catch (Exception e) {
							Log.v("AsyncDownImage", "下载图片失败");
						}
					}
				});
		  
		  
	    }
	
	  /**
	   * Same two-pass decode as getFormatImage, but the box is 540x960. Example: a 1080x1920 file
	   * gives ratios 2 and 2, so inSampleSize is 2.
	   */
	  private Bitmap getScreenFormatImage(String imgPath)
	   {
		   Bitmap bitmap = null;
			if(!isFull)// 判断是否按固定大小显示图片
			{
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				options.inSampleSize = 1;
				try
				{
					bitmap = BitmapFactory.decodeFile(imgPath, options);
					int widthRatio = (int)Math.ceil(options.outWidth/540);
					int heightRatio = (int)Math.ceil(options.outHeight/960); 

					if(widthRatio>1 || heightRatio>1){
						if(widthRatio>heightRatio){
							options.inSampleSize = widthRatio;
						}else{
							options.inSampleSize = heightRatio;
						}
					}
					options.inJustDecodeBounds = false;
					bitmap = BitmapFactory.decodeFile(imgPath, options);

				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			else
			{
				bitmap = BitmapFactory.decodeFile(imgPath);
			}
			return bitmap;
	   }
    	   
 	  /**
 	   * Returns true when the file is null or already absent, and otherwise reports whether delete
 	   * succeeded; an exception counts as false.
 	   */
 	  static public boolean deleteFile(File _file) {
		   boolean status;
		  	if (_file != null && _file.exists()) { // 如果文件存在
				try {
				   status = _file.delete();
				} catch (Exception ex) {
					   status = false;
					   ex.printStackTrace();
				}
		}else{
			status = true;
		}
			return status;

		}
				
}

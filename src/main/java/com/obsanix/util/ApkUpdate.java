/*
 * Downloads a file from a URL on a background thread into a Download folder on external storage,
 * or into the app's files directory when no storage is mounted. While it downloads, it shows a
 * horizontal progress dialog fed by messages sent to a Handler. When the download ends it hands
 * the saved file to the system installer through an ACTION_VIEW intent with the package-archive
 * MIME type. Callers go through the shared instance, and setContext must be called with an
 * Activity first, because the UI-thread hop, the dialog and the final intent all use it. The
 * background thread and the Handler share the fields destPath, UPDATE_SERVERAPK and
 * progressDialog, which downFile sets before it starts the thread.
 */
package com.obsanix.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ApkUpdate {

	/**
	 * Created lazily; the check is repeated inside the lock, so threads that race on the first
	 * call still get a single object.
	 */
	private static ApkUpdate defaultInstance;
	public static ApkUpdate getInstance() {
        if(defaultInstance == null) {
            synchronized (ApkUpdate.class) {
                if(defaultInstance == null) {
                	defaultInstance = new ApkUpdate();
                }
            }
        }
        return defaultInstance;
    }
    
    
    ProgressDialog progressDialog = null;
    /**
     * Name of the file written under destPath. downFile replaces it with the URL's last path
     * segment, and install reads it again to build the installer Uri.
     */
    String UPDATE_SERVERAPK = "ApkUpdateAndroid.apk";
    Activity m_context = null;
    /**
     * Total size in bytes as reported by the response; only the MSG_DOWNLOAD_START message sets it
     * after downFile resets it to 0.
     */
    long file_MAX_LENGTH = 0;
    String destPath = null;

    static final int MSG_DOWNLOAD_PROGRESS = 1000;
    static final int MSG_DOWNLOAD_FINISH = 1001;
    static final int MSG_DOWNLOAD_START = 1002;
    
    /**
     * A Handler built without a Looper binds to the thread that creates the instance, so
     * getInstance must first run on a thread with a Looper, normally the main thread, for the
     * dialog calls below to run there.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_DOWNLOAD_FINISH) {
               progressDialog.cancel();
               install();
 
            } else if (msg.what == MSG_DOWNLOAD_PROGRESS) {
              // Progress and max are both kept in KiB so large files fit the dialog's int range;
              // for example, for a 5,242,880-byte file the max is 5120, and after 1,048,576 bytes
              // the progress is 1024, a fifth of the bar.
              long   position = (Long) msg.obj; 
              progressDialog.setProgress((int)( position/1024));
            }
            else if (msg.what == MSG_DOWNLOAD_START) {
                // When the response carries no length, getContentLength returns a negative value;
                // -1 divided by 1024 in long arithmetic gives a max of 0.
                file_MAX_LENGTH = (Long) msg.obj;                        	
                progressDialog.setMax((int)( file_MAX_LENGTH /1024));                	
              }
           
        }
    };
    
    /**
     * 更新版本jar，apk；
     * @param url
     */
    public void doNewVersionUpdate( String url) {    	
    	// downFile builds and shows a ProgressDialog, so it is moved onto the UI thread; m_context
    	// must already be set or this call fails.
    	m_context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.v("ApkUpdate", "doNewVersionUpdate" + url);				
				downFile(url);
			}
    	});
    }
    
  
    /**
     * 根据url下载更新文件-apk
     */
    public void downFile(final String url){            
    	file_MAX_LENGTH = 0;
    	// Keeps only the text after the last '/', so ".../files/game.apk" saves as "game.apk"; a
    	// URL with no '/' is used whole, because lastIndexOf returns -1 and the substring starts
    	// at 0.
    	UPDATE_SERVERAPK = url.substring(url.lastIndexOf('/')+1);

    	progressDialog = new ProgressDialog( m_context);
  	  	progressDialog.setTitle("\u59dd\uff45\u6e6a\u6d93\u5b2d\u6d47");
  	  	progressDialog.setMessage("\u7487\u98ce\u25e2\u935a\u5e9b\ufffd\u9286\u5098\ufffd");
  	  	// The dialog cannot be dismissed by the user; only the finish message or the error path
  	  	// closes it.
  	  	progressDialog.setCancelable(false);
  	  	progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
  	  	progressDialog.show();
  	  	
  	  	String SDCARD_DIR = Environment.getExternalStorageDirectory()+ "/Download";  
  	  	String NOSDCARD_DIR = m_context.getFilesDir().getAbsolutePath(); 
    	Log.v("ApkUpdate", "SDCARD_DIR"+SDCARD_DIR);        
        Log.v("ApkUpdate", "NOSDCARD_DIR"+NOSDCARD_DIR);
        
        // External storage is used only when its state is MEDIA_MOUNTED, which is readable and
        // writable.
        if(isHasSdcard())
        	destPath = SDCARD_DIR;
        else
        	destPath = NOSDCARD_DIR;
        
        	
        
        Log.v("ApkUpdate", "destPath"+destPath);
        File file = new File(destPath);
        // Creates the directory chain so FileOutputStream can create the file inside it; the
        // mkdirs result is not checked.
        if(!file.exists()){
            file.mkdirs();
            
        }   
        
  	  	
        // Android does not allow network calls on the main thread, so the transfer runs here, and
        // every dialog change goes back through handler.
        new Thread(){
            public void run(){
               HttpClient client = new DefaultHttpClient();
               HttpGet get = new HttpGet(url);
               HttpResponse response;
               FileOutputStream fileOutputStream = null;
               try {
                  response = client.execute(get);
                  // Any status other than 200 is thrown as an IOException so it follows the same
                  // catch path as a network error.
                  if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                     throw new IOException(response.getStatusLine().toString());
                  }
                  HttpEntity entity = response.getEntity();
                  long length = entity.getContentLength();
                  
                  //下载开始，通知下载长度；
                  Message msg = handler.obtainMessage();                                
                  msg.obj = length;
                  msg.what = MSG_DOWNLOAD_START;
                  handler.sendMessage(msg);
                  
                  InputStream is = entity.getContent();
                  if(is != null){
                  	fileOutputStream = new FileOutputStream(
                           new File(destPath, UPDATE_SERVERAPK));
                     byte[] buf = new byte[1024];
                     /**
                      * 开始下载后
                      */
                     int ch = -1;
                     long process = 0;
                     // Reads in 1024-byte chunks and posts one message per chunk, so a 5 MB file
                     // produces about 5120 progress messages.
                     while( (ch = is.read(buf)) != -1){
                        fileOutputStream.write(buf, 0, ch);
                        process += ch;
                        //process 当前下载的总长度；
                        Message progressMsg = handler.obtainMessage();                                
                        progressMsg.obj = process;
                        progressMsg.what = MSG_DOWNLOAD_PROGRESS;
                        handler.sendMessage(progressMsg);                        
                     }
                      

                  }    
                  fileOutputStream.flush();
                  if(fileOutputStream != null){
                     fileOutputStream.close();
                  } 
                  
                  // The finish message is posted only after the stream is flushed and closed, so
                  // install opens the complete file.
                  downFinish();
                  
               } catch (Exception e) {
        	       e.printStackTrace();
        	       progressDialog.dismiss();
               } finally {
        	       // Runs on both the success and the failure path; closing the stream a second
        	       // time after it was closed above has no effect.
        	       client.getConnectionManager().shutdown();
        	       try {
        	           if(fileOutputStream != null) fileOutputStream.close();
        	       } catch (IOException e) {
        	       }
               }

        }
     }.start();
  }
  /**
   * 当下载完成后自动跳出安装界面！ 
   *
   */
    public void downFinish(){
    	
        // May be called from the download thread; the message is handled on the handler's thread,
        // where the dialog is cancelled and install runs.
        Message msg = handler.obtainMessage();
        msg.what = MSG_DOWNLOAD_FINISH;
        handler.sendMessage(msg);             
    }
    
    /**
     * 安装应用
     */
    public void install() { 
		    
	Log.v("ApkUpdate", "install destPath"+destPath+"UPDATE_SERVERAPK"+UPDATE_SERVERAPK); 

	
	// Makes the file readable by other processes so the installer can open a copy kept in the
	// app's private files directory; an IOException from starting chmod is ignored.
	String[] args = { "chmod", "644", destPath +"/"+ UPDATE_SERVERAPK };

	ProcessBuilder processBuilder = new ProcessBuilder(args);

	try
	{
		processBuilder.start();
	}
	catch (IOException e)
	{

	}
	
	
     // ACTION_VIEW with a file Uri and the package-archive type opens the system install screen
     // for the downloaded file.
     Intent intent = new Intent(Intent.ACTION_VIEW);       
        
     intent.setDataAndType(Uri.fromFile(new File(destPath, UPDATE_SERVERAPK)), 
     "application/vnd.android.package-archive");
     
	 m_context.startActivity(intent);
      
    }
    
    /**
     * 存在
     */
    public boolean isHasSdcard() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
    
    public void setContext(Activity context)
    {
    	m_context = context;    	
    }
    
    /**
     * Static entry point that routes the URL through the shared instance, so setContext must have
     * been called on that instance.
     */
    public static void GoToDownloadNew(final String url){    
    	getInstance().doNewVersionUpdate(url);
    }
}

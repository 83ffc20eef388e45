/*
 * Writes a long message to the error log in 3000-character pieces, each tagged with its starting
 * offset, so that no piece is cut off by the per-entry length limit of the log.
 */
package cn.cylelia.app.utils;

import android.util.Log;

public class LogAllUtil {
	/**控制台打印太长，完整显示字符串的方法**/
	public static void logAllMessage(String message) {  
	    if (message.length() > 3000) { // 就查小于3000就都能显示了，只是一条显示的更少了  
	        // A 7000-character message is logged as chunks at offsets 0, 3000 and 6000, and the
	        // last chunk is 1000 characters long.
	        for (int i = 0; i < message.length(); i += 3000) {  
	            if (i + 3000 < message.length())  
	            	Log.e("myapp_logall==" + i+"==", message.substring(i, i + 3000));  
	            else  
	            	Log.e("myapp_logall==" + i+"==", message.substring(i, message.length()));  
	        }  
	    } else  
	    	Log.e("myapp_logall==", message);  
	} 

}

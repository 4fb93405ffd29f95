/*
 * Static logging helpers, each gated by a flag: printOut writes to standard output, while logError
 * and logStackTrace write at error level to Android's log under the caller's tag.
 */
package security.Setting.backup;

import android.util.Log;

public class LogHelper{

    /**
     * The flags are private and only set here, so changing what gets printed means editing these
     * initial values.
     */
    private static boolean enableStdout = true;
   
    private static boolean enableDebug = true;
    
    private static boolean enableInfo = true;
   
    private static boolean enableWarn = true;
    
    private static boolean enableVerbose = true;
   
    private static boolean enableError = true;
   
    private static boolean enableTrace = true;
    
    private static String TAG = "LogHelper";
    
    public static void printOut(String msg){
            
            if(enableStdout)
                    System.out.println(msg);
    
    }
    
    public static void logError(String tag, String error){
            
            if(enableError)
                    Log.e(tag, error);
    }
    
    /**
     * Each stack frame is logged as its own error entry under the same tag; a null array logs
     * nothing.
     */
    public static void logStackTrace(String tag, StackTraceElement[] stacks){
            
            if(enableError && stacks != null){
                    
                    for(int i=0; i<stacks.length; i++){
                            Log.e(tag, stacks[i].toString());
                    }
            }
    }
    
}

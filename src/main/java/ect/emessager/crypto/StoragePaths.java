/*
 * Builds per-app storage paths from the running package name. getAppFolder picks a folder under
 * "eMessager", and getExternalPath and getDataPath place it between a storage root and a trailing
 * "eCloud" folder that ends in a separator. replacePackageName rewrites package names inside a
 * resource string.
 */
package ect.emessager.crypto;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StoragePaths {

	public static String getExternalPath(Context context) {
		// For example, package ect.emessager.esms gives the external storage root followed by
		// /eMessager/ESMS/eCloud/.
		return Environment.getExternalStorageDirectory() +
		File.separator +
		getAppFolder(context) +
		File.separator +
		"eCloud"+ File.separator;
	}
	
	 public String replacePackageName(Context context, String resource) {
	        String packageName = context.getPackageName();
	        // contains tests the literal text, but replaceAll treats it as a regex, so each dot
	        // also matches any character.
	        if (resource.contains("ect.emessager.main")) {
	            resource = resource.replaceAll("ect.emessager.main", packageName);
	        } else if(packageName.equals("ect.emessager.email")) {
	        	resource = resource.replaceAll("ect.emessager.email", packageName);
	        } else {
	        	if(packageName.equals("ect.emessager.main")) {
	        		resource = resource.replaceAll("ect.emessager.main", packageName);
	        	}
	        }
	        

	        return resource;
	    }
	 
	 public static String getDataPath(Context context) {
		 return Environment.getDataDirectory() +
		 "/data/" +
		 context.getPackageName() +
		 "/files/"+
		 getAppFolder(context) +
		 File.separator +
		 "eCloud"+ File.separator;
	 }
	
	 public static String getAppFolder(Context context) {
			String packageName = context.getPackageName();
			// A package other than the three checked below keeps this bare "eMessager" folder.
			String appFolder = "eMessager";
			if(packageName.equals("ect.emessager.esms")) {
				appFolder = "eMessager" + File.separator + "ESMS";
			} else {
				if(packageName.equals("ect.emessager.email")) {
					appFolder = "eMessager" + File.separator + "eMail";
				} else {
					if(packageName.equals("ect.emessager.main")) {
						appFolder = "eMessager" + File.separator + "main";
					}
				}
			}
			
			return appFolder;
		}
}

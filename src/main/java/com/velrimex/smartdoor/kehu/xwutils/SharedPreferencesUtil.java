/*
 * Keeps one process-wide SharedPreferences file, "_VER_DATA_KEEPER", and a single shared Editor,
 * both created lazily with double-checked locking.
 */
package com.velrimex.smartdoor.kehu.xwutils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
	private static SharedPreferences.Editor editor;
	private static SharedPreferences mySharedPreferences;

	/**
	 * model only takes effect on the first call; later calls return early and ignore it.
	 */
	public static void initSharedPreferences(Context context,int model) {
		if(mySharedPreferences == null) {  
            synchronized (SharedPreferences.class) {  
                if(mySharedPreferences == null) {  
                	mySharedPreferences = context.getSharedPreferences("_VER_DATA_KEEPER", model);  
                }  
            }  
	    }
	}
	
	public static SharedPreferences getInstance(Context context) {
		initSharedPreferences(context,Context.MODE_APPEND);
		return mySharedPreferences;
	}

	/**
	 * Requires initSharedPreferences or getInstance to have run first. Every caller shares this
	 * one Editor, so pending edits from one are committed with another's.
	 */
	public static SharedPreferences.Editor getSharededit() {
		if(editor == null) {  
            synchronized (SharedPreferences.Editor.class) {  
                if(editor == null) {  
                	editor = mySharedPreferences.edit();  
                }  
            }  
	    } 

		return editor;

	}
}

/*
 * Stores, reads and deletes single values in Android SharedPreferences, using either the app's
 * default file or a named private file. put picks the typed editor call from the value's runtime
 * type, and get picks the getter from the default's type. A value should therefore be read with a
 * default of the type it was written with. Writes use apply(), which updates memory at once and
 * writes to disk in the background.
 */
package com.tencent.gamematrix.xfcg.rtc.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class XfSharedPrefUtil {

    public static void put(Context context, String key, Object object){
         SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();

        // object must not be null: it matches no branch, and the fallback calls toString() on it.
        // Other types are stored as strings, so a Double 1.5 is stored as "1.5".
        if(object instanceof Boolean){
            editor.putBoolean(key, (boolean) object);
        }else if(object instanceof String){
            editor.putString(key, (String) object);
        }else if(object instanceof Float){
            editor.putFloat(key, (float) object);
        }else if(object instanceof Long){
            editor.putLong(key, (long) object);
        }else if(object instanceof Integer){
            editor.putInt(key, (int) object);
        }else{
            editor.putString(key,object.toString());
        }
        editor.apply();
    }

    public static void put(Context context,String name ,String key, Object object){
        // Uses the same dispatch as the default-file put, but on the file given by name, opened in
        // MODE_PRIVATE.
        SharedPreferences sp = context.getSharedPreferences(name,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if(object instanceof Boolean){
            editor.putBoolean(key, (boolean) object);
        }else if(object instanceof String){
            editor.putString(key, (String) object);
        }else if(object instanceof Float){
            editor.putFloat(key, (float) object);
        }else if(object instanceof Long){
            editor.putLong(key, (long) object);
        }else if(object instanceof Integer){
            editor.putInt(key, (int) object);
        }else{
            editor.putString(key,object.toString());
        }
        editor.apply();
    }

    public static Object get(Context context,String key,Object defaultObject){
         SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The default's type chooses the getter. If the stored value has another type, the getter
        // throws ClassCastException, e.g. a key written as Integer but read with a Long default.
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else {
            // Any other default type reads back a String, so a Double stored by put comes back as
            // "1.5", not as a Double. A null default throws here.
            return sp.getString(key,defaultObject.toString());
        }
    }


    public static Object get(Context context,String name,String key,Object defaultObject){
        // Works the same as the default-file get, but against the named file.
        SharedPreferences sp = context.getSharedPreferences(name,Context.MODE_PRIVATE);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else {
            return sp.getString(key,defaultObject.toString());
        }
    }

    public static void remove(Context context,String keyFile,String key){
        SharedPreferences sp = context.getSharedPreferences(keyFile,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removing a key that is absent leaves the file unchanged.
        editor.remove(key);
        editor.apply();
    }

    public static void remove(Context context,String key){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }
    public static void clear(Context context){
         SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        // Clears only the default file; named files written through the name overloads keep their
        // values.
        editor.clear();
        editor.apply();
    }
}

/*
 * Reads small text files from the app's assets or its internal files directory into one string,
 * and checks whether a name there is a regular file. Both readers join lines with no separator
 * and, on any exception, print the stack trace and return an empty string, the same result as an
 * empty file.
 */
package com.tencent.gamematrix.xfcg.api.gamepad.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class FileUtilX {
    /**
     * 读取assets下的文件，各行直接拼接后返回
     * @param context 上下文
     * @param fileName 不要加 "/"
     * @return 文件内容，失败时返回空字符串
     */
    public static String readAssetFile(  Context context,String fileName){
        // The asset manager resolves the name against the assets root, and the reader decodes with
        // the default charset, which on Android is UTF-8.
        try(InputStreamReader inputReader =new InputStreamReader( context.getAssets() .open(fileName));
            BufferedReader bufReader =new BufferedReader(inputReader)){
            String line="";
            String Result="";
            // readLine strips line terminators, so a file holding "a", a newline and "b" comes
            // back as "ab".
            while((line = bufReader.readLine()) != null)
                Result += line;
            return Result;
        } catch( Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 是否有存放文件在 /data/data/<package-name>/files目录
     * @param context 上下文
     * @param fileName 不要加 "/"
     * @return 是否存在
     */
    public static boolean isFilesDirFile(Context context,String fileName){
        String filePath = context.getFilesDir().getAbsolutePath() + File.separator + fileName;
        // isFile is false both for a missing path and for a directory of that name.
        return new File(filePath).isFile();
    }


    /**
     * 读取files目录下的文件，各行直接拼接后返回，失败时返回空字符串
     */
    public static String readFilesDirFile(Context context, String fileName) {

        String filePath = context.getFilesDir().getAbsolutePath() + File.separator + fileName;

        // Try-with-resources closes the three readers in reverse order, even when opening or
        // reading throws.
        try(FileInputStream input = new FileInputStream(filePath);
            InputStreamReader inputReader =new InputStreamReader( input);
            BufferedReader bufReader =new BufferedReader(inputReader)){
            String line="";
            String Result="";
            while((line = bufReader.readLine()) != null)
                Result += line;
            return Result;
        } catch( Exception e){
            e.printStackTrace();
        }
        return "";

    }
}

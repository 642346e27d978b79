/*
 * Plain holder for an upload or download message: code, type, package name, a list of file names
 * and a multiple flag.
 */
package com.privilin.hmcp.beans;

import java.util.ArrayList;

public class WsUploadDownloadBean {
    public String code;
    public ArrayList<String> fileNames;
    public boolean multiple;
    public String package_name;
    public String type;
}

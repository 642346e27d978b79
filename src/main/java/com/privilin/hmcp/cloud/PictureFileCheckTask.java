package com.privilin.hmcp.cloud;

import app.collection.a_2;

/**
 * Accepts only jpg and png. Keys are lowercase suffixes, mapped to themselves in one map and to
 * their MIME types in the other.
 */
class PictureFileCheckTask extends BaseFileTypeCheckTask {
    public PictureFileCheckTask() {
    }

    @Override
    public a_2<String, String> getFileSuffixMap() {
        a_2<String, String> fileSuffixMap = new a_2<>();
        fileSuffixMap.put("jpg", "jpg");
        fileSuffixMap.put("png", "png");

        return fileSuffixMap;
    }

    @Override
    public a_2<String, String> getFileHeaderTypeMap() {
        a_2<String, String> fileHeaderTypeMap = new a_2<>();
        fileHeaderTypeMap.put("jpg", "image/jpeg");
        fileHeaderTypeMap.put("png", "image/png");

        return fileHeaderTypeMap;
    }
}

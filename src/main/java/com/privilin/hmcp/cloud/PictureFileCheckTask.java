/*
 * Supplies the suffix table and the MIME-type table for images to BaseFileTypeCheckTask. Only jpg
 * and png are listed, mapped to image/jpeg and image/png.
 */
package com.privilin.hmcp.cloud;

import androidx.collection.ArrayMap;

class PictureFileCheckTask extends BaseFileTypeCheckTask {
    public PictureFileCheckTask() {
    }

    @Override
    public ArrayMap<String, String> getFileSuffixMap() {
        // Each call builds a new map whose keys match those of getFileHeaderTypeMap; here each
        // suffix maps to itself.
        ArrayMap<String, String> fileSuffixMap = new ArrayMap<>();
        fileSuffixMap.put("jpg", "jpg");
        fileSuffixMap.put("png", "png");

        return fileSuffixMap;
    }

    @Override
    public ArrayMap<String, String> getFileHeaderTypeMap() {
        ArrayMap<String, String> fileHeaderTypeMap = new ArrayMap<>();
        fileHeaderTypeMap.put("jpg", "image/jpeg");
        fileHeaderTypeMap.put("png", "image/png");

        return fileHeaderTypeMap;
    }
}

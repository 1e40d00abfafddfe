/*
 * Relative folder paths for uploaded and downloaded images, built with File.separator so each
 * begins with a separator and both sit under the same parent folder.
 */
package com.brivazo.android.imageupload.constant;

import java.io.File;

public class ImageConstants {
        
    /**
     * 上传档案的目录
     */
    public static final  String UPLOAD_IMAGE_FOLDER = File.separator + "angejiabroker" + File.separator + "uploadimage"; 
    
    /**
     * 下载档案的目录
     */
    public static final  String DOWNLOAD_IMAGE_FOLDER = File.separator + "angejiabroker" + File.separator + "downloadimage";
}

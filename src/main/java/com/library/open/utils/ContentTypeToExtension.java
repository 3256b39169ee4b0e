/*
 * Maps a MIME content type string, such as an HTTP Content-Type header value, to a file extension
 * through a chain of substring checks. One method returns the bare extension and the other returns
 * the same extension with a leading dot. Both are static lookups with no shared state, so they can
 * be called from any thread and in any order.
 */
package com.library.open.utils;

/**
 * 转换文件后缀
 */
public class ContentTypeToExtension {

    /**
     * 转换文件后缀 不带 .
     *
     * @param contentType
     * @return doc
     */
    public static String TranContentTypeWithNoPoint(String contentType) {
        // Matching uses contains(), so parameters such as "; charset=utf-8" still match. Order
        // matters: the first matching branch wins, so a more specific type placed after a broader
        // substring it contains would never be reached. A null type yields "temp"; an unknown
        // type yields "".
        String extension;
        // Matching is case-sensitive because String.contains is, so "Application/PDF" falls
        // through to the empty result. Example: "image/jpeg; charset=binary" fails every branch
        // above the jpg one and returns "jpg", and "image/jpg" reaches the same branch through the
        // first half of the OR.
        if (contentType == null)
            extension = "temp";
        else if (contentType.contains("application/pdf"))
            extension = "pdf";
        else if (contentType.contains("application/msword"))
            extension = "doc";
        else if (contentType.contains("application/vnd.ms-excel"))
            extension = "xls";
        else if (contentType.contains("application/vnd.ms-powerpoint"))
            extension = "ppt";
        else if (contentType.contains("application/vnd.openxmlformats-officedocument.presentationml.presentation"))
            extension = "pptx";
        else if (contentType.contains("application/vnd.openxmlformats-officedocument.wordprocessingml.template"))
            extension = "dotx";
        else if (contentType.contains("application/vnd.openxmlformats-officedocument.presentationml.template"))
            extension = "potx";
        else if (contentType.contains("application/vnd.openxmlformats-officedocument.presentationml.slidesho"))
            extension = "ppsx";
        else if (contentType.contains("application/vnd.openxmlformats-officedocument.spreadsheetml.template"))
            extension = "xltx";
        else if (contentType.contains("application/vnd.openxmlformats-officedocument.wordprocessingml.document"))
            extension = "docx";
        else if (contentType.contains("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"))
            extension = "xlsx";
        else if (contentType.contains("application/x-rar-compressed"))
            extension = "rar";
        else if (contentType.contains("application/zip"))
            extension = "zip";
        else if (contentType.contains("image/gif"))
            extension = "gif";
        else if (contentType.contains("image/png"))
            extension = "png";
        else if (contentType.contains("image/jpg") || contentType.contains("image/jpeg"))
            extension = "jpg";
        else if (contentType.contains("audio/x-mpeg") || contentType.contains("application/mp3"))
            extension = "mp3";
        else if (contentType.contains("video/mp4"))
            extension = "mp4";
        else if (contentType.contains("video/3gp"))
            extension = "3gp";
        else if (contentType.contains("video/avi"))
            extension = "avi";
        else if (contentType.contains("text/plain"))
            extension = "txt";
        else if (contentType.contains("application/x-chm"))
            extension = "chm";
        else if (contentType.contains("text/html"))
            extension = "html";
        else
            extension = "";

        // The result is never null: a known type gives the bare extension, null gives "temp", and
        // anything else gives "". Appending "" to a name leaves the name unchanged. Example:
        // "text/html; charset=utf-8" returns "html".
        return extension;
    }

    /**
     * 转换文件后缀 带 .
     *
     * @param contentType
     * @return .doc
     */
    public static String TranContentType(String contentType) {
        // Same table as TranContentTypeWithNoPoint but with a leading dot. Keep both tables in step
        // when adding types. A null type gives ".temp"; an unknown type gives "".
        String extension;
        // The dot is part of each literal rather than added afterward, so the empty result for
        // unknown types has no dot. Example: "application/zip" gives ".zip". A string that
        // contains both "text/plain" and "text/html" takes whichever branch comes first, which
        // here gives ".txt".
        if (contentType == null)
            extension = ".temp";
        else if (contentType.contains("application/pdf"))
            extension = ".pdf";
        else if (contentType.contains("application/msword"))
            extension = ".doc";
        else if (contentType.contains("application/vnd.ms-excel"))
            extension = ".xls";
        else if (contentType.contains("application/vnd.ms-powerpoint"))
            extension = ".ppt";
        else if (contentType.contains("application/vnd.openxmlformats-officedocument.presentationml.presentation"))
            extension = ".pptx";
        else if (contentType.contains("application/vnd.openxmlformats-officedocument.wordprocessingml.template"))
            extension = ".dotx";
        else if (contentType.contains("application/vnd.openxmlformats-officedocument.presentationml.template"))
            extension = ".potx";
        else if (contentType.contains("application/vnd.openxmlformats-officedocument.presentationml.slidesho"))
            extension = ".ppsx";
        else if (contentType.contains("application/vnd.openxmlformats-officedocument.spreadsheetml.template"))
            extension = ".xltx";
        else if (contentType.contains("application/vnd.openxmlformats-officedocument.wordprocessingml.document"))
            extension = ".docx";
        else if (contentType.contains("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"))
            extension = ".xlsx";
        else if (contentType.contains("application/x-rar-compressed"))
            extension = ".rar";
        else if (contentType.contains("application/zip"))
            extension = ".zip";
        else if (contentType.contains("image/gif"))
            extension = ".gif";
        else if (contentType.contains("image/png"))
            extension = ".png";
        else if (contentType.contains("image/jpg") || contentType.contains("image/jpeg"))
            extension = ".jpg";
        else if (contentType.contains("audio/x-mpeg") || contentType.contains("application/mp3"))
            extension = ".mp3";
        else if (contentType.contains("video/mp4"))
            extension = ".mp4";
        else if (contentType.contains("video/3gp"))
            extension = ".3gp";
        else if (contentType.contains("video/avi"))
            extension = ".avi";
        else if (contentType.contains("text/plain"))
            extension = ".txt";
        else if (contentType.contains("application/x-chm"))
            extension = ".chm";
        else if (contentType.contains("text/html"))
            extension = ".html";
        else
            extension = "";

        // Unknown types return "" rather than null, so the result can be concatenated directly
        // onto a base name. A caller that must tell unknown types apart has to test for the empty
        // string, because ".temp" marks only a null input.
        return extension;
    }
}

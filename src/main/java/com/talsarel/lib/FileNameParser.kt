/*
 * Extracts a download file name from the Content-Disposition header by scanning its ';'-separated
 * parameters.
 */
package com.talsarel.lib

import okhttp3.Headers

class FileNameParser {
    // Reads the file name from the Content-Disposition header; null when the header is missing
    fun parseFileName(headers: Headers): String? {
        val contentDisposition = headers["Content-Disposition"]
        return if (contentDisposition != null) {
            var fileName = ""
            if (contentDisposition.contains("filename")) {
                val parts = contentDisposition.split(";")
                for (part in parts) {
                    // Each part starting with "filename" overwrites the result, but a "filename*"
                    // part is skipped once a name exists. So with `filename="a.txt";
                    // filename*=...`, "a.txt" is kept.
                    if (part.trim().startsWith("filename") && !(part.trim().startsWith("filename*") && fileName.isNotEmpty())) {
                        var fileNameStartIndex = part.indexOf('=')
                        var tempPart = part.substring(fileNameStartIndex + 1)
                        // Only double quotes are stripped; the value after the first '=' is not
                        // decoded.
                        fileName = tempPart.trim().replace("\"", "")
                    }
                }
            }
            // The result is an empty string when the header exists but names no file.
            fileName
        } else {
            null
        }
    }
}

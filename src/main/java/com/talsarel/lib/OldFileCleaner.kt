/*
 * Trims a folder to its six most recently modified regular files and deletes the older ones;
 * subdirectories are never touched.
 */
package com.talsarel.lib

object OldFileCleaner {
    private fun isRegularFile(file: java.io.File): Boolean {
        return file.isFile()
    }

    fun deleteOldFiles(folderPath: String) {
        val folder = java.io.File(folderPath)

        if (folder.exists() && folder.isDirectory) {
            // listFiles returns null on an I/O error, and the method then returns without deleting
            // anything.
            val fileArray = folder.listFiles { file -> isRegularFile(file) } ?: return

            if (fileArray.isNullOrEmpty()) return
            Logger2.log("Files size: ${fileArray.size}")


            // Newest first, so with 9 files the 3 oldest are deleted.
            val sortedFiles = fileArray.sortedWith(
                compareByDescending { it.lastModified() })
            // keeps the first six files in sort order and deletes the rest
            val filesToDelete = sortedFiles.drop(6)
            for (file in filesToDelete) {
                file.delete()
                Logger2.log("delete file: ${file.name}")

            }
        }
    }
}

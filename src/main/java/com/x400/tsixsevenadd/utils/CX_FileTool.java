/*
 * Deletes the file or empty directory at a path, giving false when nothing was deleted.
 */
package com.x400.tsixsevenadd.utils;

import java.io.File;

public class CX_FileTool {

    public static boolean delete(String path) {
        return new File(path).delete();
    }
}

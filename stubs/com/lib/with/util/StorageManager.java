// Stand-in for the missing com.lib library: a named folder on external storage with paths, folders and clearing.
package com.lib.with.util;

import android.os.Environment;

import java.io.File;

public class StorageManager {
    private StorageManager() {}

    /** The folder named after the company at the top of external storage. */
    public static Storage open(String company) {
        return new Storage(new File(Environment.getExternalStorageDirectory(), company));
    }

    public static class Storage {
        /** Above this many bytes the folder should be cleared. */
        private static final long CLEAR_LIMIT = 100L * 1024 * 1024;

        private final File root;

        private Storage(File root) {
            this.root = root;
        }

        private File file(String path) {
            File f = new File(path);
            return f.isAbsolute() ? f : new File(root, path);
        }

        public String getRootPath() { return root.getAbsolutePath(); }
        public String getFilePath(String name) { return file(name).getAbsolutePath(); }
        public String getDirPath(String name) { return file(name).getAbsolutePath(); }

        public void makeDir(String name) { file(name).mkdirs(); }
        public boolean exists(String name) { return file(name).exists(); }
        public boolean contains(String path) { return file(path).exists(); }

        /** The path of the external storage volume, e.g. /storage/emulated/0. */
        public String getSdcardName() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        public boolean needsClear() {
            return size(root) > CLEAR_LIMIT;
        }

        /** Deletes everything inside the folder. */
        public void clear() {
            File[] children = root.listFiles();
            if (children != null) for (File f : children) delete(f);
        }

        private static long size(File f) {
            File[] children = f.listFiles();
            if (children == null) return f.length();
            long total = 0;
            for (File c : children) total += size(c);
            return total;
        }

        private static void delete(File f) {
            File[] children = f.listFiles();
            if (children != null) for (File c : children) delete(c);
            f.delete();
        }
    }
}

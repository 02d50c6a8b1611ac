/*
 * Builds one cached file store that is a preference store named "WFile" and also wraps a
 * StorageManager storage opened for the company name read from PurchaseHelper. Path, thumbnail,
 * existence and clear operations go straight to that storage. Thumbnail lookups first turn an
 * image path into a key with toThumbKey. replaceSdcardName rewrites a JSON login string so the
 * sdcard name in it matches the current storage.
 */
package com.base.cont;

import android.content.Context;

import com.lib.base.cont.PreferenceStore;
import com.lib.with.util.JsonUtil;
import com.lib.with.util.PurchaseHelper;
import com.lib.with.util.StorageManager;
import com.lib.with.util.StringUtil;
import com.lib.with.util.UserSession;

import java.io.File;
import java.util.ArrayList;

public class FileStoreFactory {

    private static FileStoreFactory instance;
    private static FileStore fileStore;

    private FileStoreFactory() { }

    /**
     * The context matters only until a store with open storage is created. Later calls get the
     * cached store whatever context they pass.
     */
    public static FileStore getFileStore(Context context) {
        if(instance == null) {
            instance = new FileStoreFactory();
        }
        if(fileStore == null || fileStore.storage == null) {
            fileStore = instance.createFileStore(context);
        }
        return fileStore;
    }

    private FileStore createFileStore(Context context) {
        return new FileStore(context);
    }

    public class FileStore extends PreferenceStore {

        private StorageManager.Storage storage;

        private FileStore(Context context) {
            super(context, "WFile");
            // If reading the company or opening the storage throws, the exception is only printed
            // and storage stays null. getFileStore then builds a new store on its next call, and
            // the storage-backed methods below throw NullPointerException when they reach storage.
            try {
                String company = PurchaseHelper.getInstance(context).getCompany();
                storage = StorageManager.open(company);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Thumbnail key: the file name without its extension, followed by "th"
        private String toThumbKey(String imgPath) {
            if(imgPath==null) return null;
            // Worked case: "a/b/photo.v2.jpg" gives the last segment "photo.v2.jpg", then its
            // first piece "photo", so the key is "phototh".
            ArrayList<String> fileNames = StringUtil.of(imgPath).split(File.separator);
            String thumbName = null;
            if(fileNames!=null && fileNames.size()>0) {
                thumbName = fileNames.get(fileNames.size()-1);
                // remove suffix
                if(thumbName!=null) {
                    // If this split yields null or an empty list, thumbName stays the whole
                    // segment, so the key keeps its extension.
                    fileNames = StringUtil.of(thumbName).split("\\.");
                    if(fileNames!=null && fileNames.size()>0) {
                        thumbName = fileNames.get(0);
                    }
                }
            }
            if(thumbName!=null) {
                thumbName = thumbName + "th";
            }
            return thumbName;
        }

        public String getRootPath() {
            return storage.getRootPath();
        }

        public String getFilePath(String fileName) {
            return storage.getFilePath(fileName);
        }

        public String getThumbnailPath(String imgPath) {
            String thumbName = toThumbKey(imgPath);
            if(thumbName!=null) {
                // Each image gets a directory named by its key, and makeDir is called before
                // getDirPath on every lookup.
                storage.makeDir(thumbName);
                return storage.getDirPath(thumbName);
            }
            return null;
        }

        public boolean hasThumbnail(String imgPath) {
            String thumbKey = toThumbKey(imgPath);
            if(thumbKey!=null) {
                return storage.exists(thumbKey);
            }
            return false;
        }

        public void clearIfNeeded() {
            if(storage.needsClear()) {
                storage.clear();
            }
        }

        public String replaceSdcardName(String login) {
            // Slashes are searched in their escaped form because serialized JSON can write them
            // that way. Example: stored "/mnt/a" and current "/mnt/b" turn every "\/mnt\/a" in the
            // text into "/mnt/b", and String.replace replaces all occurrences.
            String jsonString = JsonUtil.parse(login).get("sdcardName").getString();
            if(!storage.getSdcardName().equals(jsonString)) {
                login = login.replace(jsonString.replace("/", "\\/"), storage.getSdcardName());
            }
            return login;
        }

        /**
         * This method and hasFile both pass the string to storage.contains as given, with no
         * conversion between relative and full paths.
         */
        public boolean hasFileRecord(String relativePath) {
            return storage.contains(relativePath);
        }

        public boolean hasFile(String filePath) {
            return storage.contains(filePath);
        }

        public String ensureThumbDir() {
            // The base path and "thumb" are joined directly, with no separator added.
            String thumbDir = UserSession.getInstance().getBasePath() + "thumb";
            storage.makeDir(thumbDir);
            return storage.getDirPath(thumbDir);
        }
    }
}

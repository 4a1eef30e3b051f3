package com.lantavan.ttlive_client.zipdownloader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a zip file into a folder (location ends with the separator), keeping its folders.
 */
public class DecompressZip {
    private final String zipFile;
    private final String location;

    public DecompressZip(String zipFile, String location) {
        this.zipFile = zipFile;
        this.location = location;
    }

    public void unzip() {
        try {
            ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));
            String root = new File(location).getCanonicalPath();
            ZipEntry ze;
            while ((ze = zin.getNextEntry()) != null) {
                File target = new File(location + ze.getName());
                // an entry may not leave the folder ("../")
                if (!target.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (ze.isDirectory()) {
                    target.mkdirs();
                } else {
                    target.getParentFile().mkdirs();
                    OutputStream out = new BufferedOutputStream(new FileOutputStream(target));
                    DownloadFile.copyStream(zin, out);
                    out.close();
                }
                zin.closeEntry();
            }
            zin.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}

/*
 * Maps certificate types to files under the app cache directory, and reads, writes and resets
 * those files. A path is built from the cache dir, then certificates, the cypher, an environment
 * segment and, for the VPKI, a PKI segment. loadCachedEntries fills a caller-owned map, keyed by
 * file path, with entries for files already present whose names map to a type of the requested
 * PKI. addMissingEntries then adds an entry for each remaining type except HU_PKI_CRT and
 * HU_VPKI_CRT, which creates an empty file for each. invalidateCacheFile and writeCertificateFile
 * change the files that those entries check.
 */
package a.a.a.c.certificate;

import app.common.logging.Logger;

import android.content.Context;

import com.inetpsa.cd2.careasyapps.CeaEnvironment;
import com.inetpsa.cd2.careasyapps.certificates.CeaCertificate;
import com.inetpsa.cd2.careasyapps.devices.CeaCertificateCypher;
import com.inetpsa.cd2.careasyapps.devices.CeaCertificatePki;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ConcurrentHashMap;

/**Handles the Local Cache Storage and StartUp conditions*/
public class CertificateCache {

    public Context context;

    public CertificateCache(Context context) {
        this.context = context;
    }

    public final File[] listFiles(String path){
        Logger.sink.debug(String.format("Read Files from Path: %s", path));
        File file = new File(path);
        // Creates the directory when it is absent, so a first run lists an empty folder rather
        // than nothing.
        if (file.exists() && file.isDirectory()) {
            //Do nothing !
        } else {
            file.mkdirs();
        }
        return file.listFiles();
    }

    /**Update the MAP with CacheEntries of cached files */
    public void loadCachedEntries(CeaEnvironment environment, CeaCertificateCypher cypher, CeaCertificatePki pki, ConcurrentHashMap<String, CacheEntry> certificateFiles){
        //Load only files Found in this folder
        String folder = getCacheDirectory(environment, cypher, pki);
        File[] files = listFiles(folder);

        for (File file : files) {
            //If we have found this file, we know it
            CeaCertificate certificate = CeaCertificate.getCeaCertificateTypeFromFilename(file.getName());
            // Files whose names match no type, or match a type of another PKI, are left out of the
            // map.
            if (certificate != null && certificate.getPki() == pki) {
                // The path is the map key, which lets addMissingEntries skip types already loaded;
                // put replaces any entry previously stored under the same path.
                certificateFiles.put(file.getPath(), new CacheEntry(file, certificate, environment, cypher));
            }
        }
        // The logged count is the size of the whole map, which may hold entries from other
        // folders.
        Logger.sink.debug(String.format("Total cached elements %d for %s %s %s", certificateFiles.size(), environment.toString(), cypher, pki.toString()));
        //Add all missing files for this configuration
        addMissingEntries(environment, cypher, certificateFiles);
    }

    public final void addMissingEntries(CeaEnvironment environment, CeaCertificateCypher cypher, ConcurrentHashMap<String, CacheEntry> files){
        // Walks every constant of the certificate type enum, each with its own PKI. Entries are
        // therefore added for all PKIs of this environment and cypher, not only the one loaded
        // above.
        CeaCertificate[] certificateTypes = CeaCertificate.class.getEnumConstants();

        for (CeaCertificate type : certificateTypes) {
            // These two types never get placeholder entries here.
            if (type.equals(CeaCertificate.HU_PKI_CRT) || type.equals(CeaCertificate.HU_VPKI_CRT)) {
                continue;
            }
            CeaCertificatePki pki = type.getPki();
            File file = new File(String.format("%s/%s", getCacheDirectory(environment,cypher,pki), type.getFileName()));
            // Only absent paths get a new entry. Creating it runs verifyEntry, which leaves an
            // empty file and flags the entry for renewal.
            if (!files.containsKey(file.getPath())){
                files.put(file.getPath(), new CacheEntry(file, type, environment, cypher));
            }
        }
    }

    public final String getCacheDirectory(CeaEnvironment environment, CeaCertificateCypher cypher, CeaCertificatePki pki){
        // Example: with the production environment, a cypher that prints as X and the VPKI, this
        // yields <cacheDir>/certificates/X/prod/VPKI. Any other environment gives /preprod, and
        // any other PKI adds no segment.
        return context.getCacheDir().toString() + "/certificates/" + cypher.toString() + getEnvironmentSegment(environment) + getPkiSegment(pki);
    }

    //Certificate Cache READ / WRITE
    public byte[] readCertificateBytes(CacheEntry cacheEntry) throws IOException {
        //IO OPERATION
        File file = new File(cacheEntry.getFilePath());
        // The buffer is sized from the file length at this moment, so an empty file gives an empty
        // array; the length is cast to int.
        int certificateBytesCheckLength = (int) file.length();
        byte[] certificateBytes = new byte[certificateBytesCheckLength];
        int bytesRead = 0;

        try(BufferedInputStream buf =  new BufferedInputStream(new FileInputStream(file))){
            // A single read call fills the buffer, and the returned count is only logged.
            bytesRead = buf.read(certificateBytes, 0, certificateBytesCheckLength);
            Logger.sink.debug(String.format("readFile: Read %d bytes from disk", bytesRead));
        }

        return certificateBytes;
        //IO ^^^^
    }
    public void writeCertificateFile(byte[] cacheCertificateBytes, String cachePath){
        //Write the received certificate
        if (cacheCertificateBytes == null) {
            // Null input leaves the existing file untouched.
            return;
        }

        //remove the current cached file and file content
        boolean createFileSuccess = false;
        File cacheFile = new File(cachePath);
        try{
            // Deleting first means that a failed write leaves no old content behind. The delete
            // result is overwritten by the create result below.
            createFileSuccess = cacheFile.delete();
            // Recreates the parent folders in case the cache directory was cleared.
            new File(cacheFile.getParent()).mkdirs();
            createFileSuccess = cacheFile.createNewFile();
        } catch(IOException e){
            Logger.sink.error(e, "result: Error during file Operations");
        }

        // Bytes are written only when a fresh file was created; if createNewFile returned false or
        // threw, nothing is written.
        if (createFileSuccess) {
            //IO OPERATION
            try(OutputStream outStream = new FileOutputStream(cacheFile)){
                outStream.write(cacheCertificateBytes);
                outStream.flush();

            } catch (FileNotFoundException exception) {
                Logger.sink.error(exception, "result: File not Found while writing data");
            } catch (IOException exception) {
                Logger.sink.error(exception, "result: IOException while writing data");
            }
            //IO ^^^^
        }
    }

    //Utils
    public String getCertificatePath(CeaCertificate type, CeaEnvironment environment, CeaCertificateCypher cypher, CeaCertificatePki pki){
        // Uses the same layout as addMissingEntries, so the result matches CacheEntry file paths.
        return String.format("%s/%s", getCacheDirectory(environment, cypher, pki), type.getFileName());
    }

    public String getCertificatePathByName(String filename, CeaEnvironment environment, CeaCertificateCypher cypher, CeaCertificatePki pki){
        // Adds a .crt extension to a free-form name instead of using the type's file name.
        return String.format("%s/%s.crt", getCacheDirectory(environment, cypher, pki), filename);
    }

    public final String getEnvironmentSegment(CeaEnvironment environment){
        return (environment.equals(CeaEnvironment.PRODUCTION)) ? "/prod" : "/preprod";
    }

    public final String getPkiSegment(CeaCertificatePki pki){
        return (pki.equals(CeaCertificatePki.VPKI)) ? "/VPKI" : "";
    }

    public void invalidateCacheFile(String filePath) {
        File file = new File(filePath);
        // Replaces the file with an empty one rather than leaving it absent, so the next
        // verifyEntry sees zero length and flags renewal.
        boolean isFileDeleted = file.delete();
        if (!isFileDeleted) {
            Logger.sink.debug("invalidateCacheFile: unable to delete file");
        }

        try {
            boolean success = file.createNewFile();
            if (!success) {
                Logger.sink.debug("invalidateCacheFile: unable to create file");
            }

        } catch (IOException e) {
            Logger.sink.error(e, "invalidateCacheFile: Error Creating new File");
        }
    }
}

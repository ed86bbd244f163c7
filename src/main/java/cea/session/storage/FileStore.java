package cea.session.storage;

import app.common.logging.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Efettua le operations sui {@link java.io.File} disponibili keys session store
 */
public class FileStore {

    /**
     * @param filePath the {@link String} absolute path of file to read
     * @return data in {@link byte[]} bytes
     */
    public static byte[] readFile(String filePath) throws IOException {
        byte[] buf = new byte[]{};
        File fileToRead = new File(filePath);

        if (fileToRead.exists()) {
            buf = new byte[(int) fileToRead.length()];

            // Lettura dei byte letti nel file
            try (BufferedInputStream dis = new BufferedInputStream(new FileInputStream(fileToRead))) {
                int count = dis.read(buf, 0, buf.length);
                Logger.INSTANCE.log(String.format("readFile: Read %d bytes from disk", count));
            }
        } else {
            Logger.INSTANCE.log(String.format("readFile: File %s did not exist", filePath));
        }
        return buf;
    }

    /**
     * @param data     to writte in path files
     * @param filePath the {@link String} absolute path of file to write
     * @return false if the file operations or the writing failed, otherwise true
     */
    public static boolean writeFile(byte[] data, String filePath) {
        boolean result = true;
        if (data == null) {
            return true;
        }
        File fileToWrite = new File(filePath);
        boolean fileReady = false;

        try {
            fileReady = fileToWrite.delete();
            if (!fileReady) {
                Logger.INSTANCE.log("writeDataToDisk: File deletion Fails");
            }

            File parent = new File(fileToWrite.getParent());
            fileReady = parent.mkdirs();
            if (!fileReady) {
                Logger.INSTANCE.log("writeDataToDisk: Unable to create directory (maybe already created)");
            }

            fileReady = fileToWrite.createNewFile();
            result = fileReady;
        } catch (IOException ioe) {
            Logger.INSTANCE.logError(ioe, "result: Error during file Operations");
            result = false;
        }

        if (fileReady) {
            try (OutputStream os = new FileOutputStream(fileToWrite)) {
                os.write(data);
                os.flush();
            } catch (FileNotFoundException fnfe) {
                Logger.INSTANCE.logError(fnfe, "result: File not Found while writing data");
                return false;
            } catch (IOException ioe) {
                Logger.INSTANCE.logError(ioe, "result: IOException while writing data");
                return false;
            }
        }
        return result;
    }

    /**
     * Il metodo per elminare session file
     *
     * @param filePath the path of the file to delete
     */
    public static void deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            boolean success = file.delete();
            if (!success) {
                Logger.INSTANCE.log(String.format("removeFile: unable to delete %s", filePath));
            }
        }
    }
}

/*
 * Supplies an installation identifier: a random UUID stored in a file in the app's private files
 * directory and cached in a static field after the first read. getUUID creates the file only when
 * it is absent and then reads it back, so the same value is returned across restarts as long as
 * the file survives. The file name is a static field that instance methods can change; a change
 * only matters before the first successful getUUID, since after that the cached value is returned.
 */
package com.torvivel.framework.util;

import android.content.Context;

import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.UUID;

import lombok.SneakyThrows;

/**
 * Creates installation ID -- UUID(Universally Unique identifiers) for each user app
 * 
 * It returns a unique universal identifier to precisely identify a user out of the crowd.
 */
public class UUIDManager
{
    /**
     * Tag for logging purpose
     */
    private static final String TAG = UUIDManager.class.getSimpleName();
    
    /**
     * Null until the first successful getUUID, then held for the life of the process.
     */
    private static String m_sID = null;
    private static String m_instalationFileName = "INSTALLATION";
    
    @SneakyThrows
    public static synchronized String getUUID(Context p_context)
    {
        // Because the method is synchronized, only one thread can find the file missing and create
        // it.
        if (m_sID == null)
        {
            File installation = new File(p_context.getFilesDir(),
                    m_instalationFileName);
            try
            {
                if (!installation.exists())
                {
                    writeInstallationFile(installation);
                }
                // The value is read back even right after writing, so the returned ID is always
                // the file content.
                m_sID = readInstallationFile(installation);

            }catch(CustomException customException)
            {
                // Rethrown unchanged because the helpers have already logged and wrapped it.
                throw customException;
            }
            catch (Throwable throwable)
            {
                CustomLogHandler.printErrorlog(throwable);
                throw new CustomException(TAG
                        + " Error in String id(Context p_context) function",
                        throwable);
            }
        }
        return m_sID;
    }

    public static String readInstallationFile(File p_installation)
            throws CustomException
    {
        try (RandomAccessFile randomAccessFile = new RandomAccessFile(
                    p_installation, "r"))
        {
            // The whole file is read; the cast assumes it fits in an int, which holds for the
            // short UUID text written below.
            byte[] bytes = new byte[(int) randomAccessFile.length()];
            randomAccessFile.readFully(bytes);

            // Decoded with the platform default charset, which must match the encoding used by
            // getBytes when writing.
            return new String(bytes);
        }
        catch (Throwable throwable)
        {
            CustomLogHandler.printErrorlog(throwable);
            throw new CustomException(TAG
                    + " Error in readInstallationFile() function", throwable);
        }
    }

    public static void writeInstallationFile(File p_installation)
            throws CustomException
    {
        try (FileOutputStream file = new FileOutputStream(p_installation))
        {
            // Writes the 36-character text form of a random version-4 UUID, five hex groups joined
            // by hyphens.
            file.write(UUID.randomUUID().toString().getBytes());
        }
        catch (Throwable throwable)
        {
            CustomLogHandler.printErrorlog(throwable);
            throw new CustomException(TAG
                    + " Error in writeInstallationFile() function", throwable);
        }
    }
    
    /**
     * Sets the name of UUID file 
     * @param p_instalationFileName name of UUID file
     */
    public void setUUIDFileName(String p_instalationFileName)
    {
        // The field is static, so this changes the name for every instance and for later getUUID
        // calls that have not yet cached an ID.
        m_instalationFileName = p_instalationFileName;
    }
    
    
    /**
     * Returns the name of UUID file
     * @return the UUID file name
     */
    public String getUUIDFileName()
    {
        return m_instalationFileName;
    }

}

package com.torvivel.framework.io;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.webkit.MimeTypeMap;

import au.com.bytecode.opencsv.CSVWriter;

import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;
import com.torvivel.framework.model.ZipFileListener;
import com.torvivel.framework.view.ActivityHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class FileIO {

	 
	 private final static String TAG=FileIO.class.getSimpleName();
	 private static final int END_OF_MESSAGE = 4;
	 /**
	  * BUFFER_SIZE is used only by getFileSize. BUFFER is used by the zip code.
	  */
	 private static final int BUFFER_SIZE = 8192;
	 private static final int BUFFER = 2048;
	 
	/**
	 * 
	* Described: Checks whether file exist or not
	 * @param p_fileName : Name of file
	 * @return boolean true if exist,else false
	 * @throws CustomException 
	 */
	public static boolean isFileExist(final String p_fileName) throws CustomException{
		boolean m_status=false;
		// A null path returns false instead of throwing.
		if(p_fileName!=null){
		  try{
				File m_file = new File(p_fileName);
				m_status=m_file.exists();
			}catch(Throwable e){
			    
				throw new CustomException(TAG+" Error in isFileExist(String p_fileName)  of " +
						"FileIO. Invalid Path", e);
			}
		}
		
		return m_status;
	}
	
	/**
	 * Described : Get mime type of file
	 * @param p_filepath:
	 * 			Path of file
	 * @return mime type of file
	 * @throws CustomException 
	 */
	public static String getMimeType(final String p_filepath) throws CustomException {
		
		String m_mimeType;
		String m_ext =getExtentionOfFile(p_filepath);
		
		try{
		// MimeTypeMap returns null for an extension it doesn't know, and that null is passed on to
		// the caller.
		m_mimeType=MimeTypeMap.getSingleton().getMimeTypeFromExtension(m_ext);
		}catch(Throwable e){
		    CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG+" Error in getMimeType() function "+e.getMessage(), 0, e);
		}
		CustomLogHandler.printDebuglog(TAG,"====getMimeType===m_mimeType="+m_mimeType);

		return m_mimeType;
	}
	
	/**
	 * This method returns extension of the given file
	 * @param p_fileName
	 * 			Name of the file
	 * @return extension of the file
	 * @throws CustomException 
	 */
	public static String getExtentionOfFile(final String p_fileName) throws CustomException{
		String m_extension=p_fileName;
		
		try{
			if (m_extension != null && m_extension.length() > 0) {
				// lastIndexOf gives -1 when there is no dot, which becomes index 0, so the whole
				// name comes back. Examples: "photo.jpg" gives "jpg", "README" gives "README",
				// "a." gives "". Only the last dot counts, so "/dir.v1/file" gives "v1/file".
				final int m_index = m_extension.lastIndexOf('.') + 1;
				if (m_index != -1) {
					m_extension = m_extension.substring(m_index);
				}
			} else {
				// A null or empty name yields null, not an empty string.
				m_extension = null;
			}
		}catch(Throwable e){
		    CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG+" Error in getExtentionOfFile() function "+e.getMessage(), 0, e);
		}
		
		return m_extension;
	}
	
	/**
	 * Described : creates a directory of name given in p_dirName
	 * @param p_dirName : path of directory along with directory name
	 * @return true on success else false
	 */
	public static boolean makeDirectory(
			final String p_dirName) {
			boolean m_status=false;
				if(p_dirName!=null){
				  try{
						File m_file = new File(p_dirName);
						// An existing path counts as success even if it is a plain file. mkdir
						// creates only the last path level, so the parent must already exist.
						m_status = isFileExist(p_dirName)? true:m_file.mkdir();
					}catch(Throwable e){
					    
						// Wrapping in rethrow lets this method throw a CustomException while its
						// signature declares none.
						throw rethrow(new CustomException(TAG+" Error in makeDirectory(String p_dirName)  of " +
								"FileIO. Invalid Path", e));
					}
				}
		return m_status;
	}
	
	
	/**
	 * Described: Creates CSV file
	 * @param context:
	 * 		 Context of activity
	 * @param p_fileName:
	 * 		Name of file
	 * @param p_dirPath:
	 * 			path of directory
	 * @param p_columnData
	 * 			data of columns
	 * @throws CustomException
	 */
	public static void createCsvFile(Context context,String p_fileName,String p_dirPath,ArrayList<CsvFileVo> p_columnData) throws CustomException{
		CSVWriter writer = null;
		try {
			File m_dir=new File(p_dirPath);
			if(m_dir.exists()){
				File m_file = new File(p_dirPath+File.separator+p_fileName+".csv");
				if(!m_file.exists()){
					m_file.createNewFile();
				}
				// With null or empty data, the file is still created but left empty.
				if(p_columnData!=null && p_columnData.size()>0){
					CsvFileVo m_columnValue;
					// One array, sized by the first row, is reused for every row, so each row is
					// expected to have the same column count as the first.
					final String[] row = new String[p_columnData.get(0).getColumns().size() ];
					// FileWriter truncates the file, so any earlier content is replaced.
					writer = new CSVWriter(new FileWriter(m_file));

					for(int i=0;i<p_columnData.size();i++){
						m_columnValue =p_columnData.get(i); 
							for(int j=0;j<m_columnValue.getColumns().size();j++){
								row[j]=m_columnValue.getColumns().get(j).toString();
							}
							writer.writeNext(row);
					}
				}
			}else{
				// A missing directory is only logged, and the caller gets no exception.
				CustomLogHandler.printDebuglog(TAG, "Directory not found");
			}
			
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG+" Error in createCsvFile()  of FileIO "+e.getMessage(), 0, e);
		}finally{
			try {
				if(writer!=null){
					writer.close();
				}
			} catch (Throwable e) {
				CustomLogHandler.printErrorlog(e);
				throw new CustomException(TAG+" Error in createCsvFile()  of FileIO "+e.getMessage(), 0, e);
			}
		}
	}
	
	/**
	 * Described : Copies inputstream to outputstream
	 * @param p_inputstream stream to read from
	 * @param p_outputstream stream to write to
	 * @throws CustomException
	 */
	public static void copyStream(final InputStream p_inputstream, final OutputStream p_outputstream) throws CustomException {
		if(p_inputstream!=null && p_outputstream!=null){
			try {
				final byte buffer[] = new byte[1024];
				int len;
				while ((len = p_inputstream.read(buffer, 0, buffer.length)) !=-1) {
					p_outputstream.write(buffer, 0, len);
				}
				// The output is flushed but not closed, so both streams stay owned by the caller.
				p_outputstream.flush();
			} catch (Throwable e) {
			    CustomLogHandler.printErrorlog(e);
				throw new CustomException(TAG+" error in CopyStream() function of FileIO",e);
			}
		}else{
			CustomLogHandler.printDebuglog(TAG, "Inputstream or outputstream is null");
			// Either stream being null is an error here, unlike most methods in this class, which
			// just return.
			throw new CustomException(TAG+"Inputstream or outputstream can't be null ");
		}
	}
	

	/**
	 * Described: gets FileInputstream object of file at the provided location
	 * @param p_filepath:
	 * 				Path of file
	 * @return FileInputstream associated with file 
	 * @throws CustomException 
	 */
	public static FileInputStream getFileInputstream(final String p_filepath) throws CustomException{
		FileInputStream m_fileData=null;
		try{
			if(p_filepath!=null){
				// The caller owns the returned stream and must close it.
				m_fileData = new FileInputStream(p_filepath);
			}else{
				throw new CustomException(TAG+" Error in getFileInputstream(String p_filepath)  of FileIO. Invalid Path");
			}
			
		}catch(Throwable e){
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG+" Error in getFileInputstream(String p_filepath)  of FileIO", e);
		}
		
		return m_fileData;
	}

	/**
	 * Description: Reads all lines of a file and joins them without line separators
	 * @param p_filepath path of file
	 * @return file content, or null if path is null
	 * @throws CustomException
	 */
	public static String getFileData(final String p_filepath) throws CustomException{
		String m_fileData=null;
		
		if(p_filepath!=null){
			BufferedReader reader = null ;
			String text;
			try {
				 
				File file = new File(p_filepath);
				reader = new BufferedReader(new FileReader(file));
				StringBuilder contents = new StringBuilder();
				// readLine strips line terminators, so "a\nb" is returned as "ab".
				while ((text = reader.readLine()) != null) {
				    contents.append(text);
				}
				m_fileData =contents.toString();
				
				
			}catch(Throwable e){
				CustomLogHandler.printErrorlog(e);
				throw new CustomException(TAG+" Error in getFileData(String p_filepath)  of FileIO", e);
			}finally{
				if(reader!=null)
				try {
					reader.close();
				} catch (Throwable e) {
					CustomLogHandler.printErrorlog(e);
					throw new CustomException(TAG+" Error in getFileData(String p_filepath)  of FileIO", e);
				}
			}
		}
	
	return m_fileData;
	
	}
	
	/**
	 * Described: Deletes a file from provided path
	 * @param p_filePath:
	 * 			Path of file
	 * @return true if deleted successfully otherwise false
	 * @throws CustomException
	 */
	public static boolean deleteFile(final String p_filePath) throws CustomException{
		boolean m_status=false;
		try {
			// A null or missing path gives false rather than an exception.
			if(p_filePath!=null && FileIO.isFileExist(p_filePath)){
				m_status=new File(p_filePath).delete();
			}
		} catch (Throwable e) {
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG+" Error in deleteFile(String p_filePath)  of FileIO", e);
		}
		return m_status;
	}
	
	/**
	 * Description : deletes the given file or directory along with all its contents.
	 * @param p_dirpath path of file or directory
	 * @return true if the given path itself was deleted
	 * @throws CustomException
	 */
	public static boolean deleteDirectory(String p_dirpath) throws CustomException {
		boolean m_status=false;
		try{
			if(p_dirpath!=null){
				final File m_file = new File(p_dirpath);
				if(m_file.isDirectory()){
					final File[]files=m_file.listFiles();
					// Children are deleted first because File.delete fails on a non-empty
					// directory.
					for (File child : files){
						FileIO.deleteDirectory(child.getAbsolutePath());
					}
				}
				CustomLogHandler.printDebuglog(TAG, "Delete =>"+m_file.getName());
				// Only the result for the top path is returned. A child that failed to delete
				// shows up as this delete failing.
				m_status=m_file.delete();
			}
		}catch(Throwable e){
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG+" Error in deleteDirectory(String p_dirpath) function of FileIO", e);
		}
		return m_status;
	}

	/**
	 * Description: Copies file from asset dir.
	 * @param context context used to reach the assets
	 * @param p_fileName name of asset file
	 * @param p_destinationPath target directory, cache directory if null
	 * @param p_force overwrite an existing file
	 * @throws CustomException
	 */
	public static void copyFileFromAssets(Context context,final String p_fileName,String p_destinationPath,boolean p_force) throws CustomException {
		if(p_destinationPath==null){
			p_destinationPath=context.getCacheDir().getAbsolutePath();
		}
		if(p_fileName!=null && p_destinationPath!=null){
			InputStream m_assetfile = null;
			OutputStream m_dbfile = null;
			try {
				File m_fileDir=null;
				boolean m_fileFound=false;
				String m_destinationFilePath;
								
				CustomLogHandler.printDebuglog(TAG,"destinationpath--> "+p_destinationPath);
				m_fileDir=new File(p_destinationPath);
				if(!m_fileDir.exists()){
					// mkdirs creates every missing parent of the destination.
					m_fileDir.mkdirs();
				}
				
				m_destinationFilePath=p_destinationPath+File.separator+p_fileName;
				// p_force skips the existence check, so an existing file is overwritten.
				if(p_force){
					m_fileFound=false;
				}else{
					m_fileFound=new File(m_destinationFilePath).exists();
				}
					
				if(!m_fileFound){
					m_assetfile = context.getAssets().open(p_fileName,AssetManager.ACCESS_STREAMING);
					m_dbfile = new FileOutputStream(m_destinationFilePath);
					byte[] buffer = new byte[m_assetfile.available()];
		 			int length;
		 			while ((length = m_assetfile.read(buffer)) > 0)
		 			{
		 				m_dbfile.write(buffer, 0, length);
		 			}
		 			m_dbfile.flush();
		 			m_dbfile.close();
					m_assetfile.close();
					CustomLogHandler.printDebuglog(TAG, "=====file copied successfully======");
				}
			}catch (Throwable e) {
				CustomLogHandler.printErrorlog(e);
				throw new CustomException(TAG+" Error in copyFileFromAssets()  of FileIO", e);
			}finally{
				// Closing again after a successful copy does nothing; on an error this releases both.
				try {
					if(m_dbfile!=null)
						m_dbfile.close();
					if(m_assetfile!=null)
						m_assetfile.close();
				} catch (Throwable e) {
					CustomLogHandler.printErrorlog(e);
				}
			}
		}else{
			CustomLogHandler.printDebuglog(TAG, "filename or destinationpath is null");
			throw new CustomException(TAG+"filename or destinationpath is null");
		}
	}

	/**
	 * Description: copy file from one location to another.
	 * Does nothing if either path is null.
	 * @param p_sourceFilePath path of source file
	 * @param p_destinationDirPath directory to copy into
	 * @throws CustomException
	 */
	public static void copyFile(
			String p_sourceFilePath, String p_destinationDirPath)
			throws CustomException {
		FileInputStream m_in = null;
		FileOutputStream m_out = null;
		try {
			if (p_sourceFilePath != null && p_destinationDirPath != null) {
				try {
					File sourceLocation = null;
					File destinationLocation = null;
					if (!isFileExist(p_sourceFilePath))
						throw new CustomException(
								TAG
										+ " Error in copyFile(String p_sourceFilePath, String p_destinationDirPath) of FileIO");
					sourceLocation = new File(p_sourceFilePath);
					// The copy keeps the source file's name inside the destination directory, and
					// FileOutputStream overwrites any file already there.
					destinationLocation = new File(p_destinationDirPath
							+ File.separator + sourceLocation.getName());
					
					m_in = new FileInputStream(sourceLocation);
					m_out = new FileOutputStream(destinationLocation);
					copyStream(m_in, m_out);
				} catch (Throwable e) {
					CustomLogHandler.printDebuglog(TAG,
							"sourcepath or destinationpath is null");
					throw new CustomException(TAG
							+ "sourcepath or destinationpath is null");
				}
			}
		} finally {

			try {
				if (m_in != null)
					m_in.close();
				if (m_out != null)
					m_out.close();
			} catch (Throwable e) {
				throw new CustomException(
						TAG
								+ " Error in copyFile(String p_sourceFilePath, String p_destinationDirPath) of FileIO");
				
			}
		}
	}
	
	/**
	 * Description:Converts InputStream to String
	 * @param p_InputStream stream to read
	 * @return all lines of the stream joined without line separators
	 */
	public static String convertStreamToString(InputStream p_InputStream) throws CustomException{
        BufferedReader reader = new BufferedReader(new InputStreamReader(p_InputStream));
        StringBuilder sb = new StringBuilder();

        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            // The given stream is closed here, so the caller cannot read from it again.
            p_InputStream.close();
        } catch (Throwable e) {
        	CustomLogHandler.printErrorlog(e);
            throw new CustomException(TAG+" Error in convertStreamToString(InputStream p_InputStream)  of FileIO", e);
        } finally {
            try {
                reader.close();
            } catch (Throwable e) {
            	
            	throw new CustomException(TAG+" Error in convertStreamToString(InputStream p_InputStream)  of FileIO", e);
            
            }
        }
        return sb.toString();
    }	

	/**
	 * Description : Compares two files by last modification time
	 * @param p_file1 first file
	 * @param p_file2 second file
	 * @return 1 if p_file1 is newer, -1 if older, otherwise 0
	 */
	public int compare(File p_file1, File p_file2) throws CustomException{
		int result=0;
		try{
			// lastModified returns 0 for a missing file, so a missing file compares as the oldest.
			result = (p_file1.lastModified() > p_file2.lastModified() ? 1 : (p_file1.lastModified() < p_file2.lastModified() ? -1 : 0));
		}catch(Throwable e){
			CustomLogHandler.printErrorlog(e);
            throw new CustomException(TAG+" Error in compare(File p_file1, File p_file2) of FileIO", e);
		}
		return result;
	}
	
	/**
	 * Description : Writes message bytes to OutputStream followed by the end of message marker
	 * @param p_outputStream stream to write to
	 * @param p_output message bytes, may be null
	 * @throws CustomException
	 */
	public static void writeMessage(
			OutputStream p_outputStream,byte[] p_output) throws CustomException{
		try{
			if(p_output!=null){
				p_outputStream.write(p_output);
			}
			// The marker byte is always written, even for a null payload, so the receiver always
			// sees where a message ends. write(int) sends only the low 8 bits.
			p_outputStream.write(END_OF_MESSAGE);
		}catch(Throwable e){
			throw new CustomException(TAG+" Error in writeMessage(OutputStream p_outputStream, byte[] p_output) of FileIO", e);
		}
	}
	
	/**
	 * Description: Writes string to File
	 * @param p_string text to write
	 * @param p_fileName path of file
	 * @throws CustomException
	 */
	public static void writeStringToFile(String p_string, String p_fileName) throws CustomException {
		FileOutputStream fout = null;
		try {
			fout = new FileOutputStream(p_fileName);
			// getBytes uses the platform default charset, which is UTF-8 on Android.
			fout.write(p_string.getBytes());
			fout.flush();
		} catch (Throwable e) {
			throw new CustomException(
					TAG
							+ " Error in writeStringToFile(String p_string, String p_fileName) of FileIO",
					e);
		} finally {
			try {
				if (fout != null)
					fout.close();
			} catch (Throwable e) {
				CustomLogHandler.printErrorlog(e);
				throw new CustomException(
						TAG
								+ " Error in writeStringToFile(String p_string, String p_fileName) of FileIO",
						e);
			}
		}

	}
	/**
	 * Get File size in bytes.
	 * @param p_fileName path of file
	 * @return total size of file
	 * @throws CustomException
	 */
	public static long getFileSize(String p_fileName) throws CustomException{
		try {
			int read=0;
			File file = new File(p_fileName);
			FileInputStream fileStream = new FileInputStream(file);
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

			byte[] buff = new byte[BUFFER_SIZE];
			// The size is found by reading the whole file into memory, so the cost grows with file
			// size and the result is limited to int range.
			while ((read = fileStream.read(buff)) >= 0) {
				byteStream.write(buff, 0, read);
			}
			fileStream.close();
			int totalSize=byteStream.size();
			byteStream.close();

			return totalSize;
		} catch (Throwable e) {
			throw new CustomException(
					TAG
							+ " Error in getFileSize(String p_fileName) of FileIO",
					e);
		}

	}
	
	
	/**
	 * Zips a file or directory in background while showing a progress dialog.
	 * Only runs if the context is a ZipFileListener, which gets the result.
	 */
	public static void zipFile(final Context context,final String p_sourceFileOrDirPath,final String p_zipFilePath,final String p_waitingMessage){
		// If the context is not a ZipFileListener, nothing runs and no error is raised.
		if(context instanceof ZipFileListener){
			final ZipFileListener listener = (ZipFileListener) context;
			new AsyncTask<String, Void, String>() {

				@Override
				protected void onPreExecute() {
					  // onPreExecute and onPostExecute run on the UI thread, so the dialog is
					  // shown and dismissed there. Dialog errors are only logged, so the task
					  // still runs.
					  super.onPreExecute();
					  try{
					  ActivityHelper.showProgressDialog(context, p_waitingMessage, false);
					  }catch(CustomException e){
						  CustomLogHandler.printErrorlog(e);
					  }
				}
				
				@Override
				protected String doInBackground(String... params) {
					File file = new File(p_sourceFileOrDirPath);
					ZipOutputStream zout = null;
					try {
						
						File zipFile = new File(p_zipFilePath);
						FileOutputStream out = new FileOutputStream(zipFile);
						zout = new ZipOutputStream(new BufferedOutputStream(out));
						
						if (!file.isDirectory()) {
							byte data[] = new byte[BUFFER];
							FileInputStream fi = new FileInputStream(p_sourceFileOrDirPath);
							BufferedInputStream fiin = new BufferedInputStream(fi, BUFFER);
							// A single file is stored under the source path exactly as it was
							// passed in.
							ZipEntry entry = new ZipEntry(p_sourceFileOrDirPath);
							zout.putNextEntry(entry);
							int count;
							while ((count = fiin.read(data, 0, BUFFER)) != -1) {
								zout.write(data, 0, count);
							}
							fiin.close();
							
						} else {
							// Entry names keep everything after the parent's path. For source
							// "/sdcard/docs", dirlen is 7 ("/sdcard"), and "/sdcard/docs/a.txt" is
							// stored as "/docs/a.txt".
							int len = file.getParent().length();
							zipSubFolder(zout, file, len);
							
						}
						// Closing the stream finishes the archive, and success is reported only
						// after that.
						zout.close();
						listener.onZipped(true);
				
					} catch (Throwable throwable) {
						CustomLogHandler.printErrorlog(throwable);
						listener.onZipped(false);
						
					}finally{
						// After a successful close this does nothing; on an error it releases the archive file.
						try {
							if (zout != null)
								zout.close();
						} catch (IOException e) {
							CustomLogHandler.printErrorlog(e);
						}
					}
					return null;
				}

				// Adds all files below dir, with entry names relative to the first dirlen characters of the path
				private void zipSubFolder(ZipOutputStream zout, File dir, int dirlen) throws IOException {
					final byte buffer[] = new byte[BUFFER];
					final File files[] = dir.listFiles();
					FileInputStream fis;
					BufferedInputStream origin;
					ZipEntry entry ;
					
					for (final File file : files) {
						if (!file.isDirectory()) {
							fis = new FileInputStream(file.getPath());
							origin = new BufferedInputStream(fis, BUFFER);
							final String addfile = file.getPath();
							final String relative = addfile.substring(dirlen);
							entry = new ZipEntry(relative);
							zout.putNextEntry(entry);
							int read;
							while ((read = origin.read(buffer, 0, BUFFER)) != -1) {
								zout.write(buffer, 0, read);
							}
							origin.close();
						} else {
							zipSubFolder(zout, file, dirlen);
						}
					}
				}

				@Override
				protected void onPostExecute(String result) {
					try{
					ActivityHelper.dismissProgressDialog();
					}catch(CustomException e){
						CustomLogHandler.printErrorlog(e);
					}
					super.onPostExecute(result);
				}
			}.execute("");
		}
	}
	
	/**
	 * Unzips a zip file into the destination directory in background while showing a progress dialog.
	 * Only runs if the context is a ZipFileListener, which gets the result.
	 */
	public static void unzip(final Context context,final String p_zipFilePath,String p_destinationPath, final String p_waitingMessage){
		// The separator is appended once here, so each entry name can be concatenated directly
		// onto the destination.
		final String m_destinationPath=p_destinationPath+File.separator;
		
		if(context instanceof ZipFileListener){
			final ZipFileListener listener = (ZipFileListener) context;
			
			new AsyncTask<String, Void, String>() {
				@Override
				protected void onPreExecute() {
					  super.onPreExecute();
					  try{
						  ActivityHelper.showProgressDialog(context, p_waitingMessage, false);
					  }catch(CustomException e){
						  CustomLogHandler.printErrorlog(e);
					  }
				}
				
				@Override
				protected String doInBackground(String... params) {
					final byte[] buffer = new byte[16384];
					ZipInputStream zipInputStream = null;
					try {
						final FileInputStream fileInputStream = new FileInputStream(
								p_zipFilePath);
						zipInputStream = new ZipInputStream(
								fileInputStream);
						ZipEntry zipEntry = null;
						// The destination is made canonical and ends with a separator, so the
						// prefix check below compares whole directory names. For a destination of
						// "/data/out", a file resolving to "/data/out2/x" fails "/data/out/" but
						// would pass a bare "/data/out".
						String canonicalDestination = new File(m_destinationPath).getCanonicalPath();
						if (!canonicalDestination.endsWith(File.separator)) {
							canonicalDestination = canonicalDestination + File.separator;
						}

						while ((zipEntry = zipInputStream.getNextEntry()) != null) {
							// A directory entry passes the same canonical-path check as a file entry
							// (a separator is added, so the destination itself passes) and creates
							// only its last path level with mkdir. File entries still get their
							// parents through mkdirs below.
							if (zipEntry.isDirectory()) {
								final File file = new File(m_destinationPath+zipEntry.getName());
								if (!(file.getCanonicalPath() + File.separator).startsWith(canonicalDestination)) {
									throw new IOException("Zip entry outside destination: " + zipEntry.getName());
								}
								file.mkdir();
								continue;
							}
							File newfile = new File(m_destinationPath+zipEntry.getName());
							// getCanonicalPath resolves ".." segments and symbolic links before
							// the prefix check, so an entry named "../x" is judged by where it
							// really lands.
							String filepath = newfile.getCanonicalPath();
							// Reject entries that would be written outside the destination directory
							if (!filepath.startsWith(canonicalDestination)) {
								throw new IOException("Zip entry outside destination: " + zipEntry.getName());
							}
							// The canonical path is split at its last '/', the separator on
							// Android, into the parent directory and the file name. Missing
							// parents are then created with mkdirs, even when no directory entry
							// for them came first.
							String filename = filepath.substring(filepath.lastIndexOf("/")+1);
							filepath = filepath.substring(0, filepath.lastIndexOf("/"));
							File file = new File(filepath);
							file.mkdirs();
							file = new File(filepath, filename);
							file.createNewFile();

							final FileOutputStream fileOutputStream = new FileOutputStream(
									file);
							int count;
							// For a ZipInputStream, read returns -1 at the end of the current
							// entry, so this loop copies exactly one entry. getNextEntry then
							// moves to the next one.
							while ((count = zipInputStream.read(buffer)) > 0) {
								fileOutputStream.write(buffer, 0, count);
							}
							fileOutputStream.close();
						}
						// This runs in doInBackground, so the listener gets its result on the
						// worker thread and not the UI thread.
						listener.onUnzipped(true);

					} catch (IOException e) {
						CustomLogHandler.printErrorlog(e);
						listener.onUnzipped(false);
					}finally{
						// Closing the zip stream closes the file stream under it too.
						try {
							if (zipInputStream != null)
								zipInputStream.close();
						} catch (IOException e) {
							CustomLogHandler.printErrorlog(e);
						}
					}
					return null;
				}

				@Override
				protected void onPostExecute(String result) {
					try{
						ActivityHelper.dismissProgressDialog();
						}catch(CustomException e){
							CustomLogHandler.printErrorlog(e);
						}
					super.onPostExecute(result);
					
				}
			}.execute("");
		}
	}

	/**
	 * Throws the given throwable without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable p_throwable) throws T {
		// The unchecked cast to T is erased at runtime, so the throwable passed in is thrown
		// as-is, and no checked exception has to be declared. The RuntimeException return type
		// lets callers write "throw rethrow(...)", so the compiler treats the call site as a
		// throw.
		throw (T) p_throwable;
	}
	
}

package unnamed;

import com.nostra13.universalimageloader.cache.disc.impl.ext.DiskLruCache;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class EditorOutputStream extends FilterOutputStream {
	 final DiskLruCache.Editor editor;

	 public EditorOutputStream(DiskLruCache.Editor editor, OutputStream out, byte marker) {
	    this(editor, out);
	 }
	  
	 private EditorOutputStream(DiskLruCache.Editor editor, OutputStream out) {      
	    super(out);
	    this.editor = editor;
	 }
	  
	  public final void write(int b){      
	    try
	    {
	      out.write(b);
	    }
	    catch (IOException e)
	    {
	      DiskLruCache.Editor.c(this.editor);
	    }
	  }
	  
	  public final void write(byte[] buffer, int offset, int length){
	    try
	    {
	      out.write(buffer, offset, length);
	      return;
	    }
	    catch (IOException e)
	    {
	      DiskLruCache.Editor.c(this.editor);
	    }
	    
	  }
	  
	  public final void close(){
	    try
	    {
	      out.close();
	      return;
	    }
	    catch (IOException e)
	    {
	      DiskLruCache.Editor.c(this.editor);
	    }
	    
	  }
	  
	  public final void flush(){
	    try
	    {
	      out.flush();
	      return;
	    }
	    catch (IOException e)
	    {
	      DiskLruCache.Editor.c(this.editor);
	    }
	    
	  }
}

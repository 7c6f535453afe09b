package unnamed;

import com.nostra13.universalimageloader.cache.disc.impl.ext.DiskLruCache;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class DiskCacheTrimTask implements Callable {
	final DiskLruCache cache;
	
	public DiskCacheTrimTask(DiskLruCache cache) {
		this.cache=cache;
	}
	
	public final Object call() throws IOException
	{
	 return trimAndRebuild();
	}
	
	private Void trimAndRebuild() throws IOException{
		synchronized (cache) {
		      if (DiskLruCache.a(cache) == null) {
		        return null;
		      }
		      DiskLruCache.b(cache);
		      DiskLruCache.c(cache);
		      if (!DiskLruCache.d(cache)) {
		        return null;
		      }
		      DiskLruCache.e(cache);
		      DiskLruCache.f(cache);
		    }
		return null;
	}
}

/*
 * Output stream that accepts every byte written and discards it.
 */
package unnamed;

import java.io.OutputStream;

public final class NullOutputStream extends OutputStream {
	
	public final void write(int b){
	}
}

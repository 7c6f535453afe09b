package com.torvivel.framework.model;

/**
 * Told by FileIO whether a zip or unzip succeeded.
 */
public interface ZipFileListener {

	void onZipped(boolean p_success);

	void onUnzipped(boolean p_success);
}
